/*
 * Applies each crosspoint and group change in three places, always in the same order: the
 * in-memory crosspoint graph, then the database persistor, then the RMI persistor, after first
 * logging the call. The database persistor is loaded once, in the constructor. New Crosspoint and
 * CrosspointGroup objects are built here too, with a UID asked of the RMI server or, failing that,
 * made locally from a static counter that all managers in the JVM share. Built objects are not
 * stored until passed to the add methods.
 */
package com.quasaria.prod.crosspoint.managers;

import com.quasaria.prod.crosspoint.graph.ICrosspointGraph;
import com.quasaria.prod.crosspoint.persistors.ICrosspointPersistor;
import com.quasaria.prod.crosspoint.persistors.database.ICrosspointDatabasePersistor;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.ICrosspointParticipant;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.util.IRMIServerConnector;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CrosspointManager implements ICrosspointManager
{
    /**
     * Used only by getUID to reach the server.
     */
    private IRMIServerConnector rmiServerConnector;

    /**
     * Passed into every Crosspoint that createCrosspoint builds; no other method uses it.
     */
    private HardwareGraphInterface hardwareGraph;

    private ICrosspointDatabasePersistor crosspointDatabasePersistor;

    private ICrosspointPersistor crosspointRMIPersistor;

    private ICrosspointGraph crosspointGraph;
    
    private Logger logger = Logger.getLogger(CrosspointManager.class.getName());
    
    /**
     * The persistors must be usable when passed in, since load runs before the constructor
     * returns, and any exception from it leaves the manager unconstructed.
     */
    public CrosspointManager(HardwareGraphInterface hardwareGraph, IRMIServerConnector rmiServerConnector, ICrosspointGraph crosspointGraph, ICrosspointDatabasePersistor crosspointDatabasePersistor, ICrosspointPersistor crosspointRMIPersistor)
    {
        this.crosspointDatabasePersistor = crosspointDatabasePersistor;
        this.crosspointRMIPersistor = crosspointRMIPersistor;
        this.rmiServerConnector = rmiServerConnector;
        this.crosspointGraph = crosspointGraph;
        this.hardwareGraph = hardwareGraph;

        // Load the database
        crosspointDatabasePersistor.load();
    }

    /**
     * No step is guarded, so a failure stops the chain where it occurs: if the graph throws,
     * neither persistor is called, and if the database persistor throws, the graph has already
     * changed but the RMI side has not. The log line is written before all three, so it records
     * attempts as well. Every change method below follows this same sequence.
     */
    public void addCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint)
    {
        logger.info("Crosspoint Manager - Added a Crosspoint =(" + crosspointGroup + ", " + crosspoint + ")");
        crosspointGraph.addCrosspoint(crosspointGroup, crosspoint);
        crosspointDatabasePersistor.addCrosspoint(crosspointGroup, crosspoint);
        crosspointRMIPersistor.addCrosspoint(crosspointGroup, crosspoint);
    }

    public void removeCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint)
    {
        logger.info("Crosspoint Manager - Removed a Crosspoint =(" + crosspointGroup + ", " + crosspoint + ")");
        
        // Remove from the graph
        crosspointGraph.removeCrosspoint(crosspointGroup, crosspoint);
        
        // Remove from the database
        crosspointDatabasePersistor.removeCrosspoint(crosspointGroup, crosspoint);

        // Remove from remote client
        crosspointRMIPersistor.removeCrosspoint(crosspointGroup, crosspoint);
    }

    public void addCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup)
    {
        logger.info("Crosspoint Manager - Added an crosspoint group=(" + parentGroup + ", " + crosspointGroup + ")");

        crosspointGraph.addCrosspointGroup(parentGroup, crosspointGroup);
        crosspointDatabasePersistor.addCrosspointGroup(parentGroup, crosspointGroup);
        crosspointRMIPersistor.addCrosspointGroup(parentGroup, crosspointGroup);
    }

    public void removeCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup)
    {
        logger.info("Crosspoint Manager - Removed an crosspoint group=(" + parentGroup + ", " + crosspointGroup + ")");
        
        crosspointGraph.removeCrosspointGroup(parentGroup, crosspointGroup);
        crosspointDatabasePersistor.removeCrosspointGroup(parentGroup, crosspointGroup);
        crosspointRMIPersistor.removeCrosspointGroup(parentGroup, crosspointGroup);
    }

    public void renameCrosspoint(Crosspoint crosspoint, String newName)
    {
        logger.info("Crosspoint Manager - Renamed an crosspoint =(" + crosspoint + ", " + "new name=" + newName + ")");

        //Rename in graph
        crosspointGraph.renameCrosspoint(crosspoint, newName);
        
        //Rename in Database Persistor
        crosspointDatabasePersistor.renameCrosspoint(crosspoint, newName);
        
        //Rename in RMI Persistor
        crosspointRMIPersistor.renameCrosspoint(crosspoint, newName);
    }
    
    public void renameCrosspointGroup(CrosspointGroup crosspointGroup, String newName)
    {
        logger.info("Crosspoint Manager - Renamed an crosspoint Group=(" + crosspointGroup + ", " + "new name=" + newName + ")");
        crosspointGraph.renameCrosspointGroup(crosspointGroup, newName);
        crosspointDatabasePersistor.renameCrosspointGroup(crosspointGroup, newName);
        crosspointRMIPersistor.renameCrosspointGroup(crosspointGroup, newName);
    }
    
    public void updateCrosspoint(Crosspoint crosspoint)
    {
        logger.info("Crosspoint Manager - Updated Crosspoint=( " + crosspoint + ")");

        //Update in graph
        crosspointGraph.updateCrosspoint(crosspoint);
        
        //Update in Database Persistor
        crosspointDatabasePersistor.updateCrosspoint(crosspoint);

        // Update in RMI Persistor
        crosspointRMIPersistor.updateCrosspoint(crosspoint);
    }
    
    
    public void moveCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint)
    {
        logger.info("Crosspoint Manager - Updated Crosspoint=( " + crosspoint + ", old Parent =" + oldParentGroup + " new parent =" + newParentGroup + ")");

        //Update in graph
        crosspointGraph.moveCrosspoint(oldParentGroup, newParentGroup, crosspoint);
        
        //Update in Database Persistor
        crosspointDatabasePersistor.moveCrosspoint(oldParentGroup, newParentGroup, crosspoint);
        
        // Update in RMI Persistor
        crosspointRMIPersistor.moveCrosspoint(oldParentGroup, newParentGroup, crosspoint);
    }
    
    
    public void moveCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup)
    {
        logger.info("Crosspoint Manager - Updated Crosspoint Group=( " + crosspointGroup + ", old Parent =" + oldParentGroup + " new parent =" + newParentGroup + ")");

        //Update in graph
        crosspointGraph.moveCrosspointGroup(oldParentGroup, newParentGroup, crosspointGroup);
        
        //Update in Database Persistor
        crosspointDatabasePersistor.moveCrosspointGroup(oldParentGroup, newParentGroup, crosspointGroup);
        
        // Update in RMI Persistor
        crosspointRMIPersistor.moveCrosspointGroup(oldParentGroup, newParentGroup, crosspointGroup);
    }
    
    /**
     * Returns null in three cases: a uidType other than CROSSPOINT or CROSSPOINT_GROUP, which
     * returns before any request is sent; any exception, such as an unreachable server or a first
     * response element that is not a String, which is logged; and a null first element. The create
     * methods treat null as the cue for a local UID.
     */
    private String getUID(int uidType)
    {
        try
        {
            // Request a UID from the server
            RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.REQUEST_ELEMENT_ID);
            
            // The request carries the element-ID command plus one Integer naming the kind of ID
            // wanted; for example getUID(CROSSPOINT) adds ID_REQUEST_CROSSPOINT, while getUID(2)
            // falls through to null.
            if(uidType == CROSSPOINT)
                requestData.add(new Integer(RemoteAlarmServerInt.ID_REQUEST_CROSSPOINT));
            else if(uidType == CROSSPOINT_GROUP)
                requestData.add(new Integer(RemoteAlarmServerInt.ID_REQUEST_CROSSPOINT_GROUP));
            else
                return null;
            
            RemoteClientResponse responseData = rmiServerConnector.getQuasariaRMIServer().sendServerRequest(requestData, false);
            
            return (String) responseData.get(0);
        }
        catch (Exception ex)
        {
            logger.log(Level.SEVERE, "Crosspoint Manager - Couldnt create hashcode string", ex);
            return null;
        }
    }
    
    
    /**
     * Last fallback number handed out, shared by every manager in the JVM and starting at 0; each
     * call to nextFallbackMillis makes it larger.
     */
    private static long lastFallbackMillis;

    /**
     * Synchronized on the class so concurrent callers never get the same value.
     */
    private static synchronized long nextFallbackMillis()
    {
        // Each result is at least one more than the last, even if the clock stalls or steps back:
        // with last 1000, a clock of 1000 gives 1001, then a clock of 1005 gives 1005, then a
        // clock of 900 gives 1006.
        lastFallbackMillis = Math.max(System.currentTimeMillis(), lastFallbackMillis + 1);
        return lastFallbackMillis;
    }

    public ICrosspointGraph getCrosspointGraph()
    {
        return crosspointGraph;
    }

    /**
     * Returns null when the router or the output is null, checked before any server request; a
     * null input is let through. The crosspoint is only built, so callers still need addCrosspoint
     * to put it in the graph and the persistors.
     */
    public Crosspoint createCrosspoint(String crosspointName, ICrosspointParticipant crosspointRouter, String crosspointRouterInput, String crosspointRouterOutput)
    {
    	if(crosspointRouter == null || crosspointRouterOutput == null)
            return null;
        
        // Without a server UID the crosspoint gets a local one, as in createCrosspointGroup:
        // "CROSSPOINT-UNKNOWN" followed by the next unused millis.
        String uid = getUID(CROSSPOINT);
        Crosspoint crosspoint = new Crosspoint(uid == null ? "CROSSPOINT-UNKNOWN" + nextFallbackMillis() : uid, crosspointName, hardwareGraph, crosspointRouter, crosspointRouterInput, crosspointRouterOutput);        
        return crosspoint;
    }

    /**
     * The group reaches the graph and persistors only through addCrosspointGroup. Its fallback
     * number comes from the same counter as crosspoint fallbacks, so a group and a crosspoint made
     * in one millisecond still get different numbers.
     */
    public CrosspointGroup createCrosspointGroup(String crosspointGroupName)
    {
        String uid = getUID(CROSSPOINT_GROUP);
        // Without a server UID the group gets a local one. For example, millis 1234 gives
        // "CROSSPOINTGROUP-UNKNOWN1234". A group made in the same millisecond as an earlier one
        // gets the next unused number.
        CrosspointGroup newGroup = new CrosspointGroup( uid == null ? "CROSSPOINTGROUP-UNKNOWN" + nextFallbackMillis() : uid, crosspointGroupName);
        return newGroup;
    }
}
