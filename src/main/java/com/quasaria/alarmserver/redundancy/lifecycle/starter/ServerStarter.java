/*
 * Decides whether this node starts as master or slave from the server info held by the
 * JiniManager, then delegates to MasterStarter or SlaveStarter. startServer wraps the attempt in
 * listener callbacks: a started event first, then either a failure event carrying the message or a
 * complete event. Listeners added here are also registered with both starters, so they receive the
 * finer step events too. Any exception from either starter is logged and rethrown as a
 * ServerStartException.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.starter;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.master.MasterStarter;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.slave.SlaveStarter;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.IServerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class ServerStarter {

	private Logger logger = Logger.getLogger( ServerStarter.class.getName() );
	private JiniManager jiniManager;
	private MasterStarter masterStarter;
	private SlaveStarter slaveStarter;
	/**
	 * Raw list; the notify methods cast each element to ServerStarterListener, which holds because
	 * only addServerStarterListener fills it.
	 */
	private List listeners;
	
	
	public ServerStarter( JiniManager jiniManager, MasterStarter masterStarter, SlaveStarter slaveStarter ) {
		this.jiniManager = jiniManager;
		this.masterStarter = masterStarter;
		this.slaveStarter = slaveStarter;
		this.listeners = new ArrayList();
	}
	
	/**
	 * Adding the same listener twice makes this class notify it twice, since the ArrayList keeps
	 * duplicates.
	 */
	public void addServerStarterListener( ServerStarterListener serverStarterListener ) {
		
		//forward to the MasterStarter and the SlaveStarter
		this.masterStarter.addMasterStartingListner( serverStarterListener );
		this.slaveStarter.addSlaveStartingListner( serverStarterListener );
		
		this.listeners.add( serverStarterListener );
	}
	
	public void removeServerStarterListener( ServerStarterListener serverStarterListener ) {
		// ArrayList.remove drops only the first equal entry, so a listener added twice must be
		// removed twice.
		this.listeners.remove( serverStarterListener );
		
		this.masterStarter.removeMasterStartingListener( serverStarterListener );
		this.slaveStarter.removeSlaveStartingListener( serverStarterListener );		
	}
	
	/**
	 * The master/slave decision is made once, and the same flag sets the start type for both the
	 * started and complete events; on failure, complete is never sent.
	 */
	public void startServer() throws ServerStartException {

		boolean startAsMaster = shouldWeStartAsMaster();
		
		// notify listeners that we're starting...
		notifyStarting( startAsMaster );

		try {
			if ( startAsMaster ) {
				startAsMaster();
			}
			else {
				startAsSlave();
			}
		}
		catch ( ServerStartException sse ) {
			// The message already carries the prefix built in startAsMaster or startAsSlave.
			notifyStartingFailure( sse.getMessage() );
			throw sse;
		}
		
		// notify listeners that it was a successful start...
		notifyStartingComplete( startAsMaster );
	}
	
	/**
	 * Cases: no server info yet means rebuild it and start as master only if the rebuilt info is
	 * master info; existing master info means master; slave info whose host and port match the
	 * known master info means master; otherwise rebuild and go master only if the result is master
	 * info, with any exception from that rebuild meaning slave.
	 */
	private boolean shouldWeStartAsMaster() {
		IServerInfo serverInfo = jiniManager.getServerInfo();
		
		if ( serverInfo == null ) {
			serverInfo = jiniManager.rebuildServerInfo();
			return ( serverInfo instanceof IMasterServerInfo );
		}
		
		boolean wereWeAMaster = ( serverInfo instanceof IMasterServerInfo );
		if ( ! wereWeAMaster ) {
			IMasterServerInfo masterInfo = jiniManager.getMasterServerInfo();
			
			// A master entry with our host and port describes this server, so it resumes as
			// master.
			if ( masterInfo != null && serverInfo != null &&
				    masterInfo.getHost().equals( serverInfo.getHost() ) && masterInfo.getPort() == serverInfo.getPort() ) {
				return true; 
			}
			
			try {
				logger.info( "ServerStarter: attempting to build service info");
				IServerInfo newServerInfo = jiniManager.rebuildServerInfo();
				if ( ! ( newServerInfo instanceof IMasterServerInfo) ) {
					return false;
				}
				return true;
			} catch ( Exception ex ) {
				// The error is printed rather than logged, and the node falls back to starting as
				// slave.
				ex.printStackTrace();
				return false;
			}			
		}
		else {
			return true;
		}
	}
	
	/**
	 * Any exception, checked or unchecked, is logged at severe level and wrapped with only its
	 * message text.
	 */
	private void startAsMaster() throws ServerStartException {
		logger.info( "ServerStarter: attempting to start as a master server." );
		try {
			masterStarter.start();
		}
		catch ( Exception e ) {
			String msg = "ServerStarter: could not successfully start as master: " + e.getMessage(); 
			logger.severe( msg );
			throw new ServerStartException( msg );			
		}
	
	}
	
	private void startAsSlave() throws ServerStartException {
		logger.info( "ServerStarter: attempting to start as a slave server." );
		try {
			slaveStarter.start();
		}
		catch ( Exception e ) {
			String msg = "ServerStarter: could not successfully start as slave: " + e.getMessage();
			logger.severe( msg );
			throw new ServerStartException( msg );
		}
	}
	
	 /**
	  * Index loop over the live list: listeners run on the calling thread in registration order.
	  */
	 private void notifyStarting( boolean startAsMaster ) {
		 int startType = getServerStartType( startAsMaster );
		 for ( int x = 0; x < this.listeners.size(); x++ ) {
			 ServerStarterListener serverStarterListener = (ServerStarterListener)this.listeners.get( x ); 
			 serverStarterListener.serverStartingStarted( startType );
		 }
	 }
	 
	 private void notifyStartingFailure( String failureMsg ) {
		 for ( int x = 0; x < this.listeners.size(); x++ ) {
			 ServerStarterListener serverStarterListener = (ServerStarterListener)this.listeners.get( x ); 
			 serverStarterListener.serverStartingFailure( failureMsg );
		 }
	 }
	 
	 private void notifyStartingComplete( boolean startAsMaster ) {
		 int startType = getServerStartType( startAsMaster );
		 for ( int x = 0; x < this.listeners.size(); x++ ) {
			 ServerStarterListener serverStarterListener = (ServerStarterListener)this.listeners.get( x ); 
			 serverStarterListener.serverStartingComplete( startType );
		 }
	 }
	 
	 /**
	  * true gives MASTER (0), false gives SLAVE (1).
	  */
	 private int getServerStartType( boolean startAsMaster ) {
		 return startAsMaster ? ServerStarterListener.MASTER : ServerStarterListener.SLAVE;
	 }
}
