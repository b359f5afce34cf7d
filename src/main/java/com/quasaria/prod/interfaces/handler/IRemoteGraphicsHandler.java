package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.containers.ViewGroupElement;
import com.quasaria.prod.model.gfx.view.GfxView;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * A handler for graphic related calls 
 */
public interface IRemoteGraphicsHandler {
// VIEW UPDATE INFORMATION
   /**
    * Adds a graphic view to the server data
    * @param viewGroup is the parent group to add the view to
    * @param view is the graphic view to be added
    */
   public RemoteClientResponse graphicsAddView(int clientID,ViewGroupElement viewGroup, GfxView view);
   
   /**
    * Adds a graphic view group to the server data
    * @param parentGroup is the parent group to add the group to
    * @param group is the graphic view group to be added
    */
   public RemoteClientResponse graphicsAddGroup(int clientID,ViewGroupElement parentGroup, ViewGroupElement group);
   
   /**
    * Removes a graphic view group from the server data
    * @param parentGroup is the parent group to remove the group from
    * @param group is the graphic view group to be removed
    */
   public RemoteClientResponse graphicsRemoveGroup(int clientID,ViewGroupElement parentGroup, ViewGroupElement group);
   
   /**
    * Removes a graphic view from the server data
    * @param group is the parent group of the view to be removed
    * @param view is the graphic view to be removed
    */
   public RemoteClientResponse graphicsRemoveView(int clientID,ViewGroupElement group, GfxView view);
   
   /**
    * Renames graphic view group
    * @param group is the graphic view group to be renamed
    * @param groupName is the name of the group
    */
   public RemoteClientResponse graphicsUpdateGroupProperties(int clientID,ViewGroupElement group, String groupName);
      
   /**
    * Renames graphic view
    * @param view is the graphic view to be renamed
    * @param newName is the new name of the view
    */
   public RemoteClientResponse graphicsRenameView(int clientID,GfxView view, String newName);
      
   /**
    * Updates graphic view properties
    * @param view is the graphic view to be updated
    * @param visibility is the visibility of the view
    * @param enabled is the enabled state of the view
    */
   public RemoteClientResponse graphicsUpdateViewProperties(int clientID,GfxView view, boolean visibility, boolean enabled);

   /**
    * Moves a component from one parent to the next
    * @param oldParent is the original parent of the component
    * @param newParent is the new parent of the component
    * @param node is the node to move
    */
   public RemoteClientResponse graphicsMoveNode(int clientID, ViewGroupElement oldParent,ViewGroupElement newParent,Object node);

// PROTOTYPE VIEW STUFF
   /**
    * Adds a component to a particular view
    * @param view is the view to add the component to
    * @param viewComp is the view component to be added
    */
   public RemoteClientResponse graphicsComponentAddedToView(int clientID, GfxView view, IViewComponent viewComp);
   
   /**
    * Removes a component to a particular view
    * @param view is the view to remove the component from
    * @param viewComp is the view component to be removed
    */
   public RemoteClientResponse graphicsComponentRemovedFromView(int clientID, GfxView view, IViewComponent viewComp);
   
   /**
    * Updates a view component to a particular view
    * @param view is the view containing the component
    * @param viewComp is the view component to update the component with
    */
   public RemoteClientResponse graphicsComponentUpdatedInView(int clientID,GfxView view, IViewComponent viewComp);
}
