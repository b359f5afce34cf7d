/*
 * Client macro type that carries one BaseAgent through a set and get pair.
 */
package com.quasaria.macro.client.discovery;

import com.quasaria.macro.client.IClientMacro;
import com.quasaria.prod.model.BaseAgent;

public interface IRefreshAgentDiscoveryMacro extends IClientMacro {

	public void setAgent(BaseAgent agent);

	public BaseAgent getAgent();
	
}
