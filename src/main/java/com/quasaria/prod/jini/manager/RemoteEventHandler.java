/*
 * Receives remote events from Jini lookup services and passes service removals to the
 * JiniServiceManager it was built with. A removal is a ServiceEvent whose source is a
 * ServiceRegistrar and whose service item is null; it is forwarded to
 * JiniServiceManager.handleRemoval, which removes the service from the graph only if no live
 * instance can still be found. Other service events are ignored, and any other event type or
 * source is just printed.
 */
package com.quasaria.prod.jini.manager;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import net.jini.core.event.RemoteEvent;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.event.UnknownEventException;
import net.jini.core.lookup.ServiceEvent;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceRegistrar;

public class RemoteEventHandler extends UnicastRemoteObject implements RemoteEventListener
{   
    private JiniServiceManager jiniServiceManager;
    
    /**
     * The UnicastRemoteObject superclass constructor exports this object for remote calls, which
     * is why construction can throw RemoteException.
     */
    public RemoteEventHandler(JiniServiceManager jiniServiceManager) throws RemoteException
    {
        this.jiniServiceManager = jiniServiceManager;       
    }
    
    /* (non-Javadoc)
     * @see net.jini.core.event.RemoteEventListener#notify(net.jini.core.event.RemoteEvent)
     */
    public void notify(RemoteEvent remoteEvent) throws UnknownEventException, RemoteException
    {
        if(remoteEvent.getSource() instanceof ServiceRegistrar)
        {
            if(remoteEvent instanceof ServiceEvent)
            {
                ServiceEvent serviceEvent = (ServiceEvent)remoteEvent;
                
                if(serviceEvent.getServiceItem() == null)
                {
                    handleRemoval(serviceEvent.getServiceID());
                }
            }
            else
            {
                System.out.println("This was an unknown remote event type: "+remoteEvent.getClass().getName());
            }
        }
        else
        {
            System.out.println("RemoteEventHandler: source of remote event was not a service registrar: "+remoteEvent.getSource().getClass().getName());
        }
    }

    private void handleRemoval(ServiceID id)
    {
        jiniServiceManager.handleRemoval(id);
    }
}
