/*
 * Stops this server in the role it currently holds. It asks the Jini manager for this server's
 * info, then hands off to the master stopper when that info is master info or absent, and to the
 * slave stopper otherwise. An exception from either stopper is logged and replaced by a
 * ServerStopException with a fixed message.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.stopper;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.master.MasterStopper;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.slave.SlaveStopper;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.IServerInfo;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ServerStopper 
{
	private Logger logger = Logger.getLogger(ServerStopper.class.getName());
	
	private JiniManager jiniManager;
	private MasterStopper masterStopper;
	private SlaveStopper slaveStopper;

	
	public ServerStopper(JiniManager jiniManager, MasterStopper masterStopper, SlaveStopper slaveStopper)
	{
		this.jiniManager = jiniManager;
		this.masterStopper = masterStopper;
		this.slaveStopper = slaveStopper;
	}
	
	public void stopServer()
		throws ServerStopException
	{
		boolean stopAsMaster = shouldWeStopAsMaster();
		if(stopAsMaster)
			stopAsMaster();
		else
			stopAsSlave();
	}
	
	/**
	 * Example: info that is not an IMasterServerInfo gives false and the slave path; null gives
	 * true, so an unknown server is stopped as master.
	 */
	private boolean shouldWeStopAsMaster()
	{
		IServerInfo serverInfo = jiniManager.getServerInfo();		
		// a server without known info is stopped as master
		return serverInfo instanceof IMasterServerInfo || serverInfo == null;
		
	}
	private void stopAsMaster()
		throws ServerStopException
	{
		logger.log(Level.INFO, "ServerStopper: attempting to restart as a master server.");	
		try
		{
			masterStopper.stop();	
		}
		catch(Exception e)
		{
			// Only this fixed text reaches the caller; the caught exception's message and stack
			// trace are not logged or attached.
			String msg = "ServerStopper: could not successfully start as master";
			logger.log(Level.SEVERE, msg);
			throw new ServerStopException(msg);
		}
	}
	
	private void stopAsSlave()
		throws ServerStopException
	{
		logger.log(Level.INFO, "ServerStopper: attempting to restart as a slave server.");
		try
		{
			slaveStopper.stop();
		}
		catch(Exception e)
		{
			// As on the master path, the underlying exception is replaced by a fixed message and
			// not chained.
			String msg = "ServerStopper: could not successfully stop as slave";
			logger.log(Level.SEVERE, msg);
			throw new ServerStopException(msg);
		}
	}
}
