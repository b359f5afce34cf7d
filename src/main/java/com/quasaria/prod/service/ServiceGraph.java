package com.quasaria.prod.service;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Bundle;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraph;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.HardwareGraphListener;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.Root;
import com.quasaria.prod.model.Service;
import com.quasaria.prod.service.event.ServiceGraphEventNotifier;
import com.quasaria.prod.service.event.ServiceGraphListener;
import com.quasaria.prod.service.event.ServiceGraphNotificationHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps bundles and the services in no bundle, tied to the live hardware graph; deadHardwareGraph
 * is created here and rebuilt by updateGraphReferences.
 */
public class ServiceGraph implements IServiceGraph, Serializable {
  
  /**
   * Change types passed to fireHardwareChange.
   */
  private static final int INSERTION = 0;
  private static final int DELETION = 1;
  
  private Root root;
  private ArrayList bundleList = new ArrayList( );
  private ArrayList serviceList = new ArrayList( );
  private transient ServiceGraphNotificationHandler notificationHandler;
  private HardwareGraphInterface liveHardwareGraph;
  private HardwareGraphInterface deadHardwareGraph;
  private HardwareGraphListenerImpl hardwareGraphListener;
  
  /**
   * The live graph stays null until init or initListeners is called.
   */
  public ServiceGraph( ) {
    deadHardwareGraph = new HardwareGraph( );
  }
  
  public ServiceGraph( HardwareGraphInterface hardwareGraph ) {
    this( );
    initListeners( hardwareGraph );
    // Every agent already in the hardware graph is replayed through agentAdded, so existing
    // services have their agent references updated as if the agents had just appeared.
    ArrayList hardwareAgents = hardwareGraph.getAllAgents( true );
    for ( int x = 0; x < hardwareAgents.size( ); x++ ) {
      hardwareGraphListener.agentAdded( ( BaseAgent ) hardwareAgents.get( x ) );
    }
  }
  
  public HardwareGraphInterface getDeadHardwareGraph( ) {
    return deadHardwareGraph;
  }
  
  public HardwareGraphInterface getHardwareGraph( ) {
    return liveHardwareGraph;
  }
  
  /**
   * Unlike initListeners, this registers no listener on the graph.
   */
  public void init( HardwareGraphInterface hardwareGraph ) {
    liveHardwareGraph = hardwareGraph;
    updateGraphReferences( );
  }
  
  /**
   * The dead graph is reset first; then every service, unbundled and bundled, is pointed at the
   * live graph and rebuilds its entries in the dead graph. The lists are copied before iterating
   * so a change to them during an update does not disturb the loop.
   */
  private void updateGraphReferences( ) {
    deadHardwareGraph.init( );
    updateGraphReferences( serviceList );
    Iterator bundleIt = new ArrayList( bundleList ).iterator( );
    while ( bundleIt.hasNext( ) ) {
      Bundle bundle = ( Bundle ) bundleIt.next( );
      updateGraphReferences( bundle.getServiceList( ) );
    }
  }
  
  private void updateGraphReferences( ArrayList services ) {
    Iterator it = new ArrayList( services ).iterator( );
    while ( it.hasNext( ) ) {
      Service service = ( Service ) it.next( );
      service.setHardwareGraph( liveHardwareGraph );
      service.updateGraphReferencesInHardware( deadHardwareGraph );
    }
  }
  
  /**
   * A bundle is replaced only in the bundle list; a service is replaced in the unbundled list and
   * in every bundle's list. Any other object is ignored.
   */
  public void updateNodeReference( Object graphNode ) {
    if ( graphNode instanceof Bundle ) {
      updateNodeReference( bundleList, graphNode );
    } else if ( graphNode instanceof Service ) {
      updateNodeReference( serviceList, graphNode );
      for ( int x = 0; x < bundleList.size( ); x++ ) {
        Bundle bundle = ( Bundle ) bundleList.get( x );
        updateNodeReference( bundle.getServiceList( ), graphNode );
      }
    }
  }
  
  /**
   * Matches by UID, not by equals. The replacement is appended, so the node moves to the end of
   * the list; only the first match is replaced and nothing happens when no UID matches.
   */
  private void updateNodeReference( List list, Object node ) {
    for ( int x = 0; x < list.size( ); x++ ) {
      Object o = list.get( x );
      if ( o instanceof Bundle && node instanceof Bundle ) {
        if ( ( ( Bundle ) o ).getUID( ).equals( ( ( Bundle ) node ).getUID( ) ) ) {
          list.remove( o );
          list.add( node );
          return;
        }
      } else if ( o instanceof Service && node instanceof Service ) {
        if ( ( ( Service ) o ).getUID( ).equals( ( ( Service ) node ).getUID( ) ) ) {
          list.remove( o );
          list.add( node );
          return;
        }
      }
    }
  }
  
  /**
   * Unlike init, this does not rebuild the services' references.
   */
  public void initListeners( HardwareGraphInterface hardwareGraph ) {
    liveHardwareGraph = hardwareGraph;
    hardwareGraphListener = new HardwareGraphListenerImpl( );
    liveHardwareGraph.addHardwareGraphListener( hardwareGraphListener );
  }
  
  public void addServiceGraphListener( ServiceGraphListener listener ) {
    getNotificationHandler( ).addServiceGraphListener( listener );
  }
  
  public void addServiceGraphListener( ServiceGraphListener listener, boolean fireEventsForExistingGraphContent ) {
    getNotificationHandler( ).addServiceGraphListener( listener, fireEventsForExistingGraphContent );
  }
  
  public void addServiceGraphListener( ServiceGraphListener listener, boolean fireEventsForExistingGraphContent, boolean addToBeginning ) {
    getNotificationHandler( ).addServiceGraphListener( listener, fireEventsForExistingGraphContent, addToBeginning );
  }
  
  public void removeServiceGraphListener( ServiceGraphListener listener ) {
    getNotificationHandler( ).removeServiceGraphListener( listener );
  }
  
  public void addBundle( Bundle bundle ) throws DuplicateServiceGraphInsertionException {
    // Duplicates are found with contains, so by equals.
    if ( bundleList.contains( bundle ) ) {
      throw new DuplicateServiceGraphInsertionException( "Attempted to insert bundle that already exists within the service graph: " + bundle );
    }
    // A service is kept either in the unbundled list or in one or more bundles. Services of the
    // new bundle are taken off the unbundled list first, each with removal events whose bundle is
    // null, and only then is the bundle added and its content announced.
    ArrayList services = bundle.getServiceList( );
    for ( int x = services.size( ) - 1; x >= 0; x-- ) {
      Service service = ( Service ) services.get( x );
      if ( serviceList.contains( service ) ) {
        getNotifier( ).serviceWillBeRemoved( null, service );
        serviceList.remove( service );
        getNotifier( ).serviceRemoved( null, service );
      }
    }
    bundleList.add( bundle );
    getNotificationHandler( ).cascadeBundleAddition( bundle );
  }
  
  public void addService( Service service ) {
    // No duplicate check is made here.
    service.setHardwareGraph( liveHardwareGraph );
    serviceList.add( service );
    getNotificationHandler( ).cascadeServiceAddition( null, service );
  }
  
  public void addServiceToBundle( Bundle bundle, Service service ) {
    service.setHardwareGraph( liveHardwareGraph );
    // A service already in the bundle is only logged, not rejected with an exception as in
    // addBundle; its hardware graph has been set before this check either way.
    if ( bundle.getServiceList( ).contains( service ) ) {
      System.out.println( "Tried to add service that was already present in bundle: " + bundle + ", service: " + service );
      return;
    }
    // Joining a bundle takes the service off the unbundled list, with removal events whose bundle
    // is null.
    if ( serviceList.contains( service ) ) {
      getNotifier( ).serviceWillBeRemoved( null, service );
      serviceList.remove( service );
      getNotifier( ).serviceRemoved( null, service );
    }
    bundle.addService( service );
    getNotificationHandler( ).cascadeServiceAddition( bundle, service );
  }
  
  /**
   *  Adds an agent to a service
   *
   *@param  service                          The service
   *@param  agent                            The agent to add to the service, may be a frame agent
   *@exception  DuplicateServiceGraphInsertionException  If the agent is already in the service
   */
  public void addAgentToService( Service service, BaseAgent agent ) throws DuplicateServiceGraphInsertionException {
    // A frame is not stored as an agent. Each of its cards not yet in the service is added
    // instead, and a duplicate failure on one card is dropped so the remaining cards are still
    // added; no exception ever leaves this branch.
    if ( agent instanceof Frame ) {
      Frame frame = ( ( Frame ) agent );
      for ( int x = 0; x < frame.getCardList( ).size( ); x++ ) {
        try {
          Card card = ( Card ) frame.getCardList( ).get( x );
          if ( !service.getCardList( ).contains( card ) ) {
            addCardToService( service, card );
          }
        } catch ( DuplicateServiceGraphInsertionException e ) {
        }
      }
    } else {
      if ( service.getAgentList( ).contains( agent ) ) {
        String msg = "Tried to add agent that was already present in service: " + agent + ", service: " + service;
        throw new DuplicateServiceGraphInsertionException( msg );
      }
      service.addAgentToList( agent );
      
      // Listeners get one addition per bundle holding the service, or a single one with a null
      // bundle when it is unbundled.
      ArrayList bundleList = getBundlesContainingService( service, true );
      Iterator it = bundleList.iterator( );
      it = bundleList.iterator( );
      while ( it.hasNext( ) ) {
        getNotificationHandler( ).cascadeAgentAddition( ( Bundle ) it.next( ), service, agent );
      }
    }
  }
  
  public void addCardToService( Service service, Card card ) throws DuplicateServiceGraphInsertionException {
    if ( service.getCardList( ).contains( card ) ) {
      String msg = "Tried to add card that was already present in service: " + card + ", service: " + service;
      throw new DuplicateServiceGraphInsertionException( msg );
    }
    service.addCard( card );
    
    ArrayList bundleList = getBundlesContainingService( service, true );
    Iterator it = bundleList.iterator( );
    it = bundleList.iterator( );
    while ( it.hasNext( ) ) {
      getNotificationHandler( ).cascadeCardAddition( ( Bundle ) it.next( ), service, card.getFrame( ), card );
    }
  }
  
  public void addCardInstanceToService( Service service, CardInstance cardInstance ) throws DuplicateServiceGraphInsertionException {
    if ( service.getCardInstanceList( ).contains( cardInstance ) ) {
      String msg = "Tried to add cardInstance that was already present in service: " + cardInstance + ", service: " + service;
      throw new DuplicateServiceGraphInsertionException( msg );
    }
    Card card = cardInstance.getCard( );
    Frame frame = card.getFrame( );
    service.addCardInstance( cardInstance );
    
    ArrayList bundleList = getBundlesContainingService( service, true );
    Iterator it = bundleList.iterator( );
    it = bundleList.iterator( );
    while ( it.hasNext( ) ) {
      getNotificationHandler( ).cascadeInstanceAddition( ( Bundle ) it.next( ), service, frame, card, cardInstance );
    }
  }
  
  /**
   *  Deletes a service from the service graph
   *
   *@param  serviceName  Name of the service
   */
  public void deleteService( String serviceName ) {
    deleteService( getService( serviceName ) );
  }
  
  public void deleteService( Service service ) {
    // A null service, such as from a name that matches nothing, is ignored.
    if ( service == null ) {
      return;
    }
    // serviceWillBeDeleted comes before any removal and serviceHasBeenDeleted after the last one,
    // with a removal pair for the unbundled list and for each bundle that held the service.
    getNotifier( ).serviceWillBeDeleted( service );
    if ( serviceList.contains( service ) ) {
      getNotifier( ).serviceWillBeRemoved( null, service );
      serviceList.remove( service );
      getNotifier( ).serviceRemoved( null, service );
    }
    for ( int x = 0; x < bundleList.size( ); x++ ) {
      Bundle bundle = ( Bundle ) bundleList.get( x );
      if ( bundle.getServiceList( ).contains( service ) ) {
        getNotifier( ).serviceWillBeRemoved( bundle, service );
        bundle.removeService( service );
        getNotifier( ).serviceRemoved( bundle, service );
      }
    }
    getNotifier( ).serviceHasBeenDeleted( service );
  }
  
  public void renameService( Service service, String newName ) {
    // Listeners of the will-be-renamed event still see the old name; the old name is then passed
    // to the has-been-renamed event.
    getNotifier( ).serviceWillBeRenamed( service, newName );
    String oldName = service.getName( );
    service.setName( newName );
    getNotifier( ).serviceHasBeenRenamed( service, oldName );
  }
  
  public void renameBundle( Bundle bundle, String newName ) {
    // Listeners of the will-be-renamed event still see the old name; the old name is then passed
    // to the has-been-renamed event.
    getNotifier( ).bundleWillBeRenamed( bundle, newName );
    String oldName = bundle.getName( );
    bundle.setName( newName );
    
    getNotifier( ).bundleHasBeenRenamed( bundle, oldName );
  }
  
  public void deleteBundle( String bundleName ) {
    deleteBundle( getBundle( bundleName ) );
  }
  
  /**
   *  Removes a bundle; its services that are in no other bundle become unbundled
   *
   *@param  bundle  The bundle
   */
  public void deleteBundle( Bundle bundle ) {
    // A null bundle, such as from an unknown name, is ignored.
    if ( bundle == null ) {
      return;
    }
    // The bundle leaves bundleList before its services are checked, so isServiceBundled below
    // counts only the remaining bundles. A service shared with another bundle stays there, and the
    // rest go back to the unbundled list with addition events.
    if ( bundleList.contains( bundle ) ) {
      getNotifier( ).bundleWillBeRemoved( bundle );
      bundleList.remove( bundle );
      getNotifier( ).bundleRemoved( bundle );
    }
    ArrayList services = bundle.getServiceList( );
    for ( int x = 0; x < services.size( ); x++ ) {
      Service service = ( Service ) services.get( x );
      if ( !isServiceBundled( service ) ) {
        serviceList.add( service );
        getNotificationHandler( ).cascadeServiceAddition( null, service );
      }
    }
  }
  
  
  /**
   *  Removes a simple service from a bundle
   *
   *@param  bundle   The bundle
   *@param  service  Service to remove
   */
  public void removeServiceFromBundle( Bundle bundle, Service service ) {
    if ( bundle.getServiceList( ).contains( service ) ) {
      getNotifier( ).serviceWillBeRemoved( bundle, service );
      bundle.removeService( service );
      getNotifier( ).serviceRemoved( bundle, service );
    }
    // When the service is in no bundle at all and not yet on the unbundled list, addService puts
    // it back there and fires its addition.
    if ( !isServiceBundled( service ) && !serviceList.contains( service ) ) {
      addService( service );
    }
  }
  
  /**
   *  Removes a card from a service, and its frame too once the service no longer envelops it
   *
   *@param  service               The service
   *@param  hardwareToBeRemoved   The card
   */
  public void removeFromService( Service service, Card hardwareToBeRemoved ) {
    // All "will be removed" events, one per bundle or one with a null bundle, go out before the
    // card is removed, and all "removed" events after it.
    List bundles = getBundlesContainingService( service, true );
    Iterator it = bundles.iterator( );
    while ( it.hasNext( ) ) {
      getNotifier( ).cardWillBeRemoved( ( Bundle ) it.next( ), service, hardwareToBeRemoved.getFrame( ), hardwareToBeRemoved );
    }
    service.removeCard( hardwareToBeRemoved );
    it = bundles.iterator( );
    while ( it.hasNext( ) ) {
      getNotifier( ).cardRemoved( ( Bundle ) it.next( ), service, hardwareToBeRemoved.getFrame( ), hardwareToBeRemoved );
    }
    // Once the service no longer envelops the card's frame, the frame is removed too through the
    // agent overload, with its own removal events.
    if ( !service.envelopsAgent( hardwareToBeRemoved.getFrame( ) ) ) {
      removeFromService( service, hardwareToBeRemoved.getFrame( ) );
    }
  }
  
  /**
   *  Removes a card instance from a service, and its card too once no instances of it remain
   *
   *@param  service               The service
   *@param  hardwareToBeRemoved   The card instance
   */
  public void removeFromService( Service service, CardInstance hardwareToBeRemoved ) {
    List bundles = getBundlesContainingService( service, true );
    Iterator it = bundles.iterator( );
    while ( it.hasNext( ) ) {
      getNotifier( ).cardInstanceWillBeRemoved( ( Bundle ) it.next( ), service, hardwareToBeRemoved.getCard( ).getFrame( ), hardwareToBeRemoved.getCard( ), hardwareToBeRemoved );
    }
    service.removeCardInstance( hardwareToBeRemoved );
    it = bundles.iterator( );
    while ( it.hasNext( ) ) {
      getNotifier( ).cardInstanceRemoved( ( Bundle ) it.next( ), service, hardwareToBeRemoved.getCard( ).getFrame( ), hardwareToBeRemoved.getCard( ), hardwareToBeRemoved );
    }
    // When the service still envelops the card but holds no instance of it any more, the card is
    // removed as well, which can in turn remove its frame.
    if ( service.envelopsCard( hardwareToBeRemoved.getCard( ) ) && !service.hasCardInstances( hardwareToBeRemoved.getCard( ) ) ) {
      removeFromService( service, hardwareToBeRemoved.getCard( ) );
    }
  }
  
  /**
   *  Removes an agent from a service
   *
   *@param  service               The service
   *@param  hardwareToBeRemoved   The agent
   */
  public void removeFromService( Service service, BaseAgent hardwareToBeRemoved ) {
    List bundles = getBundlesContainingService( service, true );
    Iterator it = bundles.iterator( );
    while ( it.hasNext( ) ) {
      getNotifier( ).agentWillBeRemoved( ( Bundle ) it.next( ), service, hardwareToBeRemoved );
    }
    service.removeAgent( hardwareToBeRemoved );
    it = bundles.iterator( );
    while ( it.hasNext( ) ) {
      getNotifier( ).agentRemoved( ( Bundle ) it.next( ), service, hardwareToBeRemoved );
    }
  }
  
  public void addSystemConfigurationToService( Service service, String configurationUID ) {
    service.setSystemConfigurationUID( configurationUID );
  }
  
  public void addLocalConfigurationFileNameToService( Service service, String configurationFileName ) {
    service.setLocalConfigurationFileName( configurationFileName );
  }
  
  /**
   *  Deletes a system configuration assignment from this service.
   *  The configuration file itself is not deleted
   *
   *@param  service                              The service to remove the
   *      configuration from
   */
  public void deleteSystemConfigurationsFromService( Service service ) {
    service.deleteSystemConfigurationUID( );
    service.deleteLocalConfigurationFileName( );
  }
  
  /**
   *  Deletes the specified configuration from all services that it is assigned to.
   *  The configuration file itself is not deleted
   *
   *@param  config                               The Configuration
   */
  public void deleteSystemConfigurationFromServices( Configuration config ) {
    // Only the system configuration UID is cleared here; the local configuration file name stays,
    // unlike in deleteSystemConfigurationsFromService.
    List servicesAssociatedWithConfig = getServicesAssociatedWithConfiguration( config );
    Iterator it = servicesAssociatedWithConfig.iterator( );
    while ( it.hasNext( ) ) {
      Service service = ( Service ) it.next( );
      service.deleteSystemConfigurationUID( );
    }
  }
  
  /**
   *  For a specific configuration, find all related services
   *
   *@param  config                          The Configuration
   *@return                                 List of Service objects
   */
  public List getServicesAssociatedWithConfiguration( Configuration config ) {
    List serviceList = new ArrayList( );
    List services = getAllServices( );
    for ( int x = 0; x < services.size( ); x++ ) {
      Service service = ( Service ) services.get( x );
      // Bundled and unbundled services are both searched; those without a system configuration UID
      // are skipped before the comparison.
      if ( service.hasSystemConfigurationUID( ) ) {
        if ( service.getSystemConfigurationUID( ).equals( config.getUID( ) ) ) {
          serviceList.add( service );
        }
      }
    }
    return serviceList;
  }
  
  /**
   *  Gets the root attribute of the ServiceGraph object
   *
   *@return    The root value
   */
  public Root getRoot( ) {
    // Built on first call.
    if ( root == null ) {
      root = new Root( );
      root.setText( "Services" );
      root.setState( ManagedElement.BUSY_STATE );
    }
    return root;
  }
  
  /**
   *  Gets an ArrayList of the bundles in the service graph
   *
   *@return    ArrayList containing Bundle objects
   */
  public ArrayList getBundles( ) {
    // Returns the internal list, not a copy; changes made through it fire no events.
    return bundleList;
  }
  
  /**
   *  Gets the unbundledServices attribute of the ServiceGraph object
   *
   *@return    The unbundledServices value
   */
  public ArrayList getUnbundledServices( ) {
    // Returns the internal list, not a copy; changes made through it fire no events.
    return serviceList;
  }
  
  public Bundle getBundle( String bundleName ) {
    for ( int x = 0; x < bundleList.size( ); x++ ) {
      Bundle bundle = ( Bundle ) bundleList.get( x );
      if ( bundle.getName( ).equals( bundleName ) ) {
        return bundle;
      }
    }
    return null;
  }
  
  public Bundle getBundleByUID( String bundleUID ) {
    for ( int x = 0; x < bundleList.size( ); x++ ) {
      Bundle bundle = ( Bundle ) bundleList.get( x );
      if ( bundle.getUID( ).equals( bundleUID ) ) {
        return bundle;
      }
    }
    return null;
  }
  
  /**
   *@param  service  The service
   *@return          Returns an ArrayList of the bundles containing this service
   */
  public ArrayList getBundlesContainingService( Service service ) {
    return getBundlesContainingService( service, false );
  }
  
  
  public boolean hasService( String serviceName ) {
    return getService( serviceName ) != null;
  }
  
  public boolean hasBundle( String name ) {
    return getBundle( name ) != null;
  }
  
  public BaseAgent getAgent( String agentIP ) {
    return liveHardwareGraph.getAgent( agentIP );
  }
  
  public Card getCard( String agentIP, int slot ) {
    return liveHardwareGraph.getCardAtSlot( agentIP, slot );
  }
  
  public CardInstance getCardInstance( String agentIP, int slot, int slotInstance ) {
    return liveHardwareGraph.getCardInstance( agentIP, slot, slotInstance );
  }
  
  /**
   *@param  element  The hardware element
   *@return          Map key = bundle, value = List of services
   */
  public Hashtable getBundleServicesContainingHardware( HardwareElement element ) {
    return getBundleServicesContainingHardware( element, false );
  }
  
  /**
   *@param  element   The hardware element
   *@param  envelops  Uses envelopes instead of exact references
   *@return          Map key = bundle, value = List of services
   */
  public Hashtable getBundleServicesContainingHardware( HardwareElement element, boolean envelops ) {
    // Every bundle gets an entry, with an empty list when none of its services match.
    Hashtable hash = new Hashtable( );
    Iterator it = getBundles( ).iterator( );
    while ( it.hasNext( ) ) {
      Bundle bundle = ( Bundle ) it.next( );
      ArrayList services = getServicesContainingHardware( bundle.getServiceList( ), element, envelops );
      hash.put( bundle, services );
    }
    return hash;
  }
  
  public ArrayList getUnbundledServicesContainingHardware( HardwareElement element ) {
    return getUnbundledServicesContainingHardware( element, false );
  }
  
  public ArrayList getUnbundledServicesContainingHardware( HardwareElement element, boolean envelops ) {
    return getServicesContainingHardware( serviceList, element, envelops );
  }
  
  public ArrayList getServicesContainingHardware( HardwareElement element ) {
    // Only unbundled services are searched, and only by exact reference.
    return getServicesContainingHardware( getServices( ), element, false );
  }
  
  /**
   *@param  servicesToExamine  The services to search
   *@param  element            The hardware element
   *@param envelops Uses envelopes instead of exact references
   *@return                    The services containing the hardware
   */
  private ArrayList getServicesContainingHardware( ArrayList servicesToExamine, HardwareElement element, boolean envelops ) {
    ArrayList services = new ArrayList( );
    for ( int x = 0; x < servicesToExamine.size( ); x++ ) {
      Service service = ( Service ) servicesToExamine.get( x );
      // With envelops true a service matches by envelopment; with false the exact element must be
      // in its agent, card or instance list.
      if ( ( envelops && service.envelopsHardware( element ) ) || ( !envelops && isHardwareInService( service, element ) ) ) {
        services.add( service );
      }
    }
    return services;
  }
  
  private boolean isHardwareInService( Service service, HardwareElement element ) {
    // Element types other than agent, card and card instance are never found in a service.
    boolean isInService = false;
    if ( element instanceof BaseAgent ) {
      if ( isAgentInService( service, ( BaseAgent ) element ) ) {
        isInService = true;
      }
    } else if ( element instanceof Card ) {
      if ( isCardInService( service, ( Card ) element ) ) {
        isInService = true;
      }
    } else if ( element instanceof CardInstance ) {
      if ( isCardInstanceInService( service, ( CardInstance ) element ) ) {
        isInService = true;
      }
    }
    return isInService;
  }
  
  /**
   *  Gets the services attribute of the ServiceGraph object
   *
   *@return    The services value
   */
  public ArrayList getServices( ) {
    // This is the same list as getUnbundledServices, so it holds only services that are in no
    // bundle.
    return serviceList;
  }
  
  public Service getService( String serviceName ) {
    // Unbundled services are searched first, then bundles in list order; the first name match wins
    // and null means no match.
    Service service = getService( serviceList, serviceName );
    if ( service != null ) {
      return service;
    }
    
    for ( int x = 0; x < bundleList.size( ); x++ ) {
      Bundle bundle = ( Bundle ) bundleList.get( x );
      service = getService( new ArrayList( bundle.getServiceList( ) ), serviceName );
      if ( service != null ) {
        return service;
      }
    }
    return service;
  }
  
  /**
   *  Gets the serviceByUID attribute of the ServiceGraph object
   *
   *@param  serviceUID   The serviceUID
   *@return              The serviceByUID value
   */
  public Service getServiceByUID( String serviceUID ) {
    // Unbundled services are searched first, then bundles in list order; the first UID match wins
    // and null means no match.
    Service service = getServiceByUID( serviceList, serviceUID );
    if ( service != null ) {
      return service;
    }
    
    for ( int x = 0; x < bundleList.size( ); x++ ) {
      Bundle bundle = ( Bundle ) bundleList.get( x );
      service = getServiceUID( new ArrayList( bundle.getServiceList( ) ), serviceUID );
      if ( service != null ) {
        return service;
      }
    }
    return service;
  }
  
  /**
   *  Retrieves all services included bundled and unbundled
   *
   *@return    ArrayList of services
   */
  public ArrayList getAllServices( ) {
    // The HashSet keeps a service that sits in several bundles, or in a bundle and the unbundled
    // list, only once; the order of the result is not kept.
    HashSet services = new HashSet( );
    for ( int x = 0; x < bundleList.size( ); x++ ) {
      Bundle bundle = ( Bundle ) bundleList.get( x );
      services.addAll( bundle.getServiceList( ) );
    }
    services.addAll( serviceList );
    return new ArrayList( services );
  }
  
  /**
   *  Gets the notificationHandler attribute of the ServiceGraph object
   *
   *@return    The notificationHandler value
   */
  public ServiceGraphNotificationHandler getNotificationHandler( ) {
    // The handler is transient, so after deserialization it is null and a fresh one is built on
    // first use; listeners registered before serialization are not carried over.
    if ( notificationHandler == null ) {
      notificationHandler = new ServiceGraphNotificationHandler( this );
    }
    return notificationHandler;
  }
  
  /**
   *  Gets the notifier attribute of the ServiceGraph object
   *
   *@return    The notifier value
   */
  private ServiceGraphEventNotifier getNotifier( ) {
    return getNotificationHandler( ).getNotifier( );
  }
  
  /**
   *  Notifies listeners about hardware of every service that envelops it
   *
   *@param  hardware    The hardware element
   *@param  changeType  either DELETION or INSERTION
   */
  private void fireHardwareChange( HardwareElement hardware, int changeType ) {
    // Services are collected first, then each one gets an event per bundle holding it, or one with
    // a null bundle when unbundled. A change type other than the two constants only logs a
    // message.
    ArrayList allServices = getAllServices( );
    ArrayList services = new ArrayList( );
    for ( int x = 0; x < allServices.size( ); x++ ) {
      Service service = ( Service ) allServices.get( x );
      if ( service.envelopsHardware( hardware ) ) {
        services.add( service );
      }
    }
    for ( int x = 0; x < services.size( ); x++ ) {
      Service service = ( Service ) services.get( x );
      ArrayList bundles = getBundlesContainingService( service, true );
      for ( int y = 0; y < bundles.size( ); y++ ) {
        Bundle bundle = ( Bundle ) bundles.get( y );
        if ( bundle instanceof NullBundle ) {
          bundle = null;
        }
        switch ( changeType ) {
          case INSERTION :
            fireHardwareInsertion( bundle, service, hardware );
            break;
          case DELETION :
            fireHardwareDeletion( bundle, service, hardware );
            break;
          default :
            System.out.println( "ServiceGraph: fireHardwareChange: changeType must be either DELETION or INSERTION" );
        }
      }
    }
  }
  
  private void fireHardwareDeletion( Bundle bundle, Service service, HardwareElement hardware ) {
    if ( hardware instanceof BaseAgent ) {
      BaseAgent agent = ( BaseAgent ) hardware;
      getNotifier( ).agentWillBeRemoved( bundle, service, agent );
      getNotifier( ).agentRemoved( bundle, service, agent );
    } else if ( hardware instanceof Card ) {
      Card card = ( Card ) hardware;
      getNotifier( ).cardWillBeRemoved( bundle, service, card.getFrame( ), card );
      getNotifier( ).cardRemoved( bundle, service, card.getFrame( ), card );
    } else if ( hardware instanceof CardInstance ) {
      CardInstance instance = ( CardInstance ) hardware;
      getNotifier( ).cardInstanceWillBeRemoved( bundle, service, instance.getCard( ).getFrame( ), instance.getCard( ), instance );
      getNotifier( ).cardInstanceRemoved( bundle, service, instance.getCard( ).getFrame( ), instance.getCard( ), instance );
    }
  }
  
  private void fireHardwareInsertion( Bundle bundle, Service service, HardwareElement hardware ) {
    if ( hardware instanceof BaseAgent ) {
      BaseAgent agent = ( BaseAgent ) hardware;
      getNotificationHandler( ).cascadeAgentAddition( bundle, service, agent );
    } else if ( hardware instanceof Card ) {
      Card card = ( Card ) hardware;
      getNotificationHandler( ).cascadeCardAddition( bundle, service, card.getFrame( ), card );
    } else if ( hardware instanceof CardInstance ) {
      CardInstance instance = ( CardInstance ) hardware;
      getNotificationHandler( ).cascadeInstanceAddition( bundle, service, instance.getCard( ).getFrame( ), instance.getCard( ), instance );
    }
  }
  
  /**
   *  Determines if a service is bundled or not
   *
   *@param  service  The service object
   *@return          True if it is bundled
   */
  private boolean isServiceBundled( Service service ) {
    for ( int x = 0; x < bundleList.size( ); x++ ) {
      if ( ( ( Bundle ) bundleList.get( x ) ).getServiceList( ).contains( service ) ) {
        return true;
      }
    }
    return false;
  }
  
  /**
   *  Determine if specific agent exists within a service
   *
   *@param  service  The service object
   *@param  agent    The agent object
   *@return          True if it is in the service
   */
  private boolean isAgentInService( Service service, BaseAgent agent ) {
    return service.getAgentList( ).contains( agent );
  }
  
  /**
   *  Determine if specific card exists within a service
   *
   *@param  service  The service object
   *@param  card     The card object
   *@return          True if it is in the service
   */
  private boolean isCardInService( Service service, Card card ) {
    return service.getCardList( ).contains( card );
  }
  
  /**
   *  Determine if specific card instance exists within a service
   *
   *@param  service       The service object
   *@param  cardInstance  The card instance object
   *@return               True if it is in the service
   */
  private boolean isCardInstanceInService( Service service, CardInstance cardInstance ) {
    return service.getCardInstanceList( ).contains( cardInstance );
  }
  
  /**
   *  Gets the service attribute of the ServiceGraph object
   *
   *@param  services     The services
   *@param  serviceName  The serviceName
   *@return              The service value
   */
  private Service getService( ArrayList services, String serviceName ) {
    for ( int x = 0; x < services.size( ); x++ ) {
      Service service = ( Service ) services.get( x );
      if ( service.getName( ).equals( serviceName ) ) {
        return service;
      }
    }
    return null;
  }
  
  
  /**
   *  Gets the serviceUID attribute of the ServiceGraph object
   *
   *@param  services    The services
   *@param  serviceUID  The serviceUID
   *@return             The serviceUID value
   */
  private Service getServiceUID( ArrayList services, String serviceUID ) {
    for ( int x = 0; x < services.size( ); x++ ) {
      Service service = ( Service ) services.get( x );
      if ( service.getUID( ).equals( serviceUID ) ) {
        return service;
      }
    }
    return null;
  }
  
  
  /**
   *  Gets the serviceByUID attribute of the ServiceGraph object
   *
   *@param  services    The services
   *@param  serviceUID  The serviceUID
   *@return             The serviceByUID value
   */
  private Service getServiceByUID( ArrayList services, String serviceUID ) {
    for ( int x = 0; x < services.size( ); x++ ) {
      Service service = ( Service ) services.get( x );
      if ( service.getUID( ).equals( serviceUID ) ) {
        return service;
      }
    }
    return null;
  }
  
  
  /**
   *  Determine what bundle(s), if any, a specific service is in
   *
   *@param  service                  The service
   *@param  addNullFlagForEmptyList  Add a blank object to the
   *      returned list if no match found
   *@return                          ArrayList of bundle objects
   */
  private ArrayList getBundlesContainingService( Service service, boolean addNullFlagForEmptyList ) {
    ArrayList bundles = new ArrayList( );
    Iterator it = getBundles( ).iterator( );
    while ( it.hasNext( ) ) {
      Bundle bundle = ( Bundle ) it.next( );
      if ( bundle.getServiceList( ).contains( service ) ) {
        bundles.add( bundle );
      }
    }
    // A single null entry stands for "no bundle", so callers that loop over the result still fire
    // exactly one event for an unbundled service, with null as its bundle argument.
    if ( bundles.size( ) == 0 && addNullFlagForEmptyList ) {
      bundles.add( null );
    }
    return bundles;
  }
  
  
  /**
   *@param  agent            The agent
   *@param  isValidHardware  The agent argument is valid hardware
   */
  private void updateServiceReferences( BaseAgent agent, boolean isValidHardware ) {
    // Every service is checked here, not only those that envelop the agent; notifyHardwareUpdate
    // acts only where an equal agent is in the service's list.
    ArrayList services = getAllServices( );
    for ( int x = 0; x < services.size( ); x++ ) {
      Service service = ( Service ) services.get( x );
      notifyHardwareUpdate( service, agent, isValidHardware );
    }
  }
  
  
  /**
   *@param  card             The card
   *@param  isValidHardware  The card argument is valid hardware
   */
  private void updateServiceReferences( Card card, boolean isValidHardware ) {
    // Only services that envelop the card are updated.
    ArrayList services = getAllServices( );
    for ( int x = 0; x < services.size( ); x++ ) {
      Service service = ( Service ) services.get( x );
      if ( service.envelopsCard( card ) ) {
        notifyHardwareUpdate( service, card, isValidHardware );
      }
    }
  }
  
  
  /**
   *@param  instance         The card instance
   *@param  isValidHardware  The instance argument is valid hardware
   */
  private void updateServiceReferences( CardInstance instance, boolean isValidHardware ) {
    // Only services that envelop the instance are updated.
    ArrayList services = getAllServices( );
    for ( int x = 0; x < services.size( ); x++ ) {
      Service service = ( Service ) services.get( x );
      if ( service.envelopsCardInstance( instance ) ) {
        notifyHardwareUpdate( service, instance, isValidHardware );
      }
    }
  }
  
  
  // Replaces the service's matching reference (live or dead) by announcing its removal and re-adding the other one
  private void notifyHardwareUpdate( Service service, CardInstance instance, boolean isValidHardware ) {
    // With isValidHardware true, the equal element found in the service's list is announced as
    // removed and the argument as inserted; with false it is the other way round. The two are
    // equal by equals but can be distinct objects.
    boolean doGetLiveHardware = isValidHardware;
    ArrayList hardwareList = service.getCardInstanceList( doGetLiveHardware );
    for ( int y = hardwareList.size( ) - 1; y >= 0; y-- ) {
      HardwareElement thisElement = ( HardwareElement ) hardwareList.get( y );
      if ( thisElement.equals( instance ) ) {
        ArrayList bundles = getBundlesContainingService( service, true );
        for ( int x = 0; x < bundles.size( ); x++ ) {
          Bundle bundle = ( Bundle ) bundles.get( x );
          CardInstance removalInstance = doGetLiveHardware ? ( CardInstance ) thisElement : instance;
          CardInstance insertionInstance = doGetLiveHardware ? instance : ( CardInstance ) thisElement;
          
          getNotifier( ).cardInstanceWillBeRemoved( ( bundle instanceof NullBundle ) ? null : bundle, service, removalInstance.getCard( ).getFrame( ), removalInstance.getCard( ), removalInstance );
          getNotifier( ).cardInstanceRemoved( ( bundle instanceof NullBundle ) ? null : bundle, service, removalInstance.getCard( ).getFrame( ), removalInstance.getCard( ), removalInstance );
          getNotificationHandler( ).cascadeInstanceAddition( ( bundle instanceof NullBundle ) ? null : bundle, service, insertionInstance.getCard( ).getFrame( ), insertionInstance.getCard( ), insertionInstance );
        }
      }
    }
  }
  
  private void notifyHardwareUpdate( Service service, Card card, boolean isValidHardware ) {
    boolean doGetLiveHardware = isValidHardware;
    ArrayList hardwareList = service.getCards( doGetLiveHardware );
    for ( int x = hardwareList.size( ) - 1; x >= 0; x-- ) {
      HardwareElement thisElement = ( HardwareElement ) hardwareList.get( x );
      if ( thisElement.equals( card ) ) {
        Card c = ( Card ) thisElement;
        ArrayList bundles = getBundlesContainingService( service, true );
        for ( int y = 0; y < bundles.size( ); y++ ) {
          Bundle bundle = ( Bundle ) bundles.get( y );
          Card removeCard = doGetLiveHardware ? c : card;
          Card insertionCard = doGetLiveHardware ? card : c;
          
          getNotifier( ).cardWillBeRemoved( ( bundle instanceof NullBundle ) ? null : bundle, service, removeCard.getFrame( ), removeCard );
          getNotifier( ).cardRemoved( ( bundle instanceof NullBundle ) ? null : bundle, service, removeCard.getFrame( ), removeCard );
          getNotificationHandler( ).cascadeCardAddition( ( bundle instanceof NullBundle ) ? null : bundle, service, insertionCard.getFrame( ), insertionCard );
        }
      }
    }
  }
  
  
  /**
   * Unlike the card variants, the flag is also handed on to cascadeAgentAddition.
   */
  private void notifyHardwareUpdate( Service service, BaseAgent agent, boolean isValidHardware ) {
    boolean doGetLiveHardware = isValidHardware;
    ArrayList hardwareList = service.getAgents( doGetLiveHardware );
    for ( int y = hardwareList.size( ) - 1; y >= 0; y-- ) {
      HardwareElement thisElement = ( HardwareElement ) hardwareList.get( y );
      if ( thisElement.equals( agent ) ) {
        ArrayList bundles = getBundlesContainingService( service, true );
        for ( int x = 0; x < bundles.size( ); x++ ) {
          Bundle bundle = ( Bundle ) bundles.get( x );
          BaseAgent removeAgent = doGetLiveHardware ? ( BaseAgent ) thisElement : agent;
          BaseAgent insertAgent = doGetLiveHardware ? agent : ( BaseAgent ) thisElement;
          
          getNotifier( ).agentWillBeRemoved( ( bundle instanceof NullBundle ) ? null : bundle, service, removeAgent );
          getNotifier( ).agentRemoved( ( bundle instanceof NullBundle ) ? null : bundle, service, removeAgent );
          getNotificationHandler( ).cascadeAgentAddition( ( bundle instanceof NullBundle ) ? null : bundle, service, insertAgent, doGetLiveHardware );
        }
      }
    }
  }
  
  /**
   *  Simple null bundle class
   */
  private class NullBundle extends Bundle {
    public NullBundle( ) {
      super( "nullBundle" );
    }
  }
  
  /**
   * Turns hardware graph events into updates of service references and into service graph events.
   */
  class HardwareGraphListenerImpl implements HardwareGraphListener, Serializable {
    public void elementStateChanged( ManagedElement hardware ) {
    }
    
    // A label change is reported as a removal before the change and an insertion after it
    public void hardwareLabelWillChange( HardwareElement hardware ) {
    	fireHardwareChange( hardware, DELETION );
    }
    
    public void cardAdded( Frame parentFrame, Card card ) {
      updateServiceReferences( card, true );
    }
    
    public void cardInstanceAdded( Card parentCard, CardInstance instance ) {
      updateServiceReferences( instance, true );
    }
    
    public void agentAdded( BaseAgent agent ) {
      updateServiceReferences( agent, true );
    }
    
    /**
     * Cards are updated before they leave the hardware graph.
     */
    public void cardWillBeRemoved( Frame parentFrame, Card card ) {
    	updateServiceReferences( card, false );
    }
    
    public void cardInstanceWillBeRemoved( Card parentCard, CardInstance instance ) {
      updateServiceReferences( instance, false );
    }
    
    public void agentWillBeRemoved( BaseAgent agent ) {
    }
    
    /**
     * Agents are updated only after removal; agentWillBeRemoved does nothing.
     */
    public void agentRemoved( BaseAgent agent ) {
      updateServiceReferences( agent, false );
    }
    
    public void hardwareLabelChanged( HardwareElement hardware ) {
      fireHardwareChange( hardware, INSERTION );
    }
    
  }
  
}
