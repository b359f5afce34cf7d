/*
 * Promotes this server from slave to master as a state transition. validatePreconditions asks the
 * JiniManager whether this server is a slave. transitionState stops slave activity through the
 * SlaveStopper, then starts master activity with forced usurption through the MasterStarter. Two
 * inner handlers, attached only while each call runs, forward the stopper's and starter's step
 * callbacks to every registered PromotionProgressListener. Any exception is turned into a
 * RedundancyPromotionException, broadcast to the listeners, then rethrown.
 */
package com.quasaria.alarmserver.redundancy.transition.promotion;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.master.MasterStarter;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.master.MasterStartingListener;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.slave.SlaveStopper;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.slave.SlaveStoppingListener;
import com.quasaria.alarmserver.redundancy.transition.IStateTransitioner;
import com.quasaria.alarmserver.redundancy.transition.ITransitionValidationResult;
import com.quasaria.alarmserver.redundancy.transition.StateTransitionConstants;
import com.quasaria.alarmserver.redundancy.transition.TransitionException;
import com.quasaria.alarmserver.redundancy.transition.TransitionValidationFailure;
import com.quasaria.alarmserver.redundancy.transition.TransitionValidationSuccess;
import com.quasaria.prod.util.Prioritizer;

import java.util.ArrayList;
import java.util.List;

public class PromotionHandler implements IStateTransitioner {

	/**
	 * Raw list of PromotionProgressListener, shared with the inner handlers. It is re-prioritized
	 * on every add and walked from index 0 on each notification.
	 */
	private List listeners;
	private JiniManager jiniManager;
	private MasterStarter masterStarter;
	private MasterStartingListener startingHandler;
	private SlaveStopper slaveStopper;
	private SlaveStoppingListener stoppingHandler;

	public PromotionHandler(JiniManager jiniManager, SlaveStopper slaveStopper, MasterStarter masterStarter){
		this.jiniManager = jiniManager;
		this.slaveStopper = slaveStopper;
		this.masterStarter = masterStarter;
		this.listeners = new ArrayList();		
		// Created once and reused, but attached to the stopper and starter only for the length of
		// each stop or start call.
		this.stoppingHandler = new SlaveStoppingHandler();
		this.startingHandler = new MasterStartingHandler();
	}
	/**
	 * Add a progress Listener to the list of listeners.
	 */
	public void addListener(PromotionProgressListener listener){
		this.listeners.add(listener);
		// The field is replaced by whatever list Prioritizer.prioritize returns, so the listener
		// order is reset after each addition.
		this.listeners = Prioritizer.prioritize( this.listeners );
	}
	
	/**
	 * Removes a progress listener from the list of listeners.
	 */
	public void removeListener(PromotionProgressListener listener){
		// Uses List.remove, so only the first equal entry goes, and an absent listener leaves the
		// list unchanged.
		this.listeners.remove(listener);
	}
	
	/**
	 * Performs the promotion of this server to master.
	 */
	public void transitionState() throws TransitionException{
		doPromotion();
	}
	
	public String getTransitionName(){
		return "Usurption";
	}
	
	public int getTransitionType(){
		return StateTransitionConstants.USURPTION;
	}
	
	/**
	 * Fails if this server is already a master, since only a slave can be promoted.
	 */
	public ITransitionValidationResult validatePreconditions(){
		if ( !jiniManager.areWeASlave() ){
			String msg = "An attempt is being made to promote this server to 'Master' status, but it is already a Master";
			return new TransitionValidationFailure(msg);
		}else
			return new TransitionValidationSuccess();
	}
	
	
	/**
	 * The begin notification sits inside the try, so an exception thrown by a listener is also
	 * wrapped, broadcast as a failure and rethrown.
	 */
	private void doPromotion() throws RedundancyPromotionException {
		
		try {
			notifyPromotionHasBegun();
			
			//first shutdown the slave activities and de-register the slave service and then
			//start the master processes and publish the master service. 
			terminateSlaveActivity();
			// Runs only if stopping returned normally; an exception while stopping skips master
			// start entirely.
			initiateMasterActivity();
			
			notifyPromotionCompleted();
		} catch (Exception ex) {
			RedundancyPromotionException rpe = null;
			// A plain Exception("Slave Stopper has not been initialized") becomes a
			// RedundancyPromotionException whose message is "java.lang.Exception: Slave Stopper
			// has not been initialized".
			if ( ! (ex instanceof RedundancyPromotionException) )
				rpe = new RedundancyPromotionException(ex.toString());
			else
				rpe = (RedundancyPromotionException) ex;
			
			// Listeners hear of the failure before it is rethrown, which lets the activation
			// dialog close itself.
			notifyPromotionFailure(rpe);
			
			throw rpe;
		}
	}
	
	
	/** Stops the slave activity, reporting progress to the listeners. */
	private void terminateSlaveActivity() throws Exception {
		// A missing stopper is reported as a plain Exception, which doPromotion wraps.
		if ( slaveStopper == null )
			throw new Exception("Slave Stopper has not been initialized");
		
		slaveStopper.addSlaveStoppingListner(stoppingHandler);
		try {
			slaveStopper.stop();
		} finally {
			// The finally block detaches the handler even when stop throws, so it does not stay
			// registered on the stopper.
			slaveStopper.removeSlaveStoppingListener(stoppingHandler);
		}
	}
	
	/** Starts the master activity with forced usurption, reporting progress to the listeners. */
	private void initiateMasterActivity() throws Exception {
		if ( masterStarter == null )
			throw new Exception("Master Starter has not been initialized");
		
		// The starter's callbacks reach the listeners only between this add and the removal in the
		// finally block.
		masterStarter.addMasterStartingListner(startingHandler);
		
		boolean forceUsurption = true;
		try {
			masterStarter.start(forceUsurption);
		} finally {
			masterStarter.removeMasterStartingListener(startingHandler);
		}
	}
	
	
	private void notifyPromotionHasBegun() {
		for ( int x = 0; x < listeners.size(); x++ ){
			((PromotionProgressListener)listeners.get(x)).promotionHasBegun();
		}		
	}
	
	private void notifyPromotionCompleted() {
		//Make a copy of the progressListeners list.
		List notifyList = new ArrayList(listeners);
		
		for ( int x = 0; x < notifyList.size(); x++ ){
			((PromotionProgressListener)notifyList.get(x)).promotionCompleted();
		}
	}
	
	private void notifyPromotionFailure(RedundancyPromotionException rpe){
		//Make a copy of the progressListeners list.
		List notifyList = new ArrayList(listeners);
		
		for ( int x = 0; x < notifyList.size(); x++ ){
			((PromotionProgressListener)notifyList.get(x)).promotionFailureDetected(rpe);
		}
	}
	
	/**
	 * Relays each slave-stopping step to every listener in the live list, in its current order.
	 */
	class SlaveStoppingHandler implements SlaveStoppingListener {
		public void serviceDeregisteringCompleted() {
			for ( int x = 0; x < listeners.size(); x++ ){
				((PromotionProgressListener)listeners.get(x)).serviceDeregisteringCompleted();
			}
		}
		public void masterHealthMonitorStopped() {
			for ( int x = 0; x < listeners.size(); x++ ){
				((PromotionProgressListener)listeners.get(x)).masterHealthMonitorStopped();
			}
		}
		public void rmiSlaveToMasterConnectionShutdownCompleted() {
			for ( int x = 0; x < listeners.size(); x++ ){
				((PromotionProgressListener)listeners.get(x)).rmiSlaveToMasterConnectionShutdownCompleted();
			}
		}
	}
	
	/**
	 * Relays each master-starting step to every listener in the live list, in its current order.
	 */
	class MasterStartingHandler implements MasterStartingListener {
		public void databaseRestartCompleted() {
			for ( int x = 0; x < listeners.size(); x++ ){
				((PromotionProgressListener)listeners.get(x)).databaseRestartCompleted();
			}
		}
		public void masterServicePublished() {
			for ( int x = 0; x < listeners.size(); x++ ){
				((PromotionProgressListener)listeners.get(x)).masterServicePublished();
			}
		}
		public void masterProcessesStarted() {
			for ( int x = 0; x < listeners.size(); x++ ){
				((PromotionProgressListener)listeners.get(x)).masterProcessesStarted();
			}
		}
	}
}
