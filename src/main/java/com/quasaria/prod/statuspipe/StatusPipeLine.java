/*
 * Fans each published status message out to registered listeners through a single shared instance.
 * The constructor is private, so getInstance() is the only way in, and it creates the listener
 * list along with the instance. Listeners are called in registration order, on the thread that
 * publishes.
 */
package com.quasaria.prod.statuspipe;

import java.util.ArrayList;

/**
 * Manages the status publishing and 
 * listeners
 */
public class StatusPipeLine {
	
	private static StatusPipeLine statusPipeLine = null;
	/**
	 * Created together with the instance, so it is non-null whenever an instance exists.
	 */
	private static ArrayList listeners = null;
	
	/*============================================================================
	* Constructor
	* 
	==========================================================================*/    	
	private StatusPipeLine(){ }
			
	/*============================================================================
	* getInstance()
	* 
	==========================================================================*/    				
	public static synchronized StatusPipeLine getInstance(){
		
		// Synchronized, so concurrent first calls cannot create two instances or two lists.
		if(statusPipeLine == null){
			statusPipeLine = new StatusPipeLine();
			listeners = new ArrayList();
		}
		
		return statusPipeLine;
	}
	
	/*============================================================================
	* publishStatus()
	* 
	==========================================================================*/    				
	public void publishStatus(String statusMsg){
		// With no listeners this does nothing; a listener added twice is called twice per message.
		for(int x = 0; x < listeners.size(); x++)
			((StatusListener)listeners.get(x)).statusPublished(statusMsg);
	}
	
	/*============================================================================
	* addStatusListener()
	* 
	==========================================================================*/    					
	public void addStatusListener(StatusListener statusListener){
		listeners.add(statusListener);
	}
	
	/*============================================================================
	* removeStatusListener()
	* 
	==========================================================================*/    					
	public void removeStatusListener(StatusListener statusListener){
		// Removes only the first matching entry, so a listener registered twice stays registered
		// once.
		listeners.remove(statusListener);
	}
	
	
}
