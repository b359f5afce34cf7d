/*
 * Declares the callbacks reported for changes to a graph of control set groups, control sets and
 * controls. Both the listener type and IMIBControlSetGraphEventNotifier extend it, so the notifier
 * exposes the same calls that listeners receive. Structural changes pass the parent group together
 * with the child that was added or removed.
 */
package com.quasaria.mibcontrol.management.persistors.graph.notification;

import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControl;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSet;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSetGroup;

public interface IMIBControlSetEvent {
    public void mibControlSetWasAdded(IMIBControlSetGroup mibControlSetGroup, IMIBControlSet mibControlSet);
    public void mibControlSetGroupWasAdded(IMIBControlSetGroup parentControlSetGroup, IMIBControlSetGroup mibControlSetGroup);
    
    public void mibControlSetWasRemoved(IMIBControlSetGroup mibControlSetGroup, IMIBControlSet mibControlSet);
    public void mibControlSetGroupWasRemoved(IMIBControlSetGroup parentControlSetGroup, IMIBControlSetGroup mibControlSetGroup);
    
    /**
     * Rename events carry both the old and the new name. The will-be and has-been variants form a
     * pair around each rename.
     */
    public void mibControlSetGroupWillBeRenamed(IMIBControlSetGroup mibControlSetGroup, String oldName, String newName);
    public void mibControlSetWillBeRenamed(IMIBControlSet mibControlSet, String oldName, String newName);
    
    public void mibControlSetGroupHasBeenRenamed(IMIBControlSetGroup mibControlSetGroup, String oldName, String newName);
    public void mibControlSetHasBeenRenamed(IMIBControlSet mibControlSet, String oldName, String newName);
    
    public void mibControlSetGroupWasUpdated(IMIBControlSetGroup mibControlSetGroup);
    public void mibControlSetWasUpdated(IMIBControlSet mibControlSet);
    
    /**
     * The moved item is passed as Object because it can be either a set or a group, together with
     * its old and new parent groups.
     */
    public void willBeMoved(IMIBControlSetGroup oldMIBControlSetGroup, IMIBControlSetGroup newMIBControlSetGroup, Object mibControlObject);
    public void wasMoved(IMIBControlSetGroup oldMIBControlSetGroup, IMIBControlSetGroup newMIBControlSetGroup, Object mibControlObject);
    
    public void mibControlWasAddedToSet(IMIBControlSet mibControlSet, IMIBControl mibControl);
    public void mibControlWasRemovedFromSet(IMIBControlSet mibControlSet, IMIBControl mibControl);
    public void mibControlWasUpdatedInSet(IMIBControlSet mibControlSet, IMIBControl mibControl);
}
