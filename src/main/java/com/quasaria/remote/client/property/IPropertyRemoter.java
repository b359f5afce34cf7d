package com.quasaria.remote.client.property;

import com.quasaria.remote.server.RemotingException;

/**
 * Remote property interface; given a target object and its object interface,
 * remotes (exports) the target object, and binds a remote instance of a proxy
 * of the target object.
 *
 */
public interface IPropertyRemoter {
    /**
     * Remote (export) the target object, binding a remote proxy instance of
     * the target object
     *
     * @param target  Target object
     * @param targetInterface  Target object interface
     *
     * @return remote instance of the proxy bound to the target object
     *
     * @throws RemotingException thrown in the event of an error
     */
    public Object remoteProperty(Object target, Class targetInterface) throws RemotingException;
}
