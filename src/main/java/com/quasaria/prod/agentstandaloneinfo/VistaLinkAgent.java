/*
 * One agent as read from the standalone agent file: identifier and name, the class names of its
 * info and config views, its OID base and multi-agent OID, two flags and its icons; every field
 * starts null or false.
 */
package com.quasaria.prod.agentstandaloneinfo;

/**
 * Class VistaLinkAgent: one agent entry of the standalone agent file.
 */
public class VistaLinkAgent implements java.io.Serializable {

	private String _identifier;

	private String _infoclass;

	private String _name;

	/**
	 * A plain boolean, so an instance whose setter is never called reads as false rather than
	 * unknown; its getter uses the get prefix, not is.
	 */
	private boolean _thirdparty;

	private String _oidbase;

	private String _configviewclass;

	private String _extendedconfigviewclass;

	private String _multiagentoid;

	/**
	 * Also false by default, and also read through a get-prefixed getter, getV2c.
	 */
	private boolean _v2c;

	/**
	 * Null unless setAgentIcons is called; the AgentIcons object is stored as passed, not copied.
	 */
	private AgentIcons _agentIcons;

	public String getIdentifier() {
		return this._identifier;
	}

	public String getInfoclass() {
		return this._infoclass;
	}

	public String getName() {
		return this._name;
	}

	public boolean getThirdparty() {
		return this._thirdparty;
	}

	public String getOidbase() {
		return this._oidbase;
	}

	public String getConfigviewclass() {
		return this._configviewclass;
	}

	public String getExtendedconfigviewclass() {
		return this._extendedconfigviewclass;
	}

	public String getMultiagentoid() {
		return this._multiagentoid;
	}

	public boolean getV2c() {
		return this._v2c;
	}

	public AgentIcons getAgentIcons() {
		return this._agentIcons;
	}

	public void setIdentifier(String identifier) {
		this._identifier = identifier;
	}

	public void setInfoclass(String infoclass) {
		this._infoclass = infoclass;
	}

	public void setName(String name) {
		this._name = name;
	}

	public void setThirdparty(boolean thirdparty) {
		this._thirdparty = thirdparty;
	}

	public void setOidbase(String oidbase) {
		this._oidbase = oidbase;
	}

	public void setConfigviewclass(String configviewclass) {
		this._configviewclass = configviewclass;
	}

	public void setExtendedconfigviewclass(String extendedconfigviewclass) {
		this._extendedconfigviewclass = extendedconfigviewclass;
	}

	public void setMultiagentoid(String multiagentoid) {
		this._multiagentoid = multiagentoid;
	}

	public void setV2c(boolean v2c) {
		this._v2c = v2c;
	}

	public void setAgentIcons(AgentIcons agentIcons) {
		this._agentIcons = agentIcons;
	}
}
