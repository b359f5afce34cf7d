/*
 * Declares server calls that add, update, remove and move launches and launch groups; each takes
 * the calling client's id first and returns a RemoteClientResponse.
 */
package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

public interface IRemoteLaunchHandler {
	public RemoteClientResponse addLaunch(int clientID, LaunchGroup group, Launch launch);
	public RemoteClientResponse updateLaunch(int clientID, Launch launch);
	public RemoteClientResponse removeLaunch(int clientID, LaunchGroup group, Launch launch);
	public RemoteClientResponse addLaunchGroup(int clientID, LaunchGroup parent, LaunchGroup launchGroup);
	public RemoteClientResponse removeLaunchGroup(int clientID, LaunchGroup parent, LaunchGroup launchGroup);
	/**
	 * Unlike the crosspoint and DVL handlers, no rename call is declared here; moves pass both the
	 * old and the new parent group.
	 */
	public RemoteClientResponse moveLaunch(int clientID, LaunchGroup oldParent, LaunchGroup newParent, Launch launch);
	public RemoteClientResponse moveLaunchGroup(int clientID, LaunchGroup oldParent, LaunchGroup newParent, LaunchGroup launchGroup);
}
