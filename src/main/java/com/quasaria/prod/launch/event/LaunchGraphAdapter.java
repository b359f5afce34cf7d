/*
 * Gives an empty body for every LaunchGraphListener callback, so a subclass overrides only the
 * events it needs and inherits no-ops for the rest.
 */
package com.quasaria.prod.launch.event;

import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;

public class LaunchGraphAdapter implements LaunchGraphListener
{
	public void launchAdded( LaunchGroup parentKey, Launch launch )
	{
		
	}

	public void launchWillBeRemoved( LaunchGroup group, Launch launch )
	{
		
	}

	public void launchRemoved( LaunchGroup group, Launch launch )
	{
		
	}

	public void launchGroupAdded( LaunchGroup parentLaunchGroup, LaunchGroup launchGroup )
	{
		
	}

	public void launchGroupWillBeRemoved( LaunchGroup parentKey, LaunchGroup launch )
	{
		
	}

	public void launchGroupRemoved( LaunchGroup parentKey, LaunchGroup launch )
	{
		
	}

	/**
	 * The two LaunchGroup arguments come first and the moved Launch last, in the same order as the
	 * interface despite the different parameter names.
	 */
	public void willMoveLaunch( LaunchGroup oldLaunch, LaunchGroup newLaunch, Launch currentLaunch )
	{
		
	}

	public void hasMovedLaunch( LaunchGroup oldLaunchGroup, LaunchGroup newLaunchGroup, Launch currentLaunch )
	{
		
	}

	public void willMoveLaunchGroup( LaunchGroup oldLaunchGroup, LaunchGroup newLaunchGroup, LaunchGroup currentLaunch )
	{
		
	}

	public void hasMovedLaunchGroup( LaunchGroup oldLaunchGroup, LaunchGroup newLaunchGroup, LaunchGroup currentLaunch )
	{
		
	}
	
	public void launchWillBeUpdated( Launch launch )
	{
		
	}
	
	/**
	 * Despite its name, this parameter receives a Launch, not a LaunchGroup.
	 */
	public void launchHasBeenUpdated( Launch launchGroup )
	{
		
	}
}
