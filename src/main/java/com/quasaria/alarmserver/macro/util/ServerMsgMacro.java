/*
 * Macro that, when run, wraps its stored message in a server-message request and hands it to the
 * remote alarm server supplied at construction.
 */
package com.quasaria.alarmserver.macro.util;

import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.server.IServerMsgMacro;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;

import java.rmi.RemoteException;
import java.util.logging.Logger;

/**
 * Macro that sends a message from the server to all logged in clients.
 **/
 
public class ServerMsgMacro extends AbstractMacro implements IServerMsgMacro {
	private Logger logger = Logger.getLogger( ServerMsgMacro.class.getName() );
	
	private String msg;
	private RemoteAlarmServerInt alarmServer;
	
	public ServerMsgMacro(RemoteAlarmServerInt alarmServer) {
		this.alarmServer = alarmServer;
	}
	
	public void setMessage(String msg) {
		this.msg = msg;
	}
	
	public String getMessage() {
		return msg;
	}
	
	public String getDesc() {
		return "Issues message from server to all logged in clients.";
	}
	
	protected void doRun() {
		try {
			// The request type selects server-message handling, and the message text is its only
			// added argument; a message never set is added as null.
			RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.REMOTE_SERVER_MESSAGE);
			requestData.add(getMessage());
			alarmServer.sendServerRequest(requestData, true);
		}
		catch (RemoteException e) {
			// A remote failure is logged and swallowed, so the macro run still returns normally
			// and nothing is retried.
			logger.severe("Encountered error issuing remote server message: " + e.toString());
		}
	}
}
