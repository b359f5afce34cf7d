/*
 * Declares remote management of third-party agents, each identified by an alias, host and port
 * triple. Updates take both the old and new triples, and the allowed-agent count is queried
 * without a manager_id.
 */
package com.quasaria.prod.interfaces.handler;

public interface IRemoteThirdPartyHandler
{
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse addThirdPartyAgentToManagement(int manager_id, String alias, String host, String port);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse removeThirdPartyAgentFromManagement(int manager_id, String oldAlias, String oldHost, String oldPort);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse updateThirdPartyAgentInManagement(int manager_id, String oldAlias, String oldHost, String oldPort, String newAlias, String newHost, String newPort);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse getNumberOfAllowedThirdPartyAgents();
}
