package com.quasaria.alarmserver.lifecycle.startup.process;

/**
 *  Interface for ProcessStarter implementations.
 *
 */
public interface IProcessStarter {

	/**
	 *
	 * Starts a given process
	 * @throws Exception
	 */
	public abstract void start() throws Exception;

}
