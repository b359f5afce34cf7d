package com.quasaria.remote.client.property;

import com.quasaria.remote.client.property.client.LookupFreeRmiProxyFactoryBean;
import com.quasaria.remote.client.property.server.NonBindingRMIServiceExporter;
import com.quasaria.remote.client.property.server.NonBindingRmiRemotingFactory;
import com.quasaria.remote.server.RemotingException;

import java.rmi.Remote;
import java.util.logging.Logger;

/**
 * RMI remote property implementation of IPropertyRemoter
 *
 */
public class RMIPropertyRemoter implements IPropertyRemoter {
    private Logger logger = Logger.getLogger(RMIPropertyRemoter.class.getName());

    public RMIPropertyRemoter() {
    }

    /**
     * Remote property target
     *
     * @param target  target to remote
     * @param targetInterface  target interface for remoting purposes
     */
    public Object remoteProperty(Object target, Class targetInterface) throws
        RemotingException {
        // A null targetInterface fails here, before anything is exported.
        logger.info("Remoting property of type: " + targetInterface.getName());
        logger.info("Creating remote method invocation wrapper...");

        // Create the remoter and export the object without binding it
        NonBindingRmiRemotingFactory nonBindingRmiRemotingFactory = new NonBindingRmiRemotingFactory();
        // The target is exported but never bound in a registry, so this stub is the only way to
        // reach it.
        NonBindingRMIServiceExporter exporter = nonBindingRmiRemotingFactory.
            createRemoteExporter(targetInterface, target);
        Remote clientStub = exporter.getExportedObject();

        // Finally, create a serializable proxy around the exported stub,
        // using a dummy RMI address that corresponds to its interface name
        logger.info("Creating serializable proxy...");
        LookupFreeRmiProxyFactoryBean proxyBean = new LookupFreeRmiProxyFactoryBean(clientStub);
        // Every property of the same interface gets the same URL text.
        proxyBean.setServiceUrl("rmi://NOT_ADDRESSABLE_" + targetInterface.getName());
        proxyBean.setServiceInterface(targetInterface);

        try {
            // Failure here happens after the export; the exception detail is kept only as text.
            proxyBean.afterPropertiesSet();
        } catch(Exception e) {
            throw new RemotingException(
                "Remote Property creation failure at proxy creation stage: " +
                e.toString());
        }

        // Calls on this proxy reach target through the exported stub, not through a registry
        // lookup.
        return proxyBean.getObject();
    }
}
