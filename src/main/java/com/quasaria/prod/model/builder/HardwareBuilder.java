package com.quasaria.prod.model.builder;

import com.quasaria.prod.alarm.VLSeverity;
import com.quasaria.prod.model.ACO;
import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInfo;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.CardInstanceInfo;
import com.quasaria.prod.model.DefaultLabelProvider;
import com.quasaria.prod.model.Quasaria500Card;
import com.quasaria.prod.model.Quasaria500CardInstance;
import com.quasaria.prod.model.Quasaria500Frame;
import com.quasaria.prod.model.QuasariaCard;
import com.quasaria.prod.model.QuasariaCardInstance;
import com.quasaria.prod.model.QuasariaFrame;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.GLinkRouter;
import com.quasaria.prod.model.HDSD9545DLY;
import com.quasaria.prod.model.HDSWAgent;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraph;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.HardwareModelException;
import com.quasaria.prod.model.ICrosspointParticipant;
import com.quasaria.prod.model.IDeviceLabelProvider;
import com.quasaria.prod.model.LBandRouter;
import com.quasaria.prod.model.MSC;
import com.quasaria.prod.model.MVPCard;
import com.quasaria.prod.model.MVPCardInstance;
import com.quasaria.prod.model.MVPFrame;
import com.quasaria.prod.model.MVPServer;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.MultiCardInfo;
import com.quasaria.prod.model.MultiConfigurationInfo;
import com.quasaria.prod.model.NCP2RUAgent;
import com.quasaria.prod.model.NCPAgent;
import com.quasaria.prod.model.PTX;
import com.quasaria.prod.model.PTXPort;
import com.quasaria.prod.model.Q256Router;
import com.quasaria.prod.model.SC1000;
import com.quasaria.prod.model.ThirdPartyAgent;
import com.quasaria.prod.model.UnclassifiedAgent;
import com.quasaria.prod.model.VIP;
import com.quasaria.prod.model.VIPInput;
import com.quasaria.prod.model.X0401Router;
import com.quasaria.prod.model.X1200DD;
import com.quasaria.prod.model.XRF1Router;
import com.quasaria.prod.model.XenonRouter;
import com.quasaria.prod.model.clients.VistaLINKAutoResponse;
import com.quasaria.prod.model.proxy.AgentInfoFactory;
import com.quasaria.prod.model.proxy.IAgentInfo;
import com.quasaria.prod.permission.masking.IUserMaskIdentifier;
import com.quasaria.prod.permission.masking.NullUserMaskIdentifier;
import com.quasaria.prod.snmpmanager.SnmpDiscoverData;
import com.quasaria.prod.snmpmanager.SnmpMultiConfigData;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgent;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgent1200DDInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentACO5600Info;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentQuasaria500FrameInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentQuasariaFrameInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentFrameInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentGLinkRouterInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentHDSD9545DLYInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentHDSwitchInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentInfoFactory;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentLBandRouterInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentMSC5600Info;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentMVPInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentMVPServerInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentNCP2RUInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentNCPInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentPTXInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentQ256RouterInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentSC1000Info;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentThirdPartyInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentUnclassifiedInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentVIPInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentVistaLINKAutoResponseInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentX0401RouterInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentXRF1RouterInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentXenonRouterInfo;
import com.quasaria.prod.util.agent.IAgentLookup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds the HardwareGraph. Responsible for instantiating all of the model Frames, Cards
 * CardInstances, and Agents and adding them to the HardwareGraph.
 */
public class HardwareBuilder implements IHardwareBuilder {
	/**
	 * Root of the model "tree."
	 */
	private HardwareGraphInterface hardwareGraph;

	private IDeviceLabelProvider labelProvider;

	/**
	 * Factory which gets a SnmpAgentBaseInfo Object for this HardwareBuilder to process.
	 */
	private SnmpAgentInfoFactory agentInfoFactory;

	private Collection maskedHardwareElements;

	private static final String QUASARIA = "quasaria";

	private Logger logger = Logger.getLogger(HardwareBuilder.class.getName());

	/**
	 * Constructs a HardwareBuilder to build a new <code>HardwareGraph</code>.
	 * 
	 * @param agentLookup the Agent Lookup to use
	 */
	public HardwareBuilder(final IAgentLookup agentLookup) {
		// Builds into a fresh, empty graph with the default label provider and no masking
		// identifier.
		this(agentLookup, new HardwareGraph(), null, null);
	}

	/**
	 * Constructs a HardwareBuilder to build a new <code>HardwareGraph</code>.
	 * 
	 * @param agentLookup the Agent Lookup to use
	 * @param labelProvider the provider of labels for hardware
	 */
	public HardwareBuilder(final IAgentLookup agentLookup, final IDeviceLabelProvider labelProvider) {
		this(agentLookup, new HardwareGraph(), labelProvider, null);
	}

	/**
	 * Constructs a HardwareBuilder to build hardware that will be added to the provided
	 * HardwareGraph.
	 * 
	 * @param agentLookup the Agent Lookup to use
	 * @param hardwareGraph the hardware graph to add hardware to
	 */
	public HardwareBuilder(final IAgentLookup agentLookup, final HardwareGraphInterface hardwareGraph) {
		this(agentLookup, hardwareGraph, null, null);
	}

	/**
	 * @param agentLookup the Agent Lookup to use
	 * @param hardwareGraph the hardware graph to add hardware to
	 * @param labelProvider the provider of labels for hardware
	 * @param maskIdentifier used to determine what hardware is to be masked for the logged in user.
	 */

	public HardwareBuilder(final IAgentLookup agentLookup, final HardwareGraphInterface hardwareGraph, final IDeviceLabelProvider labelProvider,
			final IUserMaskIdentifier maskIdentifier) {
		super();

		this.hardwareGraph = hardwareGraph;
		// Null collaborators are replaced with defaults so later calls need no null checks.
		this.labelProvider = labelProvider == null ? new DefaultLabelProvider() : labelProvider;

		final IUserMaskIdentifier identifier = maskIdentifier == null ? new NullUserMaskIdentifier() : maskIdentifier; 
		// Restrictions are fetched once, here. Every setMaskedStatus call checks against this one
		// collection.
		this.maskedHardwareElements = identifier.getHardwareRestrictions();

		this.agentInfoFactory = new SnmpAgentInfoFactory(agentLookup);
	}

	/**
	 * @param hostIP the IP address of the agent
	 * @param agentIdentifier the identifier of the agent type
	 * @return SnmpAgentBaseInfo from table lookup
	 */
	public SnmpAgentBaseInfo createBaseInfo(final String hostIP, final String agentIdentifier) {
		return agentInfoFactory.create(hostIP, agentIdentifier);
	}
	
	/**
	 * @param hostIP the IP address of the agent
	 * @return BaseAgent created with the "quasaria" agent identifier
	 */
	public BaseAgent createAgent(final String hostIP) {
		return this.createAgent(hostIP, QUASARIA);
	}
	
	/**
	 * @param hostIP the IP address of the agent
	 * @param agentIdentifier the identifier of the agent type
	 * @return BaseAgent for the specified identifier, or null if no agent info was found
	 */
	public BaseAgent createAgent(final String hostIP, final String agentIdentifier) {
		// A null identifier falls back to the one-argument overload, which uses "quasaria".
		if (agentIdentifier == null) return this.createAgent(hostIP);
		
		final SnmpAgentBaseInfo baseInfo = agentInfoFactory.create(hostIP, agentIdentifier);
		// Returns null without touching the graph when the factory finds no info for this host and
		// identifier.
		return (baseInfo == null) ? null : this.createAgent(baseInfo);
	}
	
	/**
	 * @param hostIP the IP address of the agent
	 * @param identityClass the Class to use to identify hardware
	 * @return BaseAgent for the specified identity class
	 */
	public BaseAgent createAgent(final String hostIP, final Class identityClass) {
		final SnmpAgentBaseInfo baseInfo = this.agentInfoFactory.create(hostIP, identityClass);
		return createAgent(baseInfo);
	}

	/**
	 * Creates a BaseAgent in the HardwareGraph based on the SnmpAgentBaseInfo
	 * 
	 * @param baseInfo PrimaryAgentInfo from table lookup
	 * @return BaseAgent the created Agent
	 */
	public BaseAgent createAgent(final SnmpAgentBaseInfo baseInfo) {
		BaseAgent baseAgent = null;

		// The first matching instanceof wins. If one info class ever extends another listed here,
		// the subclass must be tested before its superclass or it will build the wrong agent.
		if (baseInfo instanceof SnmpAgentUnclassifiedInfo) {
			baseAgent = new UnclassifiedAgent(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentQuasariaFrameInfo) {
			baseAgent = new QuasariaFrame(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentQuasaria500FrameInfo) {
			baseAgent = new Quasaria500Frame(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentNCPInfo) {
			baseAgent = new NCPAgent(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentMVPInfo) {
			baseAgent = new MVPFrame(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentNCP2RUInfo) {
			baseAgent = new NCP2RUAgent(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentHDSwitchInfo) {
			baseAgent = new HDSWAgent(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentGLinkRouterInfo) {
			baseAgent = new GLinkRouter(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentLBandRouterInfo) {
			baseAgent = new LBandRouter(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentXRF1RouterInfo) {
			baseAgent = new XRF1Router(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentMVPServerInfo) {
			baseAgent = new MVPServer(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentVIPInfo) {
			baseAgent = new VIP(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentPTXInfo) {
			baseAgent = new PTX(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentMSC5600Info) {
			baseAgent = new MSC(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentACO5600Info) {
			baseAgent = new ACO(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentX0401RouterInfo) {
			baseAgent = new X0401Router(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentHDSD9545DLYInfo) {
			baseAgent = new HDSD9545DLY(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgent1200DDInfo) {
			baseAgent = new X1200DD(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentXenonRouterInfo) {
			baseAgent = new XenonRouter(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentQ256RouterInfo) {
			baseAgent = new Q256Router(hardwareGraph);
		} else if (baseInfo instanceof SnmpAgentSC1000Info) {
            baseAgent = new SC1000(hardwareGraph);
        } else if (baseInfo instanceof SnmpAgentVistaLINKAutoResponseInfo) {
            baseAgent = new VistaLINKAutoResponse(hardwareGraph);
        } else if (baseInfo instanceof SnmpAgentThirdPartyInfo) {
			// Only third-party agents receive the identifier of the discovered SNMP agent as a
			// constructor argument.
			baseAgent = new ThirdPartyAgent(hardwareGraph,
					((SnmpAgentThirdPartyInfo) baseInfo).getAgent().getIdentifier()); 
		} else {
			// Unknown info type: fall back to an unclassified agent so something
			// still shows up.
			baseAgent = new UnclassifiedAgent(hardwareGraph);
		}

		// setAgentParams also adds the agent to the graph, so every agent returned here is already
		// registered.
		setAgentParams(baseInfo, baseAgent);
	    // Agents have no parent, so only the user's restriction list can mask them.
	    setMaskedStatus(baseAgent, false);

		return baseAgent;
	}

	/**
	 * Method to extract Agent Params from the agent info object
	 * 
	 * @param baseInfo agent info from table lookup
	 * @param baseAgent the BaseAgent to set the params on
	 */
	private void setAgentParams(final SnmpAgentBaseInfo baseInfo, final BaseAgent baseAgent) {

		final String agentIP = baseInfo.getAgentIP();

		baseAgent.setHostIp(agentIP);
		baseAgent.setLabel(labelProvider.getLabel(baseAgent));

		// Every new agent starts with these fixed state, severity and status values, whatever its
		// type.
		baseAgent.setState(ManagedElement.CLEAR_STATE);
		baseAgent.setSeverity(VLSeverity.NONE);
		baseAgent.setStatus(ManagedElement.STATUS_ACTIVE);

		final SnmpAgent _primary_SnmpAgent = baseInfo.getAgent();

		// The agent's input flag makes it an output reference and its output flag makes it a
		// router. updateCrosspointInfo pairs the flags the same way, so change both places
		// together.
		baseAgent.setCrosspointOutputReference(_primary_SnmpAgent.isCrosspointInput());
		baseAgent.setCrosspointRouter(_primary_SnmpAgent.isCrosspointOutput());

		baseAgent.setCrosspointOutputOIDsDynamic(_primary_SnmpAgent.isCrosspointOutputOIDsDynamic());

		baseAgent.setCrosspointOutputNumInputsOIDBase(_primary_SnmpAgent.getCrosspointOutput_NumberOfInputsOID());
		baseAgent.setCrosspointOutputNumOutputsOIDBase(_primary_SnmpAgent.getCrosspointOutput_NumberOfOutputsOID());

		baseAgent.setCrosspointOutputsInputBaseOID(_primary_SnmpAgent.getCrosspointOutputs_InputBaseOID());
		baseAgent.setCrosspointOutputInputLabelBaseOID(_primary_SnmpAgent.getCrosspointOutput_InputLabelBaseOID());
		baseAgent.setCrosspointOutputOutputLabelBaseOID(_primary_SnmpAgent.getCrosspointOutput_OutputLabelBaseOID());
		baseAgent.setCrosspointOutputSetInputOIDBase(_primary_SnmpAgent.getCrosspointOutput_SetInputOID());

		baseAgent.setCrosspointLabelTrackedOutputInputOIDBase(_primary_SnmpAgent.getCrosspointLabelTrackedOutputInputOIDBase());
		
		final AgentInfoFactory factory = new AgentInfoFactory();
		final IAgentInfo agentInfo = factory.createAgentInfo(_primary_SnmpAgent);
		// A resolved multi-agent name replaces the factory's name only when one is present. A null
		// name leaves the factory value in place.
		final String resolvedName = baseInfo.getMultiAgentName();
		if ( resolvedName != null ) {
			agentInfo.setResolvedAgentName(resolvedName);
		}
		baseAgent.setAgentInfo(agentInfo);

		if(baseAgent instanceof ThirdPartyAgent) {
			String tip = agentInfo.getResolvedAgentName();
			// If no resolved name exists, null or empty, the tooltip falls back to the agent IP.
			if(tip == null || tip.equals("")) {
				tip = agentIP;
			}
			
			baseAgent.setTooltipText(tip);
		}
		
		if (baseAgent != null) {
			hardwareGraph.addAgent(baseAgent);
		}
	}

	/**
	 * Creates a Card in the HardwareGraph based on the SnmpDiscoverData.
	 * 
	 * @param productData the data that discovery pulls about a card
	 * @param agentInfo the agent info that was constructed from a discovered Snmp Agent
	 * @return the created Card, or null if the agent info type is unknown
	 */
	public Card createCard(final SnmpDiscoverData productData, final SnmpAgentFrameInfo agentInfo) {
		Card card = null;
		if (agentInfo instanceof SnmpAgentQuasariaFrameInfo) {
			card = new QuasariaCard(hardwareGraph);
		} else if (agentInfo instanceof SnmpAgentQuasaria500FrameInfo) {
			card = new Quasaria500Card(hardwareGraph);
		} else if (agentInfo instanceof SnmpAgentMVPInfo) {
			card = new MVPCard(hardwareGraph);
		} else if (agentInfo instanceof SnmpAgentVIPInfo) {
			card = new VIPInput(hardwareGraph);
		} else if (agentInfo instanceof SnmpAgentPTXInfo) {
			card = new PTXPort(hardwareGraph);
		} else {
			// Unsupported frame info types return null before any card is created or added to the
			// graph.
			logger.log(Level.INFO, "HARDWAREBUILDER - createCard has unknown agent info - " + agentInfo.getAgent().getIdentifier());
			return card;
		}

		final String oid = productData.getProductOid();
		final String productLabel = productData.getProductProductLabel();
		final String shortTextLabel = productData.getProductShortTextLabel();
		final String configViewClass = productData.getProductConfigViewClass();
		final String descriptionText = productData.getProductDesciptionText();
		final String extendedConfigView = productData.getProductExtendedConfigViewClass();
		final String fcCardIdentifier = productData.getFCCardIdentifier();

		// Nothing is added to the instanceList until the createCardInstance is
		// called, so just pass in a new ArrayList.
		final ArrayList instanceList = new ArrayList();
		// One MultiCardInfo per key of the discovery hashtable. The list follows hashtable
		// enumeration order, not discovery order.
		final ArrayList multiCardList = processMultiCards(card, productData);

		final CardInfo cardInfo = new CardInfo(oid, productLabel, shortTextLabel, configViewClass, extendedConfigView, instanceList, multiCardList,
				productData.getProductCardTypeOID(), descriptionText, fcCardIdentifier);

		// Set the information on the Card from the discovery data
		card.setHostIp(productData.getProductAgentIP());
		card.setFrameHostIP(agentInfo.getAgentIP());
		card.setSlot(productData.getProductSlot());
		card.setCardInfo(cardInfo);
		updateCrosspointInfo(card, productData);
		// When discovery reports no multiple configurations, the card's existing configurations
		// are left untouched.
		updateMultiConfigurationInfo(card, productData);
		updateUpgradeInfo(card, productData);

		// Calculate the unique label for this card and set it
		final String newLabel = labelProvider.getLabel(card);
		// This must come after the setters above, since the label provider reads the card as it
		// stands at this point.
		card.setLabel(newLabel);

		try {
			// The card is attached to the frame registered under the frame agent's IP, not under
			// the card's own host IP. If no frame is found, the card is still returned but belongs
			// to no frame.
			final Frame frame = hardwareGraph.getFrame(agentInfo.getAgentIP());
			if (frame != null) {
				frame.addCard(card);
			}
		} catch (HardwareModelException e) {
			logger.log(Level.SEVERE, "HARDWAREBUILDER: Hardware Model Exception: " + e.toString());
		}
		// The status comes from discovery and is set only after the card is attached to its frame.
		card.setStatus(productData.getProductStatus());
        // A discovered card takes its mask from the frame it was just added to. A masked frame
        // therefore masks every card in it, whatever the restriction list says.
        setMaskedStatus(card, card.getFrame() != null && card.getFrame().isMasked());
		return card;
	}

	/**
	 * This is the REDUCED version of createCard. It is used to create placeholders
	 * for cards which would otherwise not be present. The card type OID and the
	 * instance list are left empty, and the config view classes and description
	 * text are blank.
	 */
	public Card createCard(final Frame frame, final String hostIP, final String oid, final String productLabel, final String shortTextLabel,
			final int slot, final String cardClassString) {
		// Placeholder cards get empty strings for both config view classes and the description.
		return createCard(frame, hostIP, oid, productLabel, shortTextLabel, slot, cardClassString, "", "", "");
	}

	/**
	 * Variant of <code>createCard</code> that allows the config view classes and description text to
	 * be specified at construction time.
	 * 
	 * @param cardClassString the name of the Card class to instantiate
	 * @param configViewClass the name of the main config view class
	 * @param extendedConfigView the name of the extended config view class for this device
	 * @param descriptionText the description of this device
	 */
	public Card createCard(final Frame frame, final String hostIP, final String oid, final String productLabel, final String shortTextLabel,
			final int slot, final String cardClassString, final String configViewClass, final String extendedConfigView, final String descriptionText) {

		Card card = null;
		// A null or empty class name yields an QuasariaCard. Any other name must be a Card class
		// loadable by Class.forName.
		if (cardClassString == null || cardClassString.equals("")) {
			// Default is an QuasariaCard
			card = new QuasariaCard(hardwareGraph);
		} else {
			try {
				final Class cardClass = Class.forName(cardClassString);
				card = (Card) getNewInstance(cardClass);
			} catch (Exception e) {
				logger.log(Level.SEVERE, "HardwareBuilder: Error creating card with class name: " + cardClassString + ": " + e.toString());
				return null;
			}
		}

		final ArrayList instanceList = new ArrayList();

		// Placeholders have no card type OID. Their CardInfo also takes no FC card identifier,
		// unlike discovered cards.
		final String cardTypeOID = "";

		final CardInfo cardInfo = new CardInfo(oid, productLabel, shortTextLabel, configViewClass, extendedConfigView, instanceList, new ArrayList(),
				cardTypeOID, descriptionText);

		card.setHostIp(hostIP);
		// The host IP is the caller's value and the frame IP comes from the frame itself, so the
		// two may differ.
		card.setFrameHostIP(frame.getHostIp());

		card.setSlot(slot);

		// Placeholder cards always start with STATUS_DEAD, while discovered cards take their status
		// from the discovery data.
		card.setStatus(ManagedElement.STATUS_DEAD);
		card.setCardInfo(cardInfo);

		// Calculate the unique label for this card and set it
		final String newLabel = labelProvider.getLabel(card);
		// This must come after host IP, slot and card info are set, because the label provider
		// reads them.
		card.setLabel(newLabel);

		try {
			// An equal card already in the frame's list is not added a second time. The new object
			// is still labelled, masked and returned.
			if (!frame.getCardList().contains(card)) {
				frame.addCard(card);
			}
		} catch (HardwareModelException hme) {
			logger.log(Level.SEVERE, "HardwareBuilder createCard" + hme.getMessage());
			// On failure the built card is not returned, and nothing further is set on it.
			return null;
		}
        setMaskedStatus(card, frame.isMasked());
		return card;
	}

	/**
	 * The class needs a public constructor whose single parameter is declared exactly as
	 * HardwareGraphInterface, because getConstructor matches exact public signatures. A missing
	 * constructor throws NoSuchMethodException, which the callers log.
	 */
	private Object getNewInstance(final Class clazz) throws Exception {
		final Constructor constructor = clazz.getConstructor(new Class[] {HardwareGraphInterface.class});
		return constructor.newInstance(new Object[] {hardwareGraph});
	}

	/**
	 * Creates a CardIntance in the HardwareGraph based on the SnmpDiscoverData and Card.
	 * 
	 * @param card the card this CardInstance is associated with
	 * @param instanceData the data that discovery pulls about a card instance out of the atomic OID table
	 * @return the created CardInstance
	 */
	public CardInstance createCardInstance(final Card card, final SnmpDiscoverData instanceData) {

		CardInstance cardInstance = null;

		try {
			if (card instanceof QuasariaCard) {
				cardInstance = new QuasariaCardInstance(hardwareGraph);
			} else if (card instanceof Quasaria500Card) {
				cardInstance = new Quasaria500CardInstance(hardwareGraph);
			} else if (card instanceof MVPCard) {
				cardInstance = new MVPCardInstance(hardwareGraph);
			} else {
				// Only QuasariaCard, Quasaria500Card and MVPCard get instances here. Other card types
				// yield null before anything is added.
				logger.log(Level.INFO, "HARDWAREBUILDER - createCardInstance has unknown card type - " + card.getCardInfoLabel());
				return cardInstance;
			}
			cardInstance.setCard(card);
			// Slot, host IP and frame IP are copied from the card, so an instance always sits in
			// its card's slot.
			cardInstance.setSlot(card.getSlot());

			cardInstance.setHostIp(card.getHostIp());
			cardInstance.setFrameHostIP(card.getFrameHostIP());

			final String instanceLabel = instanceData.getProductShortTextLabel();
			final CardInstanceInfo cardInstanceInfo = new CardInstanceInfo(instanceData.getProductSlotInstance(), instanceLabel, instanceData
					.getProductConfigViewClass(), instanceData.getProductExtendedConfigViewClass(), instanceData.getProductMaxTrapNumber(), instanceData
					.getProductMinTrapNumber());

			cardInstance.setCardInstanceInfo(cardInstanceInfo);
			updateCrosspointInfo(cardInstance, instanceData);
			updateMultiConfigurationInfo(cardInstance, instanceData);

			// Calculate the unique label for this card instance and set it
			final String newLabel = labelProvider.getLabel(cardInstance);
			// The label is computed from the instance's own fields before any swap for an existing
			// instance below.
			cardInstance.setLabel(newLabel);

			// When the graph already holds an instance for the same frame IP, slot and slot
			// instance, that one is kept and the one built above is dropped. From here on, status,
			// tooltip and mask are applied to whichever object is returned, so callers may get
			// back an older instance.
			if (card.getHardwareGraph() != null) {
				final CardInstance existing = card.getHardwareGraph().getCardInstance(card.getFrameHostIP(), card.getSlot(),
						cardInstance.getSlotInstance());
				if (existing != null) {
					cardInstance = existing;
				} else {
					card.addCardInstance(cardInstance);
				}
			}

			// Status is taken from the card, so it overrides nothing that discovery reported for
			// the instance itself.
			cardInstance.setStatus(card.getStatus());

			cardInstance.buildToolTip();

            setMaskedStatus(cardInstance, card.isMasked());
			return cardInstance;

		} catch (HardwareModelException e) {
			logger.log(Level.SEVERE, "HARDWAREBUILDER - createCardInstance: " + e.toString());
			return null;
		} catch (Exception ex) {
			logger.log(Level.SEVERE, "exception when attempting to create card instance - " + ex.toString());
			return null;
		}

	}

	/**
	 * Takes plain values instead of discovery data. Adds and returns a CardIntance in the
	 * HardwareGraph for the given Card.
	 * 
	 * @param card the card this CardInstance is associated with
	 * @param slot the slot the card is in.
	 * @param slotInstance the slot of the instance.
	 * @param instanceLabel the instance label.
	 * @param agentIP the agent ip.
	 * @param instanceClassString the name of the class to instantiate
	 * @return the created CardInstance
	 */
	public CardInstance createCardInstance(final Card card, final int slot, final int slotInstance, final String instanceLabel,
			final String agentIP, final String instanceClassString) {
		return createCardInstance(card, slot, slotInstance, instanceLabel, agentIP, instanceClassString, "", "");
	}

	/**
	 * Takes plain values instead of discovery data. Adds and returns a CardIntance in the
	 * HardwareGraph for the given Card.
	 * 
	 * @param card the card this CardInstance is associated with
	 * @param slot the slot the card is in.
	 * @param slotInstance the slot of the instance.
	 * @param instanceLabel the instance label.
	 * @param agentIP the agent ip.
	 * @param instanceClassString the name of the class to instantiate
	 * @param configViewClass the name of the main config view class
	 * @param extendedConfigViewClass the name of the extended config view class
	 * @return the created CardInstance
	 */
	public CardInstance createCardInstance(final Card card, final int slot, final int slotInstance, final String instanceLabel,
			final String agentIP, final String instanceClassString, final String configViewClass, final String extendedConfigViewClass) {

		CardInstance cardInstance = null;

		if (instanceClassString == null || instanceClassString.equals("")) {
			// Default is an QuasariaCardInstance
			cardInstance = new QuasariaCardInstance(hardwareGraph);
			// Only the default instance is linked to its card here. A reflectively built instance
			// goes through addCardInstance below without this call.
			cardInstance.setCard(card);
		} else {
			try {
				final Class instanceClass = Class.forName(instanceClassString);
				cardInstance = (CardInstance) getNewInstance(instanceClass);
			} catch (Exception e) {
				logger.log(Level.SEVERE, "HardwareBuilder: Error creating card instance with class name: " + instanceClassString + ": " + e.toString());
				return null;
			}
		}

		cardInstance.setHostIp(agentIP);
		cardInstance.setStatus(card.getStatus());

		// Plain-value instances carry zero for both the maximum and the minimum trap number.
		final CardInstanceInfo cardInstanceInfo = new CardInstanceInfo(slotInstance, instanceLabel, configViewClass, extendedConfigViewClass, 0, 0);

		cardInstance.setFrameHostIP(card.getFrameHostIP());
		// The slot comes from the caller, not from card.getSlot(), so the two can differ.
		cardInstance.setSlot(slot);

		cardInstance.setCardInstanceInfo(cardInstanceInfo);

		// Calculate the unique label for this card instance and set it
		final String newLabel = labelProvider.getLabel(cardInstance);
		// This must follow setSlot and setCardInstanceInfo, since the label provider reads them.
		cardInstance.setLabel(newLabel);
		try {
			card.addCardInstance(cardInstance);
		} catch (HardwareModelException hme) {
			logger.log(Level.SEVERE, "HardwareBuilder createCardInstance:" + hme.getMessage());
			// If the card refuses the instance, null is returned and no tooltip or mask is
			// applied.
			return null;
		}
		cardInstance.buildToolTip();
        // The mask is inherited from the card the instance was just added to.
        setMaskedStatus(cardInstance, cardInstance.getCard().isMasked());
		return cardInstance;
	}

	/**
	 * Gets all of the multiple output oids for a card and returns them as a list of MultiCardInfo.
	 * 
	 * @param card the card the multicards belong to.
	 * @param productData the Snmp data describing all of the multicards for a card.
	 */
	private ArrayList processMultiCards(final Card card, final SnmpDiscoverData productData) {
		final ArrayList multiCardList = new ArrayList();

		final int multiCount = productData.getMultipleProductCount();

		// A count of zero or less returns an empty list without reading the hashtable.
		if (multiCount > 0) {
			final Hashtable multiProductHash = productData.getMultipleProducts();
			final Enumeration keyEnum = multiProductHash.keys();

			String mibString;
			while (keyEnum.hasMoreElements()) {
				mibString = (String) keyEnum.nextElement();

				final MultiCardInfo multiCardInfo = new MultiCardInfo(mibString, "");
				multiCardList.add(multiCardInfo);
			}
		}
		return multiCardList;
	}

	/**
	 * This gets crosspoint information for either a card or instance out of the snmpDiscoverData object.
	 * 
	 * @param xpointParticipant: Any participant in crosspoint protocol.
	 */
	private void updateCrosspointInfo(final ICrosspointParticipant xpointParticipant, final SnmpDiscoverData snmpData) {
		// Same crossed pairing as in setAgentParams: the output flag marks a router and the input
		// flag marks an output reference.
		xpointParticipant.setCrosspointRouter(snmpData.isCrosspointOutput());
		xpointParticipant.setCrosspointOutputReference(snmpData.isCrosspointInput());

		xpointParticipant.setCrosspointOutputNumInputsOIDBase(snmpData.getCrosspointOutput_NumberOfInputsOID());
		xpointParticipant.setCrosspointOutputNumOutputsOIDBase(snmpData.getCrosspointOutput_NumberOfOutputsOID());
		xpointParticipant.setCrosspointOutputsInputBaseOID(snmpData.getCrosspointOutputs_InputBaseOID());
		xpointParticipant.setCrosspointOutputInputLabelBaseOID(snmpData.getCrosspointOutput_InputLabelBaseOID());
		xpointParticipant.setCrosspointOutputOutputLabelBaseOID(snmpData.getCrosspointOutput_OutputLabelBaseOID());
		xpointParticipant.setCrosspointOutputSetInputOIDBase(snmpData.getCrosspointOutput_SetInputOID());
		xpointParticipant.setCrosspointOutputOIDsDynamic(snmpData.isCrosspointOutputOIDsDynamic());
		xpointParticipant.setCrosspointLabelTrackedOutputInputOIDBase(snmpData.getCrosspointLabelTrackedOutputInputOIDBase());
	}

	/**
	 * This gets multi-configuration information for either a card or instance out of the snmpDiscoverData object.
	 * 
	 * @param hardware the card or card instance to set the configurations on
	 * @param snmpData the discovery data to used to get the configuration information
	 */
	private void updateMultiConfigurationInfo(final HardwareElement hardware, final SnmpDiscoverData snmpData) {

		// With no multiple configurations the element is left as it is, and any earlier
		// configurations are not cleared.
		if (!snmpData.hasMultipleConfigurations()) {
			return;
		}

		final Vector snmpMultiConfigurations = snmpData.getMultipleConfigurations();
		final Vector modelMultiConfigurations = new Vector();

		// The model configurations keep the same order as the discovery vector.
		for (int index = 0; index < snmpMultiConfigurations.size(); index++) {
			final SnmpMultiConfigData snmpMultiConfigData = (SnmpMultiConfigData) snmpMultiConfigurations.get(index);
			final MultiConfigurationInfo modelMultiConfigData = new MultiConfigurationInfo(snmpMultiConfigData.getConfigClassName(), snmpMultiConfigData
					.getConfigLabel(), snmpMultiConfigData.isExtendedConfig());
			modelMultiConfigurations.add(modelMultiConfigData);
		}

		hardware.setMultiConfigurations(modelMultiConfigurations);
	}

	private void updateUpgradeInfo(final HardwareElement hwElement, final SnmpDiscoverData snmpData) {
		// The upgrade class is copied as given, including null. Only discovered cards call this;
		// placeholders never set one.
		hwElement.setUpgradeClass(snmpData.getProductUpgradeClass());
	}

	/**
	 * If parent is masked or hardwareElement is in maskedHardwareElements set masked to true.
	 * 
	 * @param hardwareElement the HardwareElement to set masked on.
	 * @param parentIsMasked the masked status of the hardware element's parent.
	 */
	private void setMaskedStatus(final HardwareElement hardwareElement, final boolean parentIsMasked) {
		// Masking only ever turns on and never clears a flag that is already set. A masked parent
		// decides at once; otherwise the element is masked only if its identifier is in the
		// restriction list. With a null list, only the parent counts.
		if (parentIsMasked) {
			hardwareElement.setMasked(true);
		} else if (maskedHardwareElements != null && maskedHardwareElements.contains(IdentifierFactory.produceIdentifier(hardwareElement))) {
			hardwareElement.setMasked(true);
		}
	}

	/**
	 * @return Returns the hardwareGraph.
	 */
	public HardwareGraphInterface getHardwareGraph() {
		return hardwareGraph;
	}
}
