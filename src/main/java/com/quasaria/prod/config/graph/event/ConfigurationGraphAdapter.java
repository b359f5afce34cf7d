/*
 * Implements each of the ten ConfigurationGraphListener callbacks as an empty method. A listener
 * can extend this class and override only the add, removal or move events it cares about, while
 * the other events do nothing.
 */
package com.quasaria.prod.config.graph.event;

import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.ConfigurationGroup;

public class ConfigurationGraphAdapter implements ConfigurationGraphListener {
	public ConfigurationGraphAdapter() {
	}
	public void configurationAdded(ConfigurationGroup configurationGroup,
			Configuration configuration) {
	}
	public void configurationWillBeRemoved(ConfigurationGroup configurationGroup,
			Configuration configuration) {
	}
	public void configurationRemoved(ConfigurationGroup configurationGroup,
			Configuration configuration) {
	}
	public void configurationGroupAdded(ConfigurationGroup parentGroup,
			ConfigurationGroup configurationGroup) {
	}
	public void configurationGroupWillBeRemoved(ConfigurationGroup parentGroup,
			ConfigurationGroup configurationGroup) {
	}
	public void configurationGroupRemoved(ConfigurationGroup parentGroup,
			ConfigurationGroup configurationGroup) {
	}
	/**
	 * Move events pass the old parent, then the new parent, then the moved node, so an override
	 * can update both groups without looking up the previous parent.
	 */
	public void willMoveConfiguration(ConfigurationGroup oldParentGroup,
			ConfigurationGroup newParentGroup, Configuration configuration) {
	}
	public void hasMovedConfiguration(ConfigurationGroup oldParentGroup,
			ConfigurationGroup newParentGroup, Configuration configuration) {
	}
	public void willMoveConfigurationGroup(ConfigurationGroup oldParentGroup,
			ConfigurationGroup newParentGroup,
			ConfigurationGroup configurationGroup) {
	}
	public void hasMovedConfigurationGroup(ConfigurationGroup oldParentGroup,
			ConfigurationGroup newParentGroup,
			ConfigurationGroup configurationGroup) {
	}
}
