package com.quasaria.alarmserver.lifecycle.shutdown;

/**
 * Stops the alarm server and its processes, reporting progress to registered shutdown listeners.
 */
public interface IServerStopper {
	
	void addShutdownProgressListener(ShutdownProgressListener shutdownProgressListener);
	
	void removeShutdownProgressListener(ShutdownProgressListener shutdownProgressListener);
	
	/**
	 * Shutdown the server
	 */
	void shutdownServer();
	
	/**
	 * Shutdown master processes
	 */
	void shutdownMasterProcesses();
	
	/**
	 * shutdown logging
	 */
	boolean shutdownLogger();
	
	/**
	 * clean up the client connection
	 */
	void clientServerShutdown();
	
	/**
	 * Stops the process fail manager thread, if one is set.
	 */
	boolean shutdownFailManager();

}
