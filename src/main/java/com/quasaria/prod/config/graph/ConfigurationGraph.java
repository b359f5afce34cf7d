/*
 * Keeps a tree of configuration groups and the configurations inside them, built on the
 * parent/child relation maps inherited from BasicGraph, and announces changes to listeners. Two
 * flat lists, configurations and configurationGroups, track membership alongside the relations and
 * serve the name and UID lookups. The add and remove methods update the relation and the matching
 * list together. Mutators call the notifier around their change in a fixed order. Listeners are
 * held in a lazily created, transient notification handler.
 */
package com.quasaria.prod.config.graph;

import com.quasaria.prod.config.graph.event.ConfigurationGraphEventNotifier;
import com.quasaria.prod.config.graph.event.ConfigurationGraphListener;
import com.quasaria.prod.config.graph.event.ConfigurationGraphNotificationHandler;
import com.quasaria.prod.graph.BasicGraph;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.ConfigurationGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ConfigurationGraph extends BasicGraph implements IConfigurationGraph, Serializable 
{
	/**
	 * When true, adds are traced to standard output.
	 */
	private boolean debugStatements = false;
	
	/**
	 * Transient, so it is null after deserialization; getNotificationHandler then creates an empty
	 * one, which means listeners are not carried across serialization.
	 */
	private transient ConfigurationGraphNotificationHandler notificationHandler;
	
	/**
	 * Flat membership lists kept in step with the relation maps by the add and remove methods. The
	 * move methods leave them untouched because membership does not change.
	 */
	private ArrayList configurations = new ArrayList();
	private ArrayList configurationGroups = new ArrayList();
	
	public void addConfiguration(ConfigurationGroup configurationGroup, Configuration configuration) 
	{
		if(debugStatements) 
		{
			System.out.println("Config Graph - Add Configuration =("+configurationGroup+", "+configuration+")");
		}
		
		// The relation is recorded before listeners are told, so a listener can already query the
		// new parent link.
		addRelation(configurationGroup, configuration);
		configurations.add(configuration);
		getNotifier().configurationAdded(configurationGroup, configuration);
	}

	public void removeConfiguration(ConfigurationGroup configurationGroup, Configuration configuration) 
	{
		// Both events fire while the relation still exists and it is dropped only at the end, so a
		// listener can still look up the old parent.
		getNotifier().configurationWillBeRemoved(configurationGroup, configuration);
		configurations.remove(configuration);
		getNotifier().configurationRemoved(configurationGroup, configuration);
		removeRelation(configurationGroup, configuration);
	}

	public void addConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configurationGroup) 
	{
		if(debugStatements) 
		{
			System.out.println("Config Graph - Add Configuration Group=("+parentGroup+", "+configurationGroup+")");
		}
		
		addRelation(parentGroup, configurationGroup);
		configurationGroups.add(configurationGroup);
		getNotifier().configurationGroupAdded(parentGroup, configurationGroup);
	}

	public void removeConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configurationGroup) 
	{
		// Children are removed first and recursively, so a group is never removed while it still
		// has contents, and listeners receive the child removal events before the group's own.
		removeAncestry(configurationGroup);
		getNotifier().configurationGroupWillBeRemoved(parentGroup, configurationGroup);
		configurationGroups.remove(configurationGroup);
		getNotifier().configurationGroupRemoved(parentGroup, configurationGroup);
		removeRelation(parentGroup, configurationGroup);
	}
	
	/** Remove the ancestors, without this, you can end up with a removeConfigurationGroup
	 * call while there are children under this configurationGroup
	 */
	private void removeAncestry(ConfigurationGroup configurationGroup) 
	{
		// ancestors holds a copy of the group's direct children, so the loop does not walk the
		// live set while each child is removed; a group with no recorded children does nothing.
		// Example: for group G holding configuration C and subgroup S, where S holds D, C is
		// removed, and for S first D and then S is removed, in the order the set yields them.
		ArrayList ancestors = new ArrayList();
		
		HashSet children = (HashSet) parentChildRelations.get(configurationGroup);
		if(children != null) {
			ancestors.addAll(children);
		}
		
		for(int ancestorIndex = 0;ancestorIndex<ancestors.size();ancestorIndex++) {
			Object ancestor = ancestors.get(ancestorIndex);
			if(ancestor instanceof Configuration) {
				removeConfiguration(configurationGroup, (Configuration)ancestor);
			} else if(ancestor instanceof ConfigurationGroup) {
				removeConfigurationGroup(configurationGroup, (ConfigurationGroup)ancestor);
			}
		}
	}
	
	/**
	 * Moves a Configuration from oldParentConfigurationGroup to newParentConfigurationGroup
	 */
	public void moveConfiguration(ConfigurationGroup oldParentGroup, ConfigurationGroup newParentGroup, Configuration configuration) 
	{
		// Listeners are notified before and after the relation swap, and the configurations list
		// is not changed because the configuration stays in the graph.
		getNotifier().willMoveConfiguration(oldParentGroup, newParentGroup, configuration);
		
		removeRelation(oldParentGroup, configuration);
		addRelation(newParentGroup, configuration);
		
		getNotifier().hasMovedConfiguration(oldParentGroup, newParentGroup, configuration);
	}
	
	/**
	 * Moves a Configuration Group from oldParentConfigurationGroup to newParentConfigurationGroup
	 */
	public void moveConfigurationGroup(ConfigurationGroup oldParentGroup, ConfigurationGroup newParentGroup, ConfigurationGroup configurationGroup) 
	{
		getNotifier().willMoveConfigurationGroup(oldParentGroup, newParentGroup, configurationGroup);

		removeRelation(oldParentGroup, configurationGroup);
		addRelation(newParentGroup, configurationGroup);
		
		getNotifier().hasMovedConfigurationGroup(oldParentGroup, newParentGroup, configurationGroup);
	}

	/**
	 * Peforms lookup of configuration by UID
	 */
	public Configuration getConfigurationByUID(String configurationUID) 
	{
		// Searches only the configurations list, so an object linked by a relation but never added
		// through addConfiguration is not found.
		return (Configuration) getByUID(getAllConfigurations(), configurationUID);
	}

	/**
	 * Peforms lookup of configuration by name
	 */	
	public Configuration getConfiguration(String configurationName) 
	{
    	// A linear scan that returns the first configuration whose name matches exactly; a null
    	// name returns null before any scanning.
    	ArrayList configs = getAllConfigurations();
    	
        if( configurationName == null )
        {
            return null;
	    }
	    
        for( int configIndex = 0; configIndex < configs.size(); configIndex++ )
        {
            Configuration configuration = (Configuration) configs.get( configIndex );
            
            if( configuration.getName().equals( configurationName ) )
            {
                return configuration;
            }
	    }

        return null;
    }

	/**
	 * Peforms lookup of configuration group by UID
	 */
	public ConfigurationGroup getConfigurationGroupByUID(String configurationGroupUID) 
	{
		return (ConfigurationGroup) getByUID(getAllConfigurationGroups(), configurationGroupUID);
	}

	/**
	 * Peforms lookup of configuration group by name
	 */
	public ConfigurationGroup getConfigurationGroup(String configurationGroupName) 
	{
		// The same first-match scan as getConfiguration, run over the group list.
		ArrayList configGroups = getAllConfigurationGroups();
		
        if( configurationGroupName == null )
        {
            return null;
	    }
	    
        for( int configGroupIndex = 0; configGroupIndex < configGroups.size(); configGroupIndex++ )
        {
            ConfigurationGroup configurationGroup = (ConfigurationGroup) configGroups.get( configGroupIndex );
            
            if( configurationGroup.getName().equals( configurationGroupName ) )
            {
                return configurationGroup;
            }
	    }

        return null;
	}

	public ConfigurationGroup getParentConfigurationGroupOfConfiguration(String configurationUID) 
	{
		Configuration configuration = getConfigurationByUID(configurationUID);

		if(configuration == null) {
			return null;
		}
		
		// Returns the first parent that the set's iterator yields, and null if that parent is not
		// a ConfigurationGroup; an unknown UID also returns null.
		Set parents = (Set) childParentRelations.get(configuration);
		Iterator parentIt = parents.iterator();
		while(parentIt.hasNext()) {
			Object parentObj = parentIt.next();
			ConfigurationGroup parent = (parentObj instanceof ConfigurationGroup) ? (ConfigurationGroup) parentObj : null;
			return parent;
		}
		return null;
	}

	public ArrayList getAllConfigurations() 
	{
		// Returns the live list, not a copy, so changes made by callers alter the graph's
		// membership list.
		return configurations;
	}

	private ArrayList getAllConfigurationGroups() 
	{
		return configurationGroups;
	}
	
	/** Add a listener to this ConfigurationGraph
	 * Existing contents will not be notified
	 */
	public void addConfigurationGraphListener(ConfigurationGraphListener listener) 
	{
		getNotificationHandler().addConfigurationGraphListener(listener, false);
	}
	
	/** Add a listener to this ConfigurationGraph
	 * Existing contents will not be notified
	 * @param addToBeginning if true will add it to the start of the list other wise it will be appended
	 */
	public void addConfigurationGraphListener(ConfigurationGraphListener listener, boolean addToBeginning) 
	{
		getNotificationHandler().addConfigurationGraphListener(listener, addToBeginning);
	}

	/** Add a listener to this ConfigurationGraph
	 * @param fireEventsForExistingGraphContent if true will trigger listener for any existing content
	 */
	public void addConfigurationGraphListener(ConfigurationGraphListener listener, boolean fireEventsForExistingGraphContent, boolean addToBeginning) 
	{
		
		// Replays existing content to this listener only, before it is registered, so other
		// listeners get no duplicate events. Groups are replayed before configurations, each in
		// list order, with one event per parent relation. A parent that is not a
		// ConfigurationGroup is passed as null.
		if(fireEventsForExistingGraphContent) 
		{
			List groups = getAllConfigurationGroups();
			Iterator it = groups.iterator();
			while(it.hasNext()) {
				ConfigurationGroup group = (ConfigurationGroup) it.next();
				
				Set parents = (Set) childParentRelations.get(group);
				Iterator parentIt = parents.iterator();
				while(parentIt.hasNext()) {
					Object parentObj = parentIt.next();
					ConfigurationGroup parent = (parentObj instanceof ConfigurationGroup) ? (ConfigurationGroup) parentObj : null;
					listener.configurationGroupAdded(parent, group);
				}
			}
			
			List configurations = getAllConfigurations();
			Iterator configurationIt = configurations.iterator();
			while(configurationIt.hasNext())
			{
				Configuration configuration = (Configuration) configurationIt.next();
				
				Set parents = (Set) childParentRelations.get(configuration);
				Iterator parentIt = parents.iterator();
				while(parentIt.hasNext()) {
					Object parentObj = parentIt.next();
					ConfigurationGroup parent = (parentObj instanceof ConfigurationGroup) ? (ConfigurationGroup) parentObj : null;
					listener.configurationAdded(parent, configuration);
				}
			}
		}
		
		addConfigurationGraphListener(listener, addToBeginning);
	}


    public void removeConfigurationGraphListener(ConfigurationGraphListener listener) 
    {
		getNotificationHandler().removeConfigurationGraphListener(listener);
	}

	public ConfigurationGraphNotificationHandler getNotificationHandler() 
	{
		// Created on first use, which includes first use after deserialization.
		if(notificationHandler == null) {
			notificationHandler = new ConfigurationGraphNotificationHandler();
		}
		return notificationHandler;
	}
	
	private ConfigurationGraphEventNotifier getNotifier() 
	{
		return getNotificationHandler().getNotifier();
	}

    /**
     * Counts the membership list, not the relation maps.
     */
    public int getConfigurationCount() 
    {
        return configurations.size();
    }
    
    public ArrayList getConfigurationsUnderGroup(ConfigurationGroup configurationGroup)
    {
        // The four under-group queries differ only in the class filter and the last flag, which is
        // true for the UnderGroup pair and false for the DirectlyUnderGroup pair.
        return getDescendants(configurationGroup, Configuration.class, true);
    }

    public ArrayList getConfigurationGroupsUnderGroup(ConfigurationGroup configurationGroup)
    {
        return getDescendants(configurationGroup, ConfigurationGroup.class, true);
    }
    
    public ArrayList getConfigurationGroupsDirectlyUnderGroup(ConfigurationGroup configurationGroup)
    {
        return getDescendants(configurationGroup, ConfigurationGroup.class, false);
    }
    
    public ArrayList getConfigurationsDirectlyUnderGroup(ConfigurationGroup configurationGroup)
    {
        return getDescendants(configurationGroup, Configuration.class, false);
    }
}
