/*
 * Callbacks mirroring edits to a tree in which Crosspoint objects sit inside nested
 * CrosspointGroup parents. Add, remove and move calls pass the parent groups involved along with
 * the item, so a listener can apply the change without searching for the parent.
 */
package com.quasaria.prod.stubs.client.listeners;

import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;

public interface VLRemoteCrosspointListener {

	public void serverAddCrosspoint(CrosspointGroup parent, Crosspoint newCP);

	public void serverAddCrosspointGroup(CrosspointGroup parent, CrosspointGroup newCPGroup);

	public void serverRemoveCrosspoint(CrosspointGroup parent, Crosspoint cp);

	public void serverRemoveCrosspointGroup(CrosspointGroup parent, CrosspointGroup cpGroup);

	public void serverRenameCrosspoint(Crosspoint cp, String newName);

	public void serverRenameCrosspointGroup(CrosspointGroup cpGroup, String newName);

	/**
	 * Carries the whole Crosspoint rather than a name.
	 */
	public void serverUpdateCrosspoint(Crosspoint cp);

	public void serverMoveCrosspoint(CrosspointGroup oldParent, CrosspointGroup newParent, Crosspoint cp);

	public void serverMoveCrosspointGroup(CrosspointGroup currentParent, CrosspointGroup newParent, CrosspointGroup newCPGroup);

}
