/*
 * Builds a NonBindingRMIServiceExporter for a service interface and target and exports it at once,
 * turning export failure into a RemotingException.
 */
package com.quasaria.remote.client.property.server;

import com.quasaria.remote.server.RemotingException;

import java.rmi.RemoteException;
import java.util.logging.Logger;

public class NonBindingRmiRemotingFactory {

    private Logger logger = Logger.getLogger(NonBindingRmiRemotingFactory.class.getName());

    public NonBindingRMIServiceExporter createRemoteExporter(Class serviceInterface, Object target) throws RemotingException {
        NonBindingRMIServiceExporter nonBindingExporter = new NonBindingRMIServiceExporter();
        nonBindingExporter.setServiceInterface(serviceInterface);
        nonBindingExporter.setService(target);

        try {
            // Export happens here rather than later, so the returned exporter already holds the
            // exported object; a RemoteException is logged at severe level and rethrown as a
            // RemotingException carrying only its text.
            nonBindingExporter.afterPropertiesSet();
        } catch (RemoteException e) {
            String msg = "Transparent remoting failed: " + e.toString();
            logger.severe(msg);
            throw new RemotingException(msg);
        }

        return nonBindingExporter;
    }
}
