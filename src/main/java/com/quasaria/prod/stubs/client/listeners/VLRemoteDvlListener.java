/*
 * Callbacks for a tree of Dvl items held in nested DvlGroup parents, covering add, remove, rename,
 * update and move. Each structural change passes the parent groups involved, so a listener can
 * apply it without looking the parent up.
 */
package com.quasaria.prod.stubs.client.listeners;

import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.model.dvl.DvlGroup;

public interface VLRemoteDvlListener {

    public void serverAddDvl(DvlGroup parent, Dvl newDVL);

    public void serverAddDvlGroup(DvlGroup parent, DvlGroup newDVLGroup);

    public void serverRemoveDvl(DvlGroup parent, Dvl dvl);

    public void serverRemoveDvlGroup(DvlGroup parent, DvlGroup dvlGroup);

    public void serverRenameDvl(Dvl dvl, String newName);

    public void serverRenameDvlGroup(DvlGroup dvlGroup, String newName);

    public void serverUpdateDvl(Dvl dvl);

    public void serverMoveDvl(DvlGroup oldParent, DvlGroup newParent, Dvl dvl);

    public void serverMoveDvlGroup(DvlGroup currentParent, DvlGroup newParent, DvlGroup newDVLGroup);

}
