/*
 * Recovers after a failed transition by restarting the server. It notifies
 * RecoveryProgressListeners, stops the server, and pauses five seconds. It then asks the
 * JiniManager to verify service health and starts the server again. Listeners hear before and
 * after both the stop and the start. A stop failure is only logged. A start failure becomes a
 * RecoveryFailureException that is broadcast to the listeners and rethrown. Validation always
 * succeeds.
 */
package com.quasaria.alarmserver.redundancy.transition.recovery;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.ServerStartException;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.ServerStarter;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.ServerStopException;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.ServerStopper;
import com.quasaria.alarmserver.redundancy.transition.IStateTransitioner;
import com.quasaria.alarmserver.redundancy.transition.ITransitionValidationResult;
import com.quasaria.alarmserver.redundancy.transition.StateTransitionConstants;
import com.quasaria.alarmserver.redundancy.transition.TransitionException;
import com.quasaria.alarmserver.redundancy.transition.TransitionValidationSuccess;
import com.quasaria.prod.util.Prioritizer;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RecoveryHandler implements IStateTransitioner {

	private Logger logger = Logger.getLogger(RecoveryHandler.class.getName());
	/**
	 * Raw list of RecoveryProgressListener, walked from index 0 for each notification.
	 */
	private List listeners;
	private JiniManager jiniManager;
	private ServerStarter serverStarter;
	private ServerStopper serverStopper;
	
	
	public RecoveryHandler(JiniManager jiniManager, ServerStopper serverStopper, ServerStarter serverStarter) {
		this.jiniManager = jiniManager;
		this.serverStarter = serverStarter;
		this.serverStopper = serverStopper;
		this.listeners = new ArrayList();
	}
	/**
	 * Add a recovery progress listener to the transition engine.
	 */
	public void addListener(RecoveryProgressListener listener){
		this.listeners.add(listener);
		Prioritizer.prioritize( this.listeners );
	}
	
	/**
	 * Remove the given listener from the transition engines list of listeners.
	 */
	public void removeListener(RecoveryProgressListener listener){
		this.listeners.remove(listener);
	}
	
	/**
	 * Attempts to recover from a transition failure by restarting the server.
	 */
	public void transitionState() throws TransitionException{
		attemptFailureRecovery();
	}
	
	public String getTransitionName(){
		return "Recovery";
	}
	
	public int getTransitionType(){
		return StateTransitionConstants.RECOVERY;
	}
	
	/**
	 * Recovery has no preconditions, so validation always succeeds.
	 */
	public ITransitionValidationResult validatePreconditions(){
		return new TransitionValidationSuccess();
	}
	
	private void attemptFailureRecovery() throws RecoveryFailureException {
		
		logger.log(Level.INFO, "Handling transition failure.");
		notifyRecoveryHasBegun();		
	    
		// stopServer swallows stop failures, so recovery always goes on to the pause, the health
		// check and the restart.
		stopServer();
		
		try {
			// Fixed 5000 ms pause between stopping and the health check. An interrupt ends the
			// pause early, and recovery carries on.
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}   
		
		//-----------------------------------
		//Verify the health of the jini services
		logger.log(Level.INFO, "FailureRecovery: verifying health of jini services");
		jiniManager.verifyServiceHealth();
	    
	    // Only a start failure produces a failure notification. Problems in earlier steps never
	    // reach recoveryFailureDetected.
	    try{
			startServer();
	    } catch (RecoveryFailureException rfe) {
			notifyRecoveryFailure(rfe);
			throw rfe;
		}
	    
		// Reached only when startServer returned normally.
		notifyRecoveryCompleted();
	}
	
	private void stopServer() {
		notifyServerWillBeStopped();
		
		try {
			serverStopper.stopServer();
		} catch (ServerStopException e) {
			// The stop failure is logged at SEVERE, yet serverStopped is still sent afterwards.
			logger.log(Level.SEVERE, "Recovery Failure: " + e.toString());
		}
		
		notifyServerStopped();
		
		logger.log(Level.INFO, "FailureRecovery: done stopping server....");
	}
	
	private void startServer() throws RecoveryFailureException {
		notifyServerWillBeStarted();
		
		try {
			serverStarter.startServer();
		} catch (ServerStartException e) {
			// The same text is logged and carried by the exception. For example, a start error
			// with message "timeout" becomes "Recovery Failure: timeout".
			String msg = "Recovery Failure: " + e.getMessage();
			logger.log(Level.SEVERE, msg );
			throw new RecoveryFailureException(msg);
		}
		
		notifyServerStarted();
	}
	
	/**
	 * Like the other notify helpers, this walks the live list in its current order.
	 */
	private void notifyRecoveryHasBegun() {
		for ( int x = 0; x < listeners.size(); x++ ){
			((RecoveryProgressListener)listeners.get(x)).recoveryHasBegun();
		}
	}
	
	private void notifyRecoveryCompleted() {
		for ( int x = 0; x < listeners.size(); x++ ){
			((RecoveryProgressListener)listeners.get(x)).recoveryCompleted();
		}
	}
	
	private void notifyServerWillBeStopped() {
		for ( int x = 0; x < listeners.size(); x++ ){
			((RecoveryProgressListener)listeners.get(x)).serverWillBeStopped();
		}
	}
	
	private void notifyServerStopped() {
		for ( int x = 0; x < listeners.size(); x++ ){
			((RecoveryProgressListener)listeners.get(x)).serverStopped();
		}
	}
	
	private void notifyServerWillBeStarted() {
		for ( int x = 0; x < listeners.size(); x++ ){
			((RecoveryProgressListener)listeners.get(x)).serverWillBeStarted();
		}
	}
	
	private void notifyServerStarted() {
		for ( int x = 0; x < listeners.size(); x++ ){
			((RecoveryProgressListener)listeners.get(x)).serverStarted();
		}
	}
	
	private void notifyRecoveryFailure(RecoveryFailureException rfe) {
		for ( int x = 0; x < listeners.size(); x++ ){
			((RecoveryProgressListener)listeners.get(x)).recoveryFailureDetected(rfe);
		}
	}

}
