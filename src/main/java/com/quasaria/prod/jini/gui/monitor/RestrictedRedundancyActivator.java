/*
 * Refuses redundant-server activation: it reports activation as disallowed, and activate throws,
 * so slave menus get no activation item.
 */
package com.quasaria.prod.jini.gui.monitor;

import com.quasaria.prod.jini.graph.JiniService;

public class RestrictedRedundancyActivator implements IRedundantServerActivator
{
	public boolean isActivationAllowed() { return false; }
	public void activate(JiniService redundantServer) throws Exception { throw new Exception("This application may not initiate Redundant Server Activation"); }
}
