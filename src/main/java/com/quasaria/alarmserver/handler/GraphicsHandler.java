package com.quasaria.alarmserver.handler;

import com.quasaria.prod.containers.ViewGroupElement;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteGraphicsHandler;
import com.quasaria.prod.model.gfx.view.GfxView;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * Forwards graphics view and group changes to the registered clients.
 */
public class GraphicsHandler implements IRemoteGraphicsHandler {
    /**
     * Always false here, so every debug print in this class is skipped unless this value is
     * changed in source.
     */
    private boolean mbDEBUG = false;
    
    /**
     * Every notification goes through this one handler. A null value is not rejected here and
     * would only fail at the first notification.
     */
    private IClientHandler clientHandler;
    
    /**
     * Creates a graphics handler.
     * 
     * @param clientHandler object used to handle registered clients
     */
    public GraphicsHandler(IClientHandler clientHandler) {
        this.clientHandler = clientHandler;
    }
    
    /**
     * Adds a view to a group.
     * 
     * @param parentGroup group element to add view to
     * @param view view to be added
     */
    public RemoteClientResponse graphicsAddView(int transactionID, ViewGroupElement parentGroup, GfxView view) {
        // Every public method follows the same pattern. The response holds only the transaction
        // ID, and it is returned only after the send call for the clients has returned.
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        
        // Nothing the notification produces is added to the response, so callers learn only that
        // the call completed.
        clientGraphicsAddView(transactionID, parentGroup, view);
        
        return(responseData);
    }
    
    /**
     * Adds a group to a group.
     * 
     * @param parentGroup group element to add group to
     * @param group group to add
     */
    public RemoteClientResponse graphicsAddGroup(int transactionID, ViewGroupElement parentGroup, ViewGroupElement group) {
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        
        clientGraphicsAddGroup(transactionID, parentGroup, group);
        
        // Printing the response relies on its string form, and this line only runs when debugging
        // is enabled.
        if(mbDEBUG) System.out.println("Returning responsedata = " + responseData);
        return(responseData);
    }
    
    /**
     * Removes a group from the specified parent group.
     * 
     * @param parentGroup the parent group to remove group from
     * @param group group to remove
     */
    public RemoteClientResponse graphicsRemoveGroup(int transactionID, ViewGroupElement parentGroup, ViewGroupElement group) {
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        
        clientGraphicsRemoveGroup(transactionID, parentGroup, group);
        
        if(mbDEBUG) System.out.println("Returning responsedata, graphicsGroupRemoved = " + responseData);
        return(responseData);
    }
    
    /**
     * Removes a view from a group.
     * 
     * @param parentGroup group element to remove view from
     * @param view view to be removed
     */
    public RemoteClientResponse graphicsRemoveView(int transactionID, ViewGroupElement parentGroup, GfxView view) {
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        
        clientGraphicsRemoveView(transactionID, parentGroup, view);
        
        if(mbDEBUG) System.out.println("Returning responsedata, graphicsViewRemoved = " + responseData);
        return(responseData);
    }
    
    /**
     * Renames a view.
     * 
     * @param view view to be renamed
     * @param newViewName new view name
     */
    public RemoteClientResponse graphicsRenameView(int transactionID, GfxView view, String newViewName) {
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        
        // The new name is forwarded as given. This handler does not reject null or empty names,
        // and the same holds for the group properties update.
        clientGraphicsRenameView(transactionID, view, newViewName);
        
        if(mbDEBUG) System.out.println("Returning responsedata, graphicsViewRenamed = " + responseData);
        return(responseData);
    }
    
    /**
     * Updates a view's properties.
     * 
     * @param view view that was changed
     * @param iconUpdated true if the icon was updated
     * @param imageUpdated true if the image was updated
     */
    public RemoteClientResponse graphicsUpdateViewProperties(int transactionID, GfxView view, boolean iconUpdated,
                                                             boolean imageUpdated) {
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        
        // Both flags pass through unchanged. Nothing here checks that either is true, so a call
        // with both false still notifies the clients.
        clientGraphicsUpdateViewProperties(transactionID, view, iconUpdated, imageUpdated);
        
        if(mbDEBUG) System.out.println("Returning responsedata, graphicsViewRenamed = " + responseData);
        return(responseData);
    }
    
    /**
     * Updates a group's properties. 
     * 
     * @param group group that was changed
     * @param newGroupName new group name
     */
    public RemoteClientResponse graphicsUpdateGroupProperties(int transactionID, ViewGroupElement group, String newGroupName) {
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        
        clientGraphicsUpdateGroupProperties(transactionID, group, newGroupName);
        
        if(mbDEBUG) System.out.println("Returning responsedata, graphicsGroupRenamed = " + responseData);
        return(responseData);
    }
    
    /**
     * Moves a view or group from one group to another.
     * 
     * @param oldParentGroup old group element to remove nodeToMove from
     * @param newParentGroup new group element to add nodeToMove to
     * @param nodeToMove view or group to be moved
     */
    public RemoteClientResponse graphicsMoveNode(int transactionID, ViewGroupElement oldParentGroup, ViewGroupElement newParentGroup,
                                                 Object nodeToMove) {
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        
        // nodeToMove is typed as Object because it may be a view or a group. It is forwarded
        // without any type check.
        clientGraphicsMoveNode(transactionID, oldParentGroup, newParentGroup, nodeToMove);
        
        if(mbDEBUG) System.out.println("Returning responsedata, graphicsViewMoved = " + responseData);
        return(responseData);
    }
    
    /**
     * Called when a component is added to a view.
     * 
     * @param view the view added to
     * @param viewComponent the view component added to the view
     */
    public RemoteClientResponse graphicsComponentAddedToView(int transactionID, GfxView view, IViewComponent viewComponent) {
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        
        clientGraphicsComponentAddedToView(transactionID, view, viewComponent);
        
        if(mbDEBUG) System.out.println("Returning responsedata, graphicsComponentAddedToView = " + responseData);
        return(responseData);
    }
    
    /**
     * Called when a component is removed from a view.
     * 
     * @param view the view removed from
     * @param viewComponent the view component removed from the view
     */
    public RemoteClientResponse graphicsComponentRemovedFromView(int transactionID, GfxView view, IViewComponent viewComponent) {
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        
        clientGraphicsComponentRemovedFromView(transactionID, view, viewComponent);
        
        if(mbDEBUG) System.out.println("Returning responsedata, graphicsComponentRemovedFromView = " + responseData);
        return(responseData);
    }
    
    /**
     * Called when a component is updated in a view.
     * 
     * @param view the view changed
     * @param viewComponent the view component updated in the view
     */
    public RemoteClientResponse graphicsComponentUpdatedInView(int transactionID, GfxView view, IViewComponent viewComponent) {
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        
        clientGraphicsComponentUpdatedInView(transactionID, view, viewComponent);
        
        if(mbDEBUG) System.out.println("Returning responsedata, graphicsObjectChangedInView = " + responseData);
        return(responseData);
    }
    
    //
    // client methods
    //
    
    /**
     * Notifies clients that a view was added to a group.
     * 
     * @param parentGroup group element the view was added to
     * @param view view that was added
     */
    private void clientGraphicsAddView(int transactionID, ViewGroupElement parentGroup, GfxView view) {
        // The first argument fills the same slot that LaunchHandler fills with its method ID. Each
        // notification in this class uses a different value, and reusing one would make two
        // notifications carry the same ID.
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRAPHICS_VIEW_ADDED, transactionID);
        
        // The container goes in before the item, matching the parameter order. The other two-value
        // notifications here keep the same container-then-item order, and reordering these lines
        // changes the sequence of values the request carries.
        requestData.add(parentGroup);
        requestData.add(view);
        
        sendServerRequestToClients(requestData);
    }
    
    /**
     * Notifies clients that a group was added to a group.
     * 
     * @param parentGroup group element the group was added to
     * @param group group that was added
     */
    private void clientGraphicsAddGroup(int transactionID, ViewGroupElement parentGroup, ViewGroupElement group) {
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRAPHICS_GROUP_ADDED, transactionID);
        
        requestData.add(parentGroup);
        requestData.add(group);
        
        sendServerRequestToClients(requestData);
    }
    
    /**
     * Notifies clients that a group was removed from the specified parent group.
     * 
     * @param parentGroup the parent group the group was removed from
     * @param group group that was removed
     */
    private void clientGraphicsRemoveGroup(int transactionID, ViewGroupElement parentGroup, ViewGroupElement group) {
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRAPHICS_GROUP_REMOVED, transactionID);
        
        requestData.add(parentGroup);
        requestData.add(group);
        
        sendServerRequestToClients(requestData);
    }
    
    /**
     * Notifies clients that a view was removed from a group.
     * 
     * @param parentGroup group element the view was removed from
     * @param view view that was removed
     */
    private void clientGraphicsRemoveView(int transactionID, ViewGroupElement parentGroup, GfxView view) {
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRAPHICS_VIEW_REMOVED, transactionID);
        
        requestData.add(parentGroup);
        requestData.add(view);
        
        sendServerRequestToClients(requestData);
    }
    
    /**
     * Notifies clients that a view was renamed.
     * 
     * @param view view that was renamed
     * @param newViewName new view name
     */
    private void clientGraphicsRenameView(int transactionID, GfxView view, String newViewName) {
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRAPHICS_VIEW_RENAMED, transactionID);
        
        requestData.add(view);
        requestData.add(newViewName);
        
        sendServerRequestToClients(requestData);
    }
    
    /**
     * Notifies clients that a view's properties were updated.
     * 
     * @param view view that was changed
     * @param iconUpdated true if the icon was updated
     * @param imageUpdated true if the image was updated
     */
    private void clientGraphicsUpdateViewProperties(int transactionID, GfxView view, boolean iconUpdated, boolean imageUpdated) {
        // Unlike the other notifications, this one carries two flags after the view instead of a
        // name or a second element.
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRAPHICS_VIEW_UPDATED,
                                                                  transactionID);
        
        requestData.add(view);
        // The icon flag always precedes the image flag. Swapping these lines swaps their meaning
        // for anything that reads the values by position.
        requestData.add(iconUpdated);
        requestData.add(imageUpdated);
        
        sendServerRequestToClients(requestData);
    }
    
    /**
     * Notifies clients that a group's properties were updated.
     * 
     * @param group group that changed
     * @param newGroupName new group name
     */
    private void clientGraphicsUpdateGroupProperties(int transactionID, ViewGroupElement group, String newGroupName) {
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRAPHICS_GROUP_UPDATED, transactionID);
        
        requestData.add(group);
        requestData.add(newGroupName);
        
        sendServerRequestToClients(requestData);
    }
    
    /**
     * Notifies clients that a view or group was moved from one group to another.
     * 
     * @param oldParentGroup old group element nodeToMove was removed from
     * @param newParentGroup new group element nodeToMove was added to
     * @param nodeToMove view or group that was moved
     */
    private void clientGraphicsMoveNode(int transactionID, ViewGroupElement oldParentGroup, ViewGroupElement newParentGroup,
                                        Object nodeToMove) {
        // This notification carries three values: the old parent, then the new parent, then the
        // moved node.
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRAPHICS_NODE_MOVED, transactionID);
        
        // The old parent must stay ahead of the new parent. Reversing them would describe the move
        // in the opposite direction.
        requestData.add(oldParentGroup);
        requestData.add(newParentGroup);
        requestData.add(nodeToMove);
        
        sendServerRequestToClients(requestData);
    }
    
    /**
     * Notifies clients that a component was added to a view.
     * 
     * @param view the view changed
     * @param viewComponent the view component added
     */
    private void clientGraphicsComponentAddedToView(int transactionID, GfxView view, IViewComponent viewComponent) {
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRAPHICS_COMPONENT_ADDED_TO_VIEW, transactionID);
        
        requestData.add(view);
        requestData.add(viewComponent);
        
        sendServerRequestToClients(requestData);
    }
    
    /**
     * Notifies clients that a component was removed from a view.
     * 
     * @param view the view changed
     * @param viewComponent the view component removed
     */
    private void clientGraphicsComponentRemovedFromView(int transactionID, GfxView view, IViewComponent viewComponent) {
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRAPHICS_COMPONENT_REMOVED_FROM_VIEW,
                                                                  transactionID);
        
        requestData.add(view);
        requestData.add(viewComponent);
        
        sendServerRequestToClients(requestData);
    }
    
    /**
     * Notifies clients that a component was updated in a view.
     * 
     * @param view the view changed
     * @param viewComponent the view component updated
     */
    private void clientGraphicsComponentUpdatedInView(int transactionID, GfxView view, IViewComponent viewComponent) {
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRAPHICS_COMPONENT_UPDATED_IN_VIEW, transactionID);
        
        requestData.add(view);
        requestData.add(viewComponent);
        
        sendServerRequestToClients(requestData);
    }
    
    /**
     * Sends a request to the registered clients.
     * 
     * @param requestData data to send to registered clients
     */
    private void sendServerRequestToClients(RemoteClientRequest requestData) {
        // Delivery, and what happens when a client cannot be reached, is left entirely to the
        // client handler. This class adds no retry or error handling.
        clientHandler.sendServerRequestToClients(requestData);
    }
}
