package com.quasaria.prod.interfaces.handler;

/**
 * A handler for MVP related calls
 */
public interface IRemoteMVPHandler {
	
	     /**
	      * This takes only a flag: there is no client id and no response is returned.
	      */
	     public void enableMVPAck(boolean mvpAck);
}
