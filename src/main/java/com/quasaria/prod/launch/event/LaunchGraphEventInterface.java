/*
 * Declares the callbacks for changes to the tree of launch groups and launches: additions,
 * removals, moves between parent groups and updates. LaunchGraphListener and
 * LaunchGraphEventNotifier both extend it, so the notifier object and every listener share
 * identical method signatures.
 */
package com.quasaria.prod.launch.event;

import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;

public interface LaunchGraphEventInterface
{
	public void launchAdded( LaunchGroup parentKey, Launch launch );

	/**
	 * Paired with launchRemoved, as the move and update methods are paired below; the names mark
	 * one call before and one after the change.
	 */
	public void launchWillBeRemoved( LaunchGroup parentKey, Launch launch );

	public void launchRemoved( LaunchGroup parentKey, Launch launch );

	public void launchGroupAdded( LaunchGroup parentLaunchGroup, LaunchGroup launchGroup );

	public void launchGroupWillBeRemoved( LaunchGroup parentKey, LaunchGroup launch );

	public void launchGroupRemoved( LaunchGroup parentKey, LaunchGroup launch );

	public void willMoveLaunch( LaunchGroup oldLaunchGroup, LaunchGroup newLaunchGroup, Launch currentLaunch );

	public void hasMovedLaunch( LaunchGroup oldLaunchGroup, LaunchGroup newLaunchGroup, Launch currentLaunch );

	public void willMoveLaunchGroup( LaunchGroup oldLaunchGroup, LaunchGroup newLaunchGroup, LaunchGroup currentLaunchGroup );

	public void hasMovedLaunchGroup( LaunchGroup oldLaunchGroup, LaunchGroup newLaunchGroup, LaunchGroup currentLaunchGroup );
	
	public void launchWillBeUpdated( Launch launch );
	
	public void launchHasBeenUpdated( Launch launchGroup );
	
}
