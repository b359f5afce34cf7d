/*
 * Declares the lookup, child-query, hardware-query and listener-registration contract for a graph
 * of Dvl objects held under DvlGroup nodes. It combines the persistor, component-storage and
 * Serializable contracts. Callers search by name or UID, list what sits under a group, and
 * register listeners whose callbacks are delivered through the handler returned by
 * getNotificationHandler.
 */
package com.quasaria.prod.mvp.dvls.persistors.graph;

import com.quasaria.prod.graph.IComponentStorage;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.model.dvl.DvlGroup;
import com.quasaria.prod.mvp.dvls.persistors.IDvlPersistor;
import com.quasaria.prod.mvp.dvls.persistors.graph.event.DvlGraphListener;
import com.quasaria.prod.mvp.dvls.persistors.graph.event.DvlGraphNotificationHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface IDvlGraph extends IDvlPersistor, IComponentStorage, Serializable
{
	// Methods pertaining to searching the DvlGraph.
	public Dvl getDvlByName(String name);
	public Dvl getDvlByUID(String uid);
	public DvlGroup getDvlGroupByName(String name);
	public DvlGroup getDvlGroupByUID(String uid);
	/**
	 * Takes the Dvl's UID rather than the Dvl object, so a caller holding only the identifier can
	 * find the containing group.
	 */
	public DvlGroup getParentDvlGroupOfDvl(String dvlUID);
	public int getDvlCount();

	// Methods pertaining to finding elements under a DvlGroup
	public ArrayList getDvlGroupsUnderDvlGroup(DvlGroup dvlgroup);
	public ArrayList getDvlsUnderDvlGroup(DvlGroup dvlgroup);
	public ArrayList getDvlGroupsDirectlyUnderDvlGroup(DvlGroup dvlgroup);
	public ArrayList getDvlsDirectlyUnderDvlGroup(DvlGroup dvlgroup);

	// Methods pertaining to getting all of something from the graph.
	public List getAllDvls();
	public Collection getAllDvlsContainingHardware(Collection hardwares);
	public Collection getAllDvlsContainingHardware(HardwareElement hardware);

	// Event methods
	public void addDvlGraphListener(DvlGraphListener listener);
	/**
	 * The extra flags choose weak referencing and AWT-thread delivery for the listener.
	 */
	public void addDvlGraphListener(DvlGraphListener listener, boolean weakReference);
	public void addDvlGraphListener(DvlGraphListener listener, boolean weakReference,
									boolean handleAsAwt);
	public void removeDvlGraphListener(DvlGraphListener listener);

	// Accessor Methods
	public DvlGraphNotificationHandler getNotificationHandler();
}
