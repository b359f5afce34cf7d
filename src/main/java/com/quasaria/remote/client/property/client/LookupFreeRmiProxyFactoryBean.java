package com.quasaria.remote.client.property.client;

import java.io.Serializable;
import java.rmi.Remote;

import org.springframework.remoting.rmi.RmiProxyFactoryBean;

/**
 * RMI proxy factory that uses a given stub
 * instead of looking one up in the RMI registry.
 */
public class LookupFreeRmiProxyFactoryBean extends RmiProxyFactoryBean implements Serializable {
    private Remote stub;

    public LookupFreeRmiProxyFactoryBean(Remote stub) {
        this.stub = stub;
    }

    /**
     * Skips the registry lookup: the proxy always uses the stub given to the constructor.
     */
    protected Remote lookupStub() throws Exception {
        return stub;
    }

}
