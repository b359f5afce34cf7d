package com.quasaria.prod.mvp.managers;

import com.quasaria.alarmserver.client.IClientMessenger;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.prod.mvp.MVPActionThread;
import com.quasaria.prod.mvp.actions.MVPBaseActionClass;
import com.quasaria.prod.mvp.actions.ack.MVPGITrapAcknowledgedActionClass;
import com.quasaria.prod.mvp.actions.ack.MVPOVTrapAcknowledgedActionClass;
import com.quasaria.prod.process.manager.IProcessTarget;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.Vector;
import java.util.logging.Logger;

/** 
 * This MVP Ack Manager controls the actions to perform on 
 * a Acknowledgement event. This class is a single class Gate between
 * various type action process objects, and provides the mechanism for an
 * incoming trap to call a worker thread to execute the correct action request
 * based upon that traps contents. This class should be created as a Process item
 * so that it is under the process manager's control.
 */
public class MVPAckManager extends Thread implements IProcessTarget, IMVPAckManager 
{
	//	Needed for Process Server
	private boolean isShutdown;
	private ProcessItem processItem;

	/** 
	 * This is the buffer list of Action Events.
	 * It is built when traps are acknowledged.
	 */
	private MVPAckActionBuffer mvpAckActionBuffer;

	//	This is the interface to the alarm messaging.
	private IClientMessenger clientMessenger;

	//	This is the config setting
	private IAlarmServerConfig alarmServerConfig;

	//	This is the logger.
	private Logger logger = Logger.getLogger(MVPAckManager.class.getName());

	/**
	 * When false, trapAcknowledged discards traps without buffering them.
	 */
	private boolean isAcknowledging;

	/**
	 * True while run() works through a batch; performActions then skips the interrupt, since run()
	 * rechecks the buffer before waiting again.
	 */
	private boolean isPerformingActions;

	//	Constructor
	public MVPAckManager
	(
	 ProcessItem processItem,
	 IClientMessenger clientMesseger,
	 IAlarmServerConfig alarmServerConfig
	 )
	{
		super("MVPAckManager Thread");

		this.clientMessenger = clientMesseger;
		this.processItem = processItem;
		this.alarmServerConfig = alarmServerConfig;
		this.mvpAckActionBuffer = new MVPAckActionBuffer();
	}

	// Needed to Termininate 
	private boolean isShutdown()
	{
		synchronized(this)
		{
			return this.isShutdown;
		}
	}

	// Shutdown method needed by ProcessServer to terminate this thread.
	public void shutdown()
	{
		logger.info("MVPAckManager - shutdown called...posting action");
		synchronized(this)
		{
			this.isShutdown = true;
			// The interrupt wakes run() out of wait(); run() then sees the flag and stops, leaving
			// any buffered actions unexecuted.
			this.interrupt();
		}
	}

	public void setAcknowledging(boolean val) 
	{
		this.isAcknowledging = val;
		
		logger.info("MVPAckManager - Set Acknowledgment Status =" + val);
		if (isAcknowledging) 
		{
			processItem.setCurrentState(ProcessItem.RUNNING_STATE);
		}
		else
		{
			processItem.setCurrentState(ProcessItem.HOLD_STATE);
		}

	}


	public void trapAcknowledged(String ip, String trapOID, boolean val)
	{
	  logger.info("MVPAckManager - Set Acknowledgment status = " + val + " " + trapOID+ip);

		if (isAcknowledging)
		{
			synchronized(this)
			{

				// Setting up a proxy here. 
				MVPBaseActionClass action = null;

				// Neither base OID is a prefix of the other, so at most one branch matches; an OID
				// matching neither builds no action and is dropped.
				if (trapOID.startsWith(MVPAckConstants.MVP_OV_BASE_OID))
				{
					action = new MVPOVTrapAcknowledgedActionClass(this, ip, trapOID, val);
				}	

				if (trapOID.startsWith(MVPAckConstants.MVP_GI_BASE_OID))
				{
					action = new MVPGITrapAcknowledgedActionClass(this, ip, trapOID, val);

				}


				if (action != null)
				{
					mvpAckActionBuffer.addAction(action);				
					// Adding and waking happen under the monitor run() waits on, so a trap cannot
					// slip in between its empty check and wait().
					performActions();
				}
			}
		}

	}

	// Wakes up the thread.
	private void performActions() 
	{
		// The wake signal is interrupt(), not notify(). An interrupt sent while run() is not
		// waiting makes its next wait() return at once, giving a pass with zero actions.
		if (!isPerformingActions ) { this.interrupt(); }

	}

	//	Runs
	public void run()
	{
		while(!this.isShutdown())
		{

			//Logic for Monitor Management
			synchronized(this) {
				try 
				{
					if (!mvpAckActionBuffer.hasActions()) 
					{
						logger.info("MVPAckManager - Going into wait");

						synchronized (this) {
							if(!mvpAckActionBuffer.hasActions())
							{
								this.wait();
							}
						}	
					}
				}
				catch(InterruptedException iex)
				{
					logger.info("MVPAckManager - Comming out of wait");
				}
				this.isPerformingActions = true; 
			}

			//Normal logic not dependent on sync block
			//Need to check for shutdown.
			if (this.isShutdown())
			{
				break;
			}

			// Need to get new list.
			Vector mvpActions = new Vector();

			// Get the list of new actions.
			synchronized(this)		
			{
				// Drains the buffer under the monitor, so traps arriving during execution go into
				// the next batch.
				mvpActions.addAll(mvpAckActionBuffer.getAllActions(true));
			}

			logger.info("MVPAckManager - Retrieved " + mvpActions.size() + " action events to launch event threads for");

			// For each of the actions received, 
			// run its set actions through an action thread.
			for(int i = 0; i < mvpActions.size(); i++)
			{
				logger.info("MVPAckManager - Performing Action Number - " + i);

				MVPBaseActionClass action = (MVPBaseActionClass)mvpActions.get(i);

				// Basic Ctor here takes in a proxy, not a event.

				MVPActionThread mvpActionThread = new MVPActionThread(clientMessenger, action, this.alarmServerConfig);

	
				// If the thread has actions, run them.
				if (mvpActionThread.hasSetActions())
				{
					mvpActionThread.runSetActions();
				}

				else
				{
					// An action with nothing to run is logged and skipped; the rest of the batch
					// still runs.
					logger.severe("MVPAckManager - call for action to execute, but no actions to perform");
				}
			}

			// Done with actions.
			synchronized (this) 
			{
				isPerformingActions = false;
			}

			logger.info("MVPAckManager - Compeleted all action events");


		}

		// Set only once run() leaves its loop after shutdown.
		processItem.setCurrentState(ProcessItem.SHUTDOWN_STATE);

		logger.info("MVPAckManager - Manager is shutting down");

	}

	public boolean isAcknowledging() 
	{
		return isAcknowledging;
	}




}
