/*
 * Holds three icon file names for an agent, one each for its busy, clear and idle state; each
 * stays null until its setter runs, so readers must allow for null.
 */
package com.quasaria.prod.agentstandaloneinfo;

/**
 * Class AgentIcons: the icon file names of one agent's states.
 */
public class AgentIcons implements java.io.Serializable {

	private String _busyicon;

	private String _clearicon;

	private String _idleicon;

	public String getBusyicon() {
		return this._busyicon;
	}

	public String getClearicon() {
		return this._clearicon;
	}

	public String getIdleicon() {
		return this._idleicon;
	}

	public void setBusyicon(String busyicon) {
		this._busyicon = busyicon;
	}

	public void setClearicon(String clearicon) {
		this._clearicon = clearicon;
	}

	public void setIdleicon(String idleicon) {
		this._idleicon = idleicon;
	}
}
