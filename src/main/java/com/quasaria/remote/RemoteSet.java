/*
 * Holds distinct service interfaces in a hash set, so adding the same one twice leaves the count
 * unchanged.
 */
package com.quasaria.remote;

import com.quasaria.remote.util.RemoteUtilities;

import java.util.HashSet;
import java.util.Set;

public class RemoteSet implements IRemoteSet
{

    private Set interfaces;

    public RemoteSet()
    {
        interfaces = new HashSet();
    }

    public Class[] getServiceInterfaces()
    {
        // Returns a new array on each call, in no fixed order.
        return (Class[]) interfaces.toArray(new Class[interfaces.size()]);
    }

    public void addServiceInterface(Class serviceInterface)
    {
        // Validation runs before the add, so a class rejected by an exception is never stored.
        RemoteUtilities.validateAsInterface(serviceInterface);
        interfaces.add(serviceInterface);

    }

    public int getCount()
    {
        return interfaces.size();
    }
}
