/*
 * Applies a stored XML configuration to live hardware over SNMP on a thread of its own. run()
 * picks one of four paths by load type: the exact load walks every agent, product and
 * product-instance entry of the configuration, while the multi-card, multi-instance and
 * multi-agent loads apply one configuration to each element given to the constructor. Every path
 * turns configuration components into VLConfigLoadComp objects that carry a full device OID, then
 * hands them to applyConfigComponents. That method sends asynchronous sets, waits for the set
 * callbacks counted in dataSet and dataSetError, reads each value back and retries mismatches.
 * Errors collect in two shared message buffers; run() reports the result and message to the
 * listener once, at its end, and shutdown() may be called from another thread to cancel.
 */
package com.quasaria.prod.config.load;

import com.quasaria.discovery.IHardwareQueryService;
import com.quasaria.prod.config.VLConfigHelper;
import com.quasaria.prod.config.xml.QuasariaAgent;
import com.quasaria.prod.config.xml.QuasariaComponent;
import com.quasaria.prod.config.xml.QuasariaConfiguration;
import com.quasaria.prod.config.xml.QuasariaProduct;
import com.quasaria.prod.config.xml.QuasariaProductInstance;
import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.QuasariaCard;
import com.quasaria.prod.model.IAgent;
import com.quasaria.prod.snmpmanager.AgentManager;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.prod.snmpmanager.SnmpListener;
import com.quasaria.prod.snmpmanager.SnmpManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * The VLConfigLoadThread can be used to load any SNMP configuration.
 * <P>
 * It is intended for use in loading card and menu configurations at runtime from a 
 *  configuration stored in the <code>com.quasaria.prod.config.xml</code> package
 */
public class VLConfigLoadThread extends java.lang.Thread implements SnmpListener
{
	/**
	 * Source of every entry to load; the multi-instance and multi-agent loads use only its first
	 * product-instance or agent entry, while the multi-card load uses the whole configuration.
	 */
	private QuasariaConfiguration mConfiguration;
	/**
	 * Cancellation flag set by shutdown(); it is read and written only inside synchronized(this),
	 * the same monitor the load waits on.
	 */
	private boolean mbShutdown;
	/**
	 * Targets for the multi loads: Card objects for multi-card, CardInstance for multi-instance
	 * and BaseAgent for multi-agent, as the casts in those methods require, so an element of the
	 * wrong type throws ClassCastException. The exact load ignores this list.
	 */
	private Vector mLoadElements = new Vector();
	/**
	 * Selects the path in run(); a value that matches no VLConfigLoad load type only sets an error
	 * message and reports LOAD_UNSUCCESFULL.
	 */
	private int miLoadType;
	private VLConfigLoadThreadListener mListener;
	/**
	 * Per-target error text. It starts with a generic message and later steps append reasons to
	 * it, until applyConfigComponents replaces its whole content with the components that still
	 * fail after the last retry.
	 */
	private StringBuffer mszErrorMsg = new StringBuffer("Unable to complete configuration load"); 
	/**
	 * Gathers the text of mszErrorMsg after each failed target of a multi load; run() reports it
	 * instead of mszErrorMsg whenever it is not empty.
	 */
	private StringBuffer mszMultiErrorMsg = new StringBuffer();
	
	/**
	 * Asynchronous sets sent in the current pass that expect a dataSet or dataSetError callback;
	 * compared with miResponseCounter, it decides whether the load thread must wait. Both counters
	 * are reset to zero after each verification pass.
	 */
	private int miSetCounter;
	/**
	 * Callbacks received in the current pass, raised under the lock by dataSet and dataSetError.
	 */
	private int miResponseCounter;
	
	private ISnmpCommunityStringsManager snmpCommunityStringsManager;
	/**
	 * Queried for agent and card presence before any SNMP session is opened, and for the agent IP
	 * of cards whose class implements IAgent.
	 */
	private IHardwareQueryService hardwarePresenceChecker;
	private Logger logger;
	
	/**
	* This constructor only sets up the necessary information for the 
	* VLConfigLoadThread.  All actual loading is done when run() is called.
	*
	* @param configuration the QuasariaConfiguration data to load
	* @param loadElements a vector of cards, instances or agents to load the configuration on
	* @param iLoadType the load type (1 exact, 2 multi card, 3 multi instance, 4 multi agent)
	* @param listener a listener so the thread can update a progress screen
	*/
	public VLConfigLoadThread(QuasariaConfiguration configuration, Vector loadElements, int iLoadType, VLConfigLoadThreadListener listener, ISnmpCommunityStringsManager snmpCommunityStringsManager, IHardwareQueryService hardwarePresenceChecker)
	{ 
		// Only stores state; no network work happens until the thread runs. The elements are
		// copied into mLoadElements, so later changes to the caller's vector do not affect this
		// load, and a null loadElements throws NullPointerException here.
		this.snmpCommunityStringsManager = snmpCommunityStringsManager;
		this.hardwarePresenceChecker = hardwarePresenceChecker;
		miLoadType = iLoadType;
		mListener = listener;
		mConfiguration = configuration;
		mLoadElements.addAll(loadElements);
		logger = Logger.getLogger(VLConfigLoadThread.class.getName()); 
	}

	/** Starts the configuration load process immediately.
	* The VLConfigLoadThread should only run() once until this returns.
	*/
	public void run()
	{
		// Stays LOAD_UNSUCCESFULL on any path that never reaches a perform method: a missing
		// instance or agent entry, or an unknown load type.
		int iConfirmed = VLConfigLoad.LOAD_UNSUCCESFULL;
		if (miLoadType == VLConfigLoad.LOAD_TYPE_EXACT)
		{
			logger.info("VLConfigLoadThread:start exact load");
			iConfirmed = performConfigLoad(mConfiguration);
		}
		else if (miLoadType == VLConfigLoad.LOAD_TYPE_TO_MULTIPLE_CARDS)
		{ 
			logger.info("VLConfigLoadThread:start multi card load");
			// The whole configuration is applied to each card, and performCardLoad rejects it
			// unless VLConfigLoad.isConfigurationForSameCard accepts it.
			iConfirmed = performMultiCardLoad(mConfiguration, mLoadElements);
		}
		else if (miLoadType == VLConfigLoad.LOAD_TYPE_TO_MULTIPLE_INSTANCES)
		{
			// Only the first instance entry is used, and it is applied to every CardInstance in
			// mLoadElements.
			QuasariaProductInstance instanceConfig = mConfiguration.getQuasariaProductInstance(0);
			if (instanceConfig == null) 
			{
                logger.severe("VLConfigLoadThread:multy card load could not retrieve instance config");
				mszErrorMsg = new StringBuffer("Error in Instance Configuration Load Request");
			}
			else 
			{ 
				logger.info("VLConfigLoadThread:start multi instance load");
				iConfirmed = performMultiInstanceLoad(instanceConfig, mLoadElements);
			}
		}
		else if (miLoadType == VLConfigLoad.LOAD_TYPE_TO_MULTIPLE_AGENTS)
		{
			// Only the first agent entry is used, and it is applied to every BaseAgent in
			// mLoadElements.
			QuasariaAgent agentConfig = mConfiguration.getQuasariaAgent(0);
			if (agentConfig == null) 
			{
				logger.severe("VLConfigLoadThread:multi agent load could not retrieve agent config");
				mszErrorMsg = new StringBuffer("Error in Agent Configuration Load Request");
			}
			else
			{
				logger.info("VLConfigLoadThread:start multi agent load");
				iConfirmed = performMultiAgentLoad(agentConfig, mLoadElements);
			}
		}
		else
		{
			mszErrorMsg = new StringBuffer("Unknown Configuration Load Request");
		}
		// The listener gets exactly one completion report. For example, cancelling a multi-card
		// load at the top of its loop before any card has failed leaves mszMultiErrorMsg empty, so
		// the listener gets mszErrorMsg: the generic opening text followed by a new line and Load
		// Cancelled.
		if (iConfirmed != VLConfigLoad.LOAD_SUCCESFULL)
		{
			if (mListener != null)
			{
				if(mszMultiErrorMsg.toString().equals(""))
					mListener.loadCompleted(iConfirmed, mszErrorMsg.toString());
				else
					mListener.loadCompleted(iConfirmed, mszMultiErrorMsg.toString());
			}
		}
		else
		{
			if (mListener != null)
			{
				mListener.loadCompleted(iConfirmed,"Configuration load completed successfully");
			}
		}
	}

	/**
	* Set a flag to stop the configuration load.<P>
	* This method is synchronized on the VLConfigLoadThread itself.
	*/
	public void shutdown() 
	{
		// Only raises the flag; the load notices it at its next isShutdown() check, which
		// applyConfigComponents makes before each set and each read-back, so an SNMP call already
		// in progress completes first. It does not wake a load thread blocked in wait().
		synchronized (this) 
		{
			mbShutdown = true;
		}
	}
	
	//returns true if a shutdown of the load has been requested
	private boolean isShutdown() 
	{
		// Reads under the same lock as shutdown(), so the load thread sees a flag that another
		// thread has set.
		boolean bResult = false;
		synchronized(this) 
		{
			bResult = mbShutdown;
		}
		return bResult;
	}

	/**
	 * Walks the entries in the order agents, products, product instances, builds each entry's load
	 * components and applies them to that entry's device in a separate SNMP session. A failure on
	 * one entry marks the result but the loop goes on with the next entry, so the value returned
	 * is LOAD_SUCCESFULL only if every entry passed, and otherwise the code of the latest failure.
	 * This method does not check isShutdown itself; cancellation reaches it only through the
	 * result of applyConfigComponents.
	 */
	private int performConfigLoad(QuasariaConfiguration configuration)
	{
		int iConfigLoadResult = VLConfigLoad.LOAD_SUCCESFULL;

		//get all the configuration objects so we can loop through them
		Vector quasariaConfigurationObjects = getAllConfigurationObjectsFromQuasariaConfiguration(configuration);

		//loop through all the configuration objects
		for(int iConfigurationObjectsIndex = 0; iConfigurationObjectsIndex < quasariaConfigurationObjects.size(); iConfigurationObjectsIndex++)
		{
			// The presence check comes first, so no class loading or SNMP traffic is tried for
			// hardware that is absent or inactive; that check also writes the reason into
			// mszErrorMsg.
			Object configurationObject = quasariaConfigurationObjects.get(iConfigurationObjectsIndex);

			//start by checking if the object is active.
			//If not, then set our return result and continue to the next object.
			if (!isConfigurationObjectHardwareActive(configurationObject))
			{
				// Absent hardware only marks the result; the remaining entries are still
				// processed.
				iConfigLoadResult = VLConfigLoad.LOAD_UNSUCCESFULL;
				logger.severe("VLConfigLoadThread - Unsuccesful load 1");
			}
			else
			{
				//loop through the components (configComps) and add ones that we find info for.
				//declare all the variables we find for this loop
				int iSlotToAddToOID = -1;
				// For agent entries the slot stays -1 and the instance stays null, and both are
				// passed to the listener as they are.
				String instanceToAddToOID = null;
				String agentIP = null;
				QuasariaComponent configComponents[] = null;
				String componentIdentifier = null;
					
				// Product and product-instance entries share this branch; an instance entry also
				// supplies the instance number that is appended to every component OID.
				if ((configurationObject instanceof QuasariaProduct) || (configurationObject instanceof QuasariaProductInstance))
				{
					String cardClassName = null;
		
					if (configurationObject instanceof QuasariaProduct)
					{
						QuasariaProduct product = (QuasariaProduct)configurationObject;
						cardClassName = product.getCardClass();
						componentIdentifier = product.getCardShortTextLabel();
						agentIP = product.getAgentIP();
						iSlotToAddToOID = product.getSlot();
						configComponents = product.getQuasariaComponent();
					}
					else if (configurationObject instanceof QuasariaProductInstance)
					{
						QuasariaProductInstance prodInstance = (QuasariaProductInstance)configurationObject;
						cardClassName = prodInstance.getCardClass();
						componentIdentifier = prodInstance.getCardShortTextLabel();
						agentIP = prodInstance.getAgentIP();
						iSlotToAddToOID = prodInstance.getSlot();
						instanceToAddToOID = prodInstance.getInstance();
						configComponents = prodInstance.getQuasariaComponent();
					}
					else
					{
						logger.severe("unknown element type...must have been added to if statement but not here");
						continue;
					}
		
					Class card = null;
		
					//check for agent card to see if we need to set the agent value
					//if the card class is not found, report an error
					try
					{
						// The card class named in the configuration is loaded only to test, below,
						// whether it implements IAgent; a name that cannot be loaded skips the
						// entry and marks the result unsuccessful.
						card = Class.forName(cardClassName);
					}
					catch (ClassNotFoundException cnfex)
					{
						logger.severe("VLConfigLoadThread:could not create card info for " + componentIdentifier + " in " + agentIP + " slot " + iSlotToAddToOID);
						mszErrorMsg.append("System was unable to create required class resource " + componentIdentifier + " in " + agentIP + " slot " + iSlotToAddToOID);
						iConfigLoadResult = VLConfigLoad.LOAD_UNSUCCESFULL;
						logger.severe("VLConfigLoadThread - Unsuccesful load 2");
						continue;
					}
		
					//if we found the class fine, then check to see if it is an agent card.
					//if so, then update our agentip with the ip of the agent
					String cardAgentIP = null;
					// Cards whose class implements IAgent are addressed at their own agent IP,
					// looked up from the frame IP and slot, instead of at the frame's IP; an
					// exception or a null IP from that lookup skips the entry.
					if (IAgent.class.isAssignableFrom(card))
					{
						try
						{
							cardAgentIP = hardwarePresenceChecker.getCardAgentIPForFrame(agentIP, iSlotToAddToOID);
						}
						catch (Exception ex)
						{
							mszErrorMsg.append("System was unable to retrieve agent information for  " + componentIdentifier + " in " + agentIP + " slot " + iSlotToAddToOID);
							logger.severe("Exception when trying to retrive the agent for the card agent " + componentIdentifier + " in " + agentIP + " slot " + iSlotToAddToOID);
							iConfigLoadResult = VLConfigLoad.LOAD_UNSUCCESFULL;
							logger.severe("VLConfigLoadThread - Unsuccesful load 3");
							continue;
						}
						if (cardAgentIP == null)
						{
							mszErrorMsg.append("System was unable to retrieve agent information for  " + componentIdentifier + " in " + agentIP + " slot " + iSlotToAddToOID);
							logger.severe("retrieved agent ip for agent card is null: " + componentIdentifier + " in " + agentIP + " slot " + iSlotToAddToOID);
							iConfigLoadResult = VLConfigLoad.LOAD_UNSUCCESFULL;
							logger.severe("VLConfigLoadThread - Unsuccesful load 4");
							continue;
						}
						agentIP = cardAgentIP;
					}
				}
				else if (configurationObject instanceof QuasariaAgent)
				{
					// Agent entries are loaded at their agent IP as given, and their agent ID is
					// the label shown to the listener.
					agentIP = ((QuasariaAgent)configurationObject).getAgentIP();
					componentIdentifier = ((QuasariaAgent)configurationObject).getAgentID();
					configComponents = ((QuasariaAgent)configurationObject).getQuasariaComponent();
				}
				else
				{
					mszErrorMsg.append("Unknown configuration element type found.  Could not process");
					logger.severe("unknonw configuration element type found");
					continue;
				}
					
				//now that we have all the data for this configuration element, we can start adding
				// in the config components that we find for the element.
				Vector configLoadComps = new Vector();
				//loop through all the config components for this card config
				for (int iCompIndex = 0; iCompIndex < configComponents.length; iCompIndex++)
				{
					QuasariaComponent configComponent = configComponents[iCompIndex];
					
					//build the OID for this component
					StringBuffer szbOid = new StringBuffer(configComponent.getOID());
					// The OID is the component's OID, then the instance number if any, then the
					// slot unless the component is marked non-slot. For example, OID 1.2.3 in
					// instance 2 of a card in slot 5 becomes 1.2.3.2.5, while a non-slot component
					// of a plain product keeps 1.2.3.
					if (instanceToAddToOID != null)
					{
						szbOid.append(("." + instanceToAddToOID));
					}
					if (!configComponent.getNonSlotComponent()) 
					{
						szbOid.append("." + iSlotToAddToOID);
					}
		
					// A component whose value type cannot be determined yields null and is only
					// logged; it is left out, so it neither fails the load nor gets verified.
					VLConfigLoadComp loadComponent = getLoadComponent(configComponent, szbOid.toString());
					if (loadComponent != null) 
					{
						logger.info("VLConfigLoadThread:performConfigLoad:adding component " + loadComponent.getName() + " with oid" + loadComponent.getOID());
						configLoadComps.add(loadComponent);
					}
					else 
					{
						logger.severe("VLConfigLoadThread:unable to generate a load component for " + configComponent.getCompname());
					}
				}
				// The listener is told which device is being loaded before the SNMP session opens,
				// so the progress updates that follow belong to that device.
				if (mListener != null)
				{
					mListener.setLoadComponents(agentIP, componentIdentifier,iSlotToAddToOID, instanceToAddToOID);
				}
				// Only a failing result overwrites the running result, so a later successful entry
				// never clears an earlier failure.
				int iCardResult = applyConfigComponents(agentIP, configLoadComps);
				if (iCardResult != VLConfigLoad.LOAD_SUCCESFULL)
				{
					iConfigLoadResult = iCardResult;
				}
			}
		}
		return iConfigLoadResult;
	}
	
	//convenience method for extracting all the configuration elements from an QuasariaConfiguration
	//returns a vector of objects (either agent, product, or product instance configs)
	private Vector getAllConfigurationObjectsFromQuasariaConfiguration(QuasariaConfiguration configuration)
	{
		// The order agents, products, product instances fixes the order in which performConfigLoad
		// contacts devices. The getters' arrays are read through .length directly, so a null array
		// from any getter throws NullPointerException here.
		Vector configurationObjects = new Vector();
		int iConfigIndex = 0;

		QuasariaAgent agentConfigurations[] = configuration.getQuasariaAgent();
		for(iConfigIndex = 0; iConfigIndex < agentConfigurations.length; iConfigIndex++)
		{
			configurationObjects.add(agentConfigurations[iConfigIndex]);
		}

		QuasariaProduct productConfigurations[] = configuration.getQuasariaProduct();
		for(iConfigIndex = 0; iConfigIndex < productConfigurations.length; iConfigIndex++)
		{
			configurationObjects.add(productConfigurations[iConfigIndex]);
		}

		QuasariaProductInstance productInstanceConfigurations[] = configuration.getQuasariaProductInstance();
		for(iConfigIndex = 0; iConfigIndex < productInstanceConfigurations.length; iConfigIndex++)
		{
			configurationObjects.add(productInstanceConfigurations[iConfigIndex]);
		}

		return configurationObjects;
	}

	//convenience method for checking if a configuration object is a hardware piece that is active
	//if it is not, it sets up the mszErrorMsg and returns false.
	private boolean isConfigurationObjectHardwareActive(Object configurationObject)
	{
		if (configurationObject instanceof QuasariaAgent)
		{
			QuasariaAgent configAgent = (QuasariaAgent)configurationObject;
			// An exception from the presence checker counts as not present: it is logged, and the
			// same could-not-be-contacted text is appended as for a false result.
			try
			{
				if (hardwarePresenceChecker.isAgentPresentAndActive(configAgent.getAgentIP(),configAgent.getAgentID()))
				{
					return true;
				}
			}
			catch (Exception ex)
			{
				logger.severe("exception on check if agent active: " + ex.getMessage());
			}
			mszErrorMsg.append("\nAgent " + configAgent.getAgentIP() + " could not be contacted");
		}
		else if ((configurationObject instanceof QuasariaProduct) || (configurationObject instanceof QuasariaProductInstance))
		{

			String mszElementOID;
			String mszElementHostIp;
			int miElementSlot;
			String cardLabel;
			
			if (configurationObject instanceof QuasariaProduct)
			{
				QuasariaProduct prod = (QuasariaProduct)configurationObject;
				mszElementOID = prod.getProductOID();		 
				mszElementHostIp = prod.getAgentIP();
				miElementSlot = prod.getSlot();
				cardLabel = prod.getCardShortTextLabel();
			}
			else
			{
				QuasariaProductInstance prodInst = (QuasariaProductInstance)configurationObject;
				mszElementOID = prodInst.getProductOID();
				mszElementHostIp = prodInst.getAgentIP();
				miElementSlot = prodInst.getSlot();
				cardLabel = prodInst.getCardShortTextLabel();
			}

			try
			{
				// Products and instances are checked by product OID, agent IP and slot; the
				// instance number plays no part in this check.
				if (hardwarePresenceChecker.isHardwarePresentAndActive(mszElementOID, mszElementHostIp, miElementSlot))
				{
					return true;
				}
			}
			catch (Exception ex)
			{
				logger.severe("exception on checking if product/instance is active: " + ex.getMessage());
			}
			mszErrorMsg.append("\nCard " + cardLabel + " in slot " + miElementSlot + ", agent " + mszElementHostIp + "could not be contacted");
		}
		else
		{
			// Any other type is reported as inactive, so performConfigLoad skips it and marks the
			// load unsuccessful.
			mszErrorMsg.append("\nUnknown element type in configuration");
			logger.severe("unknown element passed in for checking active");
		}
				
		logger.info("could not connect to device passed in");
		return false;
	}

	/**
	 * Applies the same configuration to each Card in turn. Cancellation is checked before each
	 * card and returns LOAD_CANCELED at once, leaving later cards untouched; null elements are
	 * skipped. A failed card does not stop the loop: its code becomes the overall result and the
	 * current text of mszErrorMsg is appended to mszMultiErrorMsg, so the method returns the code
	 * of the last failing card.
	 */
	private int performMultiCardLoad(QuasariaConfiguration configuration, Vector cardElements)
	{
		//get each card out of the vector and load
		//notify user when the load is complete or an error occurs
		Card card = null;
		int iCardLoadSuccess;
		int iMultiCardLoadSuccess = VLConfigLoad.LOAD_SUCCESFULL;

		for (int iIndex = 0; iIndex < cardElements.size(); iIndex++)
		{
			if (isShutdown()) 
			{
				mszErrorMsg.append("\nLoad Cancelled");
				return VLConfigLoad.LOAD_CANCELED;
			}
			
			card = (Card)cardElements.get(iIndex);
			if (card != null)
			{
				iCardLoadSuccess = performCardLoad(configuration, card);
				if (iCardLoadSuccess != VLConfigLoad.LOAD_SUCCESFULL)
				{
					iMultiCardLoadSuccess = iCardLoadSuccess;
					mszMultiErrorMsg.append(mszErrorMsg.toString());
				}
			}
		}
		return iMultiCardLoadSuccess;
	}

	/**
	 * Builds one card's component list from the configuration's product entry and all its instance
	 * entries, then applies the list to the card's host. A configuration that
	 * VLConfigLoad.isConfigurationForSameCard rejects fails the card before any SNMP traffic.
	 */
	private int performCardLoad(QuasariaConfiguration configuration, Card card)
	{
		if (!VLConfigLoad.isConfigurationForSameCard(configuration)) 
		{
			logger.severe("VLConfigLoadThread:performCardLoad:configuration is not for same card");
			mszErrorMsg.append("Error in card configuraton:  Passed in configuration applies to more than one card");
			logger.severe("VLConfigLoadThread - Unsuccesful load 5");
			return VLConfigLoad.LOAD_UNSUCCESFULL;
		}
		
		//collect the components of the product and of all its instances
		Vector configComponents = new Vector();
		// Product components are taken only when there is exactly one product entry; with none or
		// several, only instance components are loaded.
		if (configuration.getQuasariaProductCount() == 1)
		{   
			QuasariaProduct cardConfig = configuration.getQuasariaProduct(0);
			QuasariaComponent cardConfigComponents[] = cardConfig.getQuasariaComponent();		
			for (int iIndex = 0; iIndex < cardConfigComponents.length; iIndex++)
			{
				configComponents.add(cardConfigComponents[iIndex]);
			}
		}

		for(int iInstanceIndex = 0; iInstanceIndex < configuration.getQuasariaProductInstanceCount(); iInstanceIndex++)
		{
			QuasariaProductInstance cardInstanceConfig = configuration.getQuasariaProductInstance(iInstanceIndex);
			if (cardInstanceConfig == null)
			{
				logger.severe("VLConfigLoadThread:performCardLoad:got null for an instance that was supposed to be present in configuration");
			}
			else 
			{
				QuasariaComponent instanceConfigComponents[] = cardInstanceConfig.getQuasariaComponent();
				for (int iCompIndex = 0; iCompIndex < instanceConfigComponents.length; iCompIndex++)
				{
					QuasariaComponent masterInstanceConfigComponent = instanceConfigComponents[iCompIndex];
					QuasariaComponent instanceConfigComponent = getCopyThisQuasariaComponent(masterInstanceConfigComponent);
					//add the instance number to the OID of all components in the instance 
					instanceConfigComponent.setOID(instanceConfigComponent.getOID() + "." + cardInstanceConfig.getInstance());
					configComponents.add(instanceConfigComponent);
				}
			}
		}
		// An empty list succeeds before the presence check, so a configuration with no components
		// never contacts the card.
		if(configComponents.size() == 0)
		{
			logger.info("VLConfigLoadThread:performCardLoad:no components to load so just returning");
			return VLConfigLoad.LOAD_SUCCESFULL;
		}
		
		if (mListener != null)
		{
			mListener.setLoadComponents(card.getFrameHostIP(), card.getShortTextLabel(), card.getSlot(),null);
		}
		// Presence is checked only after the listener has been told about the card, so a progress
		// screen already names the card when this check fails.
		if (!hardwarePresenceChecker.isHardwarePresentAndActive(card))
		{
			mszErrorMsg.append(getCouldNotBeContactedMsg(card));
			logger.severe("VLConfigLoadThread - Unsuccesful load 6.1 - " + card + " " +  card.getHostIp());
			return VLConfigLoad.LOAD_UNSUCCESFULL;
		}
		Vector configComps = new Vector();
		//get all config components for this card... it will update the OID of the
		// component to include the slot number
		for(int iCompIndex = 0; iCompIndex < configComponents.size(); iCompIndex++)
		{
			QuasariaComponent configComponent = (QuasariaComponent)configComponents.get(iCompIndex);
			//add the slot number to the OID
			StringBuffer szbOid = new StringBuffer(configComponent.getOID());
			// The slot is appended after any instance number added above: instance component 1.2.3
			// in instance 2 on a card in slot 4 ends as 1.2.3.2.4.
			if (!configComponent.getNonSlotComponent())
			{
				szbOid.append("." + card.getSlot());
			}
			
			VLConfigLoadComp loadComponent = getLoadComponent(configComponent, szbOid.toString());
			if (loadComponent != null) configComps.add(loadComponent);
		}
		// Sets go to the card's getHostIp(), while the listener and the error messages use
		// getFrameHostIP().
		return applyConfigComponents(card.getHostIp(), configComps);
	}

	/**
	 * Text appended to mszErrorMsg when a card fails its presence check; the leading new line
	 * separates it from earlier messages.
	 */
	private String getCouldNotBeContactedMsg(Card card)
	{
		return "\n"+ toString(card) + " could not be contacted";
	}

	private String toString(Card card)
	{
		return "Card " + card.getLabel() + " in " + card.getFrameHostIP() + " slot " + card.getSlot();
	}
	
	/**
	 * Copies every value field, the non-slot flag and the non-verify flag into a new component; a
	 * field added to QuasariaComponent stays at its default in the copy unless it is also copied
	 * here.
	 */
	private QuasariaComponent getCopyThisQuasariaComponent(QuasariaComponent instanceConfigComponent)
	{
		QuasariaComponent mInstanceConfigComponent = new QuasariaComponent();
		mInstanceConfigComponent.setCompgroup(instanceConfigComponent.getCompgroup());
		mInstanceConfigComponent.setCompname(instanceConfigComponent.getCompname());
		mInstanceConfigComponent.setIntvalue(instanceConfigComponent.getIntvalue());
		mInstanceConfigComponent.setOID(instanceConfigComponent.getOID());
		mInstanceConfigComponent.setStringcolorvalue(instanceConfigComponent.getStringcolorvalue());
		mInstanceConfigComponent.setStringunicodevalue(instanceConfigComponent.getStringunicodevalue());
		mInstanceConfigComponent.setStringipaddressvalue(instanceConfigComponent.getStringipaddressvalue());
		mInstanceConfigComponent.setStringvalue(instanceConfigComponent.getStringvalue());
		mInstanceConfigComponent.setTextmaxlength(instanceConfigComponent.getTextmaxlength());
		mInstanceConfigComponent.setNonSlotComponent(instanceConfigComponent.getNonSlotComponent());
		mInstanceConfigComponent.setNonverify(instanceConfigComponent.getNonverify());
		
		return mInstanceConfigComponent;

	}
	
	/**
	 * Same loop as performMultiCardLoad, applied to CardInstance elements with the single instance
	 * entry: cancel before each element, skip nulls, keep going after a failure and return the
	 * last failing code.
	 */
	private int performMultiInstanceLoad(QuasariaProductInstance instanceConfig, Vector instanceElements)
	{
		//get each instance out of the vector and load
		//notify user when the load is complete or an error occurs
		int iInstanceLoadSuccess;
		int iMultiInstanceLoadSuccess = VLConfigLoad.LOAD_SUCCESFULL;
		CardInstance instance = null;
		for (int iIndex = 0; iIndex < instanceElements.size(); iIndex++)
		{
			if (isShutdown()) 
			{
				mszErrorMsg.append("\nLoad Cancelled");
				return VLConfigLoad.LOAD_CANCELED;
			}
			
			instance = (CardInstance)instanceElements.get(iIndex);
			if (instance != null)
			{ 
				iInstanceLoadSuccess = performInstanceLoad(instanceConfig, instance);
				if (iInstanceLoadSuccess != VLConfigLoad.LOAD_SUCCESFULL)
				{
					iMultiInstanceLoadSuccess = iInstanceLoadSuccess;
					mszMultiErrorMsg.append(mszErrorMsg.toString());
				}
			}
		}
		return iMultiInstanceLoadSuccess;
	}

	/**
	 * Applies one instance entry to one card instance. An entry with no components succeeds
	 * without contacting hardware; otherwise the instance's card must pass the presence check
	 * before an SNMP session is opened.
	 */
	private int  performInstanceLoad(QuasariaProductInstance instanceConfig, CardInstance instance)
	{
		//get all config components for this card instance
		QuasariaComponent configComponents[] = instanceConfig.getQuasariaComponent();
		if (configComponents.length == 0)
		{
			return VLConfigLoad.LOAD_SUCCESFULL;
		}

		if (mListener != null)
		{
			mListener.setLoadComponents(instance.getFrameHostIP(), instance.getCard().getShortTextLabel(), instance.getSlot(),instance.getLabel());
		}
		
		Card card = instance.getCard();

		// Presence is checked on the Card that owns the instance, so every instance of one card is
		// checked against the same card.
		if (!hardwarePresenceChecker.isHardwarePresentAndActive(card))
		{
			mszErrorMsg.append(getCouldNotBeContactedMsg(card));

			logger.severe("VLConfigLoadThread - Unsuccesful load 7");
			return VLConfigLoad.LOAD_UNSUCCESFULL;
		}

		Vector configComps = new Vector();
		for(int iCompIndex = 0; iCompIndex < configComponents.length; iCompIndex++)
		{
			QuasariaComponent configComponent = configComponents[iCompIndex];

			//add the slot instance number 
			StringBuffer szbOid = new StringBuffer(configComponent.getOID());
			// For example, OID 1.2.3 with slot instance 4 on an ordinary card in slot 7 becomes
			// 1.2.3.4.7. On an QuasariaCard in slot 1, or on an IAgent card, it stays 1.2.3.4.
			szbOid.append(("." + instance.getSlotInstance(false)));
			// if the card is a card nested under the agent then instance.getSlotInstance() returns the instance (0,1,...)
			//otherwise for QuasariaCards and cards nested under QuasariaCards we need to append the slot oid,
			// except for QuasariaCards in the first slot, where the slot is not appended.
			if(!(card instanceof IAgent))
			   if(!((card instanceof QuasariaCard) && card.getSlot()==1))
				  szbOid.append(("." + card.getSlot()));

			VLConfigLoadComp loadComponent = getLoadComponent(configComponent, szbOid.toString());
			if (loadComponent != null) configComps.add(loadComponent);
		}
		return applyConfigComponents(card.getHostIp(), configComps);
	}
	
	/**
	 * Same loop as the other multi loads, applied to BaseAgent elements with the first agent
	 * entry.
	 */
	private int performMultiAgentLoad(QuasariaAgent agentConfig, Vector agentElements)
	{
		//get each agent out of the vector and load
		//notify user when the load is complete or an error occurs
		BaseAgent agent = null;
		int iAgentLoadSuccess;
		int iMultiAgentLoadSuccess = VLConfigLoad.LOAD_SUCCESFULL;
		for (int iIndex = 0; iIndex < agentElements.size(); iIndex++)
		{
			if (isShutdown()) 
			{
				mszErrorMsg.append("\nLoad Cancelled");
				return VLConfigLoad.LOAD_CANCELED;
			}
			
			agent = (BaseAgent)agentElements.get(iIndex);
	
			if (agent != null)
			{
				iAgentLoadSuccess = performAgentLoad(agentConfig, agent);
				if (iAgentLoadSuccess != VLConfigLoad.LOAD_SUCCESFULL)
				{	
					iMultiAgentLoadSuccess = iAgentLoadSuccess;
					mszMultiErrorMsg.append(mszErrorMsg.toString());
				}
			}
		}
		return iMultiAgentLoadSuccess;
	}

	/**
	 * Component OIDs are used as they are, with no slot or instance suffix. Presence is checked
	 * with the element's host IP but with the configuration entry's agent ID, so every target
	 * agent is tested against the same ID. The listener gets the host IP with an empty label, slot
	 * 0 and an empty instance.
	 */
	private int performAgentLoad(QuasariaAgent agentConfig, BaseAgent agent)
	{
		QuasariaComponent configComponents[] = agentConfig.getQuasariaComponent();
		if (configComponents.length == 0)
		{
			return VLConfigLoad.LOAD_SUCCESFULL;
		}
		if (mListener != null)
		{
			mListener.setLoadComponents(agent.getHostIp(), "",0,"");
		}
		if (!hardwarePresenceChecker.isAgentPresentAndActive(agent.getHostIp(),agentConfig.getAgentID()))
		{
			mszErrorMsg.append("\nAgent " + agent.getHostIp() + " could not be contacted");
			logger.severe("VLConfigLoadThread - Unsuccesful load 8");
			return VLConfigLoad.LOAD_UNSUCCESFULL;
		}
		Vector configComps = new Vector();
		for(int iCompIndex = 0; iCompIndex < configComponents.length; iCompIndex++)
		{
			QuasariaComponent configComponent = configComponents[iCompIndex];
			VLConfigLoadComp loadComponent = getLoadComponent(configComponent, configComponent.getOID());
			if (loadComponent != null) configComps.add(loadComponent);
		}
		return applyConfigComponents(agent.getHostIp(), configComps);
	}

	/**
	 * Picks the component type from the first non-null value in the order int, string, color,
	 * unicode, IP address, so a component that carries several values is loaded as the first of
	 * them. Int values and the text maximum length go through Integer.parseInt, so a missing or
	 * non-numeric value throws NumberFormatException out of the load; a component with no value at
	 * all returns null.
	 */
	private VLConfigLoadComp getLoadComponent(QuasariaComponent component, String szOID)
	{
		String szName = component.getCompname();
		String szGroup = component.getCompgroup();
		if (component.getIntvalue() != null)
		{
			logger.info("VLConfigLoadThread:getLoadComponent:creating int component for " + szName + " with oid " + szOID);
			return new VLConfigLoadIntComp(szOID, szName, szGroup, Integer.parseInt(component.getIntvalue()), component.getNonverify());
		}
		else if (component.getStringvalue() != null)
		{
			logger.info("VLConfigLoadThread:getLoadComponent:creating string component for " + szName + " with oid " + szOID);
			return new VLConfigLoadStringComp(szOID, szName, szGroup, component.getStringvalue(), Integer.parseInt(component.getTextmaxlength()), component.getNonverify());
		}
		else if(component.getStringcolorvalue() != null)
		{
			logger.info("VLConfigLoadThread:getLoadComponent:creating stringcolor component for " + szName + " with oid " + szOID);
			return new VLConfigLoadStringColorComp(szOID, szName, szGroup, component.getStringcolorvalue(), component.getNonverify());
		}
		else if(component.getStringunicodevalue() != null)
		{
			logger.info("VLConfigLoadThread:getLoadComponent:creating stringunicode component for " + szName + " with oid " + szOID);
			return new VLConfigLoadStringUnicodeComp(szOID, szName, szGroup, component.getStringunicodevalue(), component.getNonverify());
		}
		else if(component.getStringipaddressvalue() != null)
		{
			logger.info("VLConfigLoadThread:getLoadComponent:creating stringipaddress component for " + szName + " with oid " + szOID);
			return new VLConfigLoadStringIpAddressComp(szOID, szName, szGroup, component.getStringipaddressvalue(), component.getNonverify());
		}
		else
		{
			logger.severe("VLConfigLoad:getLoadComponent:can not determine configcomp type to create config load class");
		}
		return null;
	}

	/**
	 * Opens a new SNMP session to szIP and loads the components in up to three passes. Each pass
	 * sends every remaining component as an asynchronous set, waits for the counted set callbacks,
	 * then reads each value back with a blocking get and keeps for the next pass only components
	 * whose reply is null or differs. It returns LOAD_SUCCESFULL once nothing is left,
	 * LOAD_CANCELED on shutdown, and otherwise LOAD_UNSUCCESFULL. The vector passed in is cleared
	 * and refilled with each retry list.
	 */
	private int applyConfigComponents(String szIP, Vector configLoadComps)
	{ 
		SnmpManager snmpManager = new SnmpManager();
		
		// A failed connect returns before the listener is registered, so there is nothing to
		// remove or disconnect.
		if (!snmpManager.connect(szIP, AgentManager.AGENT_PORT,snmpCommunityStringsManager))
		{
			mszErrorMsg.append("  Unable to connect to frame " + szIP);
			logger.severe("VLConfigLoadThread - Unsuccesful load 9");
			return VLConfigLoad.LOAD_UNSUCCESFULL;
		}

		// Registering this object as the SnmpListener routes set results to dataSet and
		// dataSetError, which raise miResponseCounter and wake the waiting thread.
		snmpManager.addListener(this);
		
		// Passes are counted from 1 and the loop runs while the count is below 4, so there are at
		// most three passes: one first attempt and two retries.
		int iAttemptNumber = 1;
		
		//while we haven't tried more than the indicated number of times and we still
		//have remaining comps available
		while(iAttemptNumber < 4 && configLoadComps.size() > 0)
		{
			// Progress is reset at the start of each pass; while sending, dataSet and dataSetError
			// drive it with the response count.
			if (mListener != null)
			{
				mListener.setMinProgressLevel(0);
				mListener.setMaxProgressLevel(configLoadComps.size());
				mListener.setProgressLevel(0);
			}
			for (int iIndex = 0; iIndex < configLoadComps.size(); iIndex++)
			{
				// Before each send the thread waits if a counted set is still unanswered. The
				// wake-up is the interrupt() that dataSet or dataSetError issues when the counts
				// match, which ends wait() with an InterruptedException caught here; if that
				// interrupt arrives before wait() is entered, the thread's interrupt flag makes
				// wait() throw at once.
				synchronized (this)
				{
					if (miSetCounter > miResponseCounter) 
					{
						try 
						{
							wait();
						}
						catch (InterruptedException iex) {}
					}
				}  
				// Cancellation is checked after the wait and before each send; every cancel return
				// removes the listener and disconnects the session first.
				if (isShutdown()) 
				{
					mszErrorMsg.append("  Load Cancelled");
					snmpManager.removeListener(this);
					snmpManager.disconnect();
					return VLConfigLoad.LOAD_CANCELED;
				}
				VLConfigLoadComp loadComp = (VLConfigLoadComp)configLoadComps.get(iIndex);
				if (mListener != null)
				{
					mListener.setStatus("Loading " + loadComp.getName());
				}
				if (loadComp instanceof VLConfigLoadStringComp)
				{
					miSetCounter++;
					// The stored text is converted with
					// VLConfigHelper.changeExclusiveLetter_fromFileToString before sending, and
					// the read-back applies the same conversion, so both sides of the comparison
					// use the converted form.
					String newString= VLConfigHelper.changeExclusiveLetter_fromFileToString(((VLConfigLoadStringComp)loadComp).getValue());
		
					logger.info("VLConfigLoad:applyConfigComponents:calling set for string comp " + loadComp.getName() + " with OID " + loadComp.getOID() + " with value " + newString);
					snmpManager.asyncSet(loadComp.getOID(), newString);
				}
				else if(loadComp instanceof VLConfigLoadStringUnicodeComp)
				{
					String value = ((VLConfigLoadStringUnicodeComp)loadComp).getValue();
									
					logger.info("VLConfigLoad:applyConfigComponents:calling set for unicode comp " + loadComp.getName() + " with OID " + loadComp.getOID() + " with value " + value);
					snmpManager.asyncSet(loadComp.getOID(), value, false, true);	
				}
				else if(loadComp instanceof VLConfigLoadStringIpAddressComp)
				{
					String value = ((VLConfigLoadStringIpAddressComp)loadComp).getValue();
		
					try
					{
						// A value that fails isValidIPAddress is not sent at all; unless the
						// component is non-verify, it is still read back and compared in the
						// verification loop.
						if (VLConfigHelper.isValidIPAddress(value))
						{
							// Converting the validated text to an InetAddress selects the
							// InetAddress overload of asyncSet instead of a string set.
							InetAddress ipAddress = InetAddress.getByName(value);
					
							logger.info("VLConfigLoad:applyConfigComponents:calling set for ipaddress comp " + loadComp.getName() + " with OID " + loadComp.getOID() + " with value " + value);
							snmpManager.asyncSet(loadComp.getOID(),ipAddress);	
						}
					}
					catch (UnknownHostException e)
					{
						logger.severe("VLConfigUtilities - Error while setting ip address field");
					}
				}
				else if (loadComp instanceof VLConfigLoadStringColorComp)
				{
		
					miSetCounter++;
					logger.info("VLConfigLoad:applyConfigComponents:calling set for stringcolor comp " + loadComp.getName() + " with OID " + loadComp.getOID() + " with value " + ((VLConfigLoadStringColorComp)loadComp).getValue());
					snmpManager.asyncSet(loadComp.getOID(), ((VLConfigLoadStringColorComp)loadComp).getValue(), true);	
					
				}
				else if (loadComp instanceof VLConfigLoadIntComp)
				{
		
					miSetCounter++;
					logger.info("VLConfigLoad:applyConfigComponents:calling set for in comp " + loadComp.getName() + " with OID " + loadComp.getOID() + " with value " + ((VLConfigLoadIntComp)loadComp).getValue());
					snmpManager.asyncSet(loadComp.getOID(), ((VLConfigLoadIntComp)loadComp).getValue());
				}
				else if (loadComp instanceof VLConfigLoadErrorComp)
				{
					// Error components are not sent, and unless they are non-verify the
					// verification loop always queues them for retry, so one never passes.
					logger.severe("CONFIG LOAD - error comp " + loadComp.getName() + " " + loadComp.getOID());
				}	
				else
				{
					logger.severe("CONFIG LOAD - unknown comp type " + loadComp.getName() + " " + loadComp.getOID());
				}
			}
			// After the last send the thread waits once more for outstanding replies, so the
			// read-back follows the acknowledgements of the counted sets.
			synchronized (this)
			{
				if (miSetCounter > miResponseCounter) 
				{
					try 
					{
						if (mListener != null)
						{
							mListener.setStatus("Waiting for responses");
						}
						wait();
					}
					catch (InterruptedException iex) {}
				}  
			}  

			if (isShutdown()) 
			{
				mszErrorMsg.append("  Load Cancelled");
				snmpManager.removeListener(this);
				snmpManager.disconnect();
				return VLConfigLoad.LOAD_CANCELED;
			}
			//perform a get to confirm values
			if (mListener != null)
			{
				mListener.setStatus("Performing verification");
			}
			// Components that fail verification in this pass are gathered here and become the
			// whole work list of the next pass.
			Vector retryLoadComps = new Vector();
			if (mListener != null) 
			{
				mListener.setMinProgressLevel(0);
				mListener.setMaxProgressLevel(configLoadComps.size());
				mListener.setProgressLevel(0);
			}
			boolean bByteFormat = false;
			for (int iIndex = 0; iIndex < configLoadComps.size(); iIndex++)
			{
				if (isShutdown()) 
				{
					mszErrorMsg.append("  Load Cancelled");
					snmpManager.removeListener(this);
					snmpManager.disconnect();
					return VLConfigLoad.LOAD_CANCELED;
				}
				VLConfigLoadComp configLoadComp = (VLConfigLoadComp)configLoadComps.get(iIndex);
				// Non-verify components are not read back and never enter the retry list, so they
				// are sent in one pass only, whatever the set's outcome.
				if (configLoadComp.isNonVerify())
				{
					logger.info(configLoadComp.getName() + " is not to be verified, skipping");
				}
				else
				{
					// For the getStringColor method we need to perform the get of the Bytes. Otherwise
					// we will be sending a read request as string and the card will not know how to
					// formulate the response
					if(configLoadComp instanceof VLConfigLoadStringColorComp)
						bByteFormat = true;
					else 
						bByteFormat = false;
					String szValue;
					try 
					{
						// A get that throws is treated like a null reply, so the component is
						// retried rather than aborting the load.
						szValue = snmpManager.get(configLoadComp.getOID(), bByteFormat);
					}
					catch (Exception ex)
					{
						logger.severe("VLCONFIGLOADTHREAD - exception occured on get: " + ex.getMessage());
						szValue = null;
					}
					if (mListener != null) mListener.setProgressLevel(iIndex+1);
					if (szValue == null)
					{   
						logger.severe("CONFIG LOAD - verification value null " + configLoadComp.getName() + " " + configLoadComp.getOID());
						retryLoadComps.add(configLoadComp);
					}
					else
					{
						// Replies are trimmed before every comparison; all kinds except int are
						// then compared as exact strings.
						szValue = szValue.trim();
						if (configLoadComp instanceof VLConfigLoadStringComp) 
						{
							// The reply is passed through
							// SnmpManager.checkCorrectTextFieldGetString with the component's
							// maximum length, then compared with the same converted text that was
							// sent.
							szValue = SnmpManager.checkCorrectTextFieldGetString(szValue, ((VLConfigLoadStringComp)configLoadComp).getMaxLength());
							String newString =  VLConfigHelper.changeExclusiveLetter_fromFileToString(((VLConfigLoadStringComp)configLoadComp).getValue());
							if (!szValue.equals(newString))
							{
								retryLoadComps.add(configLoadComp);
								logger.info("CONFIG LOAD - STRING component added to retry " + configLoadComp.getName() + " " + configLoadComp.getOID());
							}
						}
						else if (configLoadComp instanceof VLConfigLoadStringColorComp)
						{
							if (!szValue.equals(((VLConfigLoadStringColorComp)configLoadComp).getValue())) 
							{
								retryLoadComps.add(configLoadComp);
								logger.info("CONFIG LOAD - STRING COLOR component added to retry " + configLoadComp.getName() + configLoadComp.getOID());
							} 
						}
						else if(configLoadComp instanceof VLConfigLoadStringUnicodeComp)
						{
							if (!szValue.equals(((VLConfigLoadStringUnicodeComp)configLoadComp).getValue()))
							{
								retryLoadComps.add(configLoadComp);
								logger.info("CONFIG LOAD - STRING Unicode component added to retry " + configLoadComp.getName() + configLoadComp.getOID());
							}
						}                                       
						else if (configLoadComp instanceof VLConfigLoadStringIpAddressComp)
						{
							if (!szValue.equals(((VLConfigLoadStringIpAddressComp)configLoadComp).getValue()))
							{
								retryLoadComps.add(configLoadComp);
								logger.info("CONFIG LOAD - STRING IpAddress component added to retry " + configLoadComp.getName() + configLoadComp.getOID());
							}
						}
						else if (configLoadComp instanceof VLConfigLoadIntComp)
						{
							// A reply that is not a whole number makes Integer.parseInt throw
							// NumberFormatException, which this method does not catch.
							int iValue = Integer.parseInt(szValue);
							if (iValue != ((VLConfigLoadIntComp)configLoadComp).getValue())
							{
								retryLoadComps.add(configLoadComp);
								logger.info("CONFIG LOAD - INT component added to retry " + configLoadComp.getName() + configLoadComp.getOID());
							}
						}	
						else if (configLoadComp instanceof VLConfigLoadErrorComp)
						{
							retryLoadComps.add(configLoadComp);
						}
						else
						{
							logger.severe("CONFIG LOAD - unknown comp type " + configLoadComp.getName() + " " + configLoadComp.getOID());
						}
					}
				}
			}

			// The counters restart at zero for the next pass and the retry list replaces the work
			// list; an empty list ends the loop early. For example, with 10 components of which 2
			// fail the first read-back and 1 still fails after the second pass, the third pass
			// sends only that one, and the method fails if it is still wrong.
			iAttemptNumber++;
			miSetCounter = 0;
			miResponseCounter = 0;
			configLoadComps.clear();
			configLoadComps.addAll(retryLoadComps);
	
			if (configLoadComps.size() == 0)
			{
				break;
			}
		}
	
		// The listener is removed and the session closed on this path as well as on every cancel
		// return; each call works with its own SnmpManager.
		snmpManager.removeListener(this);
		snmpManager.disconnect();
			
		if (configLoadComps.size() == 0) 
		{
			if (mListener != null)
			{
				mListener.setStatus("All components loaded successfully");
			}
			return VLConfigLoad.LOAD_SUCCESFULL;
		}
		else
		{
			// On failure the earlier contents of mszErrorMsg, including the generic opening text
			// and any earlier reasons, are discarded and replaced by one name and group line per
			// failing component, which is what the multi loads then copy into mszMultiErrorMsg.
			if (mszErrorMsg.length() != 0) mszErrorMsg.delete(0, mszErrorMsg.length());
			for (int iIndex = 0; iIndex < configLoadComps.size(); iIndex++)
			{
				VLConfigLoadComp loadComp = (VLConfigLoadComp)configLoadComps.get(iIndex);
				mszErrorMsg.append(loadComp.getName() + ", " + loadComp.getGroup() + "\n");
			}
			logger.severe("VLConfigLoadThread - Unsuccesful load 10");
			return VLConfigLoad.LOAD_UNSUCCESFULL;
		}
	}
	
	/** @see SnmpListener#dataGetError(int) */
	public void dataGetError(int reqId) {}
	
	/** @see SnmpListener#dataGet(int, List, int) */
	public void dataGet(int reqId, List response, int rcount) {}

	/** @see SnmpListener#dataSet(int) */
	public void dataSet(int reqId) 
	{
		// Set callback from the SnmpManager this object is registered with. The count is raised
		// under the same lock the load thread holds while comparing the counters; once replies
		// catch up with counted sends, interrupt() on this thread ends its wait().
		synchronized (this)
		{
			miResponseCounter++;
		}
		// Progress shows the replies received in the current pass, against the maximum that
		// applyConfigComponents sets to the pass's component count.
		if (mListener != null) mListener.setProgressLevel(miResponseCounter);
		if (miResponseCounter == miSetCounter)
		{
			//all responses received, wake the waiting load thread
			interrupt();
		}
	}
	 
	/** @see SnmpListener#dataSetError(int) */
	public void dataSetError(int reqId) 
	{
		// A failed set counts as a reply just like a successful one, so the counts still meet and
		// the waiting thread is woken; whether the value took effect is decided by the read-back
		// in applyConfigComponents.
		synchronized (this)
		{
			miResponseCounter++;
		}
		if (mListener != null) mListener.setProgressLevel(miResponseCounter);
		logger.severe("CONFIG LOAD - dataseterror, ResponseCounter: " + Integer.toString(miResponseCounter));
		if (miResponseCounter == miSetCounter)
		{
			//all responses received, wake the waiting load thread
			interrupt();
		}
	}
}
