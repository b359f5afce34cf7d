package com.quasaria.prod.service.event;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Bundle;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.Service;
import com.quasaria.prod.service.IServiceGraph;
import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.ListenerIsNotAnInterfaceException;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;

import java.util.List;

/**
 * Fires add events depth first: bundle, then service, then agent, then card, then instance. A
 * parent's event always comes before its children's events.
 */
public class ServiceGraphNotificationHandler {
	
	private INotifier notifier;
	private IServiceGraph serviceGraph;
	
	public ServiceGraphNotificationHandler(IServiceGraph serviceGraph) {
		this.serviceGraph = serviceGraph;
		// createNotifier returns null if the factory rejects the type. Every later use of notifier
		// then throws NullPointerException.
		this.notifier = createNotifier();

	}
	
	/**
	 * @return Return a notifier that implements the ServiceGraphEventNotifier interface which allows you to trip the events as they happen
	 */
	public ServiceGraphEventNotifier getNotifier(){
		// This cast holds only because createNotifier asks the factory for
		// ServiceGraphEventNotifier.class.
		return (ServiceGraphEventNotifier)notifier;
	}
	
    /**
     * This method will allow you to listen to the ServiceGraph. Add events are
     * fired to the listener for all the existing graph content.
     * 
     * @param listener - the ServiceGraphListener you want to add
     */
    public void addServiceGraphListener(ServiceGraphListener listener){
        addServiceGraphListener(listener, true);
    }

    
    /**
     * This method will allow you to listen to the ServiceGraph. The listener
     * is added to the end of the listener list.
     * 
     * @param listener - the ServiceGraphListener you want to add
     * @param fireEventsForExistingGraphContent - should events be fired for all the existing
     * Bundles/Services/Frames/Agents/Cards/CardInstances
     */
    public void addServiceGraphListener(
    		ServiceGraphListener listener,
    		boolean fireEventsForExistingGraphContent)
    {
        addServiceGraphListener( listener, fireEventsForExistingGraphContent, false );
    }

    /**
     * This method will allow you to listen to the ServiceGraph.
     * 
     * @param listener - the ServiceGraphListener you want to add
     * @param fireEventsForExistingGraphContent - should events be fired for all the existing
     * Bundles/Services/Frames/Agents/Cards/CardInstances
     * @param isEventListenerPriority - should the event listener be added to the beginning
     * of the the list (priority rather than added to the end of the list)
     */
    public void addServiceGraphListener(
    		ServiceGraphListener listener, 
    		boolean fireEventsForExistingGraphContent,
    		boolean isEventListenerPriority)
    {
        // Existing content is replayed straight to this listener, not through the notifier, so
        // listeners already registered get no duplicate add events.
        if(fireEventsForExistingGraphContent){

	        List<Bundle> bundleList = serviceGraph.getBundles();
	        List<Service> unbundledServiceList = serviceGraph.getUnbundledServices();
	        
	        for(int ctr=0; ctr<bundleList.size(); ctr++)
	            cascadeBundleAddition( bundleList.get(ctr), listener);

	        // Unbundled services are replayed after all bundles and carry a null bundle.
	        for(int ctr=0; ctr<unbundledServiceList.size(); ctr++)
	            cascadeServiceAddition(null, unbundledServiceList.get(ctr), listener);
        }
        
        try{
            
            // If the type is unsupported, only a stack trace is printed and the listener is not
            // registered, even though it has already received the replayed add events.
            notifier.addListener(listener, isEventListenerPriority);
        }
        catch(UnsupportedListenerTypeException ex)
        {
            // the listener type passed is not supported by the notifier
            ex.printStackTrace();
        }
    }

    /**
     * This method will remove a ServiceGraphListener 
     * @param listener the listener to remove
     */
    public void removeServiceGraphListener(ServiceGraphListener listener){
        notifier.removeListener(listener);
    }
    

	
    /**
     * This method will continue down the graph hierarchy firing add events for bundles, services, 
     * agents, and card/instances.. This method will assume that there is simply no point
     * in getting a listener for the service graph on a gui when there was a presentation 
     * that showed without an error or assertion that one of these objects doesn't exist in 
     * order to show the object on the gui (thus, there is no need to code entire possibilities 
     * that something ain't in the tree
     * 
     * @param newBundle we indicated which bundle has been added
     */
    public void cascadeBundleAddition(Bundle newBundle){
        // The public cascades fire through the notifier, reaching every registered listener rather
        // than a single one.
        cascadeBundleAddition(newBundle, getNofier());
    }


    /**
     * This method will continue down the graph hierarchy firing add events for bundles, services, 
     * agents, and card/instances.. This method will assume that there is simply no point
     * in getting a listener for the service graph on a gui when there was a presentation 
     * that showed without an error or assertion that one of these objects doesn't exist in 
     * order to show the object on the gui (thus, there is no need to code entire possibilities 
     * that something ain't in the tree
     * 
     * @param bundle which bundle contains the newService (if null is passed then we assume
     * that the service is not contained in a bundle and the serviceAddition will then be 
     * fired for the core services
     * @param newService is the new service that contains the stuff you are interested in
     */
    public void cascadeServiceAddition(Bundle bundle, Service newService){
        cascadeServiceAddition(bundle, newService, getNofier());
    }

    /**
     * This method will continue down the graph hierarchy firing add events for bundles, services, 
     * agents, and card/instances.. This method will assume that there is simply no point
     * in getting a listener for the service graph on a gui when there was a presentation 
     * that showed without an error or assertion that one of these objects doesn't exist in 
     * order to show the object on the gui (thus, there is no need to code entire possibilities 
     * that something ain't in the tree
     * 
     * @param bundle is the bundle that service is residing in. This parameter should not be
     * null so that the bundleAdded event gets fired first
     * @param serviceContainingAgent is the service that contains the agent that you ahve added
     * either to a deadService or dead/live Service
     * @param newAgent is the new agent that your service contains
     */
    public void cascadeAgentAddition(Bundle bundle, Service serviceContainingAgent, 
            BaseAgent newAgent)
    {
        // This overload goes through the private path that defaults to live hardware.
        cascadeAgentAddition(bundle, serviceContainingAgent, newAgent, getNofier());
    }
    
    
    /**
     * This method will continue down the graph hierarchy firing add events for bundles, services, 
     * frames, and card/instances.. This method will assume that there is simply no point
     * in getting a listener for the service graph on a gui when there was a presentation 
     * that showed without an error or assertion that one of these objects doesn't exist in 
     * order to show the object on the gui (that is, if a agent was listed the gui presenter 
     * would simply show all the cards/instances  inside the frame as well) thus, there is no 
     * need to code entire possibilities that something ain't in the tree for example a gui 
     * presenter should never be just listening for card insertions to the tree without first
     * listening for when Frames have been added
     * 
     * @param bundle is the bundle that service is residing in. This parameter should not be null
     * so that the bundleAdded event gets fired first
     * @param serviceContainingAgent is the service that contains the agent list that you ahve 
     * added either to a deadService or dead/live Service
     * @param newAgent is the new agent that your service contains
     * @param doUseLiveHardware should the services be searched with live hardware instead of dead!
     */
    public void cascadeAgentAddition(Bundle bundle, Service serviceContainingAgent, 
            BaseAgent newAgent, boolean doUseLiveHardware)
    {
        cascadeAgentAddition(bundle, serviceContainingAgent, newAgent, getNofier(), doUseLiveHardware);
    }
    
	/**
	 * This method will continue down the graph hierarchy firing add events for bundles, services, 
	 * agents, and card/instances.. This method will assume that there is simply no point
	 * in getting a listener for the service graph on a gui when there was a presentation 
	 * that showed without an error or assertion that one of these objects doesn't exist in 
	 * order to show the object on the gui (that is, if a card was listed the gui presenter
	 * would simply show all the cards/instances inside the card as well) thus, there is no 
	 * need to code entire possibilities that something ain't in the tree for example a 
	 * gui presenter should never be just listenting for card insertions to the tree 
	 * without first listening for when Frames have been added
	 * 
	 * @param bundle is the bundle that service is residing in. This parameter should not be null
	 * so that the bundleAdded event gets fired first
	 * @param serviceContainingCard is the service that contains the agent list that you ahve 
	 * added either to a deadService or dead/live Service
	 * @param frameContainingCard the frame that contains the card you just added
	 * @param newCard the new card that your service contains
	 */
	public void cascadeCardAddition(Bundle bundle, Service serviceContainingCard, 
            Frame frameContainingCard,  Card newCard)
	{
		//by default assume that you simply want the live hardware!
		cascadeCardAddition(bundle, serviceContainingCard, frameContainingCard, newCard, getNofier(), true );
	}
    
    /**
     * This method will continue down the graph hierarchy firing add events for bundles, services, 
     * agents, and card/instances.. This method will assume that there is simply no point
     * in getting a listener for the service graph on a gui when there was a presentation 
     * that showed without an error or assertion that one of these objects doesn't exist in 
     * order to show the object on the gui (that is, if a card was listed the gui presenter
     * would simply show all the cards/instances inside the card as well) thus, there is no 
     * need to code entire possibilities that something ain't in the tree for example a 
     * gui presenter should never be just listenting for card insertions to the tree 
     * without first listening for when Frames have been added
     * 
     * @param bundle is the bundle that service is residing in. This parameter should not be null
     * so that the bundleAdded event gets fired first
     * @param serviceContainingCard is the service that contains the agent list that you ahve 
     * added either to a deadService or dead/live Service
     * @param frameContainingCard the frame that contains the card you just added
     * @param newCard the new card that your service contains
     * @param doUseLiveHardware should the services be searched with live hardware instead of dead!
     */
    public void cascadeCardAddition(Bundle bundle, Service serviceContainingCard, 
            Frame frameContainingCard,  Card newCard, boolean doUseLiveHardware)
    {
        cascadeCardAddition(bundle, serviceContainingCard, frameContainingCard, newCard, getNofier(), doUseLiveHardware);
    }

    /**
     * This method fires the add event for a card instance.
     * 
     * @param bundle is the bundle that service is residing in. This parameter should not be
     * null so that the bundleAdded event gets fired first
     * @param serviceContainingCard is the service that contains the agent list that you have
     * added either to a deadService or dead/live Service
     * @param frameContainingCard the frame that contains the card you just added
     * @param newCard the new card that your service contains
     * @param newCardInstance the new card instance that your service contains
     */
    public void cascadeInstanceAddition(Bundle bundle, Service serviceContainingCard, 
            Frame frameContainingCard,  Card newCard, CardInstance newCardInstance)
    {
        cascadeInstanceAddition(
                bundle, 
                serviceContainingCard, 
                frameContainingCard, 
                newCard, 
                newCardInstance, 
                getNofier());
    }
    
	
	/**
	 * Returns the same object as getNotifier.
	 */
	private ServiceGraphEventNotifier getNofier(){
		return (ServiceGraphEventNotifier)notifier;
	}
    
    /**
     * bundle must be non-null, because its service list is read right after the event.
     */
    private void cascadeBundleAddition(Bundle bundle, ServiceGraphEventInterface receiver){
        receiver.bundleAdded(bundle);
        
        List<Service> serviceList = bundle.getServiceList();
        
        for(int serviceCtr=0; serviceCtr<serviceList.size(); serviceCtr++){
            cascadeServiceAddition(bundle, serviceList.get( serviceCtr ), receiver);
        }
    }
    
    private void cascadeServiceAddition(Bundle bundle, Service service, 
            ServiceGraphEventInterface receiver)
    {
        // serviceAdded fires before any agent of the service. The bundle is null for unbundled
        // services.
        receiver.serviceAdded(bundle, service);
        
        List<BaseAgent> agentList = service.getAgents();
        
        for(int agentCtr=0; agentCtr<agentList.size(); agentCtr++){
            cascadeAgentAddition(bundle, service, agentList.get( agentCtr ), receiver);
        }
    }
    
    private void cascadeAgentAddition(Bundle bundle, Service serviceContainingAgent, 
            BaseAgent newAgent, ServiceGraphEventInterface receiver)
    {
        // Replays and the four-argument public overload always search live hardware.
        cascadeAgentAddition(bundle, serviceContainingAgent, newAgent, receiver, true);
    }
    
    
    private void cascadeAgentAddition(Bundle bundle, Service serviceContainingAgent, 
            BaseAgent newAgent, ServiceGraphEventInterface receiver, boolean doUseLiveHardware)
    {
        // agentAdded fires for every agent. Only agents that are Frames go on to produce card
        // events.
        receiver.agentAdded(bundle, serviceContainingAgent, newAgent);
        
        //cards are only cascaded for agents that are frames
        if(newAgent instanceof Frame){
            
            // The flag selects whether the service's cards come from live or dead hardware.
            List<Card> cardList = serviceContainingAgent.getCards(newAgent, doUseLiveHardware);
            
            for(int cardCtr=0; cardCtr<cardList.size(); cardCtr++){
                cascadeCardAddition(bundle, serviceContainingAgent, (Frame)newAgent, 
                        cardList.get( cardCtr ), receiver, doUseLiveHardware);
            }
        }
    }

    private void cascadeCardAddition(Bundle bundle, Service serviceContainingCard, 
            Frame frameContainingCard,  Card newCard,
            ServiceGraphEventInterface receiver)
    {
        // Without an explicit flag, card cascades search live hardware.
        cascadeCardAddition(bundle, serviceContainingCard, frameContainingCard, newCard, 
                receiver, true);
    }

    private void cascadeCardAddition(Bundle bundle, Service serviceContainingCard, 
            Frame frameContainingCard,  Card newCard,
            ServiceGraphEventInterface receiver, boolean doUseLiveHardware)
    {
        // The frame reported here comes from the card itself, while the instance events below
        // report frameContainingCard.
        receiver.cardAdded(bundle, serviceContainingCard, newCard.getFrame(), newCard);
        
        // Instances are fetched with the same live or dead flag that was used for the card.
        List<CardInstance> instanceList = 
            serviceContainingCard.getCardInstances( newCard, doUseLiveHardware);
        
        for(int cardInstanceCtr=0; cardInstanceCtr<instanceList.size(); cardInstanceCtr++){
            cascadeInstanceAddition(bundle, serviceContainingCard, frameContainingCard, newCard, 
                    instanceList.get( cardInstanceCtr ), receiver);
        }
    }
    
    private void cascadeInstanceAddition(Bundle bundle, Service serviceContainingCard, 
            Frame frameContainingCard,  Card newCard, CardInstance newCardInstance,
            ServiceGraphEventInterface receiver)
    {
        // This is the leaf of the cascade, and nothing fires below an instance.
        receiver.cardInstanceAdded(bundle, serviceContainingCard, frameContainingCard, newCard, newCardInstance);
    }

	private INotifier createNotifier() {
		NotifierFactory factory = new NotifierFactory();
		INotifier notifier = null;
		try {
			// The class must be an interface, otherwise the factory throws and notifier stays
			// null.
			notifier = factory.createNotifier(ServiceGraphEventNotifier.class);
		} catch (ListenerIsNotAnInterfaceException e) {
			// The failure is only printed, and null is returned.
			System.out.println("Failed to create Notifier: " + e.toString());
		}
		return notifier;
	}

}
