package com.quasaria.prod.util.standalone;

import java.io.Serializable;

/**
 * Interface designed to track the manager's current running status
 */
public interface IStandaloneManager extends Serializable {

	/**
	 * Sets the standalone status of the manager
	 * @param b boolean standalone status
	 */
	public void setStandaloneStatus(boolean b);

	/**
	 * @return boolean whether running in standalone mode or not
	 */
	public boolean isStandalone();

}
