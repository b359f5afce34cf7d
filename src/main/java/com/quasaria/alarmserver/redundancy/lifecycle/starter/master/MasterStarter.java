/*
 * Brings this node up as master in a fixed sequence: build master info, start the database with
 * it, start the master processes, attach a UsurptionFlagResetter to the Jini graph, then publish
 * the master service. The database, process and publish steps each notify registered listeners
 * after succeeding, and any failing step throws ServerStartException so the later steps and their
 * notifications do not run. The usurption flag given to start is used only for this first publish.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.starter.master;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.lifecycle.startup.IServerStarter;
import com.quasaria.alarmserver.mysql.IMySQLManager;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.ServerStartException;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.UsurptionFlagResetter;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.process.manager.ProcessMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class MasterStarter {

	private Logger logger = Logger.getLogger( MasterStarter.class.getName() );
	private JiniManager jiniManager;
	private IMySQLManager mysqlManager;
	private IServerStarter serverStarter;
	private ProcessMonitor processMonitor;
	/**
	 * Raw list of MasterStartingListener objects; duplicates are kept and notified in insertion
	 * order.
	 */
	private List listeners;
	
	public MasterStarter( JiniManager jiniManager, IMySQLManager mysqlManager, IServerStarter serverStarter, ProcessMonitor processMonitor ) {
		this.jiniManager = jiniManager;
		this.mysqlManager = mysqlManager;
		this.serverStarter = serverStarter;
		this.processMonitor = processMonitor;
		this.listeners = new ArrayList();
	}
	
	public void addMasterStartingListner( MasterStartingListener masterStartingListener ) {
		this.listeners.add( masterStartingListener );
	}

	public void removeMasterStartingListener( MasterStartingListener masterStartingListener ) {
		this.listeners.remove( masterStartingListener );
	}	
    
    /**
     * Publishes without forcing usurption.
     */
    public void start() throws ServerStartException {
    	start( false );
    }
	
	
	public void start( boolean forceUsurption ) throws ServerStartException {
		
		// Built first because the database start is given this same master info.
		IMasterServerInfo masterInfo = createMasterInfo();
		
		startDatabaseAsMaster( masterInfo ); 
				
		startMasterServerProcesses();

        // The usurption flag resetter is started before the master is published; it republishes
        // the master without the flag once no other master has an equal or higher priority.
		new UsurptionFlagResetter( this.jiniManager, this.jiniManager.getJiniServiceManager().getJiniServiceGraph() );

        publishMasterService( forceUsurption );
	}
	
	private IMasterServerInfo createMasterInfo() {
		return this.jiniManager.createMasterInfo(); 
	}
	
	
	/**
	 * Start the database as master
	 * 
	 * @throws ServerStartException
	 */
	private void startDatabaseAsMaster( IMasterServerInfo masterInfo ) throws ServerStartException {

		logger.info("startDatabaseAsMaster");
		// A missing manager is reported as a startup failure before anything is started.
		if ( this.mysqlManager == null )
			throw new ServerStartException("MySQLManager has not been initialized");
		
		try {
			this.mysqlManager.start( masterInfo );
		}
		catch ( Exception e ) {
			// Only the cause's toString text is kept in the new exception's message.
			throw new ServerStartException( "Failed to start database as Master:\n" + e.toString());
		}	
		
		notifyDatabaseRestartCompleted();
	}

	
	/**
	 * Start the master server processes.
	 * @throws ServerStartException
	 */
    private void startMasterServerProcesses() throws ServerStartException {

        logger.info("startMasterServerProcesses");
        // Success is not read from this call; the ProcessMonitor is queried afterwards and its
        // status messages become the exception text.
        serverStarter.startMasterProcesses();
        if ( this.processMonitor.haveAnyProcessesFailed() ) {
            String msgs = this.processMonitor.getStatusMessagesAsString();
            throw new ServerStartException( "Master Process startup failure:\n" + msgs );
        }        
        
        notifyMasterProcessesStarted();
    }

    
    /**
     * Publish the master server service object
     * @throws ServerStartException
     */
    private void publishMasterService( boolean forceUsurption ) throws ServerStartException 
    {

        logger.info("publishMasterService");
        try {
        	// Any exception is wrapped, and masterServicePublished is then not sent.
        	jiniManager.publishMasterService( forceUsurption );
        } catch (Exception ce) {
			throw new ServerStartException("Could not publish Master service: " + ce.toString());
		} 
        
        notifyMasterServicePublished();
    }
	
    
    /**
     * Each notify method walks the live list by index and calls one callback per listener on the
     * calling thread.
     */
    private void notifyDatabaseRestartCompleted() {
    	for ( int x = 0; x < this.listeners.size(); x++ ) {
    		MasterStartingListener listener = (MasterStartingListener)this.listeners.get( x );
    		listener.databaseRestartCompleted();
    	}
    }
    
    private void notifyMasterServicePublished() {
    	for ( int x = 0; x < this.listeners.size(); x++ ) {
    		MasterStartingListener listener = (MasterStartingListener)this.listeners.get( x );
    		listener.masterServicePublished();
    	}    	
    }
    
    private void notifyMasterProcessesStarted() {
    	for ( int x = 0; x < this.listeners.size(); x++ ) {
    		MasterStartingListener listener = (MasterStartingListener)this.listeners.get( x );
    		listener.masterProcessesStarted();
    	}    	
    }
}
