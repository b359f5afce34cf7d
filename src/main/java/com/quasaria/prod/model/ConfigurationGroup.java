/*
 * Named element for a configuration group; the constructor passes name then UID to NamedElement,
 * and the type label is fixed.
 */
package com.quasaria.prod.model;

public class ConfigurationGroup extends NamedElement {

	public ConfigurationGroup(String configGroupName, String configGroupUID) {
		super(configGroupName, configGroupUID);
	}
	
	public String getTypeLabel() {
		return "Configuration Group";
	}
}
