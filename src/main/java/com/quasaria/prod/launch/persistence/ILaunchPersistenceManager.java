/*
 * Sets out how the launch tree is stored: add, update, remove and move launches and groups, each
 * identified together with its parent group, plus load to read stored state back.
 */
package com.quasaria.prod.launch.persistence;

import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;

public interface ILaunchPersistenceManager
{

	public abstract void addLaunch( LaunchGroup parentKey, Launch launch );

	/**
	 * Stores an executable path and argument string for a launch; removeLaunchablesForExec clears
	 * those entries for the same launch.
	 */
	public abstract void addLaunchableForExec( Launch exec, String execUrl, String execArgs );

	public abstract void removeLaunchablesForExec( Launch exec );

	public abstract void updateLaunch( Launch launch );

	public abstract void removeLaunch( LaunchGroup parentKey, Launch launch );

	public abstract void addLaunchGroup( LaunchGroup parentLaunchGroup, LaunchGroup group );

	public abstract void removeLaunchGroup( LaunchGroup parentKey, LaunchGroup group );

	public abstract void moveLaunch( LaunchGroup oldLaunch, LaunchGroup newLaunch, Launch launch );

	public abstract void moveLaunchGroup( LaunchGroup oldParentGroup, LaunchGroup newParentGroup, LaunchGroup group );

	public abstract void load();

}
