package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * A handler for redundancy related calls
 */
public interface IRemoteRedundancyHandler {
	/**
	    * Method that activates a remote server
	    */
	    public void requestRemoteActivation(String serverName) throws Exception;
	    
	    /**
	     * This takes no arguments. requestRemoteActivation above reports failure by throwing
	     * Exception instead of returning a response.
	     */
	    public RemoteClientResponse healthPollingRequest();
}
