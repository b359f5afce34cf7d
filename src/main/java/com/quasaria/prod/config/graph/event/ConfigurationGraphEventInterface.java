/*
 * Declares the ten configuration-graph events: added, will-be-removed and removed for
 * configurations and for groups, and before and after a move for each. ConfigurationGraphListener
 * and ConfigurationGraphEventNotifier both extend it, so the notifier and its listeners share the
 * same method signatures.
 */
package com.quasaria.prod.config.graph.event;

import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.ConfigurationGroup;

public interface ConfigurationGraphEventInterface {
	public void configurationAdded(ConfigurationGroup configurationGroup,Configuration configuration);
	public void configurationWillBeRemoved(ConfigurationGroup configurationGroup,Configuration configuration);
	public void configurationRemoved(ConfigurationGroup configurationGroup,Configuration configuration);
	public void configurationGroupAdded(ConfigurationGroup parentGroup,ConfigurationGroup configurationGroup);
	public void configurationGroupWillBeRemoved(ConfigurationGroup parentGroup,ConfigurationGroup configurationGroup);
	public void configurationGroupRemoved(ConfigurationGroup parentGroup,ConfigurationGroup configurationGroup);
	public void willMoveConfiguration(ConfigurationGroup oldParentGroup,ConfigurationGroup newParentGroup,Configuration configuration);
	public void hasMovedConfiguration(ConfigurationGroup oldParentGroup,ConfigurationGroup newParentGroup,Configuration configuration);
	public void willMoveConfigurationGroup(ConfigurationGroup oldParentGroup,ConfigurationGroup newParentGroup,ConfigurationGroup configurationGroup);
	public void hasMovedConfigurationGroup(ConfigurationGroup oldParentGroup,ConfigurationGroup newParentGroup,ConfigurationGroup configurationGroup);
}
