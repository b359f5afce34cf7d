/*
 * Describes a tree of launch groups holding launches and subgroups. Each add, remove or move names
 * the parent group, and lookups work by name or UID. LaunchGraph implements it and reports changes
 * to registered listeners.
 */
package com.quasaria.prod.launch;

import com.quasaria.prod.launch.event.LaunchGraphListener;
import com.quasaria.prod.launch.event.LaunchGraphNotificationHandler;
import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;

import java.util.ArrayList;
import java.util.Set;

public interface ILaunchGraph {
	
	void addLaunch(LaunchGroup LaunchGroup, Launch Launch);
	
	void removeLaunch(LaunchGroup LaunchGroup, Launch Launch);
	
	void addLaunchGroup(LaunchGroup parentGroup, LaunchGroup LaunchGroup);
	
	/**
	 * In LaunchGraph this first removes each launch and subgroup below the group, firing their
	 * events, before removing the group itself.
	 */
	void removeLaunchGroup(LaunchGroup Task, LaunchGroup LaunchGroup);
	
	void moveLaunch(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, Launch Launch);
	
	void moveLaunchGroup(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, LaunchGroup LaunchGroup);
	
	/**
	 * LaunchGraph replaces the stored launch equal to the argument and only prints a message when
	 * none matches.
	 */
	void updateLaunch(Launch Launch);
	
	Launch getLaunch(String LaunchName);
	
	Launch getLaunchByUID(String LaunchUID);
	
	LaunchGroup getLaunchGroup(String LaunchGroupName);
	
	LaunchGroup getLaunchGroupByUID(String LaunchGroupUID);
		
	LaunchGroup getParentLaunchGroupOfLaunch(String launchUID);
	
	int getLaunchCount();
	
	LaunchGraphNotificationHandler getNotificationHandler();
	
	ArrayList getLaunchGroupsUnderGroup(LaunchGroup Task);
	
	ArrayList getLaunchsUnderGroup(LaunchGroup Task);
	
	ArrayList getLaunchGroupsDirectlyUnderGroup(LaunchGroup Task);

	ArrayList getLaunchsDirectlyUnderGroup(LaunchGroup Task);
	
	
	/**
	 * LaunchGraph returns a new HashSet, so changing it leaves the graph untouched.
	 */
	Set getLaunches();

	void addLaunchGraphListener(LaunchGraphListener listener);
	
	void addLaunchGraphListener(LaunchGraphListener listener, boolean addToBeginning);
	
	/**
	 * When the flag is set, LaunchGraph replays launchGroupAdded for each group, then launchAdded
	 * for each launch, before registering the listener.
	 */
	void addLaunchGraphListener(LaunchGraphListener listener, boolean fireEventsForExistingGraphContent, boolean addToBeginning);
	
	void removeLaunchGraphListener(LaunchGraphListener listener);
}
