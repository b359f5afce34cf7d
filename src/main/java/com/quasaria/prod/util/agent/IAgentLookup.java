/*
 * Agent registry contract on top of IAgentSet: lists known agent types and names, adds or removes
 * third-party agents matched by name, identifier and OID base, and finds agents by OID or
 * identifier.
 */
package com.quasaria.prod.util.agent;

import com.quasaria.prod.snmpmanager.agentinfo.IAgentSet;
import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;

import java.util.ArrayList;

public interface IAgentLookup extends IAgentSet
{
    public ArrayList lookupAgentTypes();

    public ArrayList lookupAgentNames();

    public ISnmpAgent addAgentFromThirdPartyTable(String deviceName,
            String discoveryString,
            String agentOIDBase);

    public ISnmpAgent removeAgentFromThirdPartyTable(String deviceName,
            String discoveryString,
            String agentOIDBase);

    public ISnmpAgent getAgentByOID(String oid);

    public boolean isIdentifierAgentIdenfier(String extendedIdentifier);
}
