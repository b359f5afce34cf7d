/*
 * Asks the alarm server to clear its audit system through one remote request that carries only the
 * command code. Unlike the alarm purge, a failure here is rethrown as a MacroException, so callers
 * see the macro fail.
 */
package com.quasaria.alarmserver.macro.audit;

import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.MacroException;
import com.quasaria.macro.server.IPurgeAuditLogMacro;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PurgeAuditLogMacro extends AbstractMacro implements IPurgeAuditLogMacro
{
	private Logger logger = Logger.getLogger(PurgeAuditLogMacro.class.getName());
	
	private RemoteAlarmServerInt alarmServer;
	
	public PurgeAuditLogMacro(RemoteAlarmServerInt alarmServer)
	{
		this.alarmServer = alarmServer;
	}
	
	protected void doRun()
	{
		try
		{
			alarmServer.sendServerRequest(new RemoteClientRequest(RemoteAlarmServerInt.REMOTE_CLEAR_AUDIT_SYSTEM), true);
		} 
		catch (Exception e)
		{
			// Every exception is logged together with its cause and fails the macro.
			logger.log(Level.SEVERE, "Failed to issue request to server", e);
			// Only the exception's text goes into the MacroException; the full stack trace is kept
			// in the log entry above.
			throw new MacroException("Failed to issue request to server: " + e.toString());
		}
	}

	public String getDesc()
	{
		return "Purges all audit logs from the system";
	}
}
