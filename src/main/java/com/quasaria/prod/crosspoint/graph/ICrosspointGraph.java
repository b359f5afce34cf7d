/*
 * Declares the contract for a serializable store of crosspoints arranged under crosspoint groups,
 * which also extends IComponentStorage. Each add, remove and move names the parent group or groups
 * involved, while rename and update act on the item alone. Lookups go by name or by UID, and the
 * listing methods return raw ArrayLists whose elements callers must cast. Listeners are
 * CrosspointGraphListener objects, which receive the callbacks declared in ICrosspointGraphEvent.
 */
package com.quasaria.prod.crosspoint.graph;

import com.quasaria.prod.crosspoint.graph.notification.CrosspointGraphListener;
import com.quasaria.prod.crosspoint.graph.notification.CrosspointGraphNotificationHandler;
import com.quasaria.prod.graph.IComponentStorage;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;

import java.io.Serializable;
import java.util.ArrayList;

public interface ICrosspointGraph extends IComponentStorage, Serializable
{
    public void addCrosspoint(CrosspointGroup group, Crosspoint crosspoint);
    public void removeCrosspoint(CrosspointGroup group, Crosspoint crosspoint);
    
    public void addCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup group);
    public void removeCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup group);
    
    public void renameCrosspoint(Crosspoint crosspoint, String name);
    public void renameCrosspointGroup(CrosspointGroup crosspointGroup, String name);
    
    /**
     * A move takes the current parent as an argument as well as the target, so the caller must
     * already know where the crosspoint sits; moveCrosspointGroup follows the same pattern.
     */
    public void moveCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint);
    public void moveCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup);
    
    /**
     * Takes no group and no old value, so the stored entry to replace has to be found from the new
     * crosspoint itself.
     */
    public void updateCrosspoint(Crosspoint newCrosspoint);
    
    public Crosspoint getCrosspointByName(String name);
    public Crosspoint getCrosspointByUID(String name);
    public CrosspointGroup getCrosspointGroupByName(String name);
    public CrosspointGroup getCrosspointGroupByUID(String name);
    
    public CrosspointGroup getParentCrosspointGroupOfCrosspoint(String name);
    
    public int getCrosspointCount();
    
    public ArrayList getAllCrosspoints();
    
    public CrosspointGraphNotificationHandler getNotificationHandler();
    
    public ArrayList getCrosspointGroupsUnderGroup(CrosspointGroup group);
    public ArrayList getCrosspointsUnderGroup(CrosspointGroup group);

    public ArrayList getCrosspointGroupsDirectlyUnderGroup(CrosspointGroup group);
    public ArrayList getCrosspointsDirectlyUnderGroup(CrosspointGroup group);
    
    public void addCrosspointGraphListener(CrosspointGraphListener listener);
    public void addCrosspointGraphListener(CrosspointGraphListener listener, boolean notifyFirst);
    public void addCrosspointGraphListener(CrosspointGraphListener listener, boolean notifyFirst , boolean useWeakReference);
    public void removeCrosspointGraphListener(CrosspointGraphListener listener);
}
