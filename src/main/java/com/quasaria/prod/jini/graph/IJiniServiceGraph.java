/*
 * A graph of discovered Jini services, identified by ID, that also tracks a primary master and a
 * primary slave. Listeners receive change notifications, and can be added at the front of the
 * list. The greatest-priority queries can be limited to services whose objects match a given
 * class.
 */
package com.quasaria.prod.jini.graph;

import com.quasaria.prod.jini.graph.listener.JiniGraphListener;

import java.util.List;

public interface IJiniServiceGraph
{
	public abstract void addJiniServiceGraphListener(JiniGraphListener listener);

    public abstract void addJiniServiceGraphListener(JiniGraphListener listener, boolean addToBegginning);
	
	public abstract void removeJiniServiceGraphListener(JiniGraphListener listener);

	public abstract JiniServiceGraphNotificationHandler getNotificationHandler();

	public abstract void addJiniService(JiniService jiniService);
	
	public abstract void removeJiniService(JiniService jiniService);

	public abstract JiniService getJiniServiceByID(String id);

	public abstract List getAllJiniServices();

	public abstract JiniService getPrimaryMaster();
	
	public abstract JiniService getPrimarySlave();

	public abstract int getGreatestPriority();

	public abstract int getGreatestPriority(Class filter);
}
