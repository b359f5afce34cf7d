/*
 * Callbacks for a tree of Launch items grouped under nested LaunchGroup parents, covering adds,
 * removes, updates and moves of both items and groups. Structural changes pass the parent groups
 * involved.
 */
package com.quasaria.prod.stubs.client.listeners;

import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;

public interface VLRemoteLaunchListener {

	public void serverAddLaunch(LaunchGroup group, Launch launch);

	public void serverRemoveLaunch(LaunchGroup group, Launch launch);

	public void serverAddLaunchGroup(LaunchGroup parent, LaunchGroup launchGroup);

	public void serverRemoveLaunchGroup(LaunchGroup parent, LaunchGroup launchGroup);

	public void serverUpdateLaunch(Launch launch);

	public void serverMoveLaunch(LaunchGroup oldParent, LaunchGroup newParent, Launch launch);

	public void serverMoveLaunchGroup(LaunchGroup oldParent, LaunchGroup newParent, LaunchGroup launchGroup);
}
