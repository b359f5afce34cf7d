package com.quasaria.prod.model;

import com.quasaria.prod.model.builder.util.CardShortTextConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * This class is the main container for our hardware elements.
 *
 * @see com.quasaria.prod.model.ManagedElement
 */
public class HardwareGraph implements HardwareGraphInterface, Serializable{

		/**
		 * The logger and the notification handler are transient, so a deserialized copy starts
		 * with them null; getLogger and getNotificationHandler recreate them on first use.
		 */
		private transient Logger logger;
    private Root root; // Pointer to the root of the graph
    private transient HardwareGraphNotificationHandler notificationHandler; // Class that handles notification of listeners
    /**
     * Both maps are wrapped with Collections.synchronizedMap. Single calls lock internally, but
     * iterating a key set needs an explicit synchronized block on the map. Every key is expected
     * to map to a non-null set, because the print methods cast each value to HashSet and iterate
     * it.
     */
    private Map childElements; // Hashset of child elements in the form of (parent, set of parents children)
    private Map parentElements; // Hashset of Parents of child elements in the form of (child, set of parents)
    private boolean isVirtualHardwareAllowed = false;

	public HardwareGraph() {

        root = new Root(); // Set root to have "Hardware" as text
        root.setText("Hardware");
        notificationHandler = new HardwareGraphNotificationHandler();
        childElements = Collections.synchronizedMap(new HashMap()); // Set of all of the child elements
        parentElements = Collections.synchronizedMap(new HashMap()); // Set of all of the parent elements
				// The root is seeded in both maps with empty sets so it has entries before any
				// agent is added. Its parent set stays empty.
				childElements.put(root,new HashSet());
				parentElements.put(root,new HashSet());
    }

    /**
     * Points every HardwareElement found among the keys and value sets of both maps at this graph.
     * clone calls it on the copy so the copy's elements refer to the copy. An element in several
     * sets is simply set more than once.
     */
    public void init() {
      updateGraphReferences(childElements);
      updateGraphReferences(parentElements);
    }

	private Logger getLogger() {
		if(logger == null) {
			logger = Logger.getLogger((hardwareGraphClass==null?(hardwareGraphClass=loadClass("com.quasaria.prod.model.HardwareGraph")):hardwareGraphClass).getName());
		}

		return logger;
	}

    /**
     * Adds a listener who will be notified of any events in the graph.
     *
     * @param graphListener listener on hardware graph
     */
    public void addHardwareGraphListener(HardwareGraphListener graphListener) {
        getNotificationHandler().addHardwareGraphListener(graphListener);
    }

    public void addHardwareGraphListener(HardwareGraphListener graphListener,boolean addAtBeginning) {
        getNotificationHandler().addHardwareGraphListener(graphListener,addAtBeginning);
    }

    /**
     * Removes a listener from the list of existing listeners.
     *
     * @param graphListener listener on hardware graph
     */
    public void removeHardwareGraphListener(HardwareGraphListener graphListener) {
        getNotificationHandler().removeHardwareGraphListener(graphListener);
    }

    /**
     * Updates the label on a piece of hardware
     *
     * @param hardware card to set label
     * @param label to set to card
     */
		public void updateHardwareLabel(HardwareElement hardware, String label){
				// The two notices bracket the change under the graph lock, so listeners see the
				// old label in the first and the new label in the second.
				synchronized(this){
					getNotifier().hardwareLabelWillChange(hardware);
	        hardware.setLabel(label);
		      getNotifier().hardwareLabelChanged(hardware);
				}
		}

		public void addCardInstance(Card parentCard,CardInstance cardInstance) {
				try{
						synchronized(this){
							// Card instances must be unique per frame IP, card slot and slot
							// instance. The check and the add share the graph lock, so two
							// concurrent adds cannot both pass it. The lookup uses the parent
							// card's host IP as a frame IP.
							if(parentCard != null && cardInstance != null && (getCardInstance(parentCard.getHostIp(),parentCard.getSlot(),cardInstance.getSlotInstance()) == null)){
								addChildToParent(parentCard,cardInstance);
								// The notice is sent after both maps hold the link, while the
								// graph lock is still held, so listeners already see the instance
								// as part of the graph.
								getNotifier().cardInstanceAdded(parentCard,cardInstance);
							} else {
								getLogger().info("HardwareGraph - tried to add card with slot which already exists in the graph for frame"+parentCard.getHostIp()+" slot="+parentCard.getSlot());
							}
						}
				} catch(Exception ex){
						System.out.println("HardwareGraph - exception on adding card instance " + cardInstance.getLabel() + " to card:"+parentCard.getShortTextLabel()+" frame:"+parentCard.getHostIp() + " slot:"+parentCard.getSlot()+": "+ex.getMessage());
				}
		}

    /**
     * Adds a card to a frame in the graph
     *
     * @param parentFrame frame to add card to
     * @param card card to add to frame
     */
    public void addCard(Frame parentFrame, Card card) {
      try {
        getLogger().info("adding card: " + card);
				synchronized(this){
					// Cards must be unique per frame IP and slot. Inactive cards count too,
					// because getCardAtSlot looks them up regardless of status.
					if(parentFrame != null && card!= null && (getCardAtSlot(parentFrame.getHostIp(),card.getSlot()) == null)){
						addChildToParent(parentFrame, card);
	          getNotifier().cardAdded(parentFrame, card);
					} else {
						getLogger().info("HardwareGraph - tried to add card with slot which already exists in the graph for frame"+parentFrame.getHostIp());
					}
				}
      }
      catch (Exception e) {
         e.printStackTrace();
         getLogger().severe("HardwareGraph - exception on adding card " + card.getShortTextLabel() + ", slot " + card.getSlot() + " to frame: " + parentFrame.getHostIp() + ": " + e.toString());
      }
    }

    /**
     * Adds an agent to the graph
     *
     * @param agent agent to add to graph
     */
    public void addAgent(BaseAgent agent) {
      try {
        getLogger().info("adding agent: " + agent);
				synchronized(this){
					// Agents must be unique by host IP among the root's children, whatever their
					// status.
					if(agent != null && (getAgent(agent.getHostIp()) == null)){
						addChildToParent(root, agent);
	          getNotifier().agentAdded(agent);
					} else {
						getLogger().info("HardwareGraph - tried to add agent with IP which already exists in the graph");
					}
				}
      }
      catch (Exception e) {
         getLogger().severe("HardwareGraph - exception on adding agent " + agent.getHostIp() + ": " + e.toString());
         e.printStackTrace();
      }
    }

		/**
		 * BaseAgent is tested first, so an element that is both an agent and a card is removed as
		 * an agent. Any other type, including the root, is ignored.
		 */
		public void remove(HardwareElement hardware){  // HARDWARE IS NOT CONCRETE TYPE
				if(hardware instanceof BaseAgent){
						removeAgent((BaseAgent) hardware);
				} else {
						if(hardware instanceof Card) {
								removeCard((Card) hardware);
						} else {
								if(hardware instanceof CardInstance){
									removeCardInstance((CardInstance) hardware);
								}
						}
				}
		}

		public void removeCardInstance(CardInstance cardInstance){
			try {
        getLogger().info("removing cardInstance: " + cardInstance);
				synchronized(this){
	        getNotifier().cardInstanceWillBeRemoved(cardInstance.getCard(), cardInstance);
          removeChildFromParent(cardInstance.getCard(),cardInstance);
				}
      } catch (RuntimeException e) {
          getLogger().severe("HardwareGraph - exception on removing card instance " + cardInstance.getLabel() + " card " + cardInstance.getCard().getShortTextLabel() + " slot " + cardInstance.getCard().getSlot() + " in frame " + cardInstance.getCard().getHostIp() + ": " + e.toString());
      }
		}

    /**
     * Removes the card from the graph
     *
     * @param card card to remove
     */
    public void removeCard(Card card) {
      try {
        getLogger().info("removing card: " + card);
				synchronized(this){
	        // Listeners get only the will-be-removed notice, and they get it while the card and
	        // its instances are still in the graph.
	        getNotifier().cardWillBeRemoved(card.getFrame(), card);
          removeChildFromParent(card.getFrame(), card);
				}
      } catch (RuntimeException e) {
          e.printStackTrace();
          getLogger().severe("HardwareGraph - exception on remove card " + card.getShortTextLabel() + " in slot " + card.getSlot() + " in frame " + card.getHostIp() + ": " + e.toString());
      }
    }

    /**
     * Removes the agent from the graph
     *
     * @param agent agent to remove
     */
    public void removeAgent(BaseAgent agent) {
      try {
        getLogger().info("removing agent: " + agent);
				synchronized(this){
	        // The agent gets notices both before and after the unlink, and both are sent under the
	        // graph lock.
	        getNotifier().agentWillBeRemoved(agent);
          removeChildFromParent(root, agent);    // REMOVE CHILD FROM PARENT
	        getNotifier().agentRemoved(agent);
				}
      } catch (RuntimeException e) {
          getLogger().severe("HardwareGraph - exception on removing agent " + agent.getHostIp() + ": " + e.toString());
      }
    }

    /**
     * Remove all agents from the graph
     * HARDWARE IS NOT CONCRETE, IT MAY BE AGENT, CARD OR CARDINSTANCE
     */
    public void clean(){
			// This works on a snapshot of the root's children, so removing agents while looping is
			// allowed.
			ArrayList agents = wrapChildren(root);
			if(agents.size() > 0){
						for (int index = 0; index < agents.size(); index++) {
							 HardwareElement agent = (HardwareElement) agents.get(index);
									remove(agent);
							 }
		   }
    }

    /**
     * Returns the agents directly under the root of the graph
     *
     * @return agent list
     */
    public ArrayList getAgentList() {
        return wrapChildren(getRoot());
    }

    /**
     * Returns the root of the graph
     *
     * @return root pointer
     */
    public Root getRoot() {
        return root;
    }

		/**
		 * Gets the parent card of a card instance
		 *
		 * @return Card of the instance
		 */
	  public Card getCard(CardInstance instance) {
	    HashSet instance_parents = (HashSet) parentElements.get(instance);
	    // A missing or empty parent set yields null. With more than one parent the choice follows
	    // HashSet order, so it is not fixed.
	    if (instance_parents == null || instance_parents.size() == 0) {
	      // No card has been added as parent of the instance
	      return null;
	    }
	    else if (instance_parents.size() > 1) {
	      System.out.println("HardwareGraph: getCard: Instance should have 1 (and only 1) parent: found: " + instance_parents.size() );
	    }
	    return (Card) instance_parents.toArray()[0];
	  }

	// Gets the parent frame of a card
	// This is one level up from the get card instance
	  public Frame getCardFrame(Card card) {

	    // Same rule as getCard: null when there is no parent, and an unordered pick among several.
	    HashSet card_parents = (HashSet) parentElements.get(card);
	    if (card_parents == null || card_parents.size() == 0) {
	      // No frame has been added as parent of the card
	      return null;
	    }
	    else if (card_parents.size() > 1) {
	      System.out.println("HardwareGraph: getCardFrame: Card should have 1 (and only 1) parent: found: " + card_parents.size() );
	    }
	    return (Frame) card_parents.toArray()[0];
	  }

    /**
     * Gets a list of all agents
     *
     * @param activeOnly true if retrieving only active agents
     * @return agent list
     */
    public ArrayList getAllAgents(boolean activeOnly) {
        return filterByStatus( wrapChildren(root),activeOnly);
    }

		public ArrayList getAllIAgents(boolean activeOnly) {

      ArrayList iAgents = new ArrayList();

      // Starts from the root's children and adds IAgent cards found inside frames. The contains
      // check keeps a card that is also a root child from being listed twice. The status filter is
      // applied to the merged list, cards included.
      ArrayList agents = wrapChildren(root);
      iAgents.addAll(agents);

      for (int index = 0; index < agents.size(); index++) {

				BaseAgent agent =  (BaseAgent) agents.get(index);

				// If the agent is a frame, with iAgents as children...
				if(agent instanceof Frame){

					Frame frame = (Frame) agent;

					ArrayList cards = frame.getCardList();
					// ... then grab the iAgents contained within that frame.

					for(int y=0; y<cards.size(); y++){
						Card card = (Card) cards.get(y);

						if(card instanceof IAgent  && !iAgents.contains(card))
							iAgents.add(card);
					}
				}
			}
        return filterByStatus(iAgents,activeOnly);
		}

    /**
     * Gets all agents in the graph of the given type
     *
     * @param type class to check
     * @param activeOnly true if retrieve only active agents
     * @return array list of agents
     */
    public ArrayList getAllAgentsOfType(Class type, boolean activeOnly) {
			 return filterByStatus(filterByType(wrapChildren(root),type),activeOnly);

    }


    /**
     * Gets all of the card frames in the hardware graph
     *
     * @param bActiveOnly true if only retrieving active frames
     * @return pointer to frame list in graph
     */
    public ArrayList getFrames(boolean bActiveOnly) {
        // isAssignableFrom also matches subclasses of the frame type. Inactive frames are dropped
        // here only when bActiveOnly is true.
        return filterByType( getAllAgents(bActiveOnly), frameClass==null?(frameClass=loadClass("com.quasaria.prod.model.Frame")):frameClass);
    }

    /**
     * Returns the frame based off of the ip address of the frame.
     *
     * @param ip ip address of frame
     * @return frame object
     */
    public Frame getFrame(String ip) {
        // Looks at inactive frames as well. The first frame whose host IP equals ip wins.
        return (Frame) filterByIP(getFrames(false),ip);
    }

    /**
     * Returns an agent of the given supplied host name
     *
     * @param ip host name of agent
     * @return agent object
     */
    public BaseAgent getAgent(String ip) {
			// filterByIP returns the first IAgent with that host IP. A match that is not a
			// BaseAgent gives null, as no match does.
			IAgent agent = filterByIP(getAllAgents(false), ip);
			if(agent instanceof BaseAgent)
            return (BaseAgent) agent;
			else
				return null;
    }

		public IAgent getIAgent(String ip) {
			return filterByIP(getAllIAgents(false), ip);
  	}

    /**
     * Returns an array list of the ncp agents
     *
     * @param activeOnly true if only retrieving active agents
     * @return array list of NCPAgent objects
     */
    public ArrayList getNCPs(boolean activeOnly) {
       return filterByType(getAllAgents(activeOnly),ncpAgentClass==null?(ncpAgentClass=loadClass("com.quasaria.prod.model.NCPAgent")):ncpAgentClass);
    }

    // Method to get the parent mvp frame for the specified card agent IP

    public MVPFrame getMVPFrame(String mvpCardAgentIP)
    {
      MVPFrame frame = null;

      // Get a list of the mvp frames

      ArrayList mvpFrameList = filterByType(getAllAgents(false),mvpFrameClass==null?(mvpFrameClass=loadClass("com.quasaria.prod.model.MVPFrame")):mvpFrameClass);

      // Loop thru the frames and get the child mvp cards

      for(int x = 0; x < mvpFrameList.size(); x++)
      {
        MVPFrame f = (MVPFrame) mvpFrameList.get(x);

        // Every child of an MVP frame is cast to MVPCard.
        ArrayList cardList = wrapChildren(f);

        // Loop thru the cards to look for the card with the matching agent ip

        for(int y = 0; y < cardList.size(); y++){
          MVPCard c = (MVPCard) cardList.get(y);
          if(c.getHostIp().equals(mvpCardAgentIP)) {
            frame = f;
            // The break leaves only the card loop, so when several frames match, the last one in
            // list order wins.
            break;
          }
        }
      }

      return frame;

    }

    // Method to get the agents of the same extended config class and config label
    // extendedConfigViewString and config label are specified

    public ArrayList getAgentsOfSameExtendedConfigClassAndShortTextLabel(String extendedConfigViewClass,String cardShortTextLabel){

        ArrayList sharedExtendedConfigClassList = new ArrayList();
        BaseAgent baseAgent;
        String resolvedAgentName;

	      ArrayList agentList = filterByType(getAllAgents(true),configurableClass==null?(configurableClass=loadClass("com.quasaria.prod.model.IConfigurable")):configurableClass);
        // The label is normalized with CardShortTextConverter and then compared with each agent's
        // resolved agent name, not its short text label. Only active IConfigurable agents are
        // considered.
        cardShortTextLabel = CardShortTextConverter.getUpdatedCardShortText(cardShortTextLabel);

        // Filter out the agents which aren't the same config label as the one specified
        // and then check to see if the extended config class is the same as the one specified

        for(int x = 0; x < agentList.size(); x++){

          baseAgent = (BaseAgent) agentList.get(x);
          resolvedAgentName = baseAgent.getAgentInfo().getResolvedAgentName();

          if(((IConfigurable) baseAgent).getExtendedConfigViewClass() != null && ((IConfigurable) baseAgent).getExtendedConfigViewClass().equals(extendedConfigViewClass) && cardShortTextLabel.equals(resolvedAgentName)){
            sharedExtendedConfigClassList.add((IConfigurable) baseAgent);
          }
        }

        return sharedExtendedConfigClassList;
    }

    // Method to get the agents of the same config class and config label
    // configViewString and config label are specified

    public ArrayList getAgentsOfSameConfigViewClassAndShortTextLabel(String configViewClass,String cardShortTextLabel){

        ArrayList sharedConfigViewClassList = new ArrayList();
        BaseAgent baseAgent;
        String resolvedAgentName;

	      ArrayList agentList = filterByType(getAllAgents(true),configurableClass==null?(configurableClass=loadClass("com.quasaria.prod.model.IConfigurable")):configurableClass);
        // Same normalization and matching as the extended-config variant, but on the plain config
        // view class.
        cardShortTextLabel = CardShortTextConverter.getUpdatedCardShortText(cardShortTextLabel);

        // Filter out the agents which aren't the same config label as the one specified
        // and then check to see if the config class is the same as the one specified

        for(int x = 0; x < agentList.size(); x++){

          baseAgent = (BaseAgent) agentList.get(x);
          resolvedAgentName = baseAgent.getAgentInfo().getResolvedAgentName();

          if(((IConfigurable) baseAgent).getConfigViewClass() != null && ((IConfigurable) baseAgent).getConfigViewClass().equals(configViewClass) && cardShortTextLabel.equals(resolvedAgentName)){
            sharedConfigViewClassList.add((IConfigurable) baseAgent);
          }
        }

        return sharedConfigViewClassList;
    }

    // Method to get the cards and card instances of the same config class and card config label
    // configViewString and config label are specified

    public ArrayList getCardsAndInstancesOfSameConfigClassAndCardShortTextLabel(String configViewClass,String cardShortTextLabel){

      ArrayList sharedConfigClassList = new ArrayList();
	    boolean activeOnly = true;

	    // Only active frames are walked. The cards and instances inside them are not filtered by
	    // status.
	    ArrayList frameList = getFrames(activeOnly);
      cardShortTextLabel = CardShortTextConverter.getUpdatedCardShortText(cardShortTextLabel);

	    //Loop thru the frames and get the child cards

		   for(int x = 0; x < frameList.size();x++){

		     Frame frame = (Frame) frameList.get(x);

	       ArrayList cardList = wrapChildren(frame);

	       // Loop thru the cards to look for the cards with the matching config class and short text label

		     for(int y = 0; y < cardList.size();y++){

	         Card card = (Card) cardList.get(y);

	         // A configurable card with extended configuration is matched only on its extended
	         // config view class. Every other card is matched on its plain config view class.
	         // Empty class names never match, even when configViewClass is empty.
	         if(card instanceof IConfigurable && card.hasExtendedConfiguration()){

	           if(card.getExtendedConfigViewClass() != null && !card.getExtendedConfigViewClass().equals("") && card.getExtendedConfigViewClass().equals(configViewClass) && card.getShortTextLabel().equals(cardShortTextLabel)){
		  	       sharedConfigClassList.add(card);
			      }
				 }
	       else{
	          if(card.getConfigViewClass() != null && !card.getConfigViewClass().equals("") && card.getConfigViewClass().equals(configViewClass) && card.getShortTextLabel().equals(cardShortTextLabel)){
		  	       sharedConfigClassList.add(card);
            }
          }

	          // Now get the child of the current card, the card instances,
	          // and then check if the instance has the same config class and card config label specified

		  	    ArrayList cardInstanceList = wrapChildren(card);

            for(int z = 0; z < cardInstanceList.size(); z++){

			  	    CardInstance cardInstance = (CardInstance) cardInstanceList.get(z);

			  	    // Instances are matched on their own config view class but on their card's
			  	    // short text label.
			  	    if(cardInstance.getConfigViewClass() != null && !cardInstance.getConfigViewClass().equals("") && cardInstance.getConfigViewClass().equals(configViewClass) && cardInstance.getCard().getShortTextLabel().equals(cardShortTextLabel)){
				  	       sharedConfigClassList.add(cardInstance);
	            }
		  	    }
         }
      }

      return sharedConfigClassList;

    }

    /**
     * Returns a list of cards in a frame
     *
     * @param agentIP host name of the frame
     * @param activeOnly true if retrieving only active cards
     * @return array list of cards
     */
    public ArrayList getCards(String agentIP, boolean activeOnly) {

        Frame frame = getFrame(agentIP);


        if(frame == null)
            return new ArrayList();
        else
            return filterByStatus(wrapChildren(frame),activeOnly);
    }


		/**
      * Returns a list of the CardInstances of a card
      *
      */

		public ArrayList getCardInstances(String agentIP,int iSlot, boolean activeOnly){

				Card card = getCardAtSlot(agentIP,iSlot);

				if(card == null)
            return new ArrayList();
        else
	          return filterByStatus(wrapChildren(card),activeOnly);

		}

		public CardInstance getCardInstance(String agentIP,int iSlot,int iSlotInstance){
				// Searches all instances of the card at that slot, active or not, and returns the
				// first with a matching slot instance.
				ArrayList instances = getCardInstances(agentIP,iSlot,false);
				Iterator it = instances.iterator();
				while(it.hasNext()){
						CardInstance instance = (CardInstance) it.next();

						if(instance != null && instance.getSlotInstance() == iSlotInstance){
								return instance;
						}
				}

				return null;
		}
   	// Method to get the cards and card instances of the same config class and card oid
    // configViewString and oid are specified

    public ArrayList getCardsOfSameConfigClassAndOid(String configViewClass,String oid){

      ArrayList sharedCards = new ArrayList();
	    boolean activeOnly = true;

	    ArrayList frameList = getFrames(activeOnly);

	    //Loop thru the frames and get the child cards

		   for(int x = 0; x < frameList.size();x++){

		     Frame frame = (Frame) frameList.get(x);

	       ArrayList cardList = wrapChildren(frame);

	       // Loop thru the cards to look for the cards with the matching config class and oid

		     for(int y = 0; y < cardList.size();y++){

	         Card card = (Card) cardList.get(y);
	         if(card.getConfigViewClass() != null && !card.getConfigViewClass().equals("") && card.getConfigViewClass().equals(configViewClass) && card.getOid().equals(oid)){
		  	      sharedCards.add(card);
	         }

	         // Now get the child of the current card, the card instances,
	         // and then check if the instance has the same config class and the card has the oid specified

		  	   ArrayList cardInstanceList = wrapChildren(card);

           for(int z = 0; z < cardInstanceList.size(); z++){

		  	     CardInstance cardInstance = (CardInstance) cardInstanceList.get(z);
		  	     // Instances are matched on their own config view class but on the oid of the card
		  	     // that holds them.
		  	     if(cardInstance.getConfigViewClass() != null && !cardInstance.getConfigViewClass().equals("") && cardInstance.getConfigViewClass().equals(configViewClass) && card.getOid().equals(oid))
				  	    sharedCards.add(cardInstance);
		  	     }
        }
      }

      return sharedCards;

    }

  	/**
    * Returns the card at a given slot in the hardware graph
    *
    * @param agentIP host name of the card's frame
    * @return match card if exist, null if no card found
    */
    public Card getCardAtSlot(String agentIP, int iSlot) {

        ArrayList cards = getCards(agentIP,false);
        Card card;

        // The first card with the slot is returned, active or not. An unknown frame IP gives an
        // empty card list and so null.
        for(int x=0;x<cards.size();x++){
            card = (Card) cards.get(x);
            if(card.getSlot() == iSlot)
                return card;
        }

        return null;
    }

    public Card getCardAtSlot(String agentIP, int iSlot, String productShortTextLabel) {

        Card card = null;

        card = getCardAtSlot(agentIP,iSlot);
        // The card must also carry the normalized short text label in its card info; on a mismatch
        // null is returned, as if the slot were empty.
        productShortTextLabel = CardShortTextConverter.getUpdatedCardShortText(productShortTextLabel);

        // Now check to see if match the product short text label that is passed in

        if(card != null && !card.getCardInfo().getShortTextLabel().equals(productShortTextLabel)){
          card = null;
        }

        return card;
    }

    private IAgent filterByIP(ArrayList agentList,String ip) {

        if(agentList == null)
            return null;

        Iterator it = agentList.iterator();

        while(it.hasNext()) {

            IAgent candidate = (IAgent) it.next();

            if(candidate.getHostIp().equals(ip))
                return candidate;

        }

        return null;
    }

    private ArrayList filterByType(ArrayList hardware,Class clazz) {

      ArrayList filteredHardware = new ArrayList();

      if(hardware  == null)
          return filteredHardware;

      Iterator it = hardware.iterator();

		  while(it.hasNext()) {
			   Object o = it.next();
			    // Tested on the runtime class, so subclasses and implementers of clazz are kept as
			    // well.
			    if(clazz.isAssignableFrom(o.getClass()))
    				filteredHardware.add(o);
        }
		 return filteredHardware;

    }

    private ArrayList filterByStatus(ArrayList hardwareList, boolean activeOnly) {

      ArrayList activeHardware = new ArrayList();

      if(hardwareList == null || hardwareList.size() == 0)
          return activeHardware;

        // With activeOnly false the list passed in is returned itself, not a copy. Callers here
        // always pass lists they just built.
        if(!activeOnly)
                return hardwareList;

        Iterator it = hardwareList.iterator();

        while (it.hasNext()) {
            HardwareElement hardware = (HardwareElement) it.next();
						// STATUS_ACTIVE is the only value treated as active.
						if ( hardware.getStatus() == ManagedElement.STATUS_ACTIVE ) // active status
                activeHardware.add(hardware);
        }
        return activeHardware;

    }

    private ArrayList filterByMasking(ArrayList hardwareList, boolean masked) {
      ArrayList maskedArray = new ArrayList();

      if(hardwareList == null || hardwareList.size() == 0)
          return maskedArray;

      Iterator it = hardwareList.iterator();

      while(it.hasNext()) {
         HardwareElement hardware = (HardwareElement) it.next();
         // Keeps elements whose masked flag equals the argument exactly. Null or empty input gives
         // a new empty list.
         if(masked == hardware.isMasked()) {
            maskedArray.add(hardware);
         }
      }
      return maskedArray;
    }

    /**
     * Returns an array list of elements that are the childrent of the object
     *
     * @param parent parent object
     * @return array list of children of parent
     */
    private ArrayList wrapChildren(Object parent) {

        // Returns a copy, so callers can iterate and change the list without locks and without
        // touching the graph. A parent with no entry gives an empty list.
        HashSet children = (HashSet) childElements.get(parent);
   			ArrayList childList;
        synchronized (childElements) { // Safe for concurrent access
				    childList = (children == null)? new ArrayList():new ArrayList(children);
				}
			  return childList;
    }

    /**
     * Returns a string representing the hardware graph
     *
     * @return string representation of the graph
     */
    public String printModel() {
        StringBuffer outputBuf = new StringBuffer();
        outputBuf.append(printChildListing()).append('\n').append( printParentListing() ).append('\n');
        return outputBuf.toString();
    }

    /**
     * Returns the children listing portion of the printModel
     *
     * @return child listing of printModel
     */
    public String printChildListing() {
        // The map lock is held for the whole walk because iterating a synchronized map's key set
        // needs it. The listing is also printed to standard output.
        synchronized ( childElements ) {
            StringBuffer outputBuf = new StringBuffer();
            Object[] elements = childElements.keySet().toArray();
            outputBuf.append("CHILD LISTING\n");
            outputBuf.append("----------------------------------------------\n");
            for (int iIndex = 0; iIndex < elements.length; iIndex++) {
                outputBuf.append("Parent =" + elements[iIndex] + " (HC=" + elements[iIndex].hashCode() + ")" + elements[iIndex].getClass().getName() + "\n");
                Iterator childIter = ((HashSet) childElements.get(elements[iIndex])).iterator();
                while (childIter.hasNext()) {
                    Object element = childIter.next();
                    outputBuf.append("\tChild =" + element + " (HC=" + element.hashCode() + ") " + element.getClass().getName() + "\n");
                }
            }
            outputBuf.append("----------------------------------------------");
            System.out.println( outputBuf.toString() );
            return outputBuf.toString();
        }
    }

    /**
     * Returns the parent listing portion of the printModel
     *
     * @return parent listing of printModel
     */
    public String printParentListing() {
        synchronized ( parentElements ) {
            StringBuffer outputBuf = new StringBuffer();
            Object[] elements = parentElements.keySet().toArray();
            outputBuf.append("PARENT LISTING\n");
            outputBuf.append("----------------------------------------------\n");
            for (int iIndex = 0; iIndex < elements.length; iIndex++) {
                outputBuf.append("Child =" + elements[iIndex] + " (HC=" + elements[iIndex].hashCode() + ")" + elements[iIndex].getClass().getName() + "\n");
                Iterator parentIter = ((HashSet) parentElements.get(elements[iIndex])).iterator();
                while (parentIter.hasNext()) {
                    Object element = parentIter.next();
                    outputBuf.append("\tParent =" + element + " (HC=" + element.hashCode() + ")" + element.getClass().getName() + "\n");
                }
            }
            outputBuf.append("----------------------------------------------");
            System.out.println( outputBuf.toString() );
            return outputBuf.toString();
        }
    }

    /**
     * Informs the hardware graph that an element of the hardware graph has changed.  The event is then passed down to the listeners
     *
     * @param e element that has changed
     */
    public void fireElementStateChange(ManagedElement e) {
        // getNotificationHandler never returns null, so this check covers only the notifier.
        if ( getNotifier() != null ) {
            getNotifier().elementStateChanged(e);
        }
    }

    /**
     * Updates Node references in graph.  If one is added/removed to the graph, then other references to this node
     * should be replaced the newly added node.
     *
     * @param e element that needs updated
     */
    public void updateNodeReference(HardwareElement e) {
        // Locks are taken in the order graph, childElements, parentElements. removeChildFromParent
        // takes childElements inside the graph lock in the same order. The map locks must be held
        // here because updateValues iterates the key sets of synchronized maps.
        synchronized ( this ) {
            synchronized ( childElements ) {
                updateKeys(e, childElements);
                updateValues(e,childElements);
            }
            synchronized ( parentElements ) {
                updateKeys(e,parentElements);
                updateValues(e, parentElements);
            }
        }
    }

    /**
     * Updates the keys in a hashtable, replaces any old hash keys with the newly added key(s)
     *
     * @param e element that needs updated
     */
    private void updateKeys(HardwareElement e, Map elementMap) {
        // HashMap.put with an equal key keeps the old key object and replaces only the value, so
        // the entry is removed and re-added to make e itself the stored key.
        if (elementMap.containsKey(e)) {
           Object tempVal = elementMap.get(e);
           elementMap.remove(e);
           elementMap.put(e,tempVal);
        }
    }

    /**
     * Updates the values in the hashtable, replaces any old elements with the newly added key(s) if they are present
     *
     * @param e element that needs updated
     */
    private void updateValues(HardwareElement e, Map elementMap) {
        Set keys = elementMap.keySet();

        for(Iterator it = keys.iterator(); it.hasNext();) {

	        Set values = (Set) elementMap.get(it.next());

            // HashSet.add of an equal element is a no-op, so e is removed first and then added,
            // which swaps in this instance for the old one.
            if(values != null && values.contains(e)) {
	            values.remove(e);
    	        values.add(e);
            }
        }
    }

    /**
     * Returns the notification handler of this graph
     *
     * @return notification handler
     */
    public HardwareGraphNotificationHandler getNotificationHandler() {
        if ( notificationHandler == null ) {
            notificationHandler = new HardwareGraphNotificationHandler();
        }
        return notificationHandler;
    }

    /**
     * Returns the event notifier for the hardware graph
     *
     * @return notifier
     */
    private HardwareGraphEventNotifier getNotifier() {
        return getNotificationHandler().getNotifier();
    }

    /**
     * Adds a parent(key)-child(value) relation to the internal data structure
     *
     * @param parent parent object, root of the hardware graph
     * @param child child object, agent in the hardware graph
     */
    private void addChildToParent(Object parent, Object child) {
        addParentChildRelation(parent, child);
        addChildParentRelation(parent, child);
    }

    /**
     * Removes a parent-child relation to the internal data structure
     *
     * @param parent parent object, root of the hardware graph
     * @param child child object, agent in the hardware graph
     */
    private void removeChildFromParent(Object parent, Object child) {
				// Removal is depth first: each grandchild is unlinked before its parent, so
				// removing an agent also drops its cards and their instances. The child's set is
				// copied first because each recursive call removes entries from that same set, and
				// iterating the live set would throw ConcurrentModificationException. The lock on
				// childElements is reentrant, so the recursion can take it again.
				synchronized(childElements){
			      if (childElements.get(child) != null) {
			          Set childsChildren = new HashSet((Set) childElements.get(child));
			          Iterator it = childsChildren.iterator();
			          while (it.hasNext()) {
			              Object childsChild = it.next();
			              removeChildFromParent(child, childsChild);
			          }
			      }
				}
        removeChildParentRelation(parent, child); // Child, parents
        removeParentChildRelation(parent, child);
        childElements.remove(child);
    }

    /**
     * Removes the child - parent relation from the internal data structure
     *
     * @param parent parent object, root of the hardware graph
     * @param child child object, agent in the hardware graph
     */
    private void removeChildParentRelation(Object parent, Object child) {
        // Drops the child's whole parent set, not only the link to the given parent.
        parentElements.remove(child);
    }

    /**
     * Removes the parent - child relation from the internal data structure
     *
     * @param parent parent object, root of the hardware graph
     * @param child child object, agent in the hardware graph
     */
    private void removeParentChildRelation(Object parent, Object child) {
        synchronized (childElements) {
            HashSet parentsChildren = (HashSet)childElements.get(parent);
            if (parentsChildren != null) {
                parentsChildren.remove(child);
            }
        }
    }

    /**
     * Adds the parent - child relation to the internal data structure
     *
     * @param parent parent object, root of the hardware graph
     * @param child child object, agent in the hardware graph
     */
    private void addParentChildRelation(Object parent, Object child) {
        synchronized (childElements) {
            Set childrenOfParent = (Set)childElements.get(parent);
            if (childrenOfParent == null) {
                childrenOfParent = new HashSet();
                childElements.put(parent,childrenOfParent);
            }
            childrenOfParent.add(child);
        }
    }

    /**
     * Adds the child-parent relation to the internal data structure
     *
     * @param parent parent object, root of the hardware graph
     * @param child child object, agent in the hardware graph
     */
    private void addChildParentRelation(Object parent, Object child) {
        HashSet childsParents = (HashSet)parentElements.get(child);
        if (childsParents == null) {
            childsParents = new HashSet();
            parentElements.put(child,childsParents);
        }
				childsParents.add(parent);  // CAN HAVE MULTIPLE PARENTS!!!!!!!!!!!!!!!!!!!!!!
    }

    /**
     * Correctly updates all references to the hardware graph
     */
    protected void updateGraphReferences(Map elementMap) {
        Set keys = elementMap.keySet();
        updateGraphReferences(keys);

        for(Iterator it = keys.iterator();it.hasNext();) {

            Set values = (Set) elementMap.get(it.next());
            updateGraphReferences(values);
        }
    }

    /**
     * Updates all graph references in a particular set
     *
     * @param elementSet set of elements
     */
    protected void updateGraphReferences(Set elementSet) {

        if(elementSet == null)
            return;


        for(Iterator it = elementSet.iterator(); it.hasNext();) {

            Object element = it.next();
            if(element instanceof HardwareElement)
                ((HardwareElement) element).setHardwareGraph(this);
        }
    }

    /**
     *      Finds and returns the HardwareElement in the graph that the passed in representation represents.
     *      Note that a copy of the hardware graph made via a deep copy and then serialization and
     *      de-serialization will produce representations, but these will not be actualized in the graph
     *      unless the graph is refreshed and the resource value instances are also updated.
     *
     *      If an object can't be found which represents the particular element, a null value is returned.  Note
     *      that if the object was found in the graph, but no longer matches the representation, then null will
     *      be returned as well.
     *
     *      @param  representation  Type of representation object expected
     *      @return                 Reference to the representation's base object
     * */

    public HardwareElement getElementRepresentedBy(HardwareElement representation) {

        HardwareElement objectToCompareTo = null;



        // Each kind is looked up again by its identifying keys: host IP, frame IP and slot, or
        // those plus slot instance. The element found must also be equal to the representation.
        if(representation instanceof BaseAgent) {

            objectToCompareTo = getAgent( ((BaseAgent) representation).getHostIp() );

        }
        else if(representation instanceof Card) {
            Card card = (Card) representation;
            objectToCompareTo = getCardAtSlot(card.getFrameHostIP(),card.getSlot());
        }
        else if(representation instanceof CardInstance) {
            CardInstance instance = (CardInstance)representation;
            objectToCompareTo = getCardInstance(instance.getFrameHostIP(),instance.getSlot(),instance.getSlotInstance());
        }

        if(objectToCompareTo != null && objectToCompareTo.equals(representation))
            return objectToCompareTo;
        else
            return null;
    }



    /**
     * Lazily filled by loadClass on first use. An unsynchronized race only repeats the lookup,
     * since Class.forName returns the same Class object for the same loader.
     */
    private static Class hardwareGraphClass;
    private static Class frameClass;
    private static Class ncpAgentClass;
    private static Class mvpFrameClass;
    private static Class configurableClass;


    public boolean isVirtualHardwareAllowed(){

        return isVirtualHardwareAllowed;
    }



    public void setVirtualHardwareAllowed(boolean virtualHardwareAllowed){

        this.isVirtualHardwareAllowed = virtualHardwareAllowed;
    }
    public Collection getVirtualHardware(Collection proposedHardwareList, boolean isVirtual) {

        // Returns the elements of the list whose virtual flag matches isVirtual

        if (proposedHardwareList == null) return null;

        // The result is a HashSet, so order is lost and equal elements collapse. Null input
        // returns null, not an empty collection.
        Collection filteredHardwareList = new HashSet();

        Iterator iterator = proposedHardwareList.iterator();

        while ( iterator.hasNext() ) {

            HardwareElement hardwareElement = (HardwareElement) iterator.next();

            if (hardwareElement.isVirtual() == isVirtual) {

                filteredHardwareList.add(hardwareElement);
            }
        }

        return filteredHardwareList;
    }

      public Collection getAllHardwareWhichIsACrosspointOutputReference() {
			ArrayList allAgents;
		  // Only active agents are scanned, but the cards and instances of their frames are
		  // included regardless of status. The set keeps each element once.
		  allAgents = getAllAgents(true);

		  HashSet crosspointInputs = new HashSet();
		  for (int index = 0; index < allAgents.size(); index++) {
				BaseAgent agent =  (BaseAgent) allAgents.get(index);
				if ( agent.isCrosspointOutputReference() ) {
					crosspointInputs.add(agent);
				}
				if(agent instanceof Frame){
					Frame frame = (Frame) agent;
					ArrayList cards = frame.getCardList();
					for(int y=0; y<cards.size(); y++){
						Card card = (Card) cards.get(y);
						if (card.isCrosspointOutputReference()) {
							crosspointInputs.add(card);
						}
						ArrayList instances = card.getCardInstanceList();
						for ( int idx = 0; idx < instances.size(); idx++ ) {
							CardInstance instance = (CardInstance) instances.get(idx);
							if ( instance.isCrosspointOutputReference() ) {
								crosspointInputs.add(instance);
							}
						}
					}
				}
			}
      return crosspointInputs;
     }

    public Collection getAllHardwareWhichIsACrosspointRouter() {
			ArrayList allAgents;
    	// Same walk as the crosspoint-output-reference scan, testing isCrosspointRouter at each
    	// level.
    	allAgents = getAllAgents(true);

    	HashSet crosspointOutputs = new HashSet();

    	for (int index = 0; index < allAgents.size(); index++) {
				BaseAgent agent =  (BaseAgent) allAgents.get(index);
				if ( agent.isCrosspointRouter() ) {
					crosspointOutputs.add(agent);
				}
				if(agent instanceof Frame){
					Frame frame = (Frame) agent;
					ArrayList cards = frame.getCardList();
					for(int y=0; y<cards.size(); y++){
						Card card = (Card) cards.get(y);
						if (card.isCrosspointRouter()) {
							crosspointOutputs.add(card);
						}
						ArrayList instances = card.getCardInstanceList();
						for ( int idx = 0; idx < instances.size(); idx++ ) {
							CardInstance instance = (CardInstance) instances.get(idx);
							if ( instance.isCrosspointRouter() ) {
								crosspointOutputs.add(instance);
							}
						}
					}
				}
			}

      return crosspointOutputs;
    }

    /**
     * Returns a set of all agents, cards and card instances in the graph
     */
    public Set getAllHardware() {
			Set hardware = new HashSet();
      // Includes inactive agents. Cards and instances come from each frame's card list and each
      // card's instance list, and only frames add children.
      List agents = this.getAllAgents(false);
      hardware.addAll(agents);
      for(int i = 0; i < agents.size(); i++) {
      	if(agents.get(i) instanceof Frame) {
      		Frame frame = (Frame) agents.get(i);
      		List cards = frame.getCardList();
      		hardware.addAll(cards);
      		for(int k = 0; k < cards.size(); k++) {
      			Card card = (Card) cards.get(k);
      			hardware.addAll(card.getCardInstanceList());
      		}
      	}
      }
      return hardware;
    }

     /**
      * Returns all of the elements that match the masked parameters that are in the list passed in
      * @param    hardwareList
      * @param    masked   if hardware should be masked or unmasked
      */
     public ArrayList getMaskedHardware(ArrayList hardwareList, boolean masked) {
       return filterByMasking(hardwareList, masked);
     }


   /**
    * Deep copy by serializing and deserializing the whole graph, so every reachable element must
    * be Serializable. Either failure returns null. The copy starts with a fresh notification
    * handler, so listeners on this graph are not notified by the copy. The virtual-hardware flag
    * is copied along with the maps.
    */
   public Object clone(){
   			HardwareGraphInterface hardwareGraph = null;
   		  try {
			    ByteArrayOutputStream out = new ByteArrayOutputStream();
			    ObjectOutputStream oout = new ObjectOutputStream(out);
			    oout.writeObject(this);
			    ObjectInputStream in = new ObjectInputStream(
			        new ByteArrayInputStream(out.toByteArray())
			        );
			    hardwareGraph = (HardwareGraph) in.readObject();
			  }
			  catch(IOException e) {
			    e.printStackTrace();
			    return null;
			  }
			  catch (ClassNotFoundException e) {
          e.printStackTrace();
          return null;
        }
			  hardwareGraph.init();

   			return hardwareGraph;
   }

   /**
    * Wraps the checked ClassNotFoundException in a NoClassDefFoundError with the original cause,
    * so the lookup can be used inline in expressions.
    */
   private static final Class loadClass(final String name) {
		    try {
			     return Class.forName(name);
			  } catch (final ClassNotFoundException x) {
			     throw (NoClassDefFoundError) (new NoClassDefFoundError().initCause(x));
			  }
	 }

}
