/*
 * Lets the monitor ask whether a redundant server may be activated, and activate one.
 */
package com.quasaria.prod.jini.gui.monitor;

import com.quasaria.prod.jini.graph.JiniService;

public interface IRedundantServerActivator 
{
	public boolean isActivationAllowed();
	
	public void activate(JiniService service) throws Exception;

}
