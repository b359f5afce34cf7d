package com.quasaria.alarmserver.ncp.actions.properties.support;

import com.quasaria.alarmserver.ncp.NCPConstants;

import java.util.Hashtable;

public class PropertyActionSupport 
{
	/**
	 * builds set for sending new NCP server IP address to NCP
	 * @param serverIP the new NCP server IP address
	 * @return the set
	 */
	public static Hashtable buildSetForUpdateNCPServerIP(String serverIP)
	{
	    Hashtable serverIPSet = new Hashtable();
	    // The returned table holds this single OID key mapped to the new server IP.
	    String ncpServerIp = NCPConstants.NCP_SERVER_IP;
	    // Hashtable rejects null values, so a null serverIP throws NullPointerException here.
	    serverIPSet.put(ncpServerIp, serverIP);
		return serverIPSet;
	}
}
