package com.quasaria.prod.snmpmanager.agentinfo;

import com.quasaria.prod.snmpmanager.agentinfo.identity.I1200DDIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IACO5600Identity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IGLinkRouterIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IHDSD9545DLYIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IHDSwitchIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.ILBandRouterIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IMSC5600Identity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IMVPIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IMVPServerIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.INCP2RUIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.INCPIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IPTXIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IQ256RouterIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IQuasaria500Identity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IQuasariaIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.ISC1000Identity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IThirdPartyIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IUnclassifiedIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IVIPIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IVistaLINKAutoResponseIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IX0401RouterIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IXRF1RouterIdentity;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IXenonRouterIdentity;
import com.quasaria.prod.util.agent.IAgentLookup;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Builds the agent info for an agent at an IP address. The agent type comes from the agent lookup,
 * found by identifier (or by a system level descriptor that contains one) or by the identity
 * interface of a model class; the info class is the one the agent type names.
 */
public class SnmpAgentInfoFactory
{
	/**
	 * Identity interface -> the agent info class its model classes are built from.
	 */
	private static final Class[][] IDENTITY_INFO = {
		{IUnclassifiedIdentity.class, SnmpAgentUnclassifiedInfo.class},
		{IQuasariaIdentity.class, SnmpAgentQuasariaFrameInfo.class},
		{IQuasaria500Identity.class, SnmpAgentQuasaria500FrameInfo.class},
		{INCPIdentity.class, SnmpAgentNCPInfo.class},
		{INCP2RUIdentity.class, SnmpAgentNCP2RUInfo.class},
		{IMVPIdentity.class, SnmpAgentMVPInfo.class},
		{IMVPServerIdentity.class, SnmpAgentMVPServerInfo.class},
		{IHDSwitchIdentity.class, SnmpAgentHDSwitchInfo.class},
		{IGLinkRouterIdentity.class, SnmpAgentGLinkRouterInfo.class},
		{ILBandRouterIdentity.class, SnmpAgentLBandRouterInfo.class},
		{IXRF1RouterIdentity.class, SnmpAgentXRF1RouterInfo.class},
		{IVIPIdentity.class, SnmpAgentVIPInfo.class},
		{IPTXIdentity.class, SnmpAgentPTXInfo.class},
		{IMSC5600Identity.class, SnmpAgentMSC5600Info.class},
		{IACO5600Identity.class, SnmpAgentACO5600Info.class},
		{IX0401RouterIdentity.class, SnmpAgentX0401RouterInfo.class},
		{IHDSD9545DLYIdentity.class, SnmpAgentHDSD9545DLYInfo.class},
		{I1200DDIdentity.class, SnmpAgent1200DDInfo.class},
		{IXenonRouterIdentity.class, SnmpAgentXenonRouterInfo.class},
		{IQ256RouterIdentity.class, SnmpAgentQ256RouterInfo.class},
		{ISC1000Identity.class, SnmpAgentSC1000Info.class},
		{IVistaLINKAutoResponseIdentity.class, SnmpAgentVistaLINKAutoResponseInfo.class},
		{IThirdPartyIdentity.class, SnmpAgentThirdPartyInfo.class},
	};

	private Logger logger = Logger.getLogger(SnmpAgentInfoFactory.class.getName());

	private IAgentLookup agentLookup;

	public SnmpAgentInfoFactory(IAgentLookup agentLookup)
	{
		this.agentLookup = agentLookup;
	}

	/**
	 * @param hostIP the IP address of the agent
	 * @param agentIdentifier an agent identifier, or the system level descriptor the agent answered
	 * @return the info of the agent type found, or null when no agent type matches
	 */
	public SnmpAgentBaseInfo create(String hostIP, String agentIdentifier)
	{
		ISnmpAgent agent = agentLookup.getAgentFromSet(agentIdentifier);
		if (agent == null)
		{
			logger.warning("no agent type for identifier " + agentIdentifier + " at " + hostIP);
			return null;
		}
		return create(hostIP, agent);
	}

	/**
	 * @param hostIP the IP address of the agent
	 * @param agent the agent type
	 * @return the info named by the agent type, or null when the agent is null or its info class
	 *         cannot be built
	 */
	public SnmpAgentBaseInfo create(String hostIP, ISnmpAgent agent)
	{
		if (agent == null)
			return null;
		try
		{
			return ((SnmpAgent) agent).createInfoInstance(hostIP);
		}
		catch (Exception e)
		{
			logger.severe("cannot build info class " + agent.getInfoClass() + " for " + hostIP + ": " + e.toString());
			return null;
		}
	}

	/**
	 * @param hostIP the IP address of the agent
	 * @param identityClass a model class (agent, card or card instance) or an identity interface
	 * @return the info of the first agent type whose info class belongs to the identity, or null
	 */
	public SnmpAgentBaseInfo create(String hostIP, Class identityClass)
	{
		Class infoClass = getInfoClass(identityClass);
		if (infoClass == null)
		{
			logger.warning("no agent info class for " + identityClass);
			return null;
		}

		ArrayList agents = agentLookup.lookupAgentTypes();
		for (int index = 0; agents != null && index < agents.size(); index++)
		{
			ISnmpAgent agent = (ISnmpAgent) agents.get(index);
			if (infoClass.getName().equals(agent.getInfoClass()))
				return create(hostIP, agent);
		}
		logger.warning("no agent type with info class " + infoClass.getName());
		return null;
	}

	/**
	 * @param hostIP the IP address of the agent
	 * @param identifier the identifier of a third-party agent type
	 * @return the third-party info
	 * @throws Exception when the identifier names no third-party agent type
	 */
	public SnmpAgentBaseInfo createThirdPartyInfo(String hostIP, String identifier) throws Exception
	{
		ISnmpAgent agent = agentLookup.getAgentFromSet(identifier);
		if (agent == null || !agent.isThirdPartyAgent())
			throw new Exception("no third-party agent type with identifier " + identifier);
		return new SnmpAgentThirdPartyInfo(hostIP, (SnmpAgent) agent);
	}

	/**
	 * @return the info class of the identity the given class is or implements, or null
	 */
	private static Class getInfoClass(Class identityClass)
	{
		for (int index = 0; index < IDENTITY_INFO.length; index++)
		{
			if (IDENTITY_INFO[index][0].isAssignableFrom(identityClass))
				return IDENTITY_INFO[index][1];
		}
		return null;
	}
}
