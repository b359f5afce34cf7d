package com.quasaria.alarmserver;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.process.manager.IProcessTarget;

import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * This is a class used to bind the alarm server to 
 * an rmi registry on localhost. This will enable
 * the alarm server to be looked up by another 
 * rmi client.
 * 
 */
public class RMIBindingManager
    implements
        IProcessTarget
{
    /**
     * Name clients use to look the server up in the registry.
     */
    private static final String ALARM_SERVER_NAME = "QuasariaAlarmServer";

    /**
     * Static, so the first start in the JVM creates the registry on its port. Later instances
     * reuse it even if they were given a different port.
     */
    private static Registry registry = null;

    private RemoteAlarmServerInt alarmServerInterface;

    private int portToBindTo;

    public RMIBindingManager(RemoteAlarmServerInt alarmServerInterface, int portToBindTo)
    {
        this.alarmServerInterface = alarmServerInterface;
        this.portToBindTo = portToBindTo;
    }

    public void start() throws Exception
    {
        // A security manager is installed only when none exists yet.
        if (System.getSecurityManager() == null)
        {
            System.setSecurityManager(new RMISecurityManager());
        }

        try
        {
            if (registry == null)
            {
                registry = LocateRegistry.createRegistry(portToBindTo);
            }

            // An existing binding under this name makes bind throw AlreadyBoundException, which is
            // not a RemoteException and passes through unwrapped.
            registry.bind(ALARM_SERVER_NAME, alarmServerInterface);
        }
        catch (RemoteException ex)
        {
            throw new Exception("Failed to properly start up RMI Server: " + ex.toString());
        }
    }

    public void shutdown() throws Exception
    {
        // The registry itself stays alive, so a later start binds into the same one.
        registry.unbind(ALARM_SERVER_NAME);
    }
}
