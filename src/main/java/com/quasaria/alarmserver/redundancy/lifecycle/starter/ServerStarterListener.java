/*
 * Combined startup listener: inherits the master and slave step callbacks and adds start, failure
 * and completion events.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.starter;

import com.quasaria.alarmserver.redundancy.lifecycle.starter.master.MasterStartingListener;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.slave.SlaveStartingListener;

public interface ServerStarterListener extends MasterStartingListener, SlaveStartingListener {
	
	/**
	 * Values passed as mastOrSlave, chosen by ServerStarter from its master/slave decision.
	 */
	public static final int MASTER = 0;
	public static final int SLAVE  = 1;
	
	public void serverStartingStarted( int mastOrSlave );
	public void serverStartingFailure( String failureMsg );
	public void serverStartingComplete( int mastOrSlave );
	


}
