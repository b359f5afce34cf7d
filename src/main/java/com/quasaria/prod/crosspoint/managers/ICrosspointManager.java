/*
 * Declares the operations a caller uses to change crosspoints and groups and to build new ones,
 * plus the two kind codes for UID requests. In CrosspointManager each change goes to the graph and
 * both persistors, and the create methods only build objects, leaving storage to the add methods.
 */
package com.quasaria.prod.crosspoint.managers;

import com.quasaria.prod.crosspoint.graph.ICrosspointGraph;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;
import com.quasaria.prod.model.ICrosspointParticipant;

public interface ICrosspointManager
{
    /**
     * Kind codes read by CrosspointManager.getUID; any other value gets no server UID there.
     */
    public static final int CROSSPOINT = 0; 
    public static final int CROSSPOINT_GROUP = 1; 

    public void addCrosspoint(CrosspointGroup group, Crosspoint crosspoint);

    public void removeCrosspoint(CrosspointGroup group, Crosspoint crosspoint);

    public void addCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup group);

    public void removeCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup group);

    public void renameCrosspoint(Crosspoint crosspoint, String newName);
    
    public void renameCrosspointGroup(CrosspointGroup crosspointGroup, String newName);

    public void updateCrosspoint(Crosspoint crosspoint);

    public void moveCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint);

    public void moveCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup);
    
    public ICrosspointGraph getCrosspointGraph();
    
    public Crosspoint createCrosspoint(String crosspointName, ICrosspointParticipant crosspointRouter, String crosspointRouterInput, String crosspointRouterOutput);
    
    public CrosspointGroup createCrosspointGroup(String crosspointGroupName);
}
