/*
 * Routes each proxy method call by the interface that declares the method. Agent methods go to the
 * wrapped ISnmpAgent, and resolved-info methods go to a ResolvedAgentInfo built from the agent's
 * name when the handler is constructed. Any other method is logged to standard output and answered
 * with null.
 */
package com.quasaria.prod.model.proxy;

import com.quasaria.prod.model.IResolvedAgentInfo;
import com.quasaria.prod.model.ResolvedAgentInfo;
import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AgentInfoInvocationHandler implements Serializable, InvocationHandler 
{

	private ISnmpAgent snmpAgent;
	private IResolvedAgentInfo agentInfo;
	
	public AgentInfoInvocationHandler(ISnmpAgent snmpAgent)
	{
		this.snmpAgent = snmpAgent;
		
		// Reads the agent's name at construction, so a name changed later on the agent is not
		// reflected in this object.
		agentInfo = new ResolvedAgentInfo(snmpAgent.getName());
	}

	
	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
	{
		try
		{
		// isAssignableFrom matches methods declared in ISnmpAgent or in any interface it extends;
		// Object's methods such as toString and equals match too, so they are sent to the agent.
		if(m.getDeclaringClass().isAssignableFrom(ISnmpAgent.class))
		{
			return m.invoke(snmpAgent, args);     
		}
		else if(m.getDeclaringClass().isAssignableFrom(IResolvedAgentInfo.class))
		{		      
			return m.invoke(agentInfo, args);
		}
		else
		{
			System.out.println("ERROR:AgentInfoInvocationHandler:invoke:no method found in interfaces - " + m.getDeclaringClass().getName());
		}
		}
		catch(InvocationTargetException e)
		{
			// Unwraps the reflective wrapper so the caller of the proxy sees the target method's
			// own exception.
			throw e.getTargetException();
		}
		
    
		// Reached only after the error print, when neither target declares the method.
		return null;		    
	}
	
}
