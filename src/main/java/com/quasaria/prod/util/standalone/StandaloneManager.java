package com.quasaria.prod.util.standalone;

/**
 * Holds the standalone flag in a plain field; it is false until setStandaloneStatus is called.
 */
public class StandaloneManager implements IStandaloneManager{
	
	private boolean isStandalone;
	
	/**
	 * Sets the standalone status of the manager.
	 * @param b boolean standalone status
	 */
	public void setStandaloneStatus(boolean b){
		this.isStandalone = b;
	}
	
	/**
	 * @return boolean whether running in standalone mode or not.
	 */
	public boolean isStandalone(){
		return this.isStandalone;
	}
}
