/*
 * Pairs a macro, handed to the DefaultRequest parent, with a client number and an address string,
 * both only read back through getters.
 */
package com.quasaria.macro.client;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.executor.DefaultRequest;

/**
 * Insance of ClientMacroRunRequest accompanies macro to its client.
 */
public class ClientMacroRunRequest extends DefaultRequest  {

	private int clientID;
	private String ip;

	public ClientMacroRunRequest(IMacro macro, int clientID,String ip) {
		super(macro);
		this.clientID = clientID;
		this.ip = ip;
	}
	public int getClientID() {
		return clientID;
	}
	public String getIp() {
		return ip;
	}
	

}
