package com.quasaria.prod.config.load;

import com.quasaria.discovery.IHardwareQueryService;
import com.quasaria.prod.config.xml.QuasariaAgent;
import com.quasaria.prod.config.xml.QuasariaConfiguration;
import com.quasaria.prod.config.xml.QuasariaProduct;
import com.quasaria.prod.config.xml.QuasariaProductInstance;
import com.quasaria.prod.containers.HardwareContainerElement;
import com.quasaria.prod.containers.ServiceContainerElement;
import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.IAgent;
import com.quasaria.prod.model.IConfigurable;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.Root;
import com.quasaria.prod.model.Service;
import com.quasaria.prod.model.builder.util.CardShortTextConverter;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.exolab.castor.xml.Unmarshaller;

/**
 * This class is used by client applications to perform configuration loads
 */

public class VLConfigLoad extends JDialog implements VLConfigLoadThreadListener
{
	// unlike cards status dialog, this dialog performs action on the opening of the dialog
	// it drives the load or initializes the load and reports status to the user

	// card loading status
	public static final int LOAD_SUCCESFULL = 1;
	/**
	 * These status codes are the values loadCompleted receives.
	 */
	public static final int LOAD_UNSUCCESFULL = 2;
	public static final int LOAD_CANCELED = 3;

	// the type of load being performed
	public static final int LOAD_TYPE_UNKNOWN = 0;
	/**
	 * Load types are handed to the load thread. UNKNOWN means the file and the selection cannot be
	 * combined, and no load is started.
	 */
	public static final int LOAD_TYPE_EXACT = 1;
	public static final int LOAD_TYPE_TO_MULTIPLE_CARDS = 2;
	public static final int LOAD_TYPE_TO_MULTIPLE_INSTANCES = 3;
	public static final int LOAD_TYPE_TO_MULTIPLE_AGENTS = 4;

	private static final String UNABLE_TO_LOAD_MSG = "Unable to create a configuration load document from file.";

	private ISnmpCommunityStringsManager snmpCommunityStringsManager;

	private IHardwareQueryService hardwarePresenceChecker;

	// variables needed for performing the configuration load
	private QuasariaConfiguration mConfiguration;
	private Vector mLoadElements;
	private int mConfigLoadType = LOAD_TYPE_UNKNOWN;
	private VLConfigLoadThread mConfigLoadThread;
	private VLConfigLoadThreadListener mLoadListener;
	// used to indicate whether a specified listener will get or already has gotten completion of the load
	boolean mbUseDefaultDialog;

	// variables needed for the client user alerts - uneeded if no default dialogs are used

	// the main buttons
	JProgressBar progressBar = new JProgressBar();
	JPanel buttonPanel = new JPanel();
	JButton cancelButton = new JButton();
	FlowLayout buttonFlowLayout = new FlowLayout();
	JButton okButton = new JButton();

	// status including main table reference
	JLabel statusLabel = new JLabel();
	JLabel statusTextField = new JLabel();
	JPanel infoPanel = new JPanel();
	GridLayout infoGridLayout = new GridLayout();
	JPanel framePanel = new JPanel();
	FlowLayout frameFlowLayout = new FlowLayout();
	JLabel deviceLabel = new JLabel();
	JLabel deviceTextField = new JLabel();
	JPanel statusPanel = new JPanel();
	FlowLayout statusFlowLayout = new FlowLayout();
	JPanel progressPanel = new JPanel();

	// the window listener
	ConfigWindowAdapter windowAdapter = new ConfigWindowAdapter();

	// results parameter list
	JPanel parametersPanel = new JPanel();
	FlowLayout parametersPanelFlowLayout = new FlowLayout();
	JScrollPane infoScrollPane = new JScrollPane();
	JTable infoTable = new JTable();

	// results parameter list data store
	String strParameters = "";

	private JFrame frame;

	private Logger logger = Logger.getLogger(VLConfigLoad.class.getName());

    String CARD_INSTANCE_ERR_MSG = "\nError found in configuration file for card instance ";

	public VLConfigLoad(JFrame frame, ISnmpCommunityStringsManager snmpCommunityStringsManager,
	        IHardwareQueryService hardwarePresenceChecker)
	{
		this(frame, snmpCommunityStringsManager, hardwarePresenceChecker, null);
	}

	public VLConfigLoad(JFrame frame, ISnmpCommunityStringsManager snmpCommunityStringsManager,
	        IHardwareQueryService hardwarePresenceChecker, VLConfigLoadThreadListener loadListener)
	{
		super(frame);

		if(logger == null)
		{
			System.out.println("VLConfigLoad:unable to intialize the logger");
		}

		this.frame = frame;

		this.snmpCommunityStringsManager = snmpCommunityStringsManager;

		this.hardwarePresenceChecker = hardwarePresenceChecker;

		try
		{
			// Layout errors are printed and construction continues.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// determine whether the default listener / user message alerts will be used
		if(loadListener == null)
		{
			// point the thread listener to this object
			mLoadListener = this;
			// With no listener, this dialog receives its own thread callbacks and shows its own
			// alerts. With a listener, startLoad never shows this dialog and errors are only
			// logged.
			mbUseDefaultDialog = true;
		}
		else
		{
			// point the load thread listener to the specified listener
			mLoadListener = loadListener;
			mbUseDefaultDialog = false;
		}

		// prepare dialog elements for an uncertain load
		initializeInfoTable();
		// The table model must exist before updateTable. strParameters is empty here, so no rows
		// are added.
		updateTable(strParameters);
	}

	/**
	 * Prepare this dialog for carrying out the configuration load. Note - cancel from
	 * this point on will not work on configuration loads on cards that have not been
	 * attempted
	 * The conditional check does the following
	 * 1) If evertzproducts and agents in loadfile = 0 then this is non multi-element load
	 * 2) If evertzproducts in loadfile > 1 then this is a multi card and agent.
	 * @param loadString - the configuration file to be loaded
	 * @param loadElements - the elements to be loaded, based on the load type, either specified by 1 element,
	 * or a list of elements of a specific type. Checks against the configuration
	 * file to determine load ability are done before loading.
	 */
	public void startLoad(String loadString, Vector loadElements)
	{
		QuasariaConfiguration quasariaConfiguration;

		// make a new configuration instance
		Unmarshaller unmarshaller = new Unmarshaller(QuasariaConfiguration.class);
		try
		{
			// read in the product config load file
			StringReader loadStringReader = new StringReader(loadString);
			// A parse failure always shows an error dialog, even when a listener was given, and no
			// load is started.
			quasariaConfiguration = (QuasariaConfiguration) unmarshaller.unmarshal(loadStringReader);
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(frame,
			        "Unable to create a configuration load document from file.",
			        "Error in Configuration Load", JOptionPane.ERROR_MESSAGE);

			logger.severe("exception on startload- ex: " + ex.getMessage());

			return;
		}

		// start to load
		startLoad(quasariaConfiguration, loadElements);
	}


	/**
	 * Prepare this dialog for carrying out the configuration load. Note - cancel from
	 * this point on will not work on configuration loads on cards that have not been
	 * attempted
	 * The conditional check does the following
	 * 1) If evertzproducts and agents in loadfile = 0 then this is non multi-element load
	 * 2) If evertzproducts in loadfile > 1 then this is a multi card and agent.
	 * @param configuration - the config file determining what the load will be
	 * @param loadElements - the elements to be loaded, based on the load type, either specified by 1 element,
	 * or a list of elements of a specific type. Checks against the configuration
	 * file to determine load ability are done before loading.
	 */
	public void startLoad(QuasariaConfiguration configuration, Vector loadElements)
	{
		// translate the load elements to a vector of config load elements
		Vector configLoadManagerElements = getConfigLoadManagerElements(loadElements);

		// determine whether this is an exact 1-1 load, 1 -many, or illegal load and display
		mConfigLoadType = getConfigLoadType(configuration, configLoadManagerElements);

		// display an error message and exit if configuration when invalid
		if(mConfigLoadType == LOAD_TYPE_UNKNOWN)
		{
			// inform client user through JOptionPane or through listener of the error

			if(mbUseDefaultDialog)
			{
				JOptionPane.showMessageDialog(frame, "Unable to apply selected configuration to selected elements",
				        "Error in Configuration Load", JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				logger.severe("Unable to apply selected configuration to selected elements");
			}

			// Nothing is stored on failure, so fields from any earlier call remain.
			return;
		}

		// initialize the variables for the load
		mConfiguration = configuration;
		// windowOpened reads these fields, so they must be set before setVisible.
		mLoadElements = configLoadManagerElements;


		// In dialog mode setVisible is modal and blocks until the dialog is hidden by OK, Cancel,
		// window close or a successful load. The load thread starts from windowOpened. With a
		// listener, the thread starts at once and this call returns while it runs.
		if(mbUseDefaultDialog)
			{
				// load can be started in the window opened listener method
				addWindowListener(windowAdapter);

				// both the listener and this dialog will have been set
				setModal(true);
				setTitle("Performing Configuration Load");
				pack();
				setLocationRelativeTo(frame);
				setVisible(true);
			}
		else
			{
				// load voyager element configurations now
				loadConfiguration(mConfiguration, mLoadElements, mConfigLoadType);
			}
	}


	/**
	 * Method used to translate a vector of manager elements to a vector of config elements
	 * This involves gettting any child elements to populate the vector for card and instance.
	 * Can only handle frame, card, instance or nothing at all.
	 * for agent configuration loads the method will check that this is allowable - config class
	 * is present as the legal element needs to be of type frame, card or instance.
	 */
	private Vector getConfigLoadManagerElements(Vector managerElements)
	{
		Hashtable configElements = new Hashtable();

		for(int iIndex = 0; iIndex < managerElements.size(); iIndex++)
        {
        	Object elementObject = managerElements.get(iIndex);

        	// case 0 - a container or root element was passed in
        	// exit out and just return empty vector for rest of check
        	if(elementObject instanceof HardwareContainerElement || elementObject instanceof Root)
        	{
        		// A container or root anywhere in the selection discards everything gathered so
        		// far and yields an empty list. getConfigLoadType treats an empty list as an exact
        		// load of the file as written.
        		return new Vector();
        	}

            // case 0.1 - at least one service element was passed in
        	// exit out and just return empty vector for rest of check
        	if(elementObject instanceof ServiceContainerElement)
                return new Vector();

        	// case 1 - frame, card or instance is found
        	if(elementObject instanceof Frame)
        	{
	        	// A frame that is itself IConfigurable is loaded as one element; otherwise each of
	        	// its cards stands in for it. Frame is tested before BaseAgent, so a frame never
	        	// takes the agent path.
	        	if(elementObject instanceof IConfigurable)
	        	{
	        		updateConfigTable(configElements, elementObject);
	        	}
	        	else
	        	{
		        	Vector frameCards = new Vector(((Frame)elementObject).getCardList());
		        	for(int cardIndex = 0; cardIndex < frameCards.size(); cardIndex++)
		        	{
		        		updateConfigTable(configElements, frameCards.get(cardIndex));
		        	}
	        	}
	        }
	        else if(elementObject instanceof Service)
	        {
	            Vector serviceElements = new Vector(((Service)elementObject).getCardList());
	            Vector serviceCardInstances = new Vector(((Service)elementObject).getCardInstanceList());

	            // Cards are merged before instances, so updateConfigTable drops an instance whose
	            // card is also in the service.
	            serviceElements.addAll(serviceCardInstances);

	            for(int index = 0; index < serviceElements.size(); index++)
	            {
	                updateConfigTable(configElements, serviceElements.get(index));
	            }
	        }
        	else if(elementObject instanceof Card || elementObject instanceof CardInstance)
	        {
        		updateConfigTable(configElements, elementObject);
	        }
	        else if(elementObject instanceof BaseAgent)
	        {
	        	// test if this agent can be configured
	        	if((((BaseAgent)elementObject).getAgentInfo().getConfigViewClass() != null && !((BaseAgent)elementObject).getAgentInfo().getConfigViewClass().equals(""))
	        	   || (((BaseAgent)elementObject).getAgentInfo().getExtendedConfigViewClass() != null && !((BaseAgent)elementObject).getAgentInfo().getExtendedConfigViewClass().equals("")))
	        	{
	        		// An agent is kept only when it has a non-empty config view class or extended
	        		// config view class. Other agents are left out without a log entry.
	        		updateConfigTable(configElements, elementObject);
	        	}
	        }
	        // case 1.1 - unhandled element - log this
	        else
	        {
	        	// Unhandled types are skipped with a warning and do not stop the rest of the
	        	// selection.
	        	logger.log(Level.WARNING,
	        	        "VLConfigLoad:getConfigLoadManagerElements:got unhandled element type to retrive config comps from - " +
	        	        elementObject.getClass().getName());
	        }
        }

		// Hashtable values come back in no defined order, so the load list does not follow the
		// selection order.
		return new Vector(configElements.values());
	}

	/**
	 * Add a hardware element to the config components table.
	 * The structure is updated here for successful addition.
	 */
	private void updateConfigTable(Hashtable configTable, Object hardwareElement)
	{
		String cardKey = "";
		String instanceKey = "";
		String agentKey = "";

		if(hardwareElement instanceof Card)
		{
			Card card = (Card)hardwareElement;

			logger.info("VLConfigLoad:updateConfigTable:adding card in " + card.getHostIp() + ", " +
			        card.getSlot()  + ", " + card.getShortTextLabel());

			// The card key is host IP, card OID and slot joined with no separator, so host H, OID
			// O and slot 3 give "HO3". The same card reached through both a frame and a service is
			// therefore stored once.
			cardKey = card.getHostIp() + card.getOid() + card.getSlot();

			// determine whether this card key is already in the config table
			if(!isThisKeyInConfigTable(configTable, cardKey))
			{
				// this card key is not already there....add the card to table by slot and host
				configTable.put(cardKey, card);
			}
			else
			{
				logger.info("VLConfigLoad:updateConfigTable:card already present in table - " + card.getHostIp() +
				        ", " + card.getSlot() + ", " + card.getShortTextLabel());
			}
		}
		else if(hardwareElement instanceof CardInstance)
		{
			CardInstance instance = (CardInstance)hardwareElement;
			Card card = instance.getCard();

			logger.info("VLConfigLoad:updateConfigTable:adding instance in " + card.getHostIp() + ", " +
			        card.getSlot()  + ", " + card.getShortTextLabel() + ", " + instance.getSlotInstance());

			// first determine whether the associated card is already in the table
			cardKey = card.getHostIp() + card.getOid() + card.getSlot();
			// An instance is kept only when its card is not already in the table, since the card
			// entry covers all its instances. This depends on order: an instance added before its
			// own card stays in the table alongside the card.
			if(!isThisKeyInConfigTable(configTable, cardKey))
			{
				// the card is not in the table....finally check whether the instance is there
				instanceKey = cardKey + instance.getSlotInstance(true);
				// The instance key is the card key followed by getSlotInstance(true), so two
				// instances of one card differ only in that suffix.
				if(!isThisKeyInConfigTable(configTable, instanceKey))
				{
					// add the instance to the table
					configTable.put(instanceKey, instance);
				}
				else
				{
					logger.info("VLConfigLoad:updateConfigTable:instance already present in table - " +
					        card.getHostIp() + ", " +
					        card.getSlot()  + ", " + card.getShortTextLabel() + ", " +
					        instance.getSlotInstance());
				}
			}
		}
		else if(hardwareElement instanceof IAgent)
		{
			IAgent agent = (IAgent)hardwareElement;

			logger.info("adding agent " + agent.getHostIp() + " to config table" );

			// determine whether this host is alread in the table
			agentKey = agent.getHostIp();

			// Agents are keyed by host IP alone, so a second agent on the same host is dropped
			// even when it is a different agent object.
			if(!isThisKeyInConfigTable(configTable, agentKey))
			{
				// add the agent to the table with it's host ip as the key
				configTable.put(agentKey, hardwareElement);
			}
			else
			{
				logger.info("agent " + agent.getHostIp() + " was not added as already in table");
			}
		}
		else
		{
			logger.severe("unknown element passed into table updater: " + hardwareElement.toString());
		}
	}

	/**
	 * Method used to determine whether this key is already present in the configuration components table
	 */
	private boolean isThisKeyInConfigTable(Hashtable configTable, String key)
	{
		if(configTable.containsKey(key))
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	/**
	 * Determination of the load type returned from this method:
	 * 1) Load type 0 Invalid: error is returned from this method
	 *  - Product count = 0, agent count > 1
	 *  - Product count > 1, instance count = 0
	 *  - instance count = 0, product count = 0
	 *  - config file has unknown element types
	 *  - product count > 1, instance count > 1
	 * 2) Load type 1 Exact: one to one corresp. between item and load list
	 *  - Product count =1, instance count =0 and or or no load elems
	 *  - product count = 1, instance count = 0, and or or 1 elem
	 *  - product count = 0, instance count =1 and or or no load elems
	 *  - load element count > 1 and product count =1, instance count = 0
	 * 3) Load type 2 Multi Card: multiple components on a card specified in config file
	 *  - Product count = 1, instance count = 0,  load element count > 1
	 *  - Product count = 1, instance count = 1,  load element count > 1
	 * 4) Load type 3 Multi Instance: multiple instances specified in load file
	 *  - Product count = 0, instance count > 1
	 *  - Product count = 1, instance count = 1  load element count > 1
	 * 5) Load type 4 Agent: applying the certain agent config over other elements
	 *  - Agent = 1, instance = 0
	 */
	private int getConfigLoadType(QuasariaConfiguration configuration, Vector loadElements)
	{
		// The shape of the file must agree with the selection or LOAD_TYPE_UNKNOWN is returned. An
		// empty selection returns exact before the file is examined at all. An exact file ignores
		// a non-empty selection apart from a warning.
		QuasariaProduct product;
		QuasariaProductInstance instance;

		// first check the easiest case
		if(loadElements.size() == 0)
		{
			// the load is exact
			return LOAD_TYPE_EXACT;
		}

		// get the type of load specified in the configuration file
		int configFileLoadType = getConfigurationFileLoadType(configuration);

		// attempt to return before deeper checks
		if(configFileLoadType == LOAD_TYPE_UNKNOWN)
		{
			logger.severe("could not retrieve configuration file load type");
			return configFileLoadType;
		}

		// check if the config file is an exact load
		if(configFileLoadType == LOAD_TYPE_EXACT)
		{
			// check that the load elements will be loaded exactly - if there are any, error log it
			// and continue with the load
			if(loadElements.size() > 0)
				logger.log(Level.WARNING, "configuration file can only do an extact load but was asked to check against a selection");

			// return exact load
			return configFileLoadType;
		}

		// return multicard load if the list of managed elements matches
		// and the configuration file to be loaded
		if(configFileLoadType == LOAD_TYPE_TO_MULTIPLE_CARDS)
		{
			product = null;
			instance = null;

			// pull out the single element that is specified
			if(configuration.getQuasariaProduct().length != 0)
			{
				// With no product the first instance is used. The file type guarantees it exists:
				// multi-card comes only from one product, or from no product with more than one
				// instance.
				product = (QuasariaProduct)configuration.getQuasariaProduct(0);
			}
			else
			{
				instance = (QuasariaProductInstance)configuration.getQuasariaProductInstance(0);
			}

			// first try to get a product from the elements
			if(product != null)
			{
				// A failed match does not return here. It falls past the later checks, none of
				// which accept this type, to the final unknown return.
				if(doesManagedElementListContainQuasariaProduct(product, loadElements))
				{
					logger.info("multi card load specified and list of elements match...returning multi card load type");
					return configFileLoadType;
				}
			}
			else if(instance != null)
			{
				// For a multi-card file without a product, the selected cards are compared with
				// the first instance's card OID and label.
				if(doesManagedElementListContainQuasariaProductInstanceParameters(instance, loadElements))
				{
					logger.info("multi instance load specified and list of elements match....returning multi card load type");
					return configFileLoadType;
				}
			}
			else
			{
				logger.severe("multi card load specified by configuration file but not able to retrieve card from it...returning unknown type");
				return LOAD_TYPE_UNKNOWN;
			}
		}

		// check if the config file describes a load to mulitple instance
		if(configFileLoadType == LOAD_TYPE_TO_MULTIPLE_INSTANCES)
		{
			// This is reached for a lone instance, or for one product without components plus one
			// instance on the same card. Both cases are compared against the first instance only.
			instance = (QuasariaProductInstance)configuration.getQuasariaProductInstance(0);
			if(instance != null)
			{
				if(doesManagedElementListContainQuasariaProductInstance(instance, loadElements))
				{
					logger.info("multi instance load specified and list of elements match....returning multi instance load type");
					return configFileLoadType;
				}
				else
				{
					logger.severe("multi instance load specified but list of managed elements did not match...returning unknown type");
					return LOAD_TYPE_UNKNOWN;
				}
			}
			else
			{
				logger.severe("multi instance load specified by config file but not able to retrieve instance from in...returing unknown type");
				return LOAD_TYPE_UNKNOWN;
			}
		}

		// check if the config file specifies a multi agent load
		if(configFileLoadType == LOAD_TYPE_TO_MULTIPLE_AGENTS)
		{
			// This is reached only when the file holds exactly one agent and no products or
			// instances.
			QuasariaAgent quasariaAgent = (QuasariaAgent)configuration.getQuasariaAgent(0);
			if(quasariaAgent != null)
			{
				if(doesManagedElementListContainQuasariaAgent(quasariaAgent, loadElements))
				{
					logger.info ("multi agent lado specified and list of elements match...returning multi agent type");
					return configFileLoadType;
				}
				else
				{
					logger.severe("multi instance load specified but list of managed elements did not match...returnign unkown type");
					return LOAD_TYPE_UNKNOWN;
				}
			}
			else
			{
				logger.severe("multi agent load specified but list of managed elements did not match...returning unknown");
				return LOAD_TYPE_UNKNOWN;
			}
		}

		logger.severe("unknown load type for the configuration file passed in...returning unknown type");
		return LOAD_TYPE_UNKNOWN;
	}

	/**
	 * Method used to determine what the load type for the configuration is - exact, multicard or instance.
	 * Criteria for each load type:
	 * Exact - product count = 1
	 *         product count = 0
	 * Multicard - product count = 1 and instance count < 2
	 * Instance - instance count > 1 and product count <=1
	 *
	 * The method switches off the basis of product and instance count
	 * For instance count > 1 or product count > 1
	 * the products and instances in the configuration
	 * are checked to determine if they are on the same card, that they have the same
	 * parameters
	 */
	public int getConfigurationFileLoadType(QuasariaConfiguration configuration)
	{
		// count the number of elements specified in the config file
		// this determines its load type
		int iTotalComponentCount = configuration.getQuasariaProductCount() + configuration.getQuasariaProductInstanceCount() +
		configuration.getQuasariaAgentCount();

		// case 1: the configuration file has no components at all
		if(iTotalComponentCount == 0)
			{
				// log the error and return the unknown type
				logger.severe("no products or product instances in configuration file...returning unknown");
				return LOAD_TYPE_UNKNOWN;
			}

		// case 2: the configuration file has more than 1 agent or more than 1 product
		// the case is exact
		if(configuration.getQuasariaAgentCount() > 1 || configuration.getQuasariaProductCount() > 1)
		{
			// The cases are tested in order and each assumes the earlier ones failed. More than
			// one agent or product cannot be spread over a selection, so the file is loaded
			// exactly as written.
			return LOAD_TYPE_EXACT;
		}

		// case 3: the configuration has an agent override in it
		// the case is exact
		if(configuration.getQuasariaAgentCount() == 1)
		{
			// but check if the other fields are empty
			if(configuration.getQuasariaProductCount() == 0 && configuration.getQuasariaProductInstanceCount() ==0)
			{
				// One agent on its own is the only shape that can be applied to several agents.
				// One agent beside cards or instances is exact.
				return LOAD_TYPE_TO_MULTIPLE_AGENTS;
			}
			else
			{
				return LOAD_TYPE_EXACT;
			}
		}


		// aggravatingly..what about the following:
		// load file instance count 1 and prduct count 1 and instance count of load elements is = 1
		// if the one element is not, return type as exact
		// what about 1 instance and product count 1 and load element count is >1?

		// case 4: the configuration has 1 product instance in it and at most 1 product
		if(configuration.getQuasariaProductInstanceCount() == 1 && configuration.getQuasariaProductCount() < 2)
		{
			logger.log(Level.INFO, "checking configuration file for support of multi instance loading");

			// if other config elements on card return multicard load else return instance load
			if(configuration.getQuasariaProductCount() == 1)
			{
				// get the element
				QuasariaProduct product = (QuasariaProduct)configuration.getQuasariaProduct(0);

				// One product plus one instance with matching label, slot and agent IP gives
				// multi-instance when the product has no components, and multi-card otherwise. If
				// they do not match, the load is exact.
				boolean bSameCardConfig = isConfigurationForSameCard(configuration);

				if(bSameCardConfig)
				{
					if(product.getQuasariaComponentCount() == 0)
					{
						return LOAD_TYPE_TO_MULTIPLE_INSTANCES;
					}
					else
					{
						return LOAD_TYPE_TO_MULTIPLE_CARDS;
					}
				}
				else
				{
					return LOAD_TYPE_EXACT;
				}
			}
			else
			{
				// A lone instance, with no product and no agent, is always a multi-instance file.
				return LOAD_TYPE_TO_MULTIPLE_INSTANCES;
			}
		}

		// case 5: the configuration file has 1 product with other components under it
		if(configuration.getQuasariaProductCount() == 1  ||
		  (configuration.getQuasariaProductCount() == 0 && configuration.getQuasariaProductInstanceCount() >1))
		{
			// The shapes left are one product with zero or two or more instances, or no product
			// with two or more instances. One product and no instances always passes
			// isConfigurationForSameCard, so it is multi-card. For example, three instances all on
			// slot 2 of one agent give multi-card; if one of them is on another slot, the load is
			// exact.
			logger.info("checking configuration file for support of multi card loading");

			// test that the instances and products in config file have same parameters
			if(isConfigurationForSameCard(configuration))
				{
					// return multiple card type
					return LOAD_TYPE_TO_MULTIPLE_CARDS;
				}
			else
				{
					return LOAD_TYPE_EXACT;
				}
		}

		logger.severe("no determination of load type done, returning unknown");
		return LOAD_TYPE_UNKNOWN;
	}

	/**
	 * Test to determine whether the card or instance specified in the configuration file
	 * has the same short text and slot for all its components
	 */
	public static boolean isConfigurationForSameCard(QuasariaConfiguration configuration)
	{
		QuasariaProductInstance instance;

		String cardShortTextLabel = "", agentIP = "";
		int slot = 0;

         Logger logger = Logger.getLogger(VLConfigLoad.class.getName());

		if(configuration.getQuasariaProductCount() > 1)
		{
			logger.info("too many cards...returning false");
			return false;
		}

		// get the test parameters from the correct element
		if(configuration.getQuasariaProductCount() == 1)
		{
			// Reference values come from the product when there is one, otherwise from the first
			// instance. With no instances to compare, the result is true.
			QuasariaProduct product = (QuasariaProduct)configuration.getQuasariaProduct(0);
			cardShortTextLabel = product.getCardShortTextLabel();
			slot = product.getSlot();
			agentIP = product.getAgentIP();

			logger.info("using card info to derive test params");

		}
		else if(configuration.getQuasariaProductInstanceCount() > 0)
		{
			instance = (QuasariaProductInstance)configuration.getQuasariaProductInstance(0);
			cardShortTextLabel = instance.getCardShortTextLabel();
			slot = instance.getSlot();
			agentIP = instance.getAgentIP();

			logger.info("using instance info to derive test params");

		}
		else
		{
			// this is an illegal state...everything has been checked before this
			logger.severe("configuration file failed to match any criteria for testing");
			// This is reached only with no products and no instances, such as an agent-only file.
			return false;
		}

		logger.info("testing params: shorttextlabel: " + cardShortTextLabel + "  slot:" + slot + "   agentip:" + agentIP);

		// check the same parameters are present
		for(int iInstanceIndex = 0; iInstanceIndex < configuration.getQuasariaProductInstanceCount(); iInstanceIndex++)
		{
			// Label and agent IP are compared exactly as stored in the file, with no short-text
			// conversion.
			instance = (QuasariaProductInstance)configuration.getQuasariaProductInstance(iInstanceIndex);

			logger.info("testing for instance " + instance.getInstance());

			// do the short text label and slot match up?
			if(!instance.getCardShortTextLabel().equals(cardShortTextLabel) ||
			   instance.getSlot() != slot ||
			   !instance.getAgentIP().equals(agentIP))
			{
				logger.info("instance failed " + instance.getInstance());
				return false;
			}
		}

		logger.info("successfull test..configuration for card true ");
		return true;
	}




	/**
	 * Method used to test the vector of elements against the type and given short text label
	 * in the given configuration file. This method is for a multi card type load.
	 */
	private boolean doesManagedElementListContainQuasariaProduct(QuasariaProduct product, Vector loadElements)
	{
		// check each correlates with the given product in
		// 1. the configuration file
		for(int iElementIndex = 0; iElementIndex < loadElements.size(); iElementIndex++)
		{
			// Every selected element must be a Card that matches the product. One mismatch rejects
			// the whole selection.
			ManagedElement element = (ManagedElement)loadElements.get(iElementIndex);

			// the product definitely needs to be a card
			if (!(element instanceof Card))
			{
				return false;
			}

			// test that the short text label and card oid match into.....Note: keep both oids as non quasaria
			// card may be same name but different oid

			Card card = (Card) element;
			// Only the file's label goes through CardShortTextConverter; the card's own label is
			// compared as it is.
			String productShortTextLabel = CardShortTextConverter.getUpdatedCardShortText(product.getCardShortTextLabel());

			if (!card.getOid().equals(product.getProductOID()) ||
				!card.getShortTextLabel().equals(productShortTextLabel))
			{
				return false;
			}
		}

		return true;
	}


	/**
	 * Method used to test the vector of elements against the type and given short text label
	 * in the given configuration file. This method is for a multi instance load
	 */
	private boolean doesManagedElementListContainQuasariaProductInstance(QuasariaProductInstance instance, Vector loadElements)
	{
		// Unlike the product check, both the file label and each selected card's label are
		// converted before comparing.
		String cardShortTextLabel = CardShortTextConverter.getUpdatedCardShortText(instance.getCardShortTextLabel());
		String instanceOID = instance.getProductOID();
		String instanceClass = instance.getInstanceClass();
		String selectCardShortTextLabel;

		CardInstance selectInstance;

		// the list needs to primarily hold instances
		for(int iElementIndex = 0; iElementIndex < loadElements.size(); iElementIndex++)
		{
			ManagedElement element = (ManagedElement)loadElements.get(iElementIndex);
			if(!(element instanceof CardInstance))
			{
				return false;
			}

			// get the instance from the element vector
			selectInstance = (CardInstance)element;
			// The instance class in the file is compared with the Java class name of the selected
			// object, so the file must hold the fully qualified class name.
			selectCardShortTextLabel = CardShortTextConverter.getUpdatedCardShortText(selectInstance.getCard().getShortTextLabel());

			// test that the short text label and card oid and instance oid match defintely into.....
			if(!selectInstance.getOID().equals(instanceOID) ||
			   !selectCardShortTextLabel.equals(cardShortTextLabel) ||
			   !selectInstance.getClass().getName().equals(instanceClass))
			{
				return false;
			}
		}

		return true;
	}


	/**
	 * Method used to test the vector of elements against the type and given short text label
	 * in the given configuration file. This method is for a multi instance load
	 */
	private boolean doesManagedElementListContainQuasariaProductInstanceParameters(QuasariaProductInstance instance, Vector loadElements)
	{
		// Used for a multi-card file without a product. Each selected element must be a card whose
		// card-info OID equals the instance's product OID.
		String cardShortTextLabel = CardShortTextConverter.getUpdatedCardShortText(instance.getCardShortTextLabel());
		String selectCardShortTextLabel;
		String cardOIDFromInstance = instance.getProductOID();

		// the list needs to primarily hold cards
		for(int iElementIndex = 0; iElementIndex < loadElements.size(); iElementIndex++)
		{
			ManagedElement element = (ManagedElement)loadElements.get(iElementIndex);
			if(!(element instanceof Card))
			{
				return false;
			}

			Card card = (Card)element;
			selectCardShortTextLabel = CardShortTextConverter.getUpdatedCardShortText(card.getShortTextLabel());

			// test that the short text label and card oid and instance oid match defintely into.....
			if(!card.getCardInfo().getOid().equals(cardOIDFromInstance) ||
			   !selectCardShortTextLabel.equals(cardShortTextLabel))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Method used to test the vector of elements against the type and given short text label
	 * in the given configuration file. This method is for a multi agent load
	 */
	private boolean doesManagedElementListContainQuasariaAgent(QuasariaAgent configAgent, Vector loadElements)
	{
		for(int iIndex = 0; iIndex < loadElements.size(); iIndex++)
		{
			// Every element must be a BaseAgent, and a frame must also be IConfigurable.
			ManagedElement element = (ManagedElement)loadElements.get(iIndex);
			if(!(element instanceof BaseAgent))
				return false;

			// the element needs to be a IConfigurable frame or card
			if((element instanceof Frame)
			   && !(element instanceof IConfigurable))
			{
				return false;
			}

			// need to test that the agent Id and config class match the configuration element - without this
			// the card or frame must be very similar so need to test agent identifier and config class
			BaseAgent agent = (BaseAgent)element;

			// Note the configuration file needs to have an agent id field
			if(!agent.getAgentInfo().getIdentifier().equals(configAgent.getAgentID()) ||
			   !agent.getAgentInfo().getConfigViewClass().equals(configAgent.getConfigClass()))
			{
				// Only the agent identifier and the plain config view class are compared; the
				// extended config view class plays no part here.
				return false;
			}
		}

		return true;
	}


	/////////////// LOAD CONTROL METHODS


	/**
	 * Carry out the loading of the configuration once separate and data checking in a new thread.
	 * Upon completion, the generated vlconfigloadthread will report the overall result of the load to this class
	 */
	public void loadConfiguration(QuasariaConfiguration configuration, Vector loadElements, int iLoadType)
	{
		// load the configuration in a new thread
		mConfigLoadThread = new VLConfigLoadThread(configuration, loadElements, iLoadType,
			mLoadListener, snmpCommunityStringsManager, hardwarePresenceChecker);

		// Each call creates and starts a new thread and replaces mConfigLoadThread, so Cancel
		// reaches only the latest one. Progress and completion are reported to mLoadListener.
		mConfigLoadThread.start();
	}


	///////////// METHODS REQUIRED BY ALL VLCONFIGLOADLISTENERS FOR UPDATE FROM THE THREAD.

	/**
	 * Sets status to be displayed on the dialog
	 */
	public void setStatus(String szStatus)
	{
		statusTextField.setText(" " + szStatus);
	}

	/**
	 * Sets the minimum value for the progress bar
	 * @param iMin int
	 */
	public void setMinProgressLevel(int iMin)
	{
		progressBar.setMinimum(iMin);
	}
	/**
	 * Sets the maximum value for the progress bar
	 * @param iMax int
	 */
	public void setMaxProgressLevel(int iMax)
	{
		progressBar.setMaximum(iMax);
	}

	/**
	 * Sets the value for the progress level
	 */
	public void setProgressLevel(int iValue)
	{
		progressBar.setValue(iValue);
	}

	/**
	 * Method called by the running thread reporting on completion of the load.
	 * note - the string is a list of the parameters that were not done and were not able to be set
	 */
	public void loadCompleted(int iSuccessfull, String szCompletionMsg)
	{
		try
		{
			// Codes are the LOAD_* status constants. Any value other than unsuccessful or canceled
			// is treated as success.
			if(iSuccessfull == LOAD_UNSUCCESFULL)
			{
				// update the cards data store with the pm data values....note we are using the
				// fact that the table is only used for single card load - problem here?
				setStatus("The following parameters could not be retrieved for the specified config operation");
				// The message becomes one table row per newline-terminated line, and the dialog
				// stays open for the user to read it.
				showConfigLoadParametersTable(frame, szCompletionMsg);
			}
			else if(iSuccessfull == LOAD_CANCELED)
			{
				if(mbUseDefaultDialog)
					JOptionPane.showMessageDialog(frame, szCompletionMsg,
					"Advisory on Configuration Loading", JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
				// Hiding releases the modal setVisible in startLoad.
				setVisible(false);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();

			// try to display a message
			if(mbUseDefaultDialog)
			{
				JOptionPane.showMessageDialog(frame,
				"Unable to complete configuration load.\n Please verify the Element for load.",
				"Advisory on Configuration Loading", JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
				logger.severe("Unable to complete configuration load");
			}
		}

		// in both cases however, the thread has completed and there is no load to stop
		okButton.setEnabled(true);
		cancelButton.setEnabled(false);
	}

	public void setLoadComponents(String szFrame, String szHardware, int iSlot, String szInstance)
	{
		StringBuffer textField = new StringBuffer();
		// A slot below 1 is left out and a null or empty instance is left out. ("A","H",0,"2")
		// shows " AgentIp-A  Hardware Device-H  Channel-2"; ("A","H",4,null) shows " AgentIp-A
		// Hardware Device-H  Slot-4".
		String szSlot = String.valueOf(iSlot);

		// remove the slot if the component is being loaded independent of this
		if(iSlot < 1)
			szSlot = null;

		// always set the agent ip and product type
		textField.append("AgentIp-" + szFrame + "  " + "Hardware Device-" + szHardware);

		// put the slot and instance in if they are valued
		if(szSlot != null)
			textField.append("  Slot-" + szSlot);
		if(szInstance != null && szInstance.length() > 0)
			textField.append("  Channel-" + szInstance);

		deviceTextField.setText(" " + textField.toString());
	}

	/**
	 * Display the window listing the parameters that were not done and were not able to be set for the load
	 */
	public void showConfigLoadParametersTable(JFrame frame, String allParameters)
	{
		clearTable();
		updateTable(allParameters);
	}


	/**
	 * returns a evertzconfiguration document object, unmarhshalled from the specified file.
	 * for anonymous use in other components
	 */
	public static QuasariaConfiguration getQuasariaConfigurationFromFile(File configFile)
	{
		// make a new configuration instance
		Unmarshaller unmarshaller = new Unmarshaller(QuasariaConfiguration.class);

		FileReader fr = null;
		try
		{
			// read in the product config load file
			fr = new FileReader(configFile);
			// Returns null on any read or parse failure, so callers must check before use.
			QuasariaConfiguration quasariaConfiguration = (QuasariaConfiguration) unmarshaller.unmarshal(fr);

			fr.close();

			return quasariaConfiguration;
		}
		catch(Exception ex)
		{
			if(fr != null)
			{
				try
				{
					fr.close();
				}
				catch(Exception closeEx)
				{
				}
			}
            Logger logger = Logger.getLogger(VLConfigLoad.class.getName());
			logger.severe("VLConfigLoad:getQuasariaConfigurationFromFile:exception in creating configuration: " + ex.getMessage());
			return null;
		}
	}

	/**
	 * returns a evertzconfiguration document object, unmarhshalled from the specified string
	 */
	public static QuasariaConfiguration getQuasariaConfigurationFromString(String configString)
	{
		QuasariaConfiguration quasariaConfiguration;

		// make a new configuration instance
		Unmarshaller unmarshaller = new Unmarshaller(QuasariaConfiguration.class);

		try
		{
			// read in the product config load file
			StringReader sr = new StringReader(configString);
			// Returns null on any parse failure, so callers must check before use.
			quasariaConfiguration = (QuasariaConfiguration) unmarshaller.unmarshal(sr);

			sr.close();

			return quasariaConfiguration;
		}
		catch(Exception ex)
		{
            Logger logger = Logger.getLogger(VLConfigLoad.class.getName());
			logger.severe("VLConfigLoad:getQuasariaConfigurationFromFile:exception in creating configuration: " + ex.getMessage());

			return null;
		}
	}


	private void jbInit() throws Exception
	{
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed(e);
			}
		});
		buttonPanel.setLayout(buttonFlowLayout);
		buttonFlowLayout.setAlignment(FlowLayout.RIGHT);
		okButton.setActionCommand("OK");
		okButton.setText("OK");
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});
		statusLabel.setText("Status:");
		statusTextField.setPreferredSize(new Dimension(500, 17));
		statusTextField.setBackground(SystemColor.controlShadow);
		statusTextField.setForeground(SystemColor.activeCaptionText);
		statusTextField.setBorder(BorderFactory.createLineBorder(SystemColor.black));
		statusTextField.setOpaque(true);
		// OK stays disabled until loadCompleted, so during a load the user can leave only by
		// Cancel or by closing the window.
		okButton.setEnabled(false);
		infoPanel.setLayout(infoGridLayout);
		// Three rows: device, status and progress.
		infoGridLayout.setRows(3);
		framePanel.setLayout(frameFlowLayout);
		frameFlowLayout.setAlignment(FlowLayout.LEFT);
		deviceLabel.setText("Device:");
		deviceTextField.setPreferredSize(new Dimension(500, 17));
		deviceTextField.setBackground(SystemColor.controlShadow);
		deviceTextField.setForeground(SystemColor.activeCaptionText);
		deviceTextField.setBorder(BorderFactory.createLineBorder(SystemColor.black));
		deviceTextField.setOpaque(true);
		statusPanel.setLayout(statusFlowLayout);
		statusFlowLayout.setAlignment(FlowLayout.LEFT);
		progressBar.setPreferredSize(new Dimension(555, 16));
		buttonPanel.add(okButton, null);
		getContentPane().add(parametersPanel, BorderLayout.CENTER);
		parametersPanel.add(infoScrollPane, BorderLayout.CENTER);
		infoScrollPane.getViewport().add(infoTable, null);
		infoScrollPane.setPreferredSize(new Dimension(555, 100));
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(cancelButton, null);
		this.getContentPane().add(infoPanel, BorderLayout.NORTH);
		infoPanel.add(framePanel, null);
		framePanel.add(deviceLabel, null);
		framePanel.add(deviceTextField, null);
		infoPanel.add(statusPanel, null);
		statusPanel.add(statusLabel, null);
		statusPanel.add(statusTextField, null);
		infoPanel.add(progressPanel, null);
		progressPanel.add(progressBar, null);
		this.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				if(mConfigLoadThread != null)
				{
					mConfigLoadThread.shutdown();
				}
				dispose();
			}
		});
	}


	void okButton_actionPerformed(ActionEvent e)
	{
		setVisible(false);
		dispose();
	}

	/**
	 * cancel the loading thread if it is running.
	 */
	void cancelButton_actionPerformed(ActionEvent e)
	{
		// stop any running threads first
		if(mConfigLoadThread != null)
		{
			// The thread is shut down before hiding. Hiding also releases the modal setVisible in
			// startLoad. With no thread yet, the dialog just closes.
			mConfigLoadThread.shutdown();
		}

		setVisible(false);
		dispose();
	}


	///// TABLE INITIIALIZING AND UPDANTING


	// created the dialog table for non-multiple card load failed parameters
	public void initializeInfoTable()
	{
		InfoTableModel infoTableModel = new InfoTableModel();
		// Setting a new model makes JTable rebuild its columns, so the width is applied again each
		// time. clearTable relies on this replacement to drop all rows.
		infoTable.setModel(infoTableModel);

		infoTable.getColumnModel().getColumn(0).setPreferredWidth(200);
	}

	public void clearTable()
	{
		initializeInfoTable();
	}

	///// VECTOR - TABLE FORMATING METHODS


	/**
	 * table data is taken from the vector and converting into the required format
	 */
	public void updateTable(String szParameters)
	{
		Vector data = null;

		// input string is in format with params seperated with newline symbols
		// each parameter is added to the table as it is read
		data = getAllParameters(szParameters);

		// catch the return of unformattable string
		if(data == null)
		{
			logger.severe("could not retrieve parameters");
		}
	}

	// pulls out the parameter list from the given string by readin each record in at a time.
	private Vector getAllParameters(String szParameters)
	{
		Vector paramList = new Vector();
		// Every record must end with a newline. "a\nbc\n" gives rows "a" and "bc". "a\nbc" and
		// "a\n\nb\n" both return null after "a" has already been added.
		int allLength = szParameters.length();

		// exit softly if no data present
		if(allLength ==0)
			return paramList;

		int curLength = 0;
		int firstIndex = 0;
		String curParameter = null;
		String tmpParameters = szParameters;

		// loop through the parameters for as long as there are data
		while(tmpParameters.length() > 0)
		{
			// get the next new line character
			curLength = tmpParameters.indexOf("\n");

			// if a new line is not found, exit with failure
			if(curLength <= 0)
				return null;

			// attempt to pull out parameter
			curParameter = tmpParameters.substring(0, curLength);
			if(curParameter != null)
			{
				paramList.add(curParameter);

				// add the parameter to the data store
				addParameterToTable(curParameter);
			}

			// increase previous counter
			firstIndex = firstIndex + curLength + 1;

			// set up for next cycle
			tmpParameters = szParameters.substring(firstIndex, allLength);
		}

		// Rows are added to the table as they are read, so a null return does not remove the
		// earlier rows.
		return paramList;
	}

	/**
	 * adds parameter data to the table
	 * @param _showObject - the parameter text to be shown in the table
	 */
	public void addParameterToTable(String _showObject)
	{
		// to cast the model, the infoTable must be initialized

		InfoTableModel infoTableModel = null;
		// If the model is not an InfoTableModel, the cast fails, a fresh model is installed and
		// this entry is dropped.
		try
		{
				// get the handle on table model
				infoTableModel = ((InfoTableModel) infoTable.getModel());
		}
		catch(Exception ex)
		{
			logger.severe("ConfigParametersDialog - error in retrieving table model for event adding : " + ex.getMessage());
				// attempt to recreate table
			initializeInfoTable();
			return;
		}

		if(infoTableModel != null)
		{
			// add the table data
			infoTableModel.addResultEntry(_showObject);
		}
	}

	/**
	 * Method called to free up resources. should be called before un-setting the listener object
	 */
	public void destroy()
	{
		infoTable.removeAll();
		// Removing the adapter keeps a later showing of this dialog from starting another load.
		removeWindowListener(windowAdapter);
		okButton.removeAll();

		windowAdapter = null;

		setVisible(false);
		dispose();
	}


	/////////////// DIALOG WINDOW SPECIFIC LISTENER CLASS

    /**
 	 * On this window opening the thread is started
	 */
    protected class ConfigWindowAdapter extends WindowAdapter {

        public ConfigWindowAdapter() {
        }

        /**
         * setVisible on a modal dialog does not return until the dialog closes. The thread must
         * therefore start from this event, and the dialog is already on screen when the first
         * status updates arrive.
         */
        public void windowOpened (WindowEvent ev) {

            // load the configuration
            loadConfiguration(mConfiguration, mLoadElements, mConfigLoadType);

       }
  }


	/////////// INNER CLASSES


		/**
			* The <code>TableModel<code> implementation.
			*/
		class InfoTableModel extends AbstractTableModel
		{
			// the displayed card status table data:
			//  parameter data
			private String szCols[] = {"Parameter Info"};

	// the table data
	private Vector mResultData = new Vector();

	/**
	 * Default constructor.
	 */
	public InfoTableModel()
	{
	}

	/*
	 * Get the Column Count.
	 *
	 * @return int -- column count.
	 */
	public int getColumnCount()
	{
		return szCols.length;
	}

	/*
	 * Get the Column Name.
	 *
	 * @param iCol index of the column.
	 * @return String -- column name.
	 */
	public String getColumnName(int iCol)
	{
		return szCols[iCol];
	}

		/**
	 * Get the value for particular table cell.
	 *
	 * @param iRow table row index.
	 * @param iCol table column index.
	 * @return Object -- value in table cell.
	 */
	public Object getValueAt(int iRow, int iCol)
	{
		// Only column 0 holds data.
		if(iRow <= getRowCount() && iCol <= getColumnCount())
		{
			// check this actually exists in the data array
			String paramData = (String)mResultData.get(iRow);

			if(iCol == 0)
			{
				return ((String)paramData);
			}
			else
			{
				logger.severe("INFOTABLEMODEL - illegale variable type called for getting value");
				return null;
			}
		}

		return null;
	}

	/*
	 * Get the number of table rows.
	 *
	 * @return int -- number of rows in display table.
	 */
	public int getRowCount()
	{
		return mResultData.size();
	}

	/**
	 * Adds an entry to the table display list.
	 *
	 * @param _object the display table entry object.
	 */
	public void addResultEntry(String _object)
	{
		mResultData.add(_object);

		// Each add fires a full data-changed event, so the whole table redraws.
		fireTableDataChanged();
	}

	public void refresh()
	{
		mResultData.clear();
		fireTableDataChanged();
	}
  }

}
