/*
 * Answers whether hardware is present and what versions it reports by querying live agents over
 * SNMP. Each presence or card-IP lookup starts by reading the system-level descriptor for an IP
 * through AgentManager, using the configured community strings. That descriptor picks an agent
 * from the agent set, the info factory builds agent info for the IP, and the interrogator factory
 * supplies a frame interrogator that reports card IPs and OIDs by slot. A failure at any stage is
 * logged and becomes null or false rather than an exception. Version lookup is separate: it opens
 * its own SNMP connection and reads major, minor and hardware build values from OIDs chosen by the
 * kind of element.
 */
package com.quasaria.discovery;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Quasaria500Frame;
import com.quasaria.prod.model.QuasariaFrame;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.IAgent;
import com.quasaria.prod.model.MVPCard;
import com.quasaria.prod.snmpmanager.AgentInterrogatorFactory;
import com.quasaria.prod.snmpmanager.AgentManager;
import com.quasaria.prod.snmpmanager.SnmpManager;
import com.quasaria.prod.snmpmanager.agentinfo.IAgentSet;
import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentFrameInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentInfoFactory;
import com.quasaria.prod.snmpmanager.agentinterrogate.IFrameInterrogator;
import com.quasaria.prod.snmpmanager.agentinterrogate.ISnmpAgentInterrogator;

import java.util.HashMap;
import java.util.logging.Logger;

public class HardwareQueryService implements IHardwareQueryService
{
	private Logger logger;

	/**
	 * Supplies the virtual-hardware flag and the community strings manager that every SNMP query
	 * here passes on.
	 */
	private IDiscoveryProperties discoveryProperties;
	/**
	 * Maps a descriptor string to the ISnmpAgent handed to the info factory.
	 */
	private IAgentSet agentSet;
	private SnmpAgentInfoFactory snmpAgentInfoFactory;
	private AgentInterrogatorFactory agentInterrogatorFactory;
	public HardwareQueryService(IDiscoveryProperties discoveryProperties,
										  IAgentSet agentSet,
										  SnmpAgentInfoFactory snmpAgentInfoFactory,
										  AgentInterrogatorFactory agentInterrogatorFactory)
	{
		this.logger = Logger.getLogger(HardwareQueryService.class.getName());
		
		this.discoveryProperties = discoveryProperties;
		this.agentSet = agentSet;
		this.snmpAgentInfoFactory = snmpAgentInfoFactory;
		this.agentInterrogatorFactory = agentInterrogatorFactory;
	}
	public boolean isHardwarePresentAndActive(HardwareElement hardware)
	{
		// Virtual elements are reported absent without any network query unless the properties
		// allow discovery on virtual hardware.
		if(!discoveryProperties.attemptDiscoveryOnVirtualHardware() && hardware.isVirtual())
		{
			return false; 
		}
		
		// Agents are checked by descriptor against their identifier; cards and card instances are
		// checked by OID and slot within their frame.
		if(hardware instanceof BaseAgent)
		{
			BaseAgent agent = (BaseAgent)hardware;
			return isAgentPresentAndActive(agent.getHostIp(), agent.getAgentInfo().getIdentifier());
		}	
		else if(hardware instanceof Card)
		{
			Card card = (Card)hardware;
			return isHardwarePresentAndActive(card.getOid(), card.getFrameHostIP(), card.getSlot());
		}
		else if (hardware instanceof CardInstance)
		{
			CardInstance instance = (CardInstance)hardware;
			return isHardwarePresentAndActive(instance.getOID(), instance.getFrameHostIP(), instance.getSlot());
		}
		// Any other element type counts as absent.
		return false;
	}
	/**
	 * Checks if the agent at <code>agentHostIP</code> matches the <code>agentID</code>.
	 * 
	 * @param agentHostIP
	 * @param agentID
	 * @return
	 */
	public boolean isAgentPresentAndActive(String agentHostIP, String agentID)
	{
		String agentIdentifier = getAgentIdentifier(agentHostIP);
		if(agentIdentifier == null) return false;
		
		// A match is a substring test: the call succeeds if agentID occurs anywhere in the
		// descriptor, not only when the two are equal.
		if(agentIdentifier.indexOf(agentID) == -1) return false;
		else return true;
	}
	/**
	 * This method will return true if the <code>oid</code> for the card at <code>slot</code>
	 * in frame with IP<code>frameIP</code> matches the oid in the list . 
	 * @param oid
	 * @param frameIP
	 * @param slot
	 * @return boolean - present and active
	 */
	public boolean isHardwarePresentAndActive(String oid, String frameIP, int slot)
	{
		String hostIP = null;
		hostIP = getHardwarePresentAndActiveHostIP(oid,frameIP,slot);
		if(hostIP == null) return false;
		else return true;
	}
	/**
	 * This method will return the host ip if the <code>oid</code> for the card at <code>slot</code>
	 * in frame with IP<code>frameIP</code> matches the oid in the list . 
	 * @param oid
	 * @param frameIP
	 * @param slot
	 * @return String - Card's HostIp
	 */

	public String getHardwarePresentAndActiveHostIP(String oid, String frameIP, int slot)
	{
		// Reading the frame's descriptor first also confirms that the frame answers; no descriptor
		// means null.
		String agentIdentifier = getAgentIdentifier(frameIP);
		if(agentIdentifier == null) return null;
		// When the OID given is the frame's own IP, the frame itself is the element sought, so its
		// IP is returned without a slot lookup.
		if(oid.equals(frameIP)) return frameIP;
		SnmpAgentBaseInfo info = getInfo(frameIP,agentIdentifier);
		if(info == null) return null;
		// The OID is non-null here, so the card in the slot must report exactly this OID.
		return getCardIPWithSpecificOID(info,slot,oid);
	}
	
	/**
	 * Same path as the OID lookup, but it passes a null OID, so any card that reports an IP in the
	 * slot is accepted.
	 */
	public String getCardAgentIPForFrame(String frameIP,int iSlot)
	{
		SnmpAgentBaseInfo info = getInfo(frameIP);
		if(info == null) return null;
		return getCardIP(info,iSlot);
	}
	
	/**
	 * Returns the map built by the frame interrogator, or null when the IP gives no descriptor, is
	 * not a frame, or has no frame interrogator.
	 */
	public HashMap getAllCardsIPForFrame(String frameIP)
	{
		SnmpAgentBaseInfo info = getInfo(frameIP);
		if(info == null) return null;
		if(!(info instanceof SnmpAgentFrameInfo))
		{
			//passed in agentInfo is not of type A frame.
			logger.severe("passed in agentInfo is not of type frame-" + info.getAgentIP());
			return null;
		}
		
		ISnmpAgentInterrogator interrogator = agentInterrogatorFactory.getAgentInterrogator(info, null,false);
					
		if(interrogator != null && interrogator instanceof IFrameInterrogator)
		{
			return ((IFrameInterrogator)interrogator).getCardIPs();
		}
		
		logger.severe("agentinfo does not have a frame interrogator for it - " + info.getAgentIP());
		return null;
	
	}
		

	/**
	 * Resolves the descriptor first, so an unanswered IP gives null before the agent set is
	 * consulted.
	 */
	private SnmpAgentBaseInfo getInfo(String ip)
	{
		String agentIdentifier = getAgentIdentifier(ip);
		if(agentIdentifier == null) return null;
		return getInfo(ip,agentIdentifier);
	}
	
	private SnmpAgentBaseInfo getInfo(String ip,String agentIdentifier)
	{
		ISnmpAgent agent = agentSet.getAgentFromSet(agentIdentifier);
		SnmpAgentBaseInfo info = null;
		try
		{
			// Any exception from the factory is caught and logged, so callers only ever see null
			// for a failed build.
			info = snmpAgentInfoFactory.create(ip,agent);
		}
		catch(Exception ex)
		{
			logger.severe("exception for creating agent info for id " + agentIdentifier);
			return null;
		}
		
		
		if(info == null)
		{
			logger.severe("identifier does not match up to a known agent: " + agentIdentifier);
			return null;
		}
		return info;
		
	}
	/**
	 * The descriptor is fetched live for each call and is not cached, so every query through here
	 * costs an SNMP round trip.
	 */
	private String getAgentIdentifier(String ip)
	{
		String agentIdentifier = AgentManager.getSystemLevelDescriptor(ip,
																	   discoveryProperties.getSnmpCommunityStringsManager());
		if(agentIdentifier == null)
		{
			logger.severe("unable to retrieve agent id for ip " + ip);
			return null;
		}
		return agentIdentifier;
	}	

	private String getCardIPWithSpecificOID(SnmpAgentBaseInfo agentBaseInfo,int elementSlot,String elementOID)
	{		
		// Only frame info can report cards by slot; any other agent info gives null.
		if(!(agentBaseInfo instanceof SnmpAgentFrameInfo))
		{
			//passed in agentInfo is not of type A frame.
			logger.severe("passed in agentInfo is not of type frame-" + agentBaseInfo.getAgentIP());
			return null;
		}
		
		ISnmpAgentInterrogator interrogator = agentInterrogatorFactory.getAgentInterrogator(agentBaseInfo, null,false);

		if(interrogator != null && interrogator instanceof IFrameInterrogator)
		{
			IFrameInterrogator frameInterrogator = (IFrameInterrogator)interrogator;
			// The card IP is read before the OID, so an empty slot gives null whether or not an
			// OID was asked for.
			String cardIP = frameInterrogator.getCardIP(elementSlot);
			if(cardIP == null) return null;
			if(elementOID != null)
			{
				String cardOID = frameInterrogator.getCardOID(elementSlot);
				// The OID comparison is exact; a card whose OID is missing or different is treated
				// as absent.
				if(cardOID == null || !cardOID.equals(elementOID))
				{
					return null;
				}
			}
			
			return cardIP;			
		}
		else
		{
			logger.severe("agentinfo does not have a frame interrogator for it - " + agentBaseInfo.getAgentIP());
			return null;
		}	
	}
		
	private String getCardIP(SnmpAgentBaseInfo agentBaseInfo,int elementSlot)
	{
		// A null OID turns off the OID check in getCardIPWithSpecificOID.
		return getCardIPWithSpecificOID(agentBaseInfo,elementSlot,null);
	}
	public DiscoveryCardVersionInfo getDiscoveryCardVersionInfo(HardwareElement hardwareElement)
	{
		String REVISION_MAJOR_OID_7700 = "1.3.6.1.4.1.6827.10.50.3.1.1.4";
		String REVISION_MINOR_OID_7700 = "1.3.6.1.4.1.6827.10.50.3.1.1.3";
		String HARDWARE_BUILD_NUMBER_OID_7700 = "1.3.6.1.4.1.6827.10.50.4.1.1.4";
		
		String REVISION_MAJOR_OID_500 = "1.3.6.1.4.1.6827.50.3.9.1.1.2";
		String REVISION_MINOR_OID_500 = "1.3.6.1.4.1.6827.50.3.9.1.1.3";
		String HARDWARE_BUILD_NUMBER_OID_500 = "1.3.6.1.4.1.6827.50.3.9.1.1.4";

		String REVISION_MAJOR_OID_MINI_AGENT = "1.3.6.1.4.1.6827.50.24.2.3.0";
		String REVISION_MINOR_OID_MINI_AGENT  ="1.3.6.1.4.1.6827.50.24.2.4.0";
		String HARDWARE_BUILD_NUMBER_OID_MINI_AGENT = "1.3.6.1.4.1.6827.50.24.3.5.0";



		String versionCardInfo = null;
		String hardwareVersionNumber = null;
		
		String validMajorOID = null;
		String validMinorOID = null;
		String validHardwareOID = null;
		
		String major = null;
		String minor = null;
		
		
		
		// The host IP is read before a card instance is swapped for its card, so the result
		// carries the instance's IP.
		String agentIP = hardwareElement.getHostIp();
		if(agentIP == null || agentIP.length() == 0)
		{
			logger.severe("unable to retrieve host ip: " + hardwareElement.toString());
			return null;
		}
		
		//first determine what the oid string and slot is for retrieving proper information.
		if(!( hardwareElement instanceof IAgent) && hardwareElement instanceof CardInstance)
		{
			HardwareElement cardElement = ((CardInstance)hardwareElement).getCard();
			if(cardElement == null)
			{
				logger.severe("retrieved null when trying to get card from cardInstance: " +
																		   hardwareElement.toString());
				return null;
			}
			hardwareElement = cardElement;
		}
		
		int slot = -1;
		// This placeholder, with slot -1 and version "0" and "0", is what is returned on most
		// later failures. Only a missing host IP or card gives null.
		DiscoveryCardVersionInfo discoveryCardVersionInfo = new DiscoveryCardVersionInfo(agentIP, slot,"0","0");
		
		// Agents other than the two frame types use fixed scalar OIDs and report slot 0.
		if((hardwareElement instanceof IAgent) && !(hardwareElement instanceof QuasariaFrame) &&
		      !(hardwareElement instanceof Quasaria500Frame))
		{
			System.out.println("AGENT REV: - " + hardwareElement.getLabel());
			slot = 0;
			validMajorOID = REVISION_MAJOR_OID_MINI_AGENT;
			validMinorOID  = REVISION_MINOR_OID_MINI_AGENT;
			validHardwareOID = HARDWARE_BUILD_NUMBER_OID_MINI_AGENT;
		}
		else
		{
			String oid = null;
			if(hardwareElement instanceof Card)
			{
				oid = ((Card)hardwareElement).getOid();
				slot = ((Card)hardwareElement).getSlot();
				// A missing OID or a negative slot stops the lookup with the placeholder result.
				if(oid == null || oid.length() == 0 || slot < 0)
				{
					logger.severe("did not retrieve a valid oid or slot: " + hardwareElement.toString());
					return  discoveryCardVersionInfo;
				}
			}
			else
			{
				logger.severe("could not retrieve slot and oid from non agent hardware: " + hardwareElement.toString());
				return discoveryCardVersionInfo;
			}	
			// The OID family is picked by a substring test on the card's OID, and the slot is
			// appended as the last sub-identifier; for slot 3 the major OID becomes
			// REVISION_MAJOR_OID_7700 + ".3".
			if(oid.indexOf(".6827.100.") > -1 || oid.indexOf(".6827.10.") > -1)
			{
				validMajorOID  = REVISION_MAJOR_OID_7700 + "." + slot;
				validMinorOID = REVISION_MINOR_OID_7700 + "." + slot;
				validHardwareOID = HARDWARE_BUILD_NUMBER_OID_7700+ "." + slot;
			}
			else if(oid.indexOf(".6827.500.") > -1 || oid.indexOf(".6827.50.") > -1)
			{
				validMajorOID = REVISION_MAJOR_OID_500  + "." + slot;
				validMinorOID = REVISION_MINOR_OID_500   + "." + slot;
				validHardwareOID = HARDWARE_BUILD_NUMBER_OID_500 + "." + slot;
			}
			else
			{
				//could not determine which branch this card is under.
				logger.severe("unable to determine non agent branch on oid: " + oid);
				return discoveryCardVersionInfo;
			}
		}		 
		// The slot is set before connecting, so a failed connection still reports which slot was
		// meant.
		discoveryCardVersionInfo.setSlot(slot);
		
		logger.info("retrieving card versioning info for  " + agentIP + " slot " + slot);
		
		// attempt a connection to the agent
		SnmpManager snmpmanager = AgentManager.getConnectedManager(agentIP,discoveryProperties.getSnmpCommunityStringsManager());
		if (snmpmanager == null)
		{
			logger.severe("Unsuccessfull connect to " + agentIP);
			return discoveryCardVersionInfo;
		}
		// Every path that reaches this point has assigned all three OIDs.
		if(validMajorOID != null && validMinorOID != null && validHardwareOID != null)
		{
			major = snmpmanager.get(validMajorOID);	
			// A missing or empty reply is replaced with "0" so the version string can still be
			// built.
			if(major == null || major.length() == 0)
			{
				logger.info("Did not retrieve a major number for " + agentIP + " - " + slot);
				major = "0";
			}
			logger.info("major number " + major);
									
			minor = snmpmanager.get(validMinorOID);
			if(minor == null || minor.length() == 0)
			{
				logger.info("Did not retrieve a minor number for " + agentIP + " - " + slot);
				minor = "0";
			}
			
			logger.info("minor number  " + minor);
			
			// A one-digit minor gets a leading zero except on an MVPCard. For major "2" and minor
			// "5" the result is "2.05", or "2.5" on an MVPCard; minor "12" stays "2.12".
			boolean padZero = true;
			if(hardwareElement instanceof MVPCard) padZero = false;
			if(padZero)
			{
				versionCardInfo =  major + "." + (minor.length() == 1 ? "0" + minor : minor);
			}
			else
			{
				versionCardInfo =  major + "." + minor;
			}
					
			hardwareVersionNumber = snmpmanager.get(validHardwareOID);
			if(hardwareVersionNumber == null || hardwareVersionNumber.length() == 0)
			{
				logger.info("Did not retrieve a hardware number for " + agentIP + " - " + slot);
				hardwareVersionNumber = "0";
			}
			logger.info("hardware number " + hardwareVersionNumber);
			
			// The placeholder is replaced by a result holding the values that were read.
			discoveryCardVersionInfo = new DiscoveryCardVersionInfo(agentIP,slot,	 versionCardInfo, hardwareVersionNumber);
			if (snmpmanager != null)
			{
				// The connection opened above is closed once all three reads are done.
				snmpmanager.disconnect();
				snmpmanager = null;
			}
		}
		else
		{
			logger.severe("Could not create oids to retrieve rev info: " +
																" ip-" + agentIP +
																"  slot-" + slot);
		}
		return discoveryCardVersionInfo;
	}	

}
