/*
 * Startup contract: listeners are registered first, then start() loads configuration, starts the
 * server processes and notifies the listeners.
 */
package com.quasaria.alarmserver.lifecycle.startup;

public interface IServerStarter
        extends IMasterProcessBeanFactoryProvider
{
    public void addStartupProgressListener(
            StartupProgressListener startupProgressListener);

	public void removeStartupProgressListener(
			StartupProgressListener startupProgressListener);


	public void start() throws Exception;

	/**
	 * Returns whether the system settings were retrieved.
	 */
	public boolean updateServer ();

    public void startMasterProcesses ();

    public void restartEmailServer ();
}
