/*
 * Builds IAgentInfo objects as dynamic proxies over an SnmpAgent, so one object answers both agent
 * calls and resolved-info calls.
 */
package com.quasaria.prod.model.proxy;

import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class AgentInfoFactory 
{	
	
	public AgentInfoFactory()
	{
	}
	
	
	public IAgentInfo createAgentInfo(SnmpAgent agent)
	{
		// A fresh handler per call, so each proxy has its own ResolvedAgentInfo.
		InvocationHandler handler = new AgentInfoInvocationHandler(agent);
			      
		// The proxy implements only IAgentInfo and uses this class's loader, which must be able to
		// load IAgentInfo and the interfaces it extends.
		Object proxy = Proxy.newProxyInstance(
				AgentInfoFactory.class.getClassLoader(),
			       new Class[] { IAgentInfo.class }, handler);
		
		return (IAgentInfo)proxy;
	}
		 		
}
