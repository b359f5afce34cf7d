package com.quasaria.prod.agentstandaloneinfo;

import java.util.Vector;

/**
 * Class VistaLinkStandaloneAgentLookup: root of the standalone agent file, the agents that a
 * program without a database works from.
 */
public class VistaLinkStandaloneAgentLookup implements java.io.Serializable {

	private Vector _vistaLinkAgentList = new Vector();

	public void addVistaLinkAgent(VistaLinkAgent vVistaLinkAgent) {
		_vistaLinkAgentList.addElement(vVistaLinkAgent);
	}

	public java.util.Enumeration enumerateVistaLinkAgent() {
		return _vistaLinkAgentList.elements();
	}

	/**
	 * Read by Castor when it marshals this object.
	 */
	public VistaLinkAgent[] getVistaLinkAgent() {
		return (VistaLinkAgent[]) _vistaLinkAgentList.toArray(new VistaLinkAgent[_vistaLinkAgentList.size()]);
	}
}
