package com.quasaria.prod.launch;

import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;

/** Launch manager is used to manipulate the launch graph.
 */
public interface ILaunchManager {
	/**
	 * Used to indicate an object is of type Launch
	 */
	public static int LAUNCH = 0;
	
	/**
	 * Used to indicate an object is of type LaunchGroup
	 */
	public static int LAUNCH_GROUP = 1;
	
	/**
	 * These mutators take the same arguments as the ILaunchGraph operations of the same name.
	 * getLaunchGraph exposes the graph they act on.
	 */
	public void addLaunch(LaunchGroup parentGroup, Launch Launch);
	
	public void removeLaunch(LaunchGroup parentGroup, Launch Launch);
	
	public void addLaunchGroup(LaunchGroup parentGroup, LaunchGroup LaunchGroup);
	
	public void removeLaunchGroup(LaunchGroup parentGroup, LaunchGroup LaunchGroup);
	
	public void updateLaunch(Launch Launch);
	
	public void moveLaunch(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, Launch Launch);
	
	public void moveLaunchGroup(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, LaunchGroup LaunchGroup);
	
	/**
	 * This returns the graph the mutators act on. It is the source for the lookup and listener
	 * methods of ILaunchGraph.
	 */
	public ILaunchGraph getLaunchGraph();
	
	public LaunchGroup createLaunchGroup(String name);
	
	public Launch createLaunch(String name, String launchUID, int type, String command);
	
	public String getHostName();
	
}
