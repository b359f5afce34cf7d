/*
 * Demotes this server from master to slave in a fixed sequence: announce the start, stop master
 * activity through MasterStopper, start slave activity through SlaveStarter, then announce
 * completion. Registered DemotionProgressListeners hear each stage. Two inner handlers relay the
 * stopper's and starter's own callbacks to those listeners, and each is attached only while its
 * stop or start call runs. transitionState does not call validatePreconditions itself, so a caller
 * has to check before transitioning. Any failure is wrapped in a RedundancyDemotionException,
 * reported to listeners and rethrown.
 */
package com.quasaria.alarmserver.redundancy.transition.demotion;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.slave.SlaveStarter;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.slave.SlaveStartingListener;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.master.MasterStopper;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.master.MasterStoppingListener;
import com.quasaria.alarmserver.redundancy.transition.IStateTransitioner;
import com.quasaria.alarmserver.redundancy.transition.ITransitionValidationResult;
import com.quasaria.alarmserver.redundancy.transition.StateTransitionConstants;
import com.quasaria.alarmserver.redundancy.transition.TransitionException;
import com.quasaria.alarmserver.redundancy.transition.TransitionValidationFailure;
import com.quasaria.alarmserver.redundancy.transition.TransitionValidationSuccess;
import com.quasaria.prod.util.Prioritizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles all of the activities associated with demoting a Master
 * Server to a Slave Server.
 *
 */
public class DemotionHandler implements IStateTransitioner {

	/**
	 * Raw list of DemotionProgressListener elements, kept in the order Prioritizer leaves after
	 * each add; every notification loop walks it by index.
	 */
	private List listeners;
	private MasterStopper masterStopper;
	private SlaveStarter slaveStarter;
	private JiniManager jiniManager;
	/**
	 * Relays built once in the constructor and reused for every demotion; the same instances are
	 * added and removed around each stop and start call.
	 */
	private MasterStoppingListener stoppingHandler;
	private SlaveStartingListener startingHandler;

	/**
	 * A null stopper or starter is accepted here; the problem only surfaces when a demotion runs,
	 * as a wrapped exception.
	 */
	public DemotionHandler(
		JiniManager jiniManager,
		MasterStopper masterStopper,
		SlaveStarter slaveStarter) {

		this.jiniManager = jiniManager;
		this.masterStopper = masterStopper;
		this.slaveStarter = slaveStarter;

		this.listeners = new ArrayList();

		stoppingHandler = new MasterStoppingHandler();
		startingHandler = new SlaveStartingHandler();
	}

	public void addListener(DemotionProgressListener aListener) {

		listeners.add(aListener);
		// This runs after every add so the new listener takes its place among the existing ones;
		// removal needs no rerun because ArrayList.remove keeps the others in the same relative
		// order.
		Prioritizer.prioritize(listeners);
	}

	public void removeListener(DemotionProgressListener aListener) {

		// If a listener was added twice, this removes only its first occurrence, so it is still
		// notified once per event.
		listeners.remove(aListener);
	}

	public void transitionState() throws TransitionException {
		doDemotion();
	}

	public String getTransitionName() {
		return "Abdication";
	}

	public int getTransitionType() {
		return StateTransitionConstants.ABDICATION;
	}

	public ITransitionValidationResult validatePreconditions() {

		// The checks run in this order, so a slave with no other master present gets the
		// no-other-master message rather than the already-a-slave one.
		if (!jiniManager.isAnotherMasterPresentInEnvironment()) {
			String msg = "Declining abdication request as no other master(s) were detected on the network.";
			return new TransitionValidationFailure(msg);
		}
		if (jiniManager.areWeASlave()) {
			String msg = "An attempt is being made to demote this server to 'Slave' status, but it is already a Slave";
			return new TransitionValidationFailure(msg);
		}

		return new TransitionValidationSuccess();
	}
	/**
	 * The steps run strictly in sequence; if stopping the master throws, the slave is never
	 * started and demotionCompleted is never sent.
	 */
	private void doDemotion() throws RedundancyDemotionException {		
		
		try {

			notifyDemotionHasBegun();
			terminateMasterActivity();
			initiateSlaveActivity();
			notifyDemotionCompleted();

		} catch (Exception ex) {

			RedundancyDemotionException rde = null;
			// Any Exception lands here, including one thrown by a listener during a notify call. A
			// foreign exception is wrapped using its toString: for example, a null stopper yields
			// the message "java.lang.Exception: Master Stopper has not been initialized". An
			// existing RedundancyDemotionException passes through so it is not wrapped twice.
			if (!(ex instanceof RedundancyDemotionException)) {
				rde = new RedundancyDemotionException(ex.toString());
			} else {
				rde = (RedundancyDemotionException) ex;
			}

			// Listeners are told before the rethrow; if a listener throws here, that exception
			// escapes instead and later listeners are skipped.
			notifyDemotionFailure(rde);
			throw rde;
		}
	}
	private void terminateMasterActivity() throws Exception {

		// Checked before the stopper is touched, so a missing stopper fails as an ordinary
		// Exception that doDemotion then wraps.
		if (masterStopper == null) {
			throw new Exception("Master Stopper has not been initialized");
		}

		masterStopper.addMasterStoppingListner(stoppingHandler);
		// The finally detaches the relay even when stop throws, so it is not left attached to the
		// stopper after this call.
		try {
			masterStopper.stop();
		} finally {
			masterStopper.removeMasterStoppingListener(stoppingHandler);
		}
	}
	private void initiateSlaveActivity() throws Exception {

		if (slaveStarter == null) {
			throw new Exception("Slave Starter has not been initialized");
		}

		// Same attach, run and detach pattern as the stopper, so starter callbacks reach listeners
		// only during this start call.
		slaveStarter.addSlaveStartingListner(startingHandler);
		try {
			slaveStarter.start();
		} finally {
			slaveStarter.removeSlaveStartingListener(startingHandler);
		}
	}
	private void notifyDemotionHasBegun() {

		// The size is re-read on each pass, so a listener added or removed during a callback
		// changes which listeners are reached.
		for (int x = 0; x < listeners.size(); x++) {
			((DemotionProgressListener) listeners.get(x)).demotionHasBegun();
		}
	}
	private void notifyDemotionCompleted() {

		for (int x = 0; x < listeners.size(); x++) {
			((DemotionProgressListener) listeners.get(x)).demotionCompleted();
		}
	}
	private void notifyDemotionFailure(RedundancyDemotionException rde) {

		for (int x = 0; x < listeners.size(); x++) {
			((DemotionProgressListener) listeners.get(x)).demotionFailureDetected(
				rde);
		}
	}

	/**
	 * Non-static so it can read the enclosing handler's listeners; it forwards each
	 * master-stopping event to every listener as the same-named DemotionProgressListener method.
	 */
	class MasterStoppingHandler implements MasterStoppingListener {

		public void serviceDeregisteringCompleted() {

			for (int x = 0; x < listeners.size(); x++) {
				((DemotionProgressListener) listeners.get(x)).serviceDeregisteringCompleted();
			}
		}

		public void masterProcessesShutdown() {

			for (int x = 0; x < listeners.size(); x++) {
				((DemotionProgressListener) listeners.get(x)).masterProcessesShutdown();
			}
		}
	}

	/**
	 * Forwards the five slave-starting events handled here the same way; DemotionProgressListener
	 * extends SlaveStartingListener, so each event has a matching method.
	 */
	class SlaveStartingHandler implements SlaveStartingListener {

		public void masterServiceDiscovered() {

			for (int x = 0; x < listeners.size(); x++) {
				((DemotionProgressListener) listeners.get(x)).masterServiceDiscovered();
			}
		}

		public void rmiSlaveToMasterConnectionStartupCompleted() {

			for (int x = 0; x < listeners.size(); x++) {
				((DemotionProgressListener) listeners.get(x)).rmiSlaveToMasterConnectionStartupCompleted();
			}
		}

		public void databaseRestartCompleted() {

			for (int x = 0; x < listeners.size(); x++) {
				((DemotionProgressListener) listeners.get(x)).databaseRestartCompleted();
			}
		}

		public void slaveServicePublished() {

			for (int x = 0; x < listeners.size(); x++) {
				((DemotionProgressListener) listeners.get(x)).slaveServicePublished();
			}
		}

		public void masterHealthMonitorStarted(){
			for (int x = 0; x < listeners.size(); x++) {
				((DemotionProgressListener) listeners.get(x)).masterHealthMonitorStarted();
			}			
		}
	}
}
