/*
 * Callbacks for changes to a tree of configurations and configuration groups: adds, removes and
 * moves, each identified by name strings rather than objects. It does not extend Remote, so none
 * of these methods declares RemoteException.
 */
package com.quasaria.prod.stubs.client.listeners;

public interface VLRemoteConfigurationListener {

    public void serverAddConfiguration(String newConfigName, String parentName, String type);

    public void serverRemoveConfiguration(String existingConfigName, String parentName);

    public void serverAddConfigurationGroup(String newGroupName, String existingGroupName, String type);

    public void serverRemoveConfigurationGroup(String existingGroupName, String exisitngParentGroup);

    public void serverMoveConfiguration(String configurationName, String existingParentGroup, String newParentGroup);

    public void serverMoveConfigurationGroup(String configGroupName, String existingParentGroup, String newParentGroup);

}
