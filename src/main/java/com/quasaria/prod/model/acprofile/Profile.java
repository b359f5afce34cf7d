/*
 * Groups hardware (agents, cards and card instances) under a named profile and attaches schedule
 * or alarm settings, managed elements and per-product alarm trap lists. The three hardware lists
 * are the shared state: add and remove methods change them in place, and the query methods merge
 * them, so a card brings in its frame and a card instance brings in its card and frame. The
 * profile type picks which of the lazily created schedule or alarm info objects destroyProfile
 * tears down before the lists are cleared. Alarm traps are kept in a table keyed by product, each
 * value a Vector of AlarmProfileEvent.
 */
package com.quasaria.prod.model.acprofile;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.INamedElement;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.ManagedMacro;
import com.quasaria.prod.model.builder.IdentifierFactory;
import com.quasaria.prod.model.dvl.Dvl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class Profile extends ManagedElement implements INamedElement {
    /**
     * Values stored in mProfileType; destroyProfile uses them to pick which info object to
     * destroy, and any other value destroys neither.
     */
    public final static int SCHED_CONFIG_TYPE   = 1;
    public final static int ALARM_CONFIG_TYPE   = 2;
    public final static int UNKNOWN_CONFIG_TYPE = 0;

    /**
     * The three hardware lists are created by every constructor, so methods here use them without
     * null checks; getters hand out these same list objects, so callers that change them change
     * the profile.
     */
    private ArrayList _profileAgentList = null;
    private ArrayList _profileCardList = null;
    private ArrayList _profileCardInstanceList = null;

    private String msProfileConfigurationName   = "";
    private String mProfileName                 = "";
    private int mProfileType                    = UNKNOWN_CONFIG_TYPE;
    
    private SchedProfileInfo mSchedProfileInfo = null;
    private AlarmProfileInfo mAlarmProfileInfo = null;
    
    /**
     * Maps a product key to a Vector of AlarmProfileEvent; Hashtable rejects null keys and values,
     * so every stored entry has a non-null Vector.
     */
    private java.util.Hashtable mAlarmConfigTrapsData = new java.util.Hashtable();
    /**
     * Expected to hold only ProfileManagedElement objects, since the getAll methods cast every
     * entry to that type.
     */
    private Vector mElementsList = new Vector();
    /**
     * When true, the add methods print each added card or instance to standard output.
     */
    private boolean mbDebug = false;

    public Profile(String name, String profileConfigurationName)
    {
        this();
        mProfileName = name;
        msProfileConfigurationName = profileConfigurationName;
    }
    
    public Profile (String name) {
        this();
        // Only the name is set; the configuration name stays empty and the type stays
        // UNKNOWN_CONFIG_TYPE.
        mProfileName = name;
    }
    
    public Profile (String name, int type) {
    	this();
        mProfileName = name;
        setProfileType(type);	
    }

    public Profile ()
    {
        _profileAgentList = new ArrayList();
        _profileCardList = new ArrayList();
        _profileCardInstanceList = new ArrayList();
    }
    
    /**
     * Copies the given lists, so later changes to the caller's lists do not reach this profile; a
     * null list throws here.
     */
    public Profile(String name, ArrayList agentList, ArrayList cardList, ArrayList cardInstanceList) {
        _profileAgentList = new ArrayList(agentList);
        _profileCardList = new ArrayList(cardList);
        _profileCardInstanceList = new ArrayList(cardInstanceList);
        mProfileName = name;
    }

    /** Returns a List of the profile's agents, cards and card instances */
    public ArrayList getHardware() {
		// Returns a new list, so changing it does not change the profile; an item held both
		// directly and through another list is not merged.
		ArrayList hardware = new ArrayList();
		hardware.addAll(getAgentList());
		hardware.addAll(getCardList());
		hardware.addAll(getCardInstanceList());
		return hardware;
	}
    
    /** Returns a list of the profile's agents plus the frames of its cards and card instances */
    public ArrayList getAgents() {
    	ArrayList agents = new ArrayList(getAgentList());

    	ArrayList cards = getCardList();
        for (int x = 0; x < cards.size(); ++x) {
        	Card card = (Card) cards.get(x);
			// Each card's frame is added once; agents listed directly are not repeated.
			if (agents.contains(card.getFrame()) == false || agents.size() == 0) {
				agents.add(card.getFrame());
			}
        }
        
        ArrayList instances = getCardInstanceList();
        for (int y = 0; y < instances.size(); ++y) {
        	CardInstance cardInstance = (CardInstance) instances.get(y);
			Card card = cardInstance.getCard();
			// The frame of an instance's card is cast to BaseAgent, so a frame of another type
			// throws here.
			BaseAgent agent = (BaseAgent) card.getFrame();
			if (agents.contains(agent) == false) {
				agents.add(agent);
			}
		}

        return agents;
	}

    public BaseAgent getAgent(String agentIP) {
		BaseAgent agent;
		for(int iAgentIndex = 0; iAgentIndex < _profileAgentList.size(); iAgentIndex++) {
			agent = (BaseAgent)_profileAgentList.get(iAgentIndex);
			// First agent whose host IP matches is returned; null if none, and a null agentIP
			// never matches.
			if(agent.getHostIp().equals(agentIP))
			    return agent;
		}
		return null;
	}
	
	public ArrayList getCards() {
		return getCards(true);
	}
	
	public ArrayList getCards(boolean doGetLiveHardware) {
		// The flag is passed on, but getCardList and getCardInstanceList return the same stored
		// lists either way; cards reached only through an instance are appended once.
		ArrayList cards = new ArrayList(getCardList(doGetLiveHardware));
		ArrayList instances = getCardInstanceList(doGetLiveHardware);
		for(int y = 0; y < instances.size(); ++y) {
			CardInstance cardInstance = (CardInstance) instances.get(y);
			if(cards.contains(cardInstance.getCard()) == false) {
				cards.add(cardInstance.getCard());
			}
		}
		return cards;
	}
	
	public Card getCard(String szAgentIP, int iSlot) {
		Card card;
		for(int iCardIndex = 0; iCardIndex < _profileCardList.size(); iCardIndex++) {
			card = (Card)_profileCardList.get(iCardIndex);
			// Matches on both frame IP and slot; only the directly stored cards are searched, not
			// cards reached through instances.
			if(card.getFrameHostIP().equals(szAgentIP) && (card.getSlot() == iSlot))
			    return card;
		}
		return null;
	}
	
	public CardInstance getCardInstance(String szAgentIP, int iSlot, int iInstance) {
		CardInstance cardInstance;
		for(int iInstanceIndex = 0; iInstanceIndex < _profileCardInstanceList.size(); iInstanceIndex++) {
			cardInstance = (CardInstance)_profileCardInstanceList.get(iInstanceIndex);
			// All three of IP, slot and slot instance must match; the first match wins.
			if(cardInstance.getFrameHostIP().equals(szAgentIP) && (cardInstance.getSlot() == iSlot) 
					&& (cardInstance.getSlotInstance() == iInstance))
			    return cardInstance;
		}
		return null;
	}

	/** Returns true if this hardware is included in this Profile */
    public boolean envelopsHardware(HardwareElement hardware) {
		
    	// Any other hardware type, or null, gives false.
    	if (hardware instanceof BaseAgent) {
			return envelopsAgent((BaseAgent) hardware);
		} else if (hardware instanceof Card) {
			return envelopsCard((Card) hardware);
		} else if (hardware instanceof CardInstance) {
			return envelopsCardInstance((CardInstance) hardware);
		}

		return false;
	}
    
    public boolean envelopsAgent(BaseAgent agent) {
    	
    	HashSet agentSet = new HashSet();
    	
    	// A HashSet removes duplicates when an agent is both listed directly and reached through
    	// its cards or instances; membership relies on the agents' equals and hashCode.
    	agentSet.addAll(this._profileAgentList);//add all agents in the profile directly
    	
    	ArrayList cards = getAllCards();
    	for(int x = 0; x < cards.size(); ++x) {
    		Card card = (Card) cards.get(x);
    		agentSet.add(card.getFrame());//add all agents belonging to the cards, in the profile
    	}
    	
    	for(int x = 0; x < this._profileCardInstanceList.size(); ++x) {
    		CardInstance instance = (CardInstance) this._profileCardInstanceList.get(x);
    		agentSet.add(instance.getCard().getFrame());// add all agents with card instances
    	}
		return agentSet.contains(agent);
	}
    
    public boolean envelopsCard(Card card) {
    	// Includes cards that are present only because one of their instances is in the profile.
    	return (this.getAllCards().contains(card));
    }
    
    public boolean envelopsCardInstance(CardInstance cardInstance) {
    	return this._profileCardInstanceList.contains(cardInstance);
    }
	
    public ArrayList getCards(BaseAgent agent) {
		ArrayList cards = new ArrayList();
		
		ArrayList cardList = getCardList();
		for(int x = 0; x < cardList.size(); ++x) {
			Card card = (Card) cardList.get(x);
			// Only directly stored cards are checked, so a card present only through an instance
			// is not returned.
			if (card.getFrame().equals(agent)) {
				cards.add(card);
			}
		}
		return cards;
	}
    
    public ArrayList getCardInstances(Card card) {
		
    	ArrayList instances = new ArrayList();
    	
    	ArrayList cardInstanceList = getCardInstanceList();
    	int size = cardInstanceList.size();
    	
		for(int x = 0; x < size; ++x) {
			CardInstance instance = (CardInstance) cardInstanceList.get(x);
			Card thisCard = instance.getCard();
			// Compares with the card's equals, so an instance counts whenever its card equals the
			// one given.
			if (thisCard.equals(card)) {
				instances.add(instance);
			}
		}
		return instances;
	}

    /**
     * Same merge as getCards(true), kept for the envelops checks.
     */
    private ArrayList getAllCards() {
    	ArrayList cards = new ArrayList(getCardList());

    	ArrayList instances = getCardInstanceList();
    	for(int x = 0; x < instances.size(); ++x) {
    		CardInstance instance = (CardInstance) instances.get(x);
    		if(cards.contains(instance.getCard()) == false) {
    			cards.add(instance.getCard());
    		}
    	}
		return cards;
	}

    public String getName()
    {
        return mProfileName;
    }
    
    public void setName(String name) {
        mProfileName = name;
    }
    
    public ArrayList getAgentList() {
        return getAgentList(true);
    }
    
    public ArrayList getAgentList(boolean doGetLiveHardware) {
        return _profileAgentList;
    }
    
    public ArrayList getCardInstanceList() {
        return getCardInstanceList(true);
    }
    
    public ArrayList getCardInstanceList(boolean doGetLiveHardware) {
        return _profileCardInstanceList;
    }
    
    public ArrayList getCardList() {
        return getCardList(true);
    }
    
    public ArrayList getCardList(boolean doGetLiveHardware) {
        return _profileCardList;
    }
    
    public void addAgentToList(BaseAgent agent) {
        _profileAgentList.add(agent);
    }
    
    public void addCard(Card card) {
        // Outside the profile named "Hardware", a card's instances are added first; e.g. a card
        // with 2 instances added to "Studio" adds both instances and then the card, while in
        // "Hardware" only the card is added. Instances are read from the card's list by index up
        // to getInstanceCount.
        if (card.getInstanceCount() > 0 && getName().equals("Hardware") == false) {
            for(int x = 0; x < card.getInstanceCount(); ++x) {
                CardInstance instance = (CardInstance)card.getCardInstanceList().get(x);
                addCardInstance(instance);
            }
        }

        // Duplicates are skipped, so adding the same card twice leaves one entry.
        if (_profileCardList.contains(card) == false){
        	if(mbDebug)
        		System.out.println("Profile addCard :" + card.getLabel() + " to profile " + mProfileName) ;
        	_profileCardList.add(card);
        }
    }
    
    public void addCardInstance(CardInstance cardInstance) {
        // An instance already present is not added again.
        if (_profileCardInstanceList.contains(cardInstance) == false) {
        	if(mbDebug)
        		System.out.println("Profile addCardInstance :" + cardInstance.getTooltipText()) ;
            _profileCardInstanceList.add(cardInstance);
        }
    }

    public void removeAgent(BaseAgent agent) {
        _profileAgentList.remove(agent);
    }
    
    public void removeCardWithInstances(Card card) {
		// Unlike addCard, instances are removed whatever the profile's name; removeCardFromProfile
		// below removes only the card and leaves its instances.
		if (card.getInstanceCount() > 0) {
			for (int x = 0; x < card.getInstanceCount(); ++x) {
				CardInstance instance = (CardInstance)card.getCardInstanceList().get(x);
				removeCardInstance(instance);
			}
		}
        _profileCardList.remove(card);
    }
    public void removeCardFromProfile(Card card) {
        _profileCardList.remove(card);
    }
    
    public void removeCardInstance(CardInstance cardInstance) {
        _profileCardInstanceList.remove(cardInstance);
    }

    public String toString() {
        return getName();
    }

    public boolean equals(Object o) {
        // Profiles are equal when their names are equal, whatever their hardware, type or
        // settings; a null name throws here.
        if (o instanceof Profile == false) return false;
        Profile s = (Profile) o;
        return s.getName().equals(getName());
    }
    
    public String getProfileConfigurationName()
    {
        return msProfileConfigurationName;
    }
    public void   setProfileConfigurationName( String szProfileConfigName )
    {
        msProfileConfigurationName = szProfileConfigName;
    }
    
    // Methods dealing with Managed Elements
    public void setProfileManagedElementsList( Vector elementsList )
    {
    	// Replaces the list object itself rather than copying its entries.
    	mElementsList = elementsList;
    }
    
    public Vector getProfileManagedElementsList()
    {
    	return mElementsList;
    }
    
    public void addProfileManagedElement(ProfileManagedElement element) {
    	// Duplicates are skipped using the element's equals.
    	if (mElementsList.contains(element) == false) {
			mElementsList.add(element);
		}
    }

    public Vector getAllCrosspoints()
    {
        Vector list = new Vector();
        if (!mElementsList.isEmpty())
        {
            // Elements are matched by comparing their type string with the descriptor
            // IdentifierFactory produces for Crosspoint; getAllDVLs and getAllMacros do the same
            // for Dvl and ManagedMacro.
            String msType = IdentifierFactory.produceTypeDescriptor(Crosspoint.class);
            for( int index = 0; index < mElementsList.size(); index++ )
            {
                ProfileManagedElement profileManagedElement = ( ProfileManagedElement )mElementsList.get( index );
                if (profileManagedElement.getElementType().equals( msType ))
                {
                    list.add(  profileManagedElement );
                }
            }
        }
        return list;
    }
    
    public Vector getAllDVLs()
    {
        Vector list = new Vector();
        if (!mElementsList.isEmpty())
        {
            String msType = IdentifierFactory.produceTypeDescriptor(Dvl.class);
            for( int index = 0; index < mElementsList.size(); index++ )
            {
                ProfileManagedElement profileManagedElement = ( ProfileManagedElement )mElementsList.get( index );
                if (profileManagedElement.getElementType().equals( msType ))
                {
                    list.add(  profileManagedElement );
                }
            }
        }
        return list;
    }
    
    public Vector getAllMacros()
    {
        Vector list = new Vector();
        if (!mElementsList.isEmpty())
        {
            String msType = IdentifierFactory.produceTypeDescriptor(ManagedMacro.class);
            for( int index = 0; index < mElementsList.size(); index++ )
            {
                ProfileManagedElement profileManagedElement = ( ProfileManagedElement )mElementsList.get( index );
                if (profileManagedElement.getElementType().equals( msType ))
                {
                    list.add(  profileManagedElement );
                }
            }
        }
        return list;
    }
    
    public boolean isProfileManagedElements()
    {
        // True when at least one crosspoint, DVL or macro is present; elements of other types do
        // not count.
        if (getAllCrosspoints().isEmpty() &&
            getAllDVLs().isEmpty() &&
            getAllMacros().isEmpty())
        {
            return false;
        } else {
            return true;
        }
    }
    
    
    
    /****************************************************************************************************/
    /************************************* Start Schedule Profile Code ********************************/
    /****************************************************************************************************/
    
	public int getProfileType ( )
	{
		return mProfileType;
	}
	
	public void setProfileType (int izProfileType)
	{
		mProfileType = izProfileType;
	}
	
	public void setSchedProfileInfo ( SchedProfileInfo schedProfileInfo ) {
		mSchedProfileInfo = schedProfileInfo;
	}
	
	public SchedProfileInfo getSchedProfileInfo ( )
	{
		// Created on first read, so this getter never returns null; destroyProfile may create one
		// here only to destroy it.
		if (mSchedProfileInfo == null) {
			mSchedProfileInfo = new SchedProfileInfo();
		}
		
		return mSchedProfileInfo;
		
	}
	
    /****************************************************************************************************/
    /************************************* Start Alarm Profile Code ********************************/
    /****************************************************************************************************/
    
	public void setAlarmProfileInfo ( AlarmProfileInfo alarmProfileInfo ) {
		mAlarmProfileInfo = alarmProfileInfo;
	}
	
	public AlarmProfileInfo getAlarmProfileInfo ( )
	{
		// Created lazily in the same way as the schedule info.
		if (mAlarmProfileInfo == null) {
			mAlarmProfileInfo = new AlarmProfileInfo();
		}
		
		return mAlarmProfileInfo;
		
	}
   
 
	public Vector getListProducts( ) {
		Vector vecElements = new Vector();
		
		String _item = null;
		
		ArrayList agents = new ArrayList(getAgentList());
		ArrayList instances = getCardInstanceList();
		ArrayList cards = getCardList();
	
		// Only one kind of hardware is listed: instances if there are any, else cards, else
		// agents. E.g. a profile with one agent, two cards and no instances gives two card lines
		// of the form "label : Slot n - ip" and no frame line.
		if(!instances.isEmpty()) {
			for(int y = 0; y < instances.size(); ++y){	
				CardInstance cardInstance = (CardInstance) instances.get(y);
				_item = cardInstance.getLabel() + " : Slot " + cardInstance.getCard().getSlot() + " - " + cardInstance.getHostIp();
				vecElements.add(_item);
			}
		} else if(!cards.isEmpty()) {
			for (int x = 0; x < cards.size(); ++x){
				Card card = (Card) cards.get(x);	
				_item = card.getShortTextLabel() + " : Slot " + card.getSlot() + " - " + card.getHostIp();
				vecElements.add(_item);
			}
		} else {
			for (int x = 0; x < agents.size(); ++x){
				BaseAgent profileAgent = (BaseAgent) agents.get(x);			
				_item = profileAgent.getLabel() + " Frame" + " - " + profileAgent.getHostIp();
				vecElements.add(_item);
			}
		}
		return vecElements;
	}
	
	public java.util.Hashtable getAlarmTrapDataFromAlarmProfile(){
		return mAlarmConfigTrapsData;
	}
	
	public void addAlarmTrapDataToAlarmProfile(String productKey, Vector mAlarmConfigTraps){
		// Replaces any Vector already stored for this key; a null key or Vector throws.
		mAlarmConfigTrapsData.put(productKey,mAlarmConfigTraps);
	}
	
	public void removeAlarmTrapDataFromAlarmProfile(String productKey, AlarmProfileEvent data){
		Vector mAlarmTrapData = new Vector();
		
		// If the key is absent nothing happens.
		if (mAlarmConfigTrapsData.containsKey(new String(productKey))) {
			mAlarmTrapData = (Vector) mAlarmConfigTrapsData.get(productKey);
			for(int k=0; k<mAlarmTrapData.size(); k++) {
				if(((AlarmProfileEvent)mAlarmTrapData.get(k)).isSameProductData(data)) {
					mAlarmTrapData.removeElementAt(k);
					// Stepping back after a removal makes the loop test the element that shifted
					// into slot k; e.g. with matches at 0 and 1, both are removed.
					k--;
				}
			}
			// The same Vector was changed in place, so this put stores the object the table
			// already held.
			mAlarmConfigTrapsData.put(productKey, mAlarmTrapData);
		}
	}
	

	/**
	 * Returns the index where the current Alarm Trap resides.
	 * This is based on the product Type and its matching info.
	 * If the current trap data does not reside in the profile table,
	 * then it would return -1.
	 * 
	 * @param currentAlarmTrap
	 * @param productType
	 */
	public int getAlarmTrapIndexInProfile(AlarmProfileEvent currentAlarmTrap, String productType) 
	{
			AlarmProfileEvent alarmTrapData = null;
			Vector listProfileAlarmTrap = (Vector)mAlarmConfigTrapsData.get(productType);
			if (listProfileAlarmTrap != null) {
				for(int iIndex=0;iIndex < listProfileAlarmTrap.size(); iIndex++)
				{
					alarmTrapData = (AlarmProfileEvent)listProfileAlarmTrap.get(iIndex);
					// Returns the first matching position, so later duplicates are not reported.
					if(alarmTrapData.isSameProductData(currentAlarmTrap)) 
					{
						return iIndex;
					}
				}
			}
			return -1;
	}	

	/*
	 * This function will check if any Product Type has TrapData present in the Profile.
	 * It is possible that a product Type may have no Trap info but the Key may be present.
	 */
	 public boolean isTrapDataInfoPresentInProfile() {
		 	
			Hashtable tablAlarmTrapData = getAlarmTrapDataFromAlarmProfile();
			
			Enumeration enProductType = tablAlarmTrapData.keys();
			
			while(enProductType.hasMoreElements()) {
				String productType = (String) enProductType.nextElement();
				Vector mAlarmTrapData = new Vector();
				if (tablAlarmTrapData.containsKey(new String(productType))) {
					mAlarmTrapData = (Vector) mAlarmConfigTrapsData.get(productType);
					// A key can map to an empty Vector, so the first non-empty Vector decides; an
					// empty table or only empty Vectors give false.
					if (!mAlarmTrapData.isEmpty()) {
						return true;
					}
				}
			}
			return false;
		
	}
	
	/**
	 * @return ArrayList of Agents associated with the profile.
	 */
    public ArrayList getProfileAgentList() {
		return _profileAgentList;
	}

    public void clearProfileAgentList() {
		_profileAgentList.clear();
	}
  
    public void addCardToProfile(Card card) {
        // Adds only the card itself, not its instances
        if (_profileCardList.contains(card) == false)
        {
        	if(mbDebug)
        		System.out.println("Profile addCard :" + card.getLabel() + " to profile " + mProfileName) ;
        	_profileCardList.add(card);
        }
    }

    /***********************************************************************************************/
    /************************************* End Alarm Profile Code ********************************/
    /**********************************************************************************************/
 	public void destroyProfile () {
 		// Destroy the schedule or alarm info before clearing the hardware lists
 		if(getProfileType() == SCHED_CONFIG_TYPE) {
 			// Only the info object matching the type is destroyed; profiles of UNKNOWN_CONFIG_TYPE
 			// skip this step.
 			getSchedProfileInfo().destroy();
 		}else if(getProfileType() == ALARM_CONFIG_TYPE) {
 			getAlarmProfileInfo().destroy();
 		}

 		// Only the three hardware lists are cleared; managed elements, the alarm trap table and
 		// the name are kept.
 		removeAll();
 
 	}
 	
 	 private void removeAll(){
		_profileAgentList.clear();
		_profileCardList.clear();
		_profileCardInstanceList.clear();
	}
	 
	 public boolean isElementValidForProfile(Object element) {
		 	
			ArrayList children = null;
			
			if ( element instanceof com.quasaria.prod.model.Frame ) 
			{
				 children = ((Frame)element).getCardList();
			} 
			else if ( element instanceof com.quasaria.prod.model.Card ) 
			{
				children = ((com.quasaria.prod.model.Card)element).getCardInstanceList();
			}
			// True only for a Frame with at least one card or a Card with at least one instance;
			// any other object gives false.
			if (children != null && children.size() > 0 ) {
				return true;
			} else { 
				return false;	
			}
	 }

}
