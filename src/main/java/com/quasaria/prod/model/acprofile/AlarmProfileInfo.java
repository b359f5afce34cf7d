/*
 * Keeps a named alarm profile as three lists of hardware (agents, cards and card instances) and a
 * table of alarm trap events grouped by product key. Once a hardware graph is set, the card and
 * card-instance getters with the live flag swap each stored object for the matching graph object,
 * looked up by host IP and slot, and keep the stored object when no exact match exists. Derived
 * views such as getAgents, getCards, getAllCards and the envelops checks are built on those
 * getters. They add card frames and instance cards without duplicates. Adding or removing a card
 * also adds or removes its instances, unless the profile is named "Hardware".
 */
package com.quasaria.prod.model.acprofile;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraphInterface;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Alarm Profile info holds the collections of agents and cards that build a profile used for alarm management
 */
public class AlarmProfileInfo
{
	/**
	 * Stored profile agents. getAgentList() with no argument returns this list itself, not a copy,
	 * so callers can change the profile through it.
	 */
	private ArrayList _agentList;
	private ArrayList _cardList;
	/**
	 * Stored card instances. addCard and removeCard keep this list in step with _cardList, except
	 * in a profile named "Hardware".
	 */
	private ArrayList _cardInstanceList;
	/**
	 * Also the identity of the profile, because equals and toString use only the name.
	 */
	private String name = "Product for alarm";
	/**
	 * When true, add and remove operations print to standard output. Nothing in the class sets it.
	 */
	private boolean mbDebug = false;
	/**
	 * While this is null, every live-lookup getter returns the stored lists unchanged.
	 */
	private HardwareGraphInterface hardwareGraph;
	
	/**
	 * Maps a product key to a Vector of AlarmProfileEvent, as the casts in the trap methods
	 * require.
	 */
	private Hashtable mAlarmConfigTrapsData = new Hashtable();
	
	/**
	 * Runs the no-argument constructor first so the three lists exist before the name is replaced.
	 */
	public AlarmProfileInfo(String name)
	{
		this();
		this.name = name;
	}
	
	public AlarmProfileInfo()
	{
		_agentList = new ArrayList();
		_cardList = new ArrayList();
		_cardInstanceList = new ArrayList();
	}
	
	//Hardware Graph reference
	public void setHardwareGraph(HardwareGraphInterface hardwareGraph)
	{
		this.hardwareGraph = hardwareGraph;
	}
	
	/**
	 * Returns a new list, in order, of the stored agents, then the live-resolved cards, then the
	 * live-resolved instances. Changing it does not change the profile.
	 */
	public ArrayList getAlarmProfileHardware()
	{
		ArrayList list = new ArrayList();
		list.addAll(getAgentList());
		list.addAll(getCardList());
		list.addAll(getCardInstanceList());
		return (list);
	}
	
	/**
	 * Same as the full hardware list but without agents, so only cards and instances are compared.
	 */
	public ArrayList getProductsForComparison()
	{
		ArrayList list = new ArrayList();
		list.addAll(getCardList());
		list.addAll(getCardInstanceList());
		return (list);
	}

	/**
	 * Performs a complete iteration through all objects in the AcProfile and sets
	 * their references to the hardware graph to that which is passed in.  Used to 
	 * rebase old AcProfiles to the current hardware and graph in use.
	 * @param deadHardwareGraph
	 */
	public void updateGraphReferencesInHardware(HardwareGraphInterface deadHardwareGraph)
	{
		// Works on the stored objects, not on graph substitutes, so the objects kept in the
		// profile are the ones repointed to the given graph.
		ArrayList hardwareList = new ArrayList();
		hardwareList.addAll(_agentList);
		hardwareList.addAll(_cardList);
		hardwareList.addAll(_cardInstanceList);
		
		//iterate through each HardwareElement object and set it's hardware graph
		Iterator it = hardwareList.iterator();
		while(it.hasNext())
		{
			HardwareElement HardwareElement = (HardwareElement)it.next();
			HardwareElement.setHardwareGraph(deadHardwareGraph);
		}
	}
	
	/**
	 * Starts from a copy of the stored agents (the no-argument getter does no live lookup). It
	 * then adds the frame of each live-resolved card and of each live-resolved instance's card,
	 * skipping frames already present by equals.
	 */
	public ArrayList getAgents()
	{
		ArrayList agents = new ArrayList(getAgentList());

		ArrayList cards = getCardList();

		// add the frames of the cards
		for(int x = 0; x < cards.size(); x++)
		{
			Card card = (Card)cards.get(x);

			// With stored agents A and B and cards on frames B and C, the result is A, B, C.
			if(!agents.contains(card.getFrame()) || agents.size() == 0)
			{
				agents.add(card.getFrame());
			}
		}		
	
		ArrayList instances = getCardInstanceList();
		for(int y = 0; y < instances.size(); y++)
		{
			CardInstance cardInstance = (CardInstance)instances.get(y);
			Card card = cardInstance.getCard();
			// The frame comes through the instance's own card, so an instance whose card is not in
			// _cardList still adds its frame.
			BaseAgent agent = card.getFrame();
			if (!agents.contains(agent))
				agents.add(agent);
		}
		return agents;
	}
	
	public ArrayList getCards()
	{
		return getCards(true);
	}
	
	/**
	 * When the flag is false, the stored cards and instances are used even if a graph is set.
	 */
	public ArrayList getCards(boolean doGetLiveHardware)
	{		
		ArrayList cards = new ArrayList(getCardList(doGetLiveHardware));
	
		//Instances Always return set of cards
		ArrayList instances = getCardInstanceList(doGetLiveHardware);
		for(int y = 0; y < instances.size(); y++)
		{
			CardInstance cardInstance = (CardInstance)instances.get(y);

			// Adds the card that owns each instance once, so a card reached both directly and
			// through its instances appears a single time.
			if(!cards.contains(cardInstance.getCard()))
			{
				cards.add(cardInstance.getCard());
			}
		}		
	
		return cards;
	}
	
	/**
	 * Dispatches on the runtime type. Any other HardwareElement subtype gives false.
	 */
	public boolean envelopsHardware(HardwareElement hardware)
	{
		if (hardware instanceof BaseAgent)
			return envelopsAgent((BaseAgent) hardware);
		if (hardware instanceof Card)
			return envelopsCard((Card) hardware);
		if (hardware instanceof CardInstance)
			return envelopsCardInstance((CardInstance) hardware);
		
		return false;
	}
	
	/**
	 * Need to check all cards and instances for an agent 
	 */
	public boolean envelopsAgent(BaseAgent agent)
	{
		//This method pulls out all agents from the selected products
		//and sees if the given agent is contained within the set
		HashSet agentSet = new HashSet();
		
		// A HashSet is used, so matching depends on the agents' equals and hashCode.
		agentSet.addAll(_agentList);
		
		// Includes cards reached only through instances, so an agent counts as enveloped if any
		// chosen card or instance sits on it.
		ArrayList cards = getAllCards();

		//go through cards
		for(int x = 0; x < cards.size(); x++)
		{
			Card card = (Card)cards.get(x);
			agentSet.add(card.getFrame());
		}

		//go through instances		
		for(int x = 0; x < _cardInstanceList.size(); x++)
		{
			CardInstance instance = (CardInstance)_cardInstanceList.get(x);
			agentSet.add(instance.getCard().getFrame());
		}
		
		return agentSet.contains(agent);
	}

	/**
	 * Matches against live-resolved cards. A graph card replaces a stored one only when it equals
	 * it, so the result is the same as with the stored cards.
	 */
	public boolean envelopsCard(Card card)
	{
		return getAllCards().contains(card);
	}

	public boolean envelopsCardInstance(CardInstance cardInstance)
	{
		return _cardInstanceList.contains(cardInstance);
	}

	/** 
	 * Return any cards on selected agent
	 * @param agent
	 * @return
	 */
	public ArrayList getCards(BaseAgent agent)
	{
		// Only cards in the card list are checked. Cards reached only through instances are not
		// returned here.
		ArrayList cards = new ArrayList();
		ArrayList cardList = getCardList();
		for(int x = 0; x < cardList.size(); x++)
		{
			Card card = (Card)cardList.get(x);
			if(card.getFrame().equals(agent))
			{
				cards.add(card);
			}
		}
		return cards;
	}

	/**
	 * Get all instances that belong to a given card 
	 */
	 public ArrayList getCardInstances(Card card)
	{
		// Filters the live-resolved instance list, so the returned objects may be graph objects
		// rather than stored ones.
		ArrayList instances = new ArrayList();
		ArrayList cardInstanceList = getCardInstanceList();
		int size = cardInstanceList.size();

		for(int x = 0; x < size; x++)
		{
			CardInstance instance = (CardInstance)cardInstanceList.get(x);
			Card thisCard = instance.getCard();
			if(thisCard.equals(card))
			{
				instances.add(instance);
			}
		}
		
		return instances;
	}

	 /**
	  * Like getCards(true) but private. envelopsAgent and envelopsCard use it.
	  */
	 private ArrayList getAllCards()
	 {
		ArrayList cards = new ArrayList(getCardList());
		ArrayList instances = getCardInstanceList();
	
		for(int x = 0; x < instances.size(); x++)
		{
			CardInstance instance = (CardInstance)instances.get(x);

			if(!cards.contains(instance.getCard()))
			{
				cards.add(instance.getCard());
			}
		}		
	
		return cards;
	 }
	 	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	public ArrayList getAgentList()
	{
		return _agentList;
	}
	
	/**
	 * Each agent is looked up in the graph by host IP. The graph agent is used only when its class
	 * name is the same, otherwise the stored agent is kept. The result has the same size and order
	 * as _agentList.
	 */
	public ArrayList getAgentList(boolean doGetLiveHardware)
	{
		if(hardwareGraph != null && doGetLiveHardware)
		{
			ArrayList agents = new ArrayList();

			for(int x = 0; x < _agentList.size(); x++)
			{
				BaseAgent profileAgent = (BaseAgent)_agentList.get(x);
				BaseAgent hardwareAgent = null;

				hardwareAgent = hardwareGraph.getAgent(profileAgent.getHostIp());
				if(hardwareAgent != null && hardwareAgent.getClass().getName().equals(profileAgent.getClass().getName()))
				{
					agents.add(hardwareAgent);
				}
				else
				{
					agents.add(profileAgent);
				}
			}

			return agents;
		}

		return _agentList;
	}
	
	public ArrayList getCardInstanceList()
	{
		return getCardInstanceList(true);
	}
	
	/**
	 * The result has the same size and order as _cardInstanceList, holding graph or stored objects
	 * one for one.
	 */
	public ArrayList getCardInstanceList(boolean doGetLiveHardware)
	{
		if(hardwareGraph != null && doGetLiveHardware)
		{
			ArrayList instances = new ArrayList();

			for(int x = 0; x < _cardInstanceList.size(); x++)
			{
				CardInstance profileInstance = (CardInstance)_cardInstanceList.get(x);
				// The lookup key is the host IP of the card's frame, the card slot and the
				// instance's slot instance.
				CardInstance hardwareInstance = hardwareGraph.getCardInstance(profileInstance.getCard().getFrame().getHostIp(), profileInstance.getCard().getSlot(), profileInstance.getSlotInstance());

				// All four checks must pass: found, equal, same runtime class name and same
				// instance label. A graph instance with a changed label therefore falls back to
				// the stored one.
				if(hardwareInstance != null && hardwareInstance.equals(profileInstance) && hardwareInstance.getClass().getName().equals(profileInstance.getClass().getName()) && hardwareInstance.getCardInstanceInfo().getLabel().equals(profileInstance.getCardInstanceInfo().getLabel()))
				{
					instances.add(hardwareInstance);
				}
				else // couldn't find it, add the profile objects
				{
					instances.add(profileInstance);
				}
			}

			return instances;
		}

		return _cardInstanceList;
	}
	
	public ArrayList getCardList()
	{
		return getCardList(true);
	}
	
	public ArrayList getCardList(boolean doGetLiveHardware)
	{
		if(hardwareGraph != null && doGetLiveHardware)
		{
			ArrayList cards = new ArrayList();

			for(int x = 0; x < _cardList.size(); x++)
			{
				Card profileCard = (Card)_cardList.get(x);
				// The lookup key is the frame host IP and the slot of the stored card.
				Card hardwareCard = hardwareGraph.getCardAtSlot(profileCard.getFrameHostIP(), profileCard.getSlot());

				// Same four-way check as for instances: found, equal, same class name and same
				// card info label.
				if(hardwareCard != null && hardwareCard.equals(profileCard) && hardwareCard.getClass().getName().equals(profileCard.getClass().getName()) && hardwareCard.getCardInfoLabel().equals(profileCard.getCardInfoLabel()))
				{
					cards.add(hardwareCard);
				}
				else // couldn't find it, add profile object
				{
					cards.add(profileCard);
				}
			}

			return cards;
		}
		return _cardList;
	}
	
	public void addAgentToList(BaseAgent agent)
	{
		_agentList.add(agent);
	}
	
	
	/**
	 * Add card and associated instances to profile.
	 * @param card
	 */
	public void addCard(Card card)
	{
		// Instances are added before the card. The loop reads card.getCardInstanceList() up to
		// getInstanceCount(), so the count must not be larger than that list.
		if (card.getInstanceCount() > 0 && !(getName().equals("Hardware")))
		{
			for(int x = 0; x < card.getInstanceCount(); x++)
			{
				addCardInstance((CardInstance)card.getCardInstanceList().get(x));
			}
		}
		
		// Duplicates are skipped by equals, so adding the same card twice keeps a single entry.
		// addCardInstance skips duplicates the same way.
		if (!_cardList.contains(card))
		{
			if (mbDebug)
				System.out.println("Profile addCard :"+card.getLabel()+" to profile "+name);
			_cardList.add(card);
		}
	}
	
	public void addCardInstance(CardInstance cardInstance)
	{
		if (!_cardInstanceList.contains(cardInstance))
		{
			if (mbDebug)
				System.out.println("Profile addCardInstance :"+cardInstance.getTooltipText());
			_cardInstanceList.add(cardInstance);
		}
	}

	/**
	 * Remove agent
	 * @param agent to remove
	 */
	public void removeAgent(BaseAgent agent)
	{
		// ArrayList.remove(Object) removes only the first equal element. This is also how the card
		// and instance removals behave.
		_agentList.remove(agent);
	}
	
	/**
	 * Remove card and, unless this is the "Hardware" profile, its associated instances
	 * @param card
	 */
	public void removeCard(Card card)
	{
		if (card.getInstanceCount() > 0 && !(getName().equals("Hardware")))
		{
			for(int x = 0; x < card.getInstanceCount(); x++)
			{
				removeCardInstance((CardInstance)card.getCardInstanceList().get(x));
			}
		}
		_cardList.remove(card);
	}

	public void removeCardInstance(CardInstance cardInstance)
	{
		_cardInstanceList.remove(cardInstance);
	}
	
	/**
	 * Returns the profile name
	 */
	public String toString()
	{
		return getName();
	}

	/**
	 * Equal when the other object is an AlarmProfileInfo with the same name
	 */
    public boolean equals(Object o)
    {
    	if (!(o instanceof AlarmProfileInfo))
    		return false;
    	
    	AlarmProfileInfo s = (AlarmProfileInfo) o;
    	// Two profiles with the same name are equal whatever their hardware or trap data.
    	return (s.getName().equals(this.getName()));
    	
    }
	
    /**
     * Lists only one kind of hardware: instances if there are any, else cards, else agents. An
     * instance gives a line such as "label : Slot 3 - hostIp".
     */
    public Vector getListProducts()
    {
    	
    	Vector vecElements = new Vector();

    	//List of all elements of profile
    	String _item = null;
    	
    	ArrayList agents = new ArrayList(getAgentList());
    	// Both lists are live-resolved, so labels and host IPs come from graph objects where they
    	// match.
    	ArrayList instances =  getCardInstanceList();
    	ArrayList cards =  getCardList();
    	
    	// Instances
    	if (!instances.isEmpty())
    	{
	    	for(int y = 0; y < instances.size(); y++)
			{
	    		
				CardInstance cardInstance =  (CardInstance)instances.get(y);
    			_item = cardInstance.getLabel() + " : Slot "+  cardInstance.getCard().getSlot() + " - " + cardInstance.getHostIp();
	    		vecElements.add(_item);
			}
    	}
    	else if (!cards.isEmpty())
    	{
    		for(int x = 0; x < cards.size(); x++)
			{
    			Card card = (Card)cards.get(x);
    			_item = card.getShortTextLabel() + " : Slot "+  card.getSlot() + " - " + card.getHostIp();
	    		vecElements.add(_item);
			}

    	}
    	else
    	{
    		for(int x = 0; x < agents.size(); x++)
			{
    			BaseAgent profileAgent = (BaseAgent)agents.get(x);
    			// Agents are listed only when the profile has no cards and no instances.
    			_item = profileAgent.getLabel() + " Frame - " + profileAgent.getHostIp();
	    		vecElements.add(_item);
			}
    	}
    		
    	return vecElements;
    }

    /**
     * Retrieve Alarm Trap data stored in the profile
     * @return
     */
    public Hashtable getAlarmTrapDataFromAlarmProfile()
    {
    	return this.mAlarmConfigTrapsData;
    }
    
    public void setAlarmTrapData(Hashtable alarmConfigTrapsData)
    {
    	// Hashtable.clone is shallow, so the Vectors inside stay shared with the caller's table.
    	this.mAlarmConfigTrapsData = (Hashtable)alarmConfigTrapsData.clone();
    }
    
    public void addAlarmTrapDataToAlarmProfile(String productKey,Vector mAlarmConfigTraps)
    {
    	// Replaces any Vector already stored for the same key.
    	this.mAlarmConfigTrapsData.put(productKey, mAlarmConfigTraps);
    }
    
    public void removeAlarmTrapDataFromAlarmProfile(String productKey,AlarmProfileEvent data)
    {
    	Vector mAlarmTrapData = new Vector();

    	// Does nothing when the key is absent. Otherwise it removes every event for which
    	// isSameProductData is true, not just the first.
    	if(this.mAlarmConfigTrapsData.containsKey(new String(productKey)))
    	{
    		mAlarmTrapData = (Vector) this.mAlarmConfigTrapsData.get(productKey);
    		for(int k=0;k<mAlarmTrapData.size();k++)
    		{
    			if(((AlarmProfileEvent)mAlarmTrapData.get(k)).isSameProductData(data))
    			{
    				mAlarmTrapData.removeElementAt(k);
    				// stay on this index, the next element has shifted into it
    				k--;
    			}
    			
    		}
	    	// Puts back the same Vector it has just changed in place, so the table entry is
	    	// unchanged.
	    	this.mAlarmConfigTrapsData.put(productKey,mAlarmTrapData);
    	}
    }
    
    public void removeTrapDataForSelectedProduct(String productKey)
    {
    	if(this.mAlarmConfigTrapsData.containsKey(new String(productKey)))
    	{
    		this.mAlarmConfigTrapsData.remove(productKey);
    	}
    }
    
    
	/**
	 * Returns the position of the first matching event in the Vector for productType. It returns
	 * -1 when there is no Vector for that type or no event matches.
	 */
	public int getAlarmTrapIndexInProfile(AlarmProfileEvent currentAlarmTrap,String productType)
    {
		
		AlarmProfileEvent alarmTrapData = null;
		Vector listProfileAlarmTrap= (Vector) this.mAlarmConfigTrapsData.get(productType);
		
		if(listProfileAlarmTrap != null)
		{
			for (int iIndex = 0; iIndex < listProfileAlarmTrap.size(); iIndex++)
			{
				alarmTrapData = (AlarmProfileEvent) listProfileAlarmTrap.get(iIndex);
				if (alarmTrapData.isSameProductData(currentAlarmTrap))
				{
					return iIndex;
				}
			}
		}
		return -1;
	}
    
	/**
	 * Check if trap information is present
	 * @return trap information is present or not.
	 */
	public boolean isTrapDataInfoPresentInProfile()
	{
		// True as soon as any product key maps to a non-empty Vector. An empty table, or one
		// holding only empty Vectors, gives false.
		Hashtable tablAlarmTrapData = getAlarmTrapDataFromAlarmProfile();
		Enumeration enProductType =tablAlarmTrapData.keys();
		while(enProductType.hasMoreElements())
		{
			String productType = (String) enProductType.nextElement();
			Vector mAlarmTrapData = new Vector();
			if(tablAlarmTrapData.containsKey(new String(productType)))
			{
				mAlarmTrapData = (Vector) this.mAlarmConfigTrapsData.get(productType);
	    		if(!mAlarmTrapData.isEmpty())
	    		{
	    			return true;
	    		}
			}
		}
		return false;
	}
	
	/**
	 * Adds only the card. Unlike addCard, its instances are not added, even when the profile is
	 * not named "Hardware".
	 */
	public void addCardToProfile(Card card)
	{
		if (!_cardList.contains(card))
		{
			if (mbDebug)
				System.out.println("Profile addCard :"+card.getLabel()+" to profile "+name);
			_cardList.add(card);
		}
	}
	
	public void removeCardFromProfile(Card card)
	{
		_cardList.remove(card);
	}
	
	/**
	 * Replaces the contents in place, so lists handed out earlier by getAgentList() see the new
	 * agents. Passing this profile's own list leaves it empty, because it is cleared before the
	 * copy.
	 */
	public void updateAgentList(ArrayList agentList)
	{
		if(!_agentList.isEmpty())
		{
			_agentList.clear();
		}
		
		//copy data from the given list into the agent list of the profile
		_agentList.addAll(agentList);
	}
	
	public void updateCardList(ArrayList cardList)
	{
		if(!_cardList.isEmpty())
		{
			_cardList.clear();
		}
		
		//copy data from the given list into the card list of the profile
		_cardList.addAll(cardList);
	}
	
	public void updateCardInstanceList(ArrayList cardInstanceList)
	{
		if(!_cardInstanceList.isEmpty())
		{
			_cardInstanceList.clear();
		}
		
		//copy data from the given list into the instance list of the profile
		_cardInstanceList.addAll(cardInstanceList);
	}
	
	/**
	 * Empties all lists and the trap table but keeps them allocated, so the profile can still be
	 * filled again.
	 */
	public void destroy()
	{
		_agentList.clear();
		_cardList.clear();
		_cardInstanceList.clear();
		mAlarmConfigTrapsData.clear();
	}
	
	
	/**
	 * Returns null when the list is empty, when the element is not found, or when it is not an
	 * agent, card or instance. When found, the element is removed from the caller's list and that
	 * same list is returned.
	 */
	public ArrayList isHardwareEquals(ArrayList listHardware , HardwareElement element)
	{
		ArrayList newListHardware = null;
		if (listHardware.isEmpty())
			return null;
		else
		{	//check empty
			if (element instanceof BaseAgent)
				return isAgentIn(listHardware,(BaseAgent)element);
			if ( element instanceof Card)
				return isCardIn(listHardware,(Card)element);
			if ( element instanceof CardInstance)
				return isCardInstanceIn(listHardware,(CardInstance)element);
		}
		return newListHardware;
	}
	
	private ArrayList isAgentIn(ArrayList listHardware, BaseAgent agent)
	{
		if (listHardware.contains(agent))
		{
			listHardware.remove(agent);
			return listHardware;
		}
		return null;
	}
	
	private ArrayList isCardIn(ArrayList listHardware, Card card)
	{
		if (listHardware.contains(card))
		{
			listHardware.remove(card);
			return listHardware;
		}
		return null;
	}
	
	private ArrayList isCardInstanceIn(ArrayList listHardware, CardInstance cardInstance)
	{
		if (listHardware.contains(cardInstance))
		{
			listHardware.remove(cardInstance);
			return listHardware;
		}
		return null;
	}

	/**
	 * Compares trap information from database against current alarm profile
	 * 
	 * @param alarmProfileInfo
	 * @return
	 */
	public boolean equalsTrapInfo(AlarmProfileInfo alarmProfileInfo) {

		// A null argument prints a message and counts as not equal.
		if (alarmProfileInfo == null) {
			System.out.println("AlarmProfileInfo - got null for comparison against ");
			return false;
		}
		// The tables must have the same keys, and for each key the Vectors must match in order by
		// trap_full_desc and trap_id. No other event fields are compared.
		Hashtable dbTable = alarmProfileInfo.getAlarmTrapDataFromAlarmProfile();
		Hashtable currentTable = getAlarmTrapDataFromAlarmProfile();

		// basic tests
		if (dbTable.size() != currentTable.size()) {
			return false;
		}
		// deep tests
		try {
			for (Iterator i = currentTable.entrySet().iterator(); i.hasNext(); ) {
				Map.Entry e = (Map.Entry) i.next();
				Object key = e.getKey();
				Vector curTraps = (Vector) e.getValue();
				// A key missing from the other table makes dbTraps null. The resulting
				// NullPointerException is caught below and gives false. For example, {A:[t]}
				// against {B:[t]} passes the size test and still returns false.
				Vector dbTraps = (Vector) dbTable.get(key);
				if (curTraps.size() != dbTraps.size()) {
					return false;
				}
				for (int index = 0; index < curTraps.size(); index++) {
					AlarmProfileEvent curTrap = (AlarmProfileEvent) curTraps.get(index);
					AlarmProfileEvent dbTrap = ((AlarmProfileEvent) dbTraps.get(index));
					// Matching is by position. The same events in a different order count as
					// different.
					if(!curTrap.trap_full_desc.equals(dbTrap.trap_full_desc)){
						return false;
					}
					if(curTrap.trap_id != dbTrap.trap_id){
						return false;
					}
				}
			}
		} catch (NullPointerException cce) {
			// Any null met while comparing, such as a missing Vector or a null trap_full_desc,
			// gives false instead of an exception.
			System.out.println("AlarmProfileInfo: equalsTrapInfo() - " + cce.getMessage());
			return false;
		}

		return true;
	}
}
