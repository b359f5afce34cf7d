/*
 * A configuration element identified by the UID given to UIDManagedElement, with a mutable name
 * that toString also returns; its type label is the fixed text "Configuration".
 */
package com.quasaria.prod.model;

public class Configuration extends UIDManagedElement implements IWebSuppressed, INamedElement {
	
	private String configName;

	public Configuration(String configName, String configUID) {
		this(configUID);
		this.configName = configName;
	}
	
	private Configuration(String configUID) {
		super(configUID);
	}
	
	public String toString() {
		return getName();
	}
	
	public String getName() {
		return configName;
	}
	
	public void setName(String name) {
		this.configName = name;
	}
	
	public String getTypeLabel() {
		return "Configuration";
	}
}
