package com.quasaria.prod.model.proxy;

import com.quasaria.prod.model.IResolvedAgentInfo;
import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;

//combines the resolved agent info with the snmp agent behind one proxy interface
public interface IAgentInfo extends IResolvedAgentInfo, ISnmpAgent
{
}
