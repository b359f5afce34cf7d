/*
 * Declares the changes a DVL store accepts on a tree of DVLs and DVL groups: adding, removing,
 * renaming and moving DVLs and groups, each placed under a parent group, and updating a DVL.
 */
package com.quasaria.prod.mvp.dvls.persistors;

import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.model.dvl.DvlGroup;

public interface IDvlPersistor
{
	public void addDvl(DvlGroup dvlGroup, Dvl dvl);
	public void removeDvl(DvlGroup dvlGroup, Dvl dvl);
	public void addDvlGroup(DvlGroup parentGroup, DvlGroup dvlGroup);
	public void removeDvlGroup(DvlGroup parentGroup, DvlGroup dvlGroup);
	public void renameDvl(Dvl dvl, String newName);
	public void renameDvlGroup(DvlGroup dvlGroup, String newName);
	public void moveDvl(DvlGroup oldParentGroup, DvlGroup newParentGroup, Dvl dvl);
	public void moveDvlGroup(DvlGroup oldParentGroup, DvlGroup newParentGroup, DvlGroup dvlGroup);
	public void updateDvl(Dvl dvl);
}
