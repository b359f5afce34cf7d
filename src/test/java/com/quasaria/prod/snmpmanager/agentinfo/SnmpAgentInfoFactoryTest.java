/*
 * Checks that SnmpAgentInfoFactory picks an info class for an agent, either from a descriptor
 * string or from a model class. Four agents, each tied to one info class, go into an AgentSet. The
 * set reaches the factory through a dynamic proxy of IAgentLookup. Each create call then asserts
 * the class of the info object it returns.
 */
package com.quasaria.prod.snmpmanager.agentinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quasaria.prod.model.QuasariaCardInstance;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IUnclassifiedIdentity;
import com.quasaria.prod.util.agent.IAgentLookup;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The factory classifies an agent by the system level descriptor it answers, or by a model class.
 */
public class SnmpAgentInfoFactoryTest
{
	/**
	 * The identifier doubles as the name, and the info class is stored by its fully qualified
	 * name.
	 */
	private static SnmpAgent agent(String identifier, Class infoClass)
	{
		SnmpAgent agent = new SnmpAgent();
		agent.setIdentifier(identifier);
		agent.setName(identifier);
		agent.setInfoClass(infoClass.getName());
		return agent;
	}

	@Test
	public void classifiesByDescriptorAndByModelClass()
	{
		final AgentSet set = new AgentSet();
		set.addAgent(agent("UnclassifiedQuasariaAgent", SnmpAgentUnclassifiedInfo.class));
		set.addAgent(agent("NCP", SnmpAgentNCPInfo.class));
		set.addAgent(agent("NCP2RU", SnmpAgentNCP2RUInfo.class));
		set.addAgent(agent("7700FC", SnmpAgentQuasariaFrameInfo.class));
		// A call to lookupAgentTypes is answered with the set's agents, and any other interface
		// call is passed to the set by reflection.
		IAgentLookup lookup = (IAgentLookup) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {IAgentLookup.class},
				(proxy, method, args) -> method.getName().equals("lookupAgentTypes") ? set.getAgents() : method.invoke(set, args));
		SnmpAgentInfoFactory factory = new SnmpAgentInfoFactory(lookup);

		// The descriptor contains "7700FC", so the frame info comes back carrying both the given
		// address and the matched agent.
		SnmpAgentBaseInfo frame = factory.create("10.0.0.5", "Quasaria 7700FC Frame Controller v3.1");
		assertEquals(SnmpAgentQuasariaFrameInfo.class, frame.getClass());
		assertEquals("10.0.0.5", frame.getAgentIP());
		assertEquals("7700FC", frame.getAgent().getIdentifier());
		// Both NCP and NCP2RU are contained: the more specific one wins.
		assertEquals(SnmpAgentNCP2RUInfo.class, factory.create("10.0.0.6", "Quasaria NCP2RU panel").getClass());
		// An exact "NCP" descriptor resolves to the plain NCP info.
		assertEquals(SnmpAgentNCPInfo.class, factory.create("10.0.0.7", "NCP").getClass());
		// A descriptor that contains no known identifier gives null rather than an unclassified
		// info.
		assertNull(factory.create("10.0.0.8", "Linux router 5.10"));

		// With a model class instead of a descriptor, a card instance maps to frame info and the
		// unclassified identity maps to unclassified info.
		assertEquals(SnmpAgentQuasariaFrameInfo.class, factory.create("10.0.0.5", QuasariaCardInstance.class).getClass());
		assertEquals(SnmpAgentUnclassifiedInfo.class, factory.create("10.0.0.8", IUnclassifiedIdentity.class).getClass());
	}
}
