/*
 * Watches the Jini service graph and, once our server info is published and no other master in the
 * graph has a priority equal to or above ours, republishes the master service with the usurption
 * flag false. The constructor attaches an inner monitor to the graph, and every add, remove or
 * primary-change event re-runs that check under the instance lock. A successful republish sets a
 * flag so the reset is issued at most once.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.starter;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.prod.jini.graph.IJiniServiceGraph;
import com.quasaria.prod.jini.graph.JiniService;
import com.quasaria.prod.jini.graph.listener.JiniGraphAdapter;
import com.quasaria.prod.jini.service.IMasterServerInfo;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UsurptionFlagResetter {

	private Logger logger = Logger.getLogger( UsurptionFlagResetter.class.getName() );
	
	private JiniManager jiniManager;
	private IJiniServiceGraph jiniGraph;
	private JiniGraphChangeMonitor changeMonitor;
	
	/**
	 * Set only after publishMasterService returns without throwing; read and written only under
	 * the instance lock.
	 */
	private boolean hasResetBeenIssued;
	
	public UsurptionFlagResetter( JiniManager jiniManager, IJiniServiceGraph jiniGraph ) {
	
		this.jiniManager = jiniManager;
		this.jiniGraph = jiniGraph;
		this.changeMonitor = new JiniGraphChangeMonitor();
		jiniGraph.addJiniServiceGraphListener( this.changeMonitor );
	}
	
	
	private void handleGraphChange() {
		
		// The lock makes the check and republish run for one event at a time, so two events cannot
		// both issue a reset.
		synchronized ( this ) {
			if ( this.hasResetBeenIssued ) {
				logger.log( Level.INFO, "Flag reset has already been issued." );
				return;
			}
	
			if ( isUsurptionComplete() ) {
				logger.log( Level.INFO, "Usurption is complete" );
				logger.log( Level.INFO, "Resetting usurption flag on master" );
				resetUsurptionFlag();
				// The listener is removed only once republishing succeeded, so a failed attempt is
				// retried on a later change.
				if ( this.hasResetBeenIssued ) {
					this.jiniGraph.removeJiniServiceGraphListener( this.changeMonitor );
				}
			}
		}		
	}
	
	private void resetUsurptionFlag() {
		boolean forceUsurption = false;
		try {
			jiniManager.publishMasterService( forceUsurption );
			this.hasResetBeenIssued = true;
		}
		catch ( Exception e ) {
			logger.log( Level.SEVERE, "Failed to republish master with usurption flag turned off.", e );			
		}
	}
	
	/**
	 * Returns false until our info is published, then scans every graph service and returns false
	 * if any master other than our own info has priority at or above ours; e.g. ours 5 against
	 * another master at 5 is not complete, against 4 it is, and a graph with no other master is
	 * complete.
	 */
	private boolean isUsurptionComplete() {
		
		if ( jiniManager.hasServerInfoBeenPublishedYet() == false ) {
			return false;
		}
		
		int ourServerPriority = jiniManager.getServerInfo().getPriority();
		
		List services = this.jiniGraph.getAllJiniServices();
		for ( Iterator it = services.iterator(); it.hasNext(); ) {
			JiniService service = (JiniService)it.next();
			if ( service.getServiceObject() instanceof IMasterServerInfo ) {
				// Our own published entry is skipped by equals against the current server info.
				if ( ! service.getServiceObject().equals( this.jiniManager.getServerInfo() ) ) {
					IMasterServerInfo master = (IMasterServerInfo)service.getServiceObject();
					if ( master.getPriority() >= ourServerPriority ) {
						return false;
					}
				}				
			}
		}
		
		return true;
	}
	
	
    /**
     * Each of the four overridden events ignores its arguments and simply re-runs the check.
     */
    class JiniGraphChangeMonitor extends JiniGraphAdapter {
    	
    	public JiniGraphChangeMonitor() {
    		super();
    	}
    	
        public void serviceAdded( JiniService jiniService ) throws RemoteException {
        	handleGraphChange();
        }

        public void serviceRemoved( JiniService jiniService ) throws RemoteException {
        	handleGraphChange();
        }

        public void primaryMasterChanged( JiniService oldMaster, JiniService newMaster ) throws RemoteException {
        	handleGraphChange();
        }

        public void primarySlaveChanged( JiniService oldSlave, JiniService newSlave ) throws RemoteException {
        	handleGraphChange();
        }
    }	
}
