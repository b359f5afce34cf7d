/*
 * Applies crosspoint changes reported through the remote client callback to the local crosspoint
 * graph. The constructor registers this object as a listener. Each server* handler returns at once
 * if there is no graph, swaps incoming arguments for the graph's own instances found by UID, and
 * then calls the matching graph operation. A parent group that is not found becomes null and is
 * passed on. In the remove, rename, update and move handlers, a missing item skips the operation.
 */
package com.quasaria.prod.crosspoint.persistors.rmi.support;

import com.quasaria.prod.crosspoint.graph.ICrosspointGraph;
import com.quasaria.prod.crosspoint.persistors.database.ICrosspointDatabasePersistor;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;
import com.quasaria.prod.stubs.client.listeners.VLRemoteCrosspointListener;
import com.quasaria.prod.util.IRMIServerConnector;

import java.rmi.RemoteException;

public class CrosspointRMIReciever implements VLRemoteCrosspointListener {
	
	private ICrosspointGraph crosspointGraph;
	private ICrosspointDatabasePersistor crosspointDatabasePersistor; 
	
	/**
	 * A failed registration is not fatal: a null remote client or a RemoteException leaves the
	 * object built but unregistered, and the exception is only printed.
	 */
	public CrosspointRMIReciever(IRMIServerConnector rmiServerConnector, ICrosspointGraph crosspointGraph, ICrosspointDatabasePersistor crosspointDatabasePersistor) {
		this.crosspointDatabasePersistor = crosspointDatabasePersistor;
		this.crosspointGraph = crosspointGraph;
		
		RemoteClientCallbackInt remoteClient;
		try {
			remoteClient = rmiServerConnector.getRemoteClient();
			if(remoteClient != null){
				remoteClient.addRemoteClientListener(this);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void serverAddCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint) {
		if(crosspointGraph == null) return;

		
		if(crosspointGroup != null) {
			crosspointGroup = crosspointGraph.getCrosspointGroupByUID(crosspointGroup.getUID());
		}
		// The crosspoint is re-read from the database by UID instead of being taken from the
		// callback argument. The argument must be non-null, because its UID is read without a
		// check.
		crosspoint = (Crosspoint) crosspointDatabasePersistor.load(crosspoint.getUID());
		crosspointGraph.addCrosspoint(crosspointGroup, crosspoint);
		
	
	}

	public void serverRemoveCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint) {
		if(crosspointGraph == null) return;
	
		
		if(crosspointGroup != null) {
			crosspointGroup = crosspointGraph.getCrosspointGroupByUID(crosspointGroup.getUID());
		}
		crosspoint = crosspointGraph.getCrosspointByUID(crosspoint.getUID());
		
		if(crosspoint != null) {
			crosspointGraph.removeCrosspoint(crosspointGroup, crosspoint);
		}
	
		
	}

	public void serverAddCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup) {
		if(crosspointGraph == null) return;
		
		// Unlike the other handlers, this one passes both groups to the graph as received, with no
		// UID lookup.
		crosspointGraph.addCrosspointGroup(parentGroup, crosspointGroup);
	}

	public void serverRemoveCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup) {
		if(crosspointGraph == null) return;
		
		
		if(parentGroup != null) {
			// A parent missing from the graph resolves to null, and the removal still goes ahead
			// with a null parent.
			parentGroup = crosspointGraph.getCrosspointGroupByUID(parentGroup.getUID());
		}
		if(crosspointGroup != null) {
			crosspointGroup = crosspointGraph.getCrosspointGroupByUID(crosspointGroup.getUID());
		}
		
		if(crosspointGroup != null) { //don't care if its not in the graph anyway
			crosspointGraph.removeCrosspointGroup(parentGroup, crosspointGroup);
		}

		
	}

	public void serverRenameCrosspoint(Crosspoint crosspoint, String newName) {
		if(crosspointGraph == null) return;
		
		
		if(crosspoint != null) {
			crosspoint = crosspointGraph.getCrosspointByUID(crosspoint.getUID());
		}
		if(crosspoint != null) {
			crosspointGraph.renameCrosspoint(crosspoint, newName);
		}

		
	}

	public void serverRenameCrosspointGroup(CrosspointGroup crosspointGroup, String newName) {
		if(crosspointGraph == null) return;
		
		
		if(crosspointGroup != null) {
			crosspointGroup = crosspointGraph.getCrosspointGroupByUID(crosspointGroup.getUID());
		}
		if(crosspointGroup != null) {
			crosspointGraph.renameCrosspointGroup(crosspointGroup, newName);
		}

		
	}

	public void serverUpdateCrosspoint(Crosspoint crosspoint) {		
		if(crosspointGraph == null) return;
		if(crosspoint != null) {
			// Only the name and the router input, output and input-references-output flag are
			// copied onto the graph's instance.
			Crosspoint localCrosspoint = crosspointGraph.getCrosspointByUID(crosspoint.getUID());
			if(localCrosspoint == null) return;
			localCrosspoint.setName(crosspoint.getName());
			// The router is reloaded before the three router fields are set, so the incoming
			// input, output and flag values are the ones applied last.
			crosspointDatabasePersistor.loadCrosspointRouter(localCrosspoint);
			localCrosspoint.setCrosspointRouterInput(crosspoint.getCrosspointRouterInput()); 
			localCrosspoint.setCrosspointRouterOutput(crosspoint.getCrosspointRouterOutput());
			localCrosspoint.setCrosspointRouterInputReferencesOutput(crosspoint.isCrosspointRouterInputReferencesOutput());
			crosspointGraph.updateCrosspoint(localCrosspoint);
		}
		
	}

	public void serverMoveCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint) {
		if(crosspointGraph == null) return;
		
		if(oldParentGroup != null) {
			oldParentGroup = crosspointGraph.getCrosspointGroupByUID(oldParentGroup.getUID());
		}
		if(newParentGroup != null) {
			newParentGroup = crosspointGraph.getCrosspointGroupByUID(newParentGroup.getUID());
		}
		// The crosspoint argument is read without a null check, so it must not be null. If the
		// graph does not know it, the move is skipped.
		crosspoint = crosspointGraph.getCrosspointByUID(crosspoint.getUID());
		
		
		if(crosspoint != null) {
			crosspointGraph.moveCrosspoint(oldParentGroup, newParentGroup, crosspoint);			
		}
	}

	public void serverMoveCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup) {
		if(crosspointGraph == null) return;
		
		if(oldParentGroup != null) {
			oldParentGroup = crosspointGraph.getCrosspointGroupByUID(oldParentGroup.getUID());
		}
		if(newParentGroup != null) {
			newParentGroup = crosspointGraph.getCrosspointGroupByUID(newParentGroup.getUID());
		}
		
		// The same rule applies as for crosspoint moves: the group must be non-null and known to
		// the graph, while either parent may end up null.
		crosspointGroup = crosspointGraph.getCrosspointGroupByUID(crosspointGroup.getUID());
		
		if(crosspointGroup != null) {
			crosspointGraph.moveCrosspointGroup(oldParentGroup, newParentGroup, crosspointGroup);
		}
	}


	
}
