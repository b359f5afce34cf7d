/*
 * Callbacks for a tree of GfxView views inside ViewGroupElement groups, plus changes to the
 * IViewComponent items within a single view. Tree edits pass the parent group with the node, while
 * component calls pass the owning view with the component.
 */
package com.quasaria.prod.stubs.client.listeners;

import com.quasaria.prod.containers.ViewGroupElement;
import com.quasaria.prod.model.gfx.view.GfxView;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;

public interface VLRemoteGraphicsListener {

    public void serverAddView(ViewGroupElement parent, GfxView newView);

    public void serverAddGroup(ViewGroupElement parent, ViewGroupElement newNode);

    public void serverRemoveView(ViewGroupElement parent, GfxView view);

    public void serverRemoveGroup(ViewGroupElement parent, ViewGroupElement node);

    public void serverRenameView(GfxView view, String newName);

    public void serverUpdateGroupProperties(ViewGroupElement node, String newName);

    public void serverUpdateViewProperties(GfxView view, boolean viewed, boolean autoRoll);

    /**
     * The child is typed Object, so a listener must check its runtime type before handling it.
     */
    public void serverMoveNode(ViewGroupElement oldParent, ViewGroupElement newParent, Object child);

    public void serverComponentAddedToView(GfxView view, IViewComponent viewComponent);

    public void serverComponentRemovedFromView(GfxView view, IViewComponent viewComponent);

    public void serverComponentUpdatedInView(GfxView view, IViewComponent viewComponent);

}
