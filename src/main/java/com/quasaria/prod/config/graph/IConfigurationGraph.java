/*
 * Declares the operations on a tree of configuration groups and configurations. They cover adding,
 * removing and moving items under parent groups, looking them up by name or UID, querying what
 * lies under a group, and registering listeners for changes. ConfigurationGraph implements it.
 */
package com.quasaria.prod.config.graph;

import com.quasaria.prod.config.graph.event.ConfigurationGraphListener;
import com.quasaria.prod.config.graph.event.ConfigurationGraphNotificationHandler;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.ConfigurationGroup;

import java.util.ArrayList;

public interface IConfigurationGraph 
{
	public void addConfiguration(ConfigurationGroup configurationGroup, Configuration configuration);
	
	public void removeConfiguration(ConfigurationGroup configurationGroup, Configuration configuration);
	
	public void addConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configurationGroup);
	
	public void removeConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configurationGroup);
	
	public void moveConfiguration(ConfigurationGroup oldParentGroup, ConfigurationGroup newParentGroup, Configuration configuration);

	public void moveConfigurationGroup(ConfigurationGroup oldParentGroup, ConfigurationGroup newParentGroup, ConfigurationGroup configurationGroup);
	
	public Configuration getConfigurationByUID(String configurationUID);
	
	public Configuration getConfiguration(String configurationName);
	
	public ConfigurationGroup getConfigurationGroupByUID(String configurationGroupUID);
	
	public ConfigurationGroup getConfigurationGroup(String configurationGroupName);
	
	/**
	 * In ConfigurationGraph this returns null when no configuration has the UID or when its first
	 * parent is not a group.
	 */
	public ConfigurationGroup getParentConfigurationGroupOfConfiguration(String configurationUID);
	
    public int getConfigurationCount();
	
	public ConfigurationGraphNotificationHandler getNotificationHandler();
    
    public ArrayList getConfigurationsUnderGroup(ConfigurationGroup configurationGroup);

    public ArrayList getConfigurationGroupsUnderGroup(ConfigurationGroup configurationGroup);
    
    public ArrayList getConfigurationsDirectlyUnderGroup(ConfigurationGroup configurationGroup); 
    
    public ArrayList getConfigurationGroupsDirectlyUnderGroup(ConfigurationGroup configurationGroup);
    
    /**
     * In ConfigurationGraph this is the live internal list rather than a copy.
     */
    public ArrayList getAllConfigurations();

	public void addConfigurationGraphListener(ConfigurationGraphListener listener);
	
	public void addConfigurationGraphListener(ConfigurationGraphListener listener, boolean addToBeginning);

	/**
	 * The first flag asks for add events to be replayed for content already present, and the
	 * second puts the listener at the front of the list rather than the end.
	 */
	public void addConfigurationGraphListener(ConfigurationGraphListener listener, boolean fireEventsForExistingGraphContent, boolean addToBeginning);

	public void removeConfigurationGraphListener(ConfigurationGraphListener listener);
}
