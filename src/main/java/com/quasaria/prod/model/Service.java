package com.quasaria.prod.model;

import com.quasaria.prod.graph.IUIDEquality;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Service object.  a Service represents a collection of agents, cards, and card instances.  This class is not meant to be universally
 * used throughout the system.  Like Bundles and Stream Groups, it only holds references that are to be used as a unique grouping.
 */
public class Service extends SuppressableManagedElement implements IMaskable, IUIDEquality, INamedElement
{
	/**
	 * Identity of the Service: equals and hashCode use only this value, so it must be set and not
	 * null before the Service is put in a hash collection.
	 */
	private String uid;
	private ArrayList _serviceAgentList;
	private ArrayList _serviceCardList;
	private ArrayList _serviceCardInstanceList;
	private String name;

	/**
	 * Transient, so it is null after deserialization until set again; while it is null every list
	 * getter returns the stored objects even when live hardware is asked for.
	 */
	private transient HardwareGraphInterface hardwareGraph;

	private String systemConfigUID;
	private String localConfigurationFileName;
	
	private boolean isMasked = false;
	
	public Service(String name, String uid)
	{
		this(uid);
		this.name = name;
	}
	
	public Service(String uid)
	{
		_serviceAgentList = new ArrayList();
		_serviceCardList = new ArrayList();
		_serviceCardInstanceList = new ArrayList();
		this.uid = uid;
	}
	
	public void setHardwareGraph(HardwareGraphInterface hardwareGraph)
	{
		this.hardwareGraph = hardwareGraph;
	}

	/**
	 * Only elements with no graph are given this one; elements that already point at a graph keep
	 * it.
	 */
	public void updateGraphReferencesInHardware(HardwareGraphInterface deadHardwareGraph)
	{
		ArrayList hardwareList = new ArrayList();
		hardwareList.addAll(_serviceAgentList);
		hardwareList.addAll(_serviceCardList);
		hardwareList.addAll(_serviceCardInstanceList);
		Iterator it = hardwareList.iterator();
		while (it.hasNext())
		{
			HardwareElement hardwareElement = (HardwareElement)it.next();
			if (hardwareElement.getHardwareGraph() == null)
				hardwareElement.setHardwareGraph(deadHardwareGraph);
		}
	}
	
	/**
	 * getHardware(false) yields the objects stored in this Service, not live ones, so
	 * deadHardwareGraph ends up set on every stored element after the first pass.
	 */
	public void updateGraphReferencesInHardware(HardwareGraphInterface liveHardwareGraph, HardwareGraphInterface deadHardwareGraph)
	{
		updateGraphReferencesInHardware(liveHardwareGraph);
		List deadHardwareList = getHardware(false);
		Iterator it = deadHardwareList.iterator();
		while (it.hasNext())
		{
			HardwareElement deadHardware = (HardwareElement)it.next();
			deadHardware.setHardwareGraph(deadHardwareGraph);
		}
	}
	
	/**
	 * Retrieves the entity represented by <code>representation</code> object
	 * @param representation
	 * @return
	 */
	public HardwareElement getHardwareRepresentedBy(HardwareElement representation)
	{
		// The match goes by equals, so the result is the list's own object, which may differ from
		// representation. Agents and card instances come from the stored lists and cards from
		// getAllCards(), which prefers live cards. An unknown type or no match gives null.
		HardwareElement hardware = null;
		ArrayList hardwareList = null;
		if (representation instanceof BaseAgent)
			hardwareList = getAgents(false);
		else if (representation instanceof Card)
			hardwareList = getAllCards();
		else if (representation instanceof CardInstance)
			hardwareList = getCardInstanceList(false);
		
		if (hardwareList != null)
		{
			int index = hardwareList.indexOf(representation);
			if (index != -1)
				hardware = (HardwareElement)hardwareList.get(index);
		}
		return hardware;
		
	}
	
	/**
	 * Retrieves all of this Service's hardware, taking the live hardware objects from the
	 * associated Hardware Map where available.
	 *
	 * @return Service's hardware
	 */
	public ArrayList getHardware()
	{
		return getHardware(true);
	}
	
	/**
	 * Retrieves a all Service's hardware.  If the <code>doGetLiveHardware</code>, the hardware will be retrieved from the live Hardware Map. A <code>false</code>
	 * value will not include the live hardware objects and return the objects from this Service
	 *
	 * @param doGetLiveHardware Whether the hardware plotted in the live Hardware Map is returned
	 * @return Service's hardware
	 */
	public ArrayList getHardware(boolean doGetLiveHardware)
	{
		// Agents, then cards, then card instances, with no removal of duplicates across the three.
		ArrayList hardware = new ArrayList();
		hardware.addAll(getAgentList(doGetLiveHardware));
		hardware.addAll(getCardList(doGetLiveHardware));
		hardware.addAll(getCardInstanceList(doGetLiveHardware));
		return hardware;
	}
	

	
	/**
	 * Retrieves the agents for this Service. This call requires <code>getAgentList()</code> and the remaining unique 
	 * cards and their agents, and the remaining unique cards instances and their agents
	 * @return agents for this Service
	 */
	public ArrayList getAgents()
	{
		return getAgents(true);
	}
	
	/**
	 * 
	 * Retrieves the agents for this Service. This call requires <code>getAgentList()</code> and the remaining unique 
	 * cards and their agents, and the remaining unique cards instances and their agents.  The objects returned may
	 * be live hardware objects if the <code>doGetLiveHardware</code> is set to <code>true</code>
	 *  
	 * @param doGetLiveHardware whether or not to return live hardware
	 * @return agents for this Service
	 */
	public ArrayList getAgents(boolean doGetLiveHardware)
	{
		// Copied because getAgentList may return _serviceAgentList itself, and the frames added
		// below must not end up stored in this Service.
		ArrayList agents = new ArrayList(getAgentList(doGetLiveHardware));
		
		ArrayList cards = getCardList(doGetLiveHardware);
		for (int x = 0; x < cards.size(); x ++)
		{
			Card card = (Card)cards.get(x);
		
			// Each card's frame is added once, whether it is listed directly or was added through
			// an earlier card.
			if (!agents.contains(card.getFrame()) || 
					agents.size() == 0)
				agents.add(card.getFrame());
		}

		// Frames reached only through card instances are added last, again without repeats.
		ArrayList instances = getCardInstanceList(doGetLiveHardware);
		for (int y = 0; y < instances.size(); y ++)
		{
			CardInstance cardInstance = (CardInstance)instances.get(y);
			Card card = cardInstance.getCard();
			BaseAgent agent = card.getFrame();

			if (!agents.contains(agent))
				agents.add(agent);
		}
		
		return agents;
	}

	/**
	 * Retrieves the cards for this Service.  This call will return all the remaining unique
	 * cards of cards and card instances
	 * @return cards of this Service
	 */
	public ArrayList getCards()
	{
		return getCards(true);
	}
	
	/**
	 * Retrieves the cards for this Service. This call returns all the remaining unique 
	 * cards including the cards of card instances.  The resulting may
	 * be live hardware objects if the <code>doGetLiveHardware</code> is set to <code>true</code>
	 * 
	 * @param doGetLiveHardware whether or not to return live hardware
	 * @return Cards for this Service
	 */
	public ArrayList getCards(boolean doGetLiveHardware)
	{
		// Copied for the same reason as in getAgents: instance cards must not be added to
		// _serviceCardList.
		ArrayList cards = new ArrayList(getCardList(doGetLiveHardware));
		
		ArrayList instances = getCardInstanceList(doGetLiveHardware);
		for (int y = 0; y < instances.size(); y ++)
		{
			CardInstance cardInstance = (CardInstance)instances.get(y);
			if (!cards.contains(cardInstance.getCard()))
				cards.add(cardInstance.getCard());
		}	
		return cards;
	}
	
	/**
	 * 
	 * This method determines if this service contains this hardware element
	 * 
	 * @param hardware The hardware being determined if its represented by this Service
	 * @return True, if the hardware is a part of the collection of hardware, false otherwise
	 */
	public boolean envelopsHardware(HardwareElement hardware)
	{
		if (hardware instanceof BaseAgent)
			return envelopsAgent((BaseAgent)hardware);
		else if (hardware instanceof Card)
			return envelopsCard((Card)hardware);
		else if (hardware instanceof CardInstance)
			return envelopsCardInstance((CardInstance)hardware);
		else
			return false;
	}
	
	/**
	 * Indicates if an agent belongs to this Service
	 * @param agent
	 * @return <code>true</code> if this Service represents the agent <code>agent</code>, else the agent doesn't
	 * belong to this service
	 */
	public boolean envelopsAgent(BaseAgent agent)
	{
		// The set only removes duplicates. The final check runs on a list, so membership goes by
		// equals alone.
		HashSet agentSet = new HashSet();
		agentSet.addAll(_serviceAgentList);
		ArrayList cards = getAllCards();
		for (int x = 0; x < cards.size(); x ++)
		{
			Card card = (Card)cards.get(x);
			agentSet.add(card.getFrame());
		}	
		for (int x = 0; x < _serviceCardInstanceList.size(); x++)
		{
			CardInstance instance = (CardInstance)_serviceCardInstanceList.get(x);
			agentSet.add(instance.getCard().getFrame());
		}
		ArrayList agentList = new ArrayList(agentSet);
		return agentList.contains(agent);
	}
	

	/**
	 * Indicates if a card belongs to this Service
	 * @param card The card getting evaluated
	 * @return <code>true</code> if this Service represents the card <code>card</code>, else the card doesn't
	 * belong to this service
	 */
	public boolean envelopsCard(Card card)
	{
		// Also true for a card that is only here through one of its card instances.
		ArrayList cards = getAllCards();
		return cards.contains(card);
	}
	
	/**
	 * Indicates if a card instance belongs to this Service
	 * @param cardInstance The card instance
	 * @return <code>true</code> if this Service represents the cardInstance <code>cardInstance</code>, else the cardInstance doesn't
	 * belong to this service
	 */
	public boolean envelopsCardInstance(CardInstance cardInstance)
	{
		// Checks only the stored instances, never live ones.
		return _serviceCardInstanceList.contains(cardInstance);
	}
	
	/**
	 * Method to retrieve the cards only belonging to this agent
	 * @param agent the agent
	 * @return cards for this Service
	 */
	public ArrayList getCards(BaseAgent agent)
	{
		return getCards(agent, true);
	}
	
	/**
	 * Method to retrieve the cards only belonging to this agent
	 * @param agent the agent
	 * @return cards for this Service
	 */
	public ArrayList getCards(BaseAgent agent, boolean doGetLiveCards)
	{
		ArrayList cards = new ArrayList();
		// Each card's frame must be non-null; it is compared to agent with equals.
		ArrayList cardList = getAllCards(doGetLiveCards);
		for (int x = 0; x < cardList.size(); x ++)
		{
			Card card = (Card)cardList.get(x);
			if (card.getFrame().equals(agent))
				cards.add(card);
		}	
		return cards;
	}
	
	/**
	 * Method to retrieve the card instances of a specific card that belong to this agent
	 * @param card the card
	 * @return cardInstances for this Service
	 */
	public ArrayList getCardInstances(Card card)
	{
		return getCardInstances(card, true);
	}
	
	/**
	 * Method to retrieve the card instances of a specific card that belong to this agent,
	 * return live hardware if <code>useLiveHardware</code> option is set to <code>true</code>
	 * @param card The card
	 * @return cardInstances for this Service
	 */
	public ArrayList getCardInstances(Card card, boolean useLiveHardware)
	{
		ArrayList instances = new ArrayList();
		ArrayList cardInstanceList = getCardInstanceList(useLiveHardware);
		int size = cardInstanceList.size();
		for (int x = 0; x < size; x ++)
		{
			CardInstance instance = (CardInstance)cardInstanceList.get(x);
			Card thisCard = instance.getCard();
			if (thisCard.equals(card))
				instances.add(instance);
		}
		return instances;
	}
	
	/**
	 * Retrieves ALL the cards for this Service, including the cards of card instances
	 * @return Cards for this Service
	 */
	public ArrayList getAllCards()
	{
		return getAllCards(true);
	}
	
	/**
	 * Retrieves ALL the cards for this Service, including the cards of card instances.  
	 * If <code>doGetLiveCards</code> is specified, return the live cards rather than those
	 * in this Service
	 * @return Cards for this Service
	 */
	public ArrayList getAllCards(boolean doGetLiveCards)
	{
		// Copied so that appended instance cards never land in _serviceCardList.
		ArrayList cards = new ArrayList(getCardList(doGetLiveCards));
		ArrayList instances = getCardInstanceList(doGetLiveCards);
		for (int x = 0; x < instances.size(); x ++)
		{
			CardInstance instance = (CardInstance)instances.get(x);
			if (!cards.contains(instance.getCard()))
				cards.add(instance.getCard());
		}	
		return cards;
	}
	
	/**
	 * 
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * 
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * @return the agentList
	 */
	public ArrayList getAgentList()
	{
		return getAgentList(true);
	}

	/**
	 * 
	 * @return <code>_serviceAgentList</code>, or the matching agents from the live Hardware Map if
	 * <code>doGetLiveHardware</code> is set to <code>true</code>
	 */
	public ArrayList getAgentList(boolean doGetLiveHardware)
	{
		// Without a graph, or with the flag false, this returns the stored list itself, so
		// changing it changes this Service. The live branch builds a new list with the same order
		// and size.
		if (hardwareGraph == null || !doGetLiveHardware)
			return _serviceAgentList;
		else
		{
			ArrayList agents = new ArrayList();
			for (int x = 0; x < _serviceAgentList.size(); x ++)
			{
				BaseAgent serviceAgent = (BaseAgent)_serviceAgentList.get(x);
				BaseAgent hardwareAgent = hardwareGraph.getAgent(serviceAgent.getHostIp());
				// The live agent is looked up by host IP and used only when its class name matches
				// exactly; otherwise the stored agent is kept.
				if (hardwareAgent == null || !hardwareAgent.getClass().getName().equals(serviceAgent.getClass().getName()))
					agents.add(serviceAgent);
				else 
					agents.add(hardwareAgent);
			}
			return agents;
		}
	}

	/**
	 * @return the _CardInstanceList
	 */
	public ArrayList getCardInstanceList()
	{
		return getCardInstanceList(true);
	}

	/**
	 * 
	 * @param doGetLiveHardware Whether to retrieve the hardware from the live Hardware Map, if applicable
	 * @return the _CardInstanceList
	 */
	public ArrayList getCardInstanceList(boolean doGetLiveHardware)
	{
		if (hardwareGraph == null || !doGetLiveHardware)
			return _serviceCardInstanceList;
		else
		{
			ArrayList instances = new ArrayList();
			for (int x = 0; x < _serviceCardInstanceList.size(); x ++)
			{
				CardInstance serviceInstance = (CardInstance)_serviceCardInstanceList.get(x);
				// Looked up by frame host IP, slot and slot instance. The live object is used only
				// when it is equal, of the same class and has the same label.
				CardInstance hardwareInstance = hardwareGraph.getCardInstance(serviceInstance.getFrameHostIP(), serviceInstance.getSlot(), serviceInstance.getSlotInstance());
				if (hardwareInstance == null || !hardwareInstance.equals(serviceInstance) || !hardwareInstance.getClass().getName().equals(serviceInstance.getClass().getName())
						|| !hardwareInstance.getCardInstanceInfo().getLabel().equals(serviceInstance.getCardInstanceInfo().getLabel()))
					instances.add(serviceInstance);
				else
					instances.add(hardwareInstance);
			}
			return instances;
		}
	}
	
	public ArrayList getCardList()
	{
		return getCardList(true);
	}

	public ArrayList getCardList(boolean doGetLiveHardware)
	{
		if (hardwareGraph == null || !doGetLiveHardware)
			return _serviceCardList;
		else
		{
			ArrayList cards = new ArrayList();
			for (int x = 0; x < _serviceCardList.size(); x ++)
			{
				Card serviceCard = (Card)_serviceCardList.get(x);
				// Looked up by frame host IP and slot. The live card is used only when it is
				// equal, of the same class and has the same info label.
				Card hardwareCard = hardwareGraph.getCardAtSlot(serviceCard.getFrameHostIP(), serviceCard.getSlot());
				if (hardwareCard == null || !hardwareCard.equals(serviceCard) || !hardwareCard.getClass().getName().equals(serviceCard.getClass().getName())
						|| !hardwareCard.getCardInfoLabel().equals(serviceCard.getCardInfoLabel()) )
					cards.add(serviceCard);
				else
					cards.add(hardwareCard);
			}
			return cards;
		}
	}
	
	/**
	 * @param agent the agent to add to the Service list
	 */
	public void addAgentToList(BaseAgent agent)
	{
		// A Frame is not stored as an agent. Its cards, and through addCard their instances, are
		// added instead, so a Frame with no cards adds nothing.
		if (agent instanceof Frame)
		{
			Frame frame = (Frame)agent;
			for (int x = 0; x < frame.getCardList().size(); x ++)
				addCard((Card)frame.getCardList().get(x));
		} else {
			_serviceAgentList.add(agent);
		} 
	}
	/**
	 * Add the card to this Service, and the cards instances of that card to this Service
	 * @param card the card to add to this Service
	 */
	public void addCard(Card card)
	{
		// Instances are added before the card; repeats of cards and instances are skipped.
		if (card.getInstanceCount() > 0)
			for (int x = 0; x < card.getInstanceCount(); x ++)
				addCardInstance((CardInstance)card.getCardInstanceList().get(x));

		if (!_serviceCardList.contains(card))
			_serviceCardList.add(card);
	}
	
	/**
	 * @param cardInstance the CardInstance to add to the cardInstance list
	 */
	public void addCardInstance(CardInstance cardInstance)
	{
		if(!_serviceCardInstanceList.contains(cardInstance))
			_serviceCardInstanceList.add(cardInstance);
	}
	/**
	 * @param agent the agent to remove from the Service list
	 */
	public void removeAgent(BaseAgent agent)
	{
		// Removes only the first equal entry. Cards and instances that point at this agent are
		// left in place.
		_serviceAgentList.remove(agent);
	}
	/**
	 * @param card the card to remove from the Service card list 
	 */
	public void removeCard(Card card)
	{
		// The card's instances stay, so envelopsCard and getAllCards can still report the card
		// through them.
		_serviceCardList.remove(card);	
	}
	
	/**
	 * @param cardInstance the card instance to remove from the Service list
	 */
	public void removeCardInstance(CardInstance cardInstance) 
	{
		_serviceCardInstanceList.remove(cardInstance);
	}
	
	
	
	public String toString()
	{
		return getName();
	}

	/**
	 * Any IUIDEquality with the same UID counts as equal, whatever its class.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null) return false;
		else if (!(obj instanceof IUIDEquality)) return false;
		else
			return (((IUIDEquality)obj).getUID().equals(getUID()));
	}
	
	public String getUID()
	{
		return uid;
	}
	
	public int hashCode() 
	{
		return uid.hashCode();
	}
	
	public void setSystemConfigurationUID(String configurationUID)
	{
		this.systemConfigUID = configurationUID;
	}
	
	public boolean hasSystemConfigurationUID()
	{
		if (systemConfigUID == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public void deleteSystemConfigurationUID()
	{
		this.systemConfigUID = null;
	}
	
	public String getSystemConfigurationUID()
	{
		return systemConfigUID;
	}
	
	public void setLocalConfigurationFileName(String configurationFileName)
	{
		this.localConfigurationFileName = configurationFileName;
	}
	
	public boolean hasLocalConfigurationFileName()
	{
		if (localConfigurationFileName == null)
		{
			return false;
		}
		return true;
	}
	
	public void deleteLocalConfigurationFileName()
	{
		localConfigurationFileName = null;
	}
	
	public String getLocalConfigurationFileName()
	{
		return localConfigurationFileName;
	}

	/**
	 * For the card specified, checks whether this service contains any of its instances
	 * @return boolean true if at least one instance is found, false if not  
	 */
	public boolean hasCardInstances(Card card)
	{
		// Compares the card's own instances against the stored instance list only.
		ArrayList listInstances  =  card.getCardInstanceList(); 

		if (listInstances.isEmpty())
		{
			return false;
		}
		
		for (int index = 0; index < listInstances.size(); index++)
		{
			CardInstance instance = (CardInstance) listInstances.get(index);
			

			if (envelopsCardInstance(instance)) 
			{
				return true;
			}
			
		}
		return false;
	}

	public boolean isMasked()
	{
		return isMasked;
	}
	
	public void setMasked(boolean isMasked)
	{
		this.isMasked = isMasked;
		
	}
	
	/**
	 * While masked, severity reads 0 and flashing reads false, whatever value is stored.
	 */
	public int getSeverity()
	{
		if (isMasked())
			return 0;
		
		return super.getSeverity();
	}
	
	public boolean isFlashing()
	{
		if (isMasked())
			return false;
		
		return super.isFlashing();
	}
	
	/**
	 * The value is stored even while masked, so it shows again once unmasked.
	 */
	public void setSeverity(int iSeverity)
	{
		super.setSeverity(iSeverity);
	}

	public String getTypeLabel()
	{
		return "Service";
	}
	

	
	
}
