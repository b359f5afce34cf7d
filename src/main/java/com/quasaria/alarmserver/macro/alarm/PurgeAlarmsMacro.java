/*
 * Asks the alarm server to clear its alarm database through one remote request that carries only
 * the command code. A RemoteException is logged and the macro completes, while any other exception
 * leaves doRun.
 */
package com.quasaria.alarmserver.macro.alarm;

import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.server.IPurgeAlarmsMacro;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;

import java.rmi.RemoteException;
import java.util.logging.Logger;

public class PurgeAlarmsMacro extends AbstractMacro implements IPurgeAlarmsMacro
{
	private Logger logger = Logger.getLogger(PurgeAlarmsMacro.class.getName());
	
	/**
	 * The remote alarm server given at construction, and the only target of the purge request.
	 */
	private RemoteAlarmServerInt alarmServer;
	
	public PurgeAlarmsMacro(RemoteAlarmServerInt alarmServer)
	{
		this.alarmServer = alarmServer;
	}
	
	
	protected void doRun()
	{
		try
		{
			alarmServer.sendServerRequest(new RemoteClientRequest(RemoteAlarmServerInt.REMOTE_CLEAR_ALARM_DATABASE), true);
		} 
		catch (RemoteException e)
		{
			logger.severe("failed to issued alarm purge: " + e.toString());
		}
	}

	public String getDesc()
	{
		return "Purges alarms from the system";
	}
}
