/*
 * Coordinates control set changes across two stores: a database persistor and an in-memory graph.
 * Each change method rejects a null argument with a severe log entry and returns, then applies the
 * change to both stores in a fixed order. Adds, removes, moves, control edits and set updates
 * write the database first; renames and group updates change the graph first. updateMIBControlSet
 * looks up the graph's own instance by UID and stores that instance.
 */
package com.quasaria.mibcontrol.management;

import com.quasaria.mibcontrol.management.persistors.database.IMIBControlSetDatabasePersistor;
import com.quasaria.mibcontrol.management.persistors.graph.IMIBControlSetGraph;
import com.quasaria.mibcontrol.management.persistors.graph.listener.MIBControlSetGraphListener;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControl;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSet;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSetGroup;

import java.util.logging.Logger;

public class MIBControlSetManager implements IMIBControlSetManager {

	/**
	 * Persistent store; each change is mirrored here and in the graph.
	 */
	private IMIBControlSetDatabasePersistor mibControlSetDatabasePersistor = null;
	/**
	 * In-memory view that also holds the graph listeners.
	 */
	private IMIBControlSetGraph mibControlSetGraph = null;
	/**
	 * Created on demand by getLogger, so read it through that method.
	 */
	private Logger logger;
	
	public MIBControlSetManager( IMIBControlSetGraph mibControlSetGraph , 
			                     IMIBControlSetDatabasePersistor mibControlSetDatabasePersistor ) {
		this.mibControlSetDatabasePersistor = mibControlSetDatabasePersistor;
		this.mibControlSetGraph = mibControlSetGraph;
	}

	public void init() {
	}
	
	public void addMIBControlSet(  IMIBControlSetGroup mibControlSetGroup ,
								   IMIBControlSet mibControlSet) {
		// Only the set is checked; a null group is passed to both stores as given.
		if ( mibControlSet == null ) {
			getLogger().severe( "MIBControlSetManager - Unable to add null set to group." );
			return;
		}
		
		// The graph is updated only after the persistor call returns, so if the persistor throws,
		// the graph stays unchanged.
		mibControlSetDatabasePersistor.addMIBControlSet( mibControlSetGroup , mibControlSet );
		mibControlSetGraph.addMIBControlSet( mibControlSetGroup , mibControlSet );
	}
	
	public void addMIBControlSetGroup(  IMIBControlSetGroup parentControlSetGroup ,
										IMIBControlSetGroup mibControlSetGroup) {
		if ( mibControlSetGroup == null ) {
			getLogger().severe( "MIBControlSetManager - Unable to add null set group to group." );
			return;
		}
		
		// The parent group is not checked and may reach both stores as null.
		mibControlSetDatabasePersistor.addMIBControlSetGroup( parentControlSetGroup , mibControlSetGroup );
		mibControlSetGraph.addMIBControlSetGroup( parentControlSetGroup , mibControlSetGroup );
	}
	
	public void removeMIBControlSet( IMIBControlSetGroup mibControlSetGroup ,
								     IMIBControlSet mibControlSet) {
		if ( mibControlSet == null ) {
			getLogger().severe( "MIBControlSetManager - Unable to remove null set from group." );
			return;
		}
		
		mibControlSetDatabasePersistor.removeMIBControlSet( mibControlSetGroup , mibControlSet );
		mibControlSetGraph.removeMIBControlSet( mibControlSetGroup , mibControlSet );
	}
	
	public void removeMIBControlSetGroup( IMIBControlSetGroup parentControlSetGroup ,
								   	   	  IMIBControlSetGroup mibControlSetGroup) {
		if ( mibControlSetGroup == null ) {
			getLogger().severe( "MIBControlSetManager - Unable to remove null set group from group." );
			return;
		}
		
		mibControlSetDatabasePersistor.removeMIBControlSetGroup( parentControlSetGroup , mibControlSetGroup );
		mibControlSetGraph.removeMIBControlSetGroup( parentControlSetGroup , mibControlSetGroup );
	}
	
	public void renameMIBControlSetGroup( IMIBControlSetGroup mibControlSetGroup ,  String oldName,
										  String newName ) {
		if ( mibControlSetGroup == null ) {
			getLogger().severe( "MIBControlSetManager - Unable to rename null set group." );
			return;
		}
		
		// Here the order is reversed: the graph changes before the database, so a persistor
		// failure leaves the graph already renamed.
		mibControlSetGraph.renameMIBControlSetGroup( mibControlSetGroup , oldName, newName );
		mibControlSetDatabasePersistor.renameMIBControlSetGroup( mibControlSetGroup , oldName, newName );
	}
	
	public void renameMIBControlSet( IMIBControlSet mibControlSet, String oldName,
								     String newName ) {
		if ( mibControlSet == null ) {
			getLogger().severe( "MIBControlSetManager - Unable to rename null set." );
			return;
		}
		
		mibControlSetGraph.renameMIBControlSet( mibControlSet , oldName, newName );
		mibControlSetDatabasePersistor.renameMIBControlSet( mibControlSet , oldName, newName );
	}
	
	public void updateMIBControlSetGroup( IMIBControlSetGroup mibControlSetGroup ) {
		if ( mibControlSetGroup == null ) {
			getLogger().severe( "MIBControlSetManager - Unable to update null set group." );
			return;
		}
		
		// Graph first, then database, as with renames.
		mibControlSetGraph.updateMIBControlSetGroup( mibControlSetGroup );
		mibControlSetDatabasePersistor.updateMIBControlSetGroup( mibControlSetGroup );
	}
	
	public void updateMIBControlSet( IMIBControlSet mibControlSet ) {
	    IMIBControlSet localMIBControlSet = mibControlSetGraph.getMIBControlSetByUID( mibControlSet.getUID() );
		// The check is on the graph's instance, so an update whose UID the graph does not hold is
		// logged and dropped.
		if ( localMIBControlSet == null ) {
			getLogger().severe( "MIBControlSetManager - Unable to update null set." );
			return;
		}
		
		// Reconciles properties between the graph's instance and the incoming one, then stores the
		// graph's instance in both places, so the graph keeps its own object and does not take the
		// caller's.
		localMIBControlSet.synchronizePropertiesTo(mibControlSet);
		mibControlSetDatabasePersistor.updateMIBControlSet( localMIBControlSet );
		mibControlSetGraph.updateMIBControlSet( localMIBControlSet );
	}
	
	public void move(  IMIBControlSetGroup oldMIBControlSetGroup , IMIBControlSetGroup newMIBControlSetGroup ,
				       Object mibControlObject ) {
		// The moved item is typed Object, so one method serves any node kind the stores accept;
		// only it is checked, and both groups are passed as given.
		if ( mibControlObject == null ) {
			getLogger().severe( "MIBControlSetManager - Unable to move control set object." );
			return;
		}
		
		mibControlSetDatabasePersistor.move( oldMIBControlSetGroup , newMIBControlSetGroup , mibControlObject );
		mibControlSetGraph.move( oldMIBControlSetGroup , newMIBControlSetGroup , mibControlObject );
	}
	
	public void addMIBControlToSet( IMIBControlSet mibControlSet , IMIBControl mibControl) {
		// Both the set and the control are required, unlike in the set-level methods, which check
		// one argument.
		if ( mibControlSet == null || mibControl == null ) {
			getLogger().severe( "MIBControlSetManager - Unable to add mib control to set. Set or Control was null." );
			return;
		}
		
		mibControlSetDatabasePersistor.addMIBControlToSet( mibControlSet , mibControl );
		mibControlSetGraph.addMIBControlToSet( mibControlSet , mibControl );
	}
	
	public void removeMIBControlFromSet( IMIBControlSet mibControlSet , IMIBControl mibControl) {
		if ( mibControlSet == null || mibControl == null ) {
			getLogger().severe( "MIBControlSetManager - Unable to remove mib control from set. Set or Control was null." );
			return;
		}
		
		mibControlSetDatabasePersistor.removeMIBControlFromSet( mibControlSet , mibControl );
		mibControlSetGraph.removeMIBControlFromSet( mibControlSet , mibControl );
	}
	
	
	/**
	 * Unlike updateMIBControlSet, the caller's control object is passed to both stores as it is.
	 */
	public void updateMIBControlInSet( IMIBControlSet mibControlSet , IMIBControl mibControl) {
		if ( mibControlSet == null || mibControl == null ) {
			getLogger().severe( "MIBControlSetManager - Unable to update mib control from set. Set or Control was null." );
			return;
		}
		
		mibControlSetDatabasePersistor.updateMIBControlInSet( mibControlSet , mibControl );
		mibControlSetGraph.updateMIBControlInSet( mibControlSet , mibControl );
	}
	
	public void addMIBControlSetGraphListener( MIBControlSetGraphListener listener ) {
		// With a null graph, listener registration is ignored without an error.
		if ( mibControlSetGraph != null ) {
			mibControlSetGraph.addMIBControlSetGraphListener( listener );
		}
	}
	
	public void removeMIBControlSetGraphListener( MIBControlSetGraphListener listener ) {
		if ( mibControlSetGraph != null ) {
			mibControlSetGraph.removeMIBControlSetGraphListener( listener );
		}
	}
	
	public IMIBControlSetGraph getMIBControlSetGraph() {
		return mibControlSetGraph;
	}

    /**
     * Builds the logger on first use, named after this class; the class is looked up by name once
     * and cached in ownClass.
     */
    private Logger getLogger() {
        if ( logger == null )
            logger = Logger.getLogger( MIBControlSetManager.ownClass == null ? (MIBControlSetManager.ownClass = loadClass("com.quasaria.mibcontrol.management.MIBControlSetManager")).getName() : MIBControlSetManager.ownClass.getName() );
        return logger;
    }
    
    /**
     * Turns a missing class into a NoClassDefFoundError that carries the original exception as its
     * cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
    /**
     * Caches this class's Class object for naming the logger.
     */
    static Class ownClass;
	
}
