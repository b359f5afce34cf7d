/*
 * Keeps a hardware graph of agents, frames, cards and card instances in step with SNMP discovery
 * results, and reports each change to registered DiscoveryListener objects as status messages.
 * Callers drive a discovery in order: markAgentForDiscovery resets or creates the agent,
 * markAgentAsInInterrogation flags it as being queried, then updateAgent or activateHardware
 * applies the answer. Frame answers are compared slot by slot against the cards in the graph;
 * cards are added, replaced, pruned or deactivated, and new hardware is built through the hardware
 * builder. At construction, static agents from the discovery properties are merged into the graph,
 * and getKnownAgents turns the graph back into agent infos for a later discovery run.
 */
package com.quasaria.discovery;

import com.quasaria.discovery.interrogation.IKnownAgentProvider;
import com.quasaria.prod.hardware.HardwareTreeModel;
import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.ThirdPartyAgent;
import com.quasaria.prod.model.builder.IHardwareBuilder;
import com.quasaria.prod.snmpmanager.MutableSnmpDiscoverData;
import com.quasaria.prod.snmpmanager.SnmpBaseHardwareInfo;
import com.quasaria.prod.snmpmanager.SnmpDiscoverData;
import com.quasaria.prod.snmpmanager.agentinfo.IAgentSet;
import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgent;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentFrameInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentInfoFactory;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IUnclassifiedIdentity;
import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.NotifierFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Serves as the known-agent source for interrogation through getKnownAgents and isKnownAgent, both
 * of which read the hardware graph.
 */
public class DiscoveryGraphMediator implements IKnownAgentProvider
{
	private Logger logger = Logger.getLogger(DiscoveryGraphMediator.class.getName());
	
	private IDiscoveryProperties discoveryProperties;
	private HardwareGraphInterface hardwareGraph;
	private SnmpAgentInfoFactory snmpAgentInfoFactory;
	private IHardwareBuilder hardwareBuilder;
	/**
	 * A tree view over the same graph, used only to enumerate children in the recursive walks of
	 * removeInactiveHardware and activateHardware.
	 */
	private HardwareTreeModel hardwareAsTree;
	
	private IDiscoverDataProvider discoverDataProvider;
	
	private IAgentSet agentSet;
	
	/**
	 * Created for the DiscoveryListener interface; fire() casts it back to DiscoveryListener, and
	 * every event goes out by calling listener methods on it.
	 */
	private INotifier discoveryNotifier;
	
	public DiscoveryGraphMediator(IDiscoveryProperties discoveryProperties,
								  HardwareGraphInterface hardwareGraph,
								  SnmpAgentInfoFactory snmpAgentInfoFactory,
								  IHardwareBuilder hardwareBuilder,
								  IDiscoverDataProvider discoverDataProvider,
								  IAgentSet agentSet){
		this.discoveryProperties = discoveryProperties;
		this.hardwareGraph = hardwareGraph;
		this.snmpAgentInfoFactory = snmpAgentInfoFactory;
		this.hardwareBuilder = hardwareBuilder;
		this.discoverDataProvider = discoverDataProvider;
		this.agentSet = agentSet;
		
		// The notifier is built before the static-agent merge below, because that merge can reach
		// addCardToFrame, which fires status events through fire().
		this.discoveryNotifier = new NotifierFactory().createNotifier(DiscoveryListener.class);
		
		this.hardwareAsTree = new HardwareTreeModel(hardwareGraph);
		
		// Runs during construction, so listeners added later with addDiscoveryListener never see
		// the card-added events this merge fires.
		updateHardwareGraphWithSystemSettings();
	}

	public void addDiscoveryListener(DiscoveryListener discoveryListener){
		discoveryNotifier.addListener(discoveryListener);
	}

	public void removeDiscoveryListener(DiscoveryListener discoveryListener){
		discoveryNotifier.removeListener(discoveryListener);
	}

	
	// Action method
	public void handleFrameExclusionUpdate(){
		
		// The exclusion list holds IP strings; each excluded IP that still has an agent in the
		// graph has that agent removed, and IPs without an agent are skipped.
		Vector exclusions = discoveryProperties.getExcludedFrames();
		for (int x = 0; x < exclusions.size(); x ++){
			String excludedIP = (String)exclusions.get(x);
			if (hardwareGraph.getAgent(excludedIP) != null)
				hardwareGraph.remove(hardwareGraph.getAgent(excludedIP));
		}
		
	}

	// Action method
	// mark items for discovery, should just be used for a single one
	// we return the info in case agent has multiport agent name which we will need to do discovery properly
	public SnmpAgentBaseInfo markAgentForDiscovery(String ip){
		
		// Excluded IPs return null without touching the graph, which is the same result callers
		// get when the info or the agent cannot be made.
		if (discoveryProperties.isExcluded(ip))
			return null;
		
		// A known IP gets an info rebuilt from its stored identifier and an unknown one gets an
		// unclassified info; makeAgentUnknown then resets the agent or creates it, and returns
		// null for an unknown IP while discovery is locked.
		SnmpAgentBaseInfo info = createAgentInfo(ip);
		if (info != null){
			BaseAgent agent = makeAgentUnknown(info);
			if (agent != null)
				return info;
		}
		return null;
	}
	
	// action method
	public void markAgentAsInInterrogation(SnmpAgentBaseInfo info){
		
		// Sets state and status to 1; the "Discovery started" message is fired even when the IP
		// has no agent in the graph.
		BaseAgent agent = hardwareGraph.getAgent(info.getAgentIP());
		if (agent != null){
			agent.setState(1);
			agent.setStatus(1);
		}
		
		fireInterrogatingAgent(info);
	}
	
	// action method
	public void updateAgent(SnmpAgentBaseInfo info){
		
		// setAgentIdle returns null when the agent is missing or copying its settings throws, and
		// in that case no completion event is fired.
		BaseAgent agent = setAgentIdle(info);
		if (agent == null)
			return;
		
		Set activeProducts = new HashSet();
		
		if (info instanceof SnmpAgentFrameInfo){
			
			// Runs before updateOnCards so it sees the cards that were in the graph before this
			// answer. Example: cards sit in slots 2 and 5 and the answer lists only slot 2; the
			// slot 5 card is reported lost, then updateOnCards deactivates it.
			Set inactiveProducts = verifyCards((SnmpAgentFrameInfo)info);
			if (!inactiveProducts.isEmpty())
				fireLostFrameContact(info, inactiveProducts);
			
			activeProducts = updateOnCards((SnmpAgentFrameInfo)info);
		}
		
		// An agent that answered discovery is treated as real hardware, so a virtual flag set
		// earlier is cleared.
		if (agent.isVirtual())
			agent.setVirtual(false);
		
		agent.buildToolTip();
		
		// activeProducts stays empty for non-frame agents; for frames it holds only the cards
		// updateOnCards reactivated.
		fireDiscoveryCompleted(info, activeProducts);
	}
	
	// action method
	public void updateChangedAgent(SnmpAgentBaseInfo oldInfo, SnmpAgentBaseInfo newInfo){
		
		// Any existing agent at the old IP is removed, even when both infos have the same class,
		// which is only logged; the new agent is then built from newInfo whether or not an old one
		// was found.
		BaseAgent agent = hardwareGraph.getAgent(oldInfo.getAgentIP());
		if (agent != null){
			String oldInfoClass = agent.getAgentInfo().getInfoClass();
			String newInfoClass = newInfo.getAgent().getInfoClass();
			
			if (oldInfoClass.equals(newInfoClass))
				logger.severe("WTF? discovery agent changed called but agents are of same type " + oldInfoClass);
			
			hardwareGraph.remove(agent);
		}
		
		agent = hardwareBuilder.createAgent(newInfo);
		
	}
	
	// action method
	public SnmpAgentBaseInfo addVirtualAgent(String agentIP, SnmpAgent agent){
		
		try{
			// Any exception from building the info or the agent is printed and gives null; the
			// info is returned even when the builder gave no agent, so a non-null result does not
			// prove the agent exists.
			SnmpAgentBaseInfo info = agent.createInfoInstance(agentIP);
			BaseAgent virtual = hardwareBuilder.createAgent(info);
			if (virtual != null)
				virtual.setVirtual(true);
			return info;
		}
		catch (Exception e){
			e.printStackTrace();
			return null;
		}

	}
	
	// action method
	public void addVirtualCard(Frame frame, String productOID, int slot, String cardIP, String cardTypeOID, String desc, String text, String label){
		
		// Needs discover data for productOID, since getCardData returns null for an unknown OID
		// and createCopy is called on its result; the extra copy keeps the slot and IP edits below
		// out of the provider's data.
		MutableSnmpDiscoverData data = getCardData(productOID).createCopy();
		data.setProductAgentIP(cardIP);
		data.setProductSlot(slot);
		
		// if this is a muticard, we need to add other info to it
		int multiProductCount = data.getMultipleProductCount();
		// The caller's card type, description and labels are applied only for multi-product cards;
		// for other cards the provider's labels are kept.
		if (multiProductCount > 0){
			
			data.setProductCardTypeOID(cardTypeOID);
			data.setProductDescriptionText(desc);
			data.setProductShortTextLabel(text);
			data.setProductProductLabel(label);
		}
	
		// The frame's SNMP agent is looked up by identifier so a fresh frame info can be built
		// from the frame's host IP; the cast below relies on the factory returning frame info for
		// a frame agent.
		ISnmpAgent frameAgent = agentSet.getAgentFromSet(frame.getAgentInfo().getIdentifier());
		if (frameAgent == null){
			logger.severe(new StringBuffer().append("no frame agent found for the frame ").append(frame.getAgentInfo().getIdentifier()).toString());
			return;
		}

		SnmpAgentBaseInfo info = null;
		try{
			info = snmpAgentInfoFactory.create(frame.getHostIp(), frameAgent);
		}
		catch (Exception e){
			logger.severe(new StringBuffer().append("exception creating info class for frame ").append(frame.getHostIp()).append(" with id ").append(frame.getAgentInfo().getIdentifier()).toString());
			return;
		}
		
		// Relies on the frame already being in the graph, because addCardToFrame returns null when
		// it cannot find the frame.
		Card newCard = addCardToFrame((SnmpAgentFrameInfo)info, data);
		newCard.setVirtual(true);
		
		// should set all our instances to virtual not just the card
		ArrayList instances = newCard.getCardInstanceList();
		for (int instIndex = 0 ;instIndex < instances.size() ;instIndex ++ ){
			CardInstance inst = (CardInstance)instances.get(instIndex);
			inst.setVirtual(true);
		}
	}
	
	// action method
	public void removeVirtualHardware(HardwareElement hardware){
		
		// Only hardware that is both flagged virtual and found in the graph is removed; each other
		// case is logged and ignored.
		if (!hardware.isVirtual()){
			logger.severe("Attempting virtual removal on non-virtual");
			return;
		}
		
		if (hardwareGraph.getElementRepresentedBy(hardware) == null){
			logger.severe("Attempting virtual removal on hardware not found in graph");
			return;
		}
		
		hardwareGraph.remove(hardware);
	}
	
	// action method
	public void removeInactiveHardware(){

		// The status message goes out before any removal, and each agent is then handed to the
		// recursive overload, which does nothing while discovery is locked.
		fireRemovingInactiveHardware();
		
		ArrayList agents = hardwareGraph.getAllAgents(false);
		for (int x = agents.size() - 1; x >= 0; x--)
			removeInactiveHardware((BaseAgent)agents.get(x));
	}
	
	// action method
	public void activateHardware(SnmpAgentBaseInfo info, boolean bActivate){

		// Deactivation reports lost contact with an empty card set, which fireLostFrameContact
		// turns into one "Agent unresponsive" message; activation fires nothing.
		if (!bActivate)
			fireLostFrameContact(info, new HashSet());
		
		activateHardware(hardwareGraph.getAgent(info.getAgentIP()), bActivate);
	}
	
	public List getKnownAgents(){
		
		List infoList = new ArrayList();
		
		ArrayList agentList = hardwareGraph.getAgentList();
		for (int x = 0; x < agentList.size(); x ++){
			
			BaseAgent agent = (BaseAgent) agentList.get(x);
			
			// Virtual agents are included only when the properties allow discovery on virtual
			// hardware.
			if (discoveryProperties.attemptDiscoveryOnVirtualHardware() || agent == null || !agent.isVirtual())
			{
				SnmpAgentBaseInfo agentInfo = null;
				if (agent instanceof Frame){
					SnmpAgentFrameInfo frameInfo = getFrameInfo((Frame)agent);
					if (frameInfo == null){
						logger.severe(new StringBuffer().append("unknown frame agent type to update discovery with ").append(agent.getHostIp()).toString());
						continue;
					}
					
					ArrayList cardList = hardwareGraph.getCards(agent.getHostIp(), false);
					// The vector is filled with maxSlots nulls so it can be indexed by slot.
					// Example: maxSlots 4 with cards in slots 1 and 3 gives [null, data1, null,
					// data3]; a card in slot 4 or higher is logged and left out.
					Vector cardDataVector = new Vector();
					
					for (int iCardIndex = 0; iCardIndex < frameInfo.getMaxSlots(); iCardIndex++)
						cardDataVector.add(null);
					
					for (int y = 0; y < cardList.size(); y ++){
						
						Card card = (Card)cardList.get(y);
					
						if (discoveryProperties.attemptDiscoveryOnVirtualHardware() || !card.isVirtual())
						{
							MutableSnmpDiscoverData cardData = getCardData(card);
							if (cardData == null)
								continue;
							// The copied OID data is overwritten with the card's own slot, host IP
							// and current status, so the info reflects what the graph holds.
							cardData.setProductSlot(card.getSlot());
							cardData.setProductAgentIP(card.getHostIp());
							cardData.setProductStatus(card.getStatus());
							
							if (card.getSlot() < cardDataVector.size())
								cardDataVector.set(card.getSlot(), cardData);
							else
								logger.severe(new StringBuffer().append("tried to add a card to a frame that exceeds tha maximum allowed: ").append(agent.toString()).append("   ").append(card.toString()).toString());
						}
						
					}

					frameInfo.setFrameProducts(cardDataVector);
					agentInfo = frameInfo;
				}
				else
					agentInfo = snmpAgentInfoFactory.create(agent.getHostIp(), agent.getAgentInfo().getIdentifier());
				
				if (agentInfo != null)
					infoList.add(agentInfo);
				else
					logger.severe(new StringBuffer().append("got null agent info for agent ").append(agent.getHostIp()).toString());				
			}
		}
		return infoList;
	}
	
	/**
	 * An agent counts as known when the graph has any agent at the IP, virtual or not.
	 */
	public boolean isKnownAgent(SnmpAgentBaseInfo info){
		return hardwareGraph.getAgent(info.getAgentIP()) != null;
	}
	
	// utility functions
	
	private SnmpAgentFrameInfo getFrameInfo(Frame frame){
		
		// The info is chosen by the frame's runtime class; the cast relies on the factory
		// returning frame info for frame classes.
		return (SnmpAgentFrameInfo)snmpAgentInfoFactory.create(frame.getHostIp(), frame.getClass());
	}
	
	private void updateHardwareGraphWithSystemSettings(){
		
		// Each static agent whose IP is not excluded is added when the graph lacks its IP, or else
		// merged into the agent already there.
		if (discoveryProperties.getAllStaticAgents().size() == 0)
			return;
		
		Enumeration e = discoveryProperties.getAllStaticAgents().elements();
		BaseAgent baseAgent = null;
		while (e.hasMoreElements()){
			
			baseAgent = (BaseAgent) e.nextElement();
			
			if (discoveryProperties.isExcluded(baseAgent.getHostIp()))
				continue;
			
			BaseAgent hgAgent = hardwareGraph.getAgent(baseAgent.getHostIp());
			if (hgAgent == null)
				addAgentToHardwareGraph(baseAgent);
			else{
				
				updateAgentInfoInHardwareGraph(baseAgent, hgAgent);
			}
		}
	}
	
	private MutableSnmpDiscoverData getCardData(Card card){
		return getCardData(card.getOid());
	}
	
	/**
	 * Returns a copy so callers can set slot, IP and status without changing the provider's data;
	 * an OID with no data gives null.
	 */
	private MutableSnmpDiscoverData getCardData(String oid){
		SnmpDiscoverData data = discoverDataProvider.getDiscoverData(oid);
		return data == null ? null : data.createCopy();
	}
	
	private void addAgentToHardwareGraph(BaseAgent baseAgent){
		
		SnmpAgentBaseInfo info = null;
		// Third-party agents are resolved by their identifier and all others by their class; a
		// failure on the third-party path is logged and leaves info null, which the check below
		// turns into an early return.
		if (baseAgent instanceof ThirdPartyAgent){
			try{
				info = snmpAgentInfoFactory.createThirdPartyInfo(baseAgent.getHostIp(), ((ThirdPartyAgent)baseAgent).getIdentifier());
			}
			catch (Exception ex){
				// could not create the info, the null check below exits
				logger.severe(new StringBuffer().append("unable to create 3rd party agent info from system settings for ").append(baseAgent.getHostIp()).toString());
			}
		}
		else
			info = snmpAgentInfoFactory.create(baseAgent.getHostIp(), baseAgent.getClass());
		
		if (info == null){
			logger.severe("got null for info class");
			return;
		}
			
		// An IP already in the graph is only logged, so for a frame the card population below
		// still runs against the existing frame.
		if (hardwareGraph.getAgent(info.getAgentIP()) != null)
			logger.severe(new StringBuffer().append("agent ").append(info.getAgentIP()).append(" already in the graph").toString());
		else{
			BaseAgent newAgent = hardwareBuilder.createAgent(info);
			
			if (newAgent == null ){
				logger.severe(new StringBuffer().append("agent ").append(info.getAgentIP()).append("was not created in graph using hardware builder").toString());
				return;
			}
			// The new agent takes the static agent's virtual flag.
			newAgent.setVirtual(baseAgent.isVirtual());
		}
		
		// Inventory queries
		// should we query for ALL cards or just the ones that are in graph????
		// basically if the system settings panel added. do we care?
		// im going to assume NO
		if (!discoveryProperties.useStoredIPsOnly() && baseAgent instanceof Frame && info instanceof SnmpAgentFrameInfo){
			
			ArrayList cards = ((Frame)baseAgent).getCardList();
			
			for (int iCardIndex = 0; iCardIndex < cards.size(); iCardIndex++)
			{
				Card card = (Card)cards.get(iCardIndex);
				MutableSnmpDiscoverData cardData = getCardData(card);
				if (cardData != null){
					
					// what happens if the user already populated a label?
					if (card.getShortTextLabel() != null && card.getShortTextLabel().trim().length() > 0){
						cardData.setProductShortTextLabel(card.getShortTextLabel());
						cardData.setProductDescriptionText(card.getShortTextLabel());
					}
					
					cardData.setProductSlot(card.getSlot());
					// Status starts as unknown until a discovery answer confirms the card.
					cardData.setProductStatus(SnmpDiscoverData.STATUS_UNKNOWN);
					cardData.setProductAgentIP(card.getHostIp());
					Card newCard = addCardToFrame((SnmpAgentFrameInfo)info, cardData);
					newCard.setVirtual(card.isVirtual());
					
					// should set all our instances to virtual not just the card
					ArrayList instances = newCard.getCardInstanceList();
					for (int instIndex = 0 ;instIndex < instances.size() ;instIndex ++ ){
						CardInstance inst = (CardInstance)instances.get(instIndex);
						inst.setVirtual(card.isVirtual());
					}					
				}
				
			}
		}
	}

	private void updateAgentInfoInHardwareGraph(BaseAgent baseAgent, BaseAgent hgAgent){
		
		// Merging needs the graph agent's class to be the static agent's class or a subclass of
		// it; otherwise a warning is logged and nothing changes.
		if (!baseAgent.getClass().isAssignableFrom(hgAgent.getClass())){
			// something is screwed up!
			logger.warning(new StringBuffer().append("hg agent: ").append(hgAgent.getLabel()).append(" is not same model element as passed in agent ").append(baseAgent.getLabel()).toString());
			return;
		}
		
		// Only frames carry cards, so other agent types need no merge.
		if (!(hgAgent instanceof Frame))
			return;
		
		SnmpAgentFrameInfo frameInfo = null;
		try{
			// Built from the static agent's class; an exception is logged and leaves frameInfo
			// null, which the check below handles.
			frameInfo = getFrameInfo((Frame)baseAgent);
		}
		catch (Exception ex){
			logger.severe(new StringBuffer().append("Error initializing info factory: ").append(ex.toString()).toString());
		}
		
		if (frameInfo == null){
			logger.severe(new StringBuffer().append("unable to create frame info class for ").append(baseAgent.getHostIp()).toString());
			return;
		}

		if (!discoveryProperties.useStoredIPsOnly()){
			
			ArrayList baseCards = ((Frame)baseAgent).getCardList();
			
			ArrayList hgCards = ((Frame)hgAgent).getCardList();

			// A static card is added only when no graph card shares its slot, so cards already in
			// the graph are never replaced. Example: static cards in slots 1 and 2 against a graph
			// card in slot 2 add only slot 1.
			for (int iCardIndex = 0; iCardIndex < baseCards.size(); iCardIndex++)
			{
				Card card = (Card)baseCards.get(iCardIndex);
				boolean bMatchingSlotFound = false;
				for (int iHGCardIndex = 0; iHGCardIndex < hgCards.size(); iHGCardIndex++)
				{
					Card hgCard = (Card) hgCards.get(iHGCardIndex);
					if (card.getSlot() == hgCard.getSlot())
					{
						bMatchingSlotFound = true;
						break;
					}
				}

				if (!bMatchingSlotFound)
				{
					MutableSnmpDiscoverData cardData = getCardData(card);
					if (cardData != null){
						cardData.setProductSlot(card.getSlot());
						cardData.setProductStatus(SnmpDiscoverData.STATUS_UNKNOWN);
						cardData.setProductAgentIP(card.getHostIp());
						addCardToFrame(frameInfo, cardData);
					}
				}
			}
		}
	}

	
	private BaseAgent setAgentIdle(SnmpAgentBaseInfo info){
		BaseAgent agent = null;
		try{
			
			agent = hardwareGraph.getAgent(info.getAgentIP());
			if (agent == null){
				logger.severe(new StringBuffer().append("Agent not in graph: ").append(info.getAgentIP()).toString());
				return null;
			}
			
			// State 2 marks the end of interrogation after the 0 set by makeAgentUnknown and the 1
			// set by markAgentAsInInterrogation.
			agent.setState(2);
			
			// info object might not have multiName where as agent already in hardware graph will still have it
			if (info.getMultiAgentName() != null)
				agent.getAgentInfo().setResolvedAgentName(info.getMultiAgentName());
			
			// The crosspoint settings come from the SnmpAgent definition behind the info and are
			// copied on each discovery pass.
			SnmpAgent snmpAgent = info.getAgent();
			agent.setCrosspointOutputReference(snmpAgent.isCrosspointInput());
			agent.setCrosspointRouter(snmpAgent.isCrosspointOutput());
			agent.setCrosspointOutputOIDsDynamic(snmpAgent.isCrosspointOutputOIDsDynamic());
			agent.setCrosspointOutputNumInputsOIDBase(snmpAgent.getCrosspointOutput_NumberOfInputsOID());
			agent.setCrosspointOutputNumOutputsOIDBase(snmpAgent.getCrosspointOutput_NumberOfOutputsOID());
			agent.setCrosspointOutputsInputBaseOID(snmpAgent.getCrosspointOutputs_InputBaseOID());
			agent.setCrosspointOutputInputLabelBaseOID(snmpAgent.getCrosspointOutput_InputLabelBaseOID());
			agent.setCrosspointOutputOutputLabelBaseOID(snmpAgent.getCrosspointOutput_OutputLabelBaseOID());
			agent.setCrosspointOutputSetInputOIDBase(snmpAgent.getCrosspointOutput_SetInputOID());
			agent.setCrosspointLabelTrackedOutputInputOIDBase(snmpAgent.getCrosspointLabelTrackedOutputInputOIDBase());
			
			agent.buildToolTip();

			// SnmpAgent is passed where SnmpBaseHardwareInfo is expected, so its product upgrade
			// class becomes the agent's upgrade class.
			updateUpgradeInfo(agent, snmpAgent);
			
			return agent;
		}
		catch (Exception ex){
			// Any exception while copying settings is logged and gives null, which stops
			// updateAgent.
			logger.severe(new StringBuffer().append("Exception occured when attempting to set agent to idle, agentinfo") 
						  										 .append("   ip:").append(info.getAgentIP()).toString());
		}
		
		return null;
	}
	
	private SnmpAgentBaseInfo createAgentInfo(String ip){
		BaseAgent agent = hardwareGraph.getAgent(ip);
		SnmpAgentBaseInfo agentInfo = null;
		try{
			// Using the stored identifier for a known IP keeps its agent type on rediscovery; an
			// unknown IP starts out unclassified. An exception is logged and leaves the result
			// null.
			agentInfo = agent == null ? 
									snmpAgentInfoFactory.create(ip, IUnclassifiedIdentity.class) : 
									snmpAgentInfoFactory.create(agent.getHostIp(), agent.getAgentInfo().getIdentifier());
		}
		catch (Exception e){
			logger.severe(new StringBuffer().append("Failed to create agent info based upon ip: ").append(e.toString()).toString());
		}
		
		return agentInfo;
	}
	
	private BaseAgent makeAgentUnknown(SnmpAgentBaseInfo info){
		
		BaseAgent agent = hardwareGraph.getAgent(info.getAgentIP());
		
		// A missing agent is built only while discovery is unlocked; an existing one is reset to
		// state and status 0 whether locked or not.
		if (agent == null){
			if (!discoveryProperties.isDiscoveryLocked()){
				
				agent = hardwareBuilder.createAgent(info);
				if (agent == null){
					logger.severe(new StringBuffer().append("attempt to create agent ").append(info.getAgentIP()).append(" using hardware builder failed").toString());
				}
			}
		}else
			setHardwareUnknown((HardwareElement)agent);
		
		return agent;
	}

	private void setHardwareUnknown(HardwareElement hardwareElement){
		if (hardwareElement == null)
			return;
		
		hardwareElement.setState(0);
		hardwareElement.setStatus(0);
	}
	
	private void removeInactiveHardware(HardwareElement hardware){
		
		// While discovery is locked nothing is removed.
		if (discoveryProperties.isDiscoveryLocked())
			return;
		
		// An active element is kept and its children are checked from the highest index down; an
		// inactive element is removed and its children are not visited.
		if (hardware.isActive()){
			
			int childCount = hardwareAsTree.getChildCount(hardware);
			for (int x = childCount - 1; x >= 0; x--){
				Object child = hardwareAsTree.getChild(hardware, x);
				if (child instanceof HardwareElement)
					removeInactiveHardware((HardwareElement)child);
			}
		}
		else{
			
			hardwareGraph.remove(hardware);
		}
	}

	private void activateHardware(HardwareElement hardware, boolean bActivate){
		
		if (hardware == null)
			return;
		
		// Activation sets only status to 1 and leaves state as it was, while deactivation sets
		// both state and status to 2.
		if (bActivate)
			hardware.setStatus(1);
		else{
			hardware.setState(2);
			hardware.setStatus(2);
		}
		
		// The change spreads to every HardwareElement child in the tree, so a card's instances
		// follow the card.
		int childCount = hardwareAsTree.getChildCount(hardware);
		for (int x = childCount - 1; x >= 0; x--){
			Object child = hardwareAsTree.getChild(hardware, x);
			if (child instanceof HardwareElement)
				activateHardware((HardwareElement)child, bActivate);
		}
	}

	
	private HashSet updateOnCards(SnmpAgentFrameInfo frameInfo){
		
		HashSet addProducts = new HashSet();
		Frame frame = hardwareGraph.getFrame(frameInfo.getAgentIP());
		if (frame == null){
			logger.severe(new StringBuffer().append("called for update on frame ").append(frameInfo.getAgentIP()).append(" but no frame present").toString());
			return addProducts;
		}
		
		
		// Each slot up to maxSlots falls into one case: both empty is skipped, a newly filled slot
		// gets a card unless locked, an emptied slot has its card deactivated, a matching OID is
		// checked further, and a different OID replaces the card unless locked, when the old card
		// is deactivated instead.
		for (int iSlot = 0; iSlot < frameInfo.getMaxSlots(); iSlot++){
			
			Card card = hardwareGraph.getCardAtSlot(frameInfo.getAgentIP(), iSlot);
			SnmpDiscoverData discoverData = frameInfo.getFrameProduct(iSlot);
			
			if (card == null && discoverData == null)
				continue;
			
			if (card == null && discoverData != null){
				// slot never been filled, add card

				if (!discoveryProperties.isDiscoveryLocked())
					addCardToFrame(frameInfo, discoverData);
			}
			else if (card != null && discoverData == null)
				// slot that already had a filled card is empty, deactivate the card
				activateHardware(card, false);
			// ok the card in the slot matches the agentinfo
			else if (card.getCardInfo().getOid().equals(discoverData.getProductOid())){
				
				// When the instance counts differ, instances whose label is not a key in the
				// discovered instance table are removed; discovered instances missing from the
				// card are not added here.
				if (card.getInstanceCount() != discoverData.getProductInstanceCount()){
				
					ArrayList cardInstanceList = card.getCardInstanceList();
					Hashtable discoverDataInstance = discoverData.getProductInstances();

					for(int x = 0; x < cardInstanceList.size(); x++)
					{
						CardInstance cardInstance = (CardInstance)cardInstanceList.get(x);
						String cardInstanceLabel = cardInstance.getCardInstanceInfo().getLabel();
					  
						if (!discoverDataInstance.containsKey(cardInstanceLabel))
							card.removeCardInstance(cardInstance);
					}
				}

				// same situation but this is a multicard, ie a card with the same oid but is actually 4 different cards
				if (!card.getCardInfo().getShortTextLabel().equals(discoverData.getProductShortTextLabel()))
					addCardToFrame(frameInfo, discoverData);
				else if (card.getStatus() != SnmpDiscoverData.STATUS_ACTIVE){
					
					addProducts.add(card);
					activateHardware(card, true);
				}
			}
			else if (!discoveryProperties.isDiscoveryLocked())
				addCardToFrame(frameInfo, discoverData);
			else
				activateHardware(card, false);
		}
	
		// Holds only reactivated cards, not cards added in this pass.
		return addProducts;
	}
	
	private Card addCardToFrame(SnmpAgentFrameInfo frameInfo, SnmpDiscoverData cardData){
		
		Frame frame = hardwareGraph.getFrame(frameInfo.getAgentIP());
		if (frame == null){
			logger.severe("Unable to get frame to add card to.");
			return null;
		}
		
		// if we are in here then the card that was in this slot is different then the one PREVIOUSLY found
		Card existingCard = hardwareGraph.getCardAtSlot(frameInfo.getAgentIP(), cardData.getProductSlot());
		if (existingCard != null){
			
			logger.info(new StringBuffer().append("Removing card that was already present in slot: ").append(existingCard).toString());
			hardwareGraph.remove(existingCard);
		}
		
		Card card = hardwareBuilder.createCard(cardData, frameInfo);
		
		fireCardAddedToFrame(card);
		
		// A card with no instances is done once its card-added event is fired.
		if (cardData.getProductInstanceCount() == 0){
			return card;
		}
		else{

			Hashtable instances = cardData.getProductInstances();
			SnmpDiscoverData instanceData = null;

			if(instances == null)
			{
				logger.severe("No instance info found for card with instance tag");
				return card;
			}

			// One instance is built and announced for each table entry, in the table's key order.
			Enumeration eInst = instances.keys();
			while(eInst.hasMoreElements()){
				
				String key = (String)eInst.nextElement();
				instanceData = (SnmpDiscoverData)instances.get(key);
				
				CardInstance instance = hardwareBuilder.createCardInstance(card, instanceData); 

				fireInstanceAdded(card, instance);
			}
		}
		
		return card;
	}

	private Set verifyCards(SnmpAgentFrameInfo frameInfo){
		
		Frame frame = hardwareGraph.getFrame(frameInfo.getAgentIP());
		HashSet deadProducts = new HashSet();
		
		if (frame == null){
			logger.severe(new StringBuffer().append("called verification on frame ").append(frameInfo.getAgentIP()).append(" but no frame present").toString());
			return deadProducts;
		}
			
		ArrayList cards = frame.getCardList();
			
		// A frame with no cards has nothing to check, so the empty set is returned.
		if (cards.size() == 0)
			return deadProducts;
		
		for (int iCardIndex = 0; iCardIndex < cards.size(); iCardIndex++)
		{
			Card card = (Card)cards.get(iCardIndex);
			SnmpDiscoverData discoverData = frameInfo.getFrameProduct(card.getSlot());

			// A card whose slot has no product in the answer is dead; a virtual card whose slot
			// answered becomes real along with its instances.
			if (discoverData == null)
				deadProducts.add(card);
			else if (card.isVirtual()){
				card.setVirtual(false);
				
				// should set all our instances to non virtual as well, not just the card (this shouldnt be necessary but do anyway)
				ArrayList instances = card.getCardInstanceList();
				for (int instIndex = 0 ;instIndex < instances.size() ;instIndex ++ ){
					CardInstance inst = (CardInstance)instances.get(instIndex);
					inst.setVirtual(false);
				}					
				
			}
		}
		return deadProducts;
	}
	
	private void fireDiscoveryCompleted(SnmpAgentBaseInfo info, Set activeProducts){
		
		// Listeners get the completion event and then a status message; a RemoteException is
		// logged and not rethrown.
		try{
			fire().discoveryCompleted(info, activeProducts);
			
			fire().statusUpdated(new Msg(new StringBuffer().append("Discovery completed on ").append(getAgentDesc(info)).toString()));
		}
		catch (RemoteException e){
			logger.severe(new StringBuffer().append("Remote notification failure:").append(e.toString()).toString());
		}
	}
	
	private void fireLostFrameContact(SnmpAgentBaseInfo info, Set inactiveProducts){
		
		try{
			fire().lostFrameContact(info, inactiveProducts);
			
			// An empty set gives one "Agent unresponsive" message; otherwise each card in the set
			// gets its own "Card lost" message, and every element must be a Card.
			if (inactiveProducts.size() == 0)
				fire().statusUpdated(new Msg(new StringBuffer().append("Agent unresponsive: ").append(getAgentDesc(info)).toString()));
			else{
				Iterator it = inactiveProducts.iterator();
				while (it.hasNext()){
					
					Card card = (Card)it.next();

					fire().statusUpdated(new Msg(new StringBuffer().append("Card lost: ").append(getHardwareStatusString(card.getFrameHostIP(), card)).toString()));
				}
			}
		}
		catch (RemoteException e){
			logger.severe("Remote exception firing lost contact event");
		}

	}

	private void fireCardAddedToFrame(Card card){
		
		StringBuffer statusInfo = new StringBuffer();
		statusInfo.append("Added - ");
		statusInfo.append(getHardwareStatusString(card.getFrameHostIP(), card));
		statusInfo.append("...");

		try{
			fire().statusUpdated(new Msg(statusInfo.toString()));
		}
		catch (RemoteException e){
			logger.severe("Remote exception event");
		}
	}
	
	private void fireInstanceAdded(Card card, CardInstance instance){
		StringBuffer statusInfo = new StringBuffer();
		statusInfo.append("Added - ");
		statusInfo.append(getHardwareStatusString(card.getFrameHostIP(), instance));
		statusInfo.append("...");
		try{
			fire().statusUpdated(new Msg(statusInfo.toString()));
		}
		catch (RemoteException e){
			logger.severe("Remote exception event");
		}
	}

	private void fireInterrogatingAgent(SnmpAgentBaseInfo info){
		try {
			fire().statusUpdated(new Msg(new StringBuffer().append("Discovery started on ").append(getAgentDesc(info)).toString()));
		} catch (RemoteException e) {
			logger.severe("Remote exception event"); 
		}
	}
	
	private void fireRemovingInactiveHardware(){
		try{
			fire().statusUpdated(new Msg("Removed deactivated hardware from discovery..."));
		}
		catch (RemoteException e){
			logger.severe(new StringBuffer().append("Remote notification failure:").append(e.toString()).toString());
		}
	}
	
	/**
	 * Formats as the agent definition's name, " - ", then the agent IP.
	 */
	private String getAgentDesc(SnmpAgentBaseInfo info){
		return new StringBuffer().append(info.getAgent().getName()).append(" - ").append(info.getAgentIP()).toString();
	}
	
	/**
	 * Builds host IP, then ", label-slot" for a card or an instance's card, then ", instance
	 * label" for an instance; other element types give just the host IP.
	 */
	private String getHardwareStatusString(String hostip, HardwareElement hardware){
		
		StringBuffer hardwareStatusString = new StringBuffer();
		hardwareStatusString.append(hostip);
		
		Card card = null;
		CardInstance instance = null;
		
		if (hardware instanceof Card)
			card = (Card)hardware;
		else if (hardware instanceof CardInstance){

			instance = (CardInstance) hardware;
			card = instance.getCard();
		}
		
		if (card != null)
			hardwareStatusString.append(new StringBuffer().append(", ").append(card.getLabel()).append("-").append(card.getSlot()).toString());
		
		if (instance != null)
			hardwareStatusString.append(new StringBuffer().append(", ").append(instance.getLabel()).toString());
			
		return hardwareStatusString.toString();
	}

	/**
	 * The cast works only because the notifier was created for the DiscoveryListener interface in
	 * the constructor.
	 */
	private DiscoveryListener fire(){
		return (DiscoveryListener)discoveryNotifier;
	}
	
	private void updateUpgradeInfo(HardwareElement hwElement, SnmpBaseHardwareInfo snmpData){
		hwElement.setUpgradeClass(snmpData.getProductUpgradeClass());
	}		
}
