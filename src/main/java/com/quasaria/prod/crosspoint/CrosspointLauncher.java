/*
 * Activates one crosspoint on a router by sending a single SNMP set, and reports progress to a
 * CrosspointLaunchCallback. execute signals the start and connects a manager for the router's
 * host. It then builds the OID and value in one of two forms: a numeric input for an
 * output-specific OID, or, for label-tracked crosspoints, an "output<input" label string. The set
 * runs asynchronously. The inner listener ends the launch on a reply by reporting completion,
 * disconnecting, and optionally meeting a shared CyclicBarrier, which the build-failure path also
 * meets.
 */
package com.quasaria.prod.crosspoint;

import EDU.oswego.cs.dl.util.concurrent.BrokenBarrierException;
import EDU.oswego.cs.dl.util.concurrent.CyclicBarrier;

import com.quasaria.prod.crosspoint.utilities.CrosspointUtilities;
import com.quasaria.prod.model.ICrosspoint;
import com.quasaria.prod.model.ICrosspointParticipant;
import com.quasaria.prod.snmpmanager.AgentManager;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.prod.snmpmanager.SnmpListener;
import com.quasaria.prod.snmpmanager.SnmpManager;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class CrosspointLauncher
{

	private ICrosspoint crosspoint;
	private String sourceInput;
	private ISnmpCommunityStringsManager snmpCommunityStringsManager;
	private CrosspointLaunchCallback callback;
	/**
	 * Optional; it stays null with the three-argument constructor, and then waitOnBarrier does
	 * nothing. When set, each launch ends by blocking until the barrier's other parties arrive.
	 */
	private CyclicBarrier barrier;
	private Logger logger = Logger.getLogger(CrosspointLauncher.class.getName());

	public CrosspointLauncher(ICrosspoint crosspoint, ISnmpCommunityStringsManager snmpCommunityStringsManager, CrosspointLaunchCallback callback)
	{
		this.snmpCommunityStringsManager = snmpCommunityStringsManager;
		this.crosspoint = crosspoint;
		this.callback = callback;
		// Seeds sourceInput from the router input. setSourceInput can replace it before execute,
		// and the normal path may overwrite it again.
		this.setSourceInput(crosspoint.getCrosspointRouterInput());
	}
	
	public CrosspointLauncher(ICrosspoint crosspoint, ISnmpCommunityStringsManager snmpCommunityStringsManager, CrosspointLaunchCallback callback, CyclicBarrier barrier){
		this(crosspoint, snmpCommunityStringsManager, callback);
		this.barrier = barrier;
	}
	
	public void setSourceInput(String sourceInput)
	{
		this.sourceInput = sourceInput;
	}
	
	/**
	 * The callback hears crosspointLaunchStarted before the connection is made. On success this
	 * returns once the set is queued, and completion is reported later from the listener.
	 */
	public void execute()
	{
		ICrosspointParticipant crosspointRouter = crosspoint.getCrosspointRouter();
		
		this.callback.crosspointLaunchStarted();
		
		SnmpManager snmpManager = AgentManager.getConnectedManager( crosspointRouter.getHostIp(), snmpCommunityStringsManager);
		
		String[] oids = null;
		Object[] args = null;
		if(crosspoint.isCrosspointLabelTracked())
		{
			oids = getOIDsForLabelTrackedExecute(snmpManager, crosspointRouter);
			args = getArgsForLabelTrackedExecute(snmpManager, crosspointRouter);
		}
		else
		{
			// getOIDsForNormalExecute must run first, because it may rewrite sourceInput, which
			// getArgsForNormalExecute then reads.
			oids = getOIDsForNormalExecute(snmpManager, crosspointRouter);
			args = getArgsForNormalExecute();
		}

		// When no sets can be built, a log entry is written, the manager is disconnected and the
		// launch is reported as failed and completed.
		if(oids == null || args == null)
		{
			// Only args can be null here. Both OID builders return a fresh array, and only the
			// label-tracked args builder returns null.
			logger.severe("CrosspointLauncher - Unable to launch Crosspoint - Was Unable to determine Required Sets - "+oids+" "+args);
			if(snmpManager != null) snmpManager.disconnect();
			callback.crosspointLaunchError( "Unable to determine the required sets.", "Activation Error" );
			callback.crosspointLaunchCompleted();
			// Meets the barrier even on failure, so the other parties of the barrier are not left
			// waiting for this launch.
			waitOnBarrier();
		}
		else
		{
			logger.info("CrosspointLauncher - Execute Crosspoint");
			logger.info("CrosspointLauncher - "+Arrays.asList(oids));
			logger.info("CrosspointLauncher - "+Arrays.asList(args));
			
			// Sets!
			snmpManager.addListener( new SnmpManagerListenerImpl(snmpManager) );
			// The listener is registered before the set is sent so it is in place for the reply.
			// It holds the manager so end() can detach and disconnect it.
			snmpManager.asyncSet( oids, args );
		}
	}

	private String[] getOIDsForNormalExecute(SnmpManager snmpManager, ICrosspointParticipant crosspointRouter)
	{
		// One OID, for this output's set-input object. The output is parsed as an int, so a
		// non-numeric output throws NumberFormatException.
		String[] oids = new String[] { crosspointRouter.getCrosspointOutputSetInputOID(Integer.parseInt(crosspoint.getCrosspointRouterOutput())) };
		
		if(crosspoint.isCrosspointRouterInputReferencesOutput())
		{
			// Here the router input names an output, and the value sent is whatever input that
			// output currently carries. For example, input "5" with output 5 now fed by input 7
			// gives sourceInput "7".
			int selectedOutput = Integer.parseInt(crosspoint.getCrosspointRouterInput());
			sourceInput = "" + CrosspointUtilities.getCurrentlyMappedInputForOutput(snmpManager, crosspoint.getCrosspointRouter(), selectedOutput);
		}
		else if(Integer.parseInt(sourceInput) <= 0)
		{
			// A non-positive sourceInput falls back to the router input, normalised through
			// parseInt, so "04" becomes "4".
			sourceInput = "" + Integer.parseInt(crosspoint.getCrosspointRouterInput());
		}
		return oids;
	}

	private Object[] getArgsForNormalExecute()
	{
		// Parses sourceInput as left by getOIDsForNormalExecute; the value sent is an Integer.
		Object[] args = new Object[] { new Integer(sourceInput) };
		return args;
	}


	private String[] getOIDsForLabelTrackedExecute(SnmpManager snmpManager, ICrosspointParticipant crosspointRouter)
	{
		// Label-tracked crosspoints use one base OID whatever the output; the output travels in
		// the value instead.
		String[] oids = new String[] { crosspointRouter.getCrosspointLabelTrackedOutputInputOIDBase() };
		return oids;
	}
	/**
	 * Builds a single "output<input" string; output 2 and input label "CAM 1" give "2<CAM 1".
	 * Returns null when the router counts or labels can't be read, or the referenced output label
	 * is unknown, and execute then aborts.
	 */
	private Object[] getArgsForLabelTrackedExecute(SnmpManager snmpManager, ICrosspointParticipant crosspointRouter)
	{
		String output = null;
		String input = null;

		output = ""+crosspoint.getCrosspointRouterOutput();
		if( crosspoint.getCrosspointRouterInput() == null)
		{
			// With no router input, falls back to sourceInput as set by the constructor or
			// setSourceInput.
			input = sourceInput;
		}
		else if( crosspoint.isCrosspointRouterInputReferencesOutput() )
		{			
			int numberOfInputs = CrosspointUtilities.getNumberOfInputsFromRouter( snmpManager, crosspointRouter );
			int numberOfOutputs = CrosspointUtilities.getNumberOfOutputsFromRouter( snmpManager, crosspointRouter );
			logger.info("CrosspointLauncher - Number of Inputs and Ouputs -- "+numberOfInputs+" "+numberOfOutputs);

			if( numberOfInputs <= 0 || numberOfOutputs <= 0 ) return null;
			
			String[] availableInputs  = CrosspointUtilities.getLabelsForInputs ( snmpManager, crosspointRouter, numberOfInputs );
			String[] availableOutputs = CrosspointUtilities.getLabelsForOutputs( snmpManager, crosspointRouter, numberOfOutputs );
			logger.info("CrosspointLauncher - Inputs and Outputs - "+availableInputs+" "+availableOutputs);

			if( availableInputs == null  || availableOutputs == null  ||
				availableInputs.length <= 0 || availableOutputs.length <= 0 ) return null;
			
			// Here the router input holds an output label. If the label is missing, no args are
			// built.
			int selectedOutput = Arrays.asList( availableOutputs ).indexOf( crosspoint.getCrosspointRouterInput() ); // off 0 still
			if( selectedOutput < 0 ) return null;
			++selectedOutput; // Indexed off 1
			
			// Asks which input feeds that output. The answer is 1-based, hence the pre-decrement
			// when indexing the input labels. For example, outputs {"MON A","MON B"} with router
			// input "MON B" give index 1, so output 2. If input 3 feeds it, availableInputs[2] is
			// sent.
			int targetInput = CrosspointUtilities.getCurrentlyMappedInputForOutput( snmpManager, crosspoint.getCrosspointRouter(), selectedOutput );
			input = Arrays.asList( availableInputs ).get( --targetInput ).toString();
		}
		else
		{
			// Otherwise the router input is used as the input label as it stands.
			input = crosspoint.getCrosspointRouterInput();
		}

		Object[] args = new Object[] { output+"<"+input };
		return args;
		
	}
	
	/**
	 * Any reply, whether get or set, success or error, ends the launch through end().
	 */
	private class SnmpManagerListenerImpl implements SnmpListener
	{
		private SnmpManager snmpManager;
		
		public SnmpManagerListenerImpl( SnmpManager snmpManager )
		{
			this.snmpManager = snmpManager;
		}
		
		public void dataGet(int reqId, List response, int rcount)
		{
			end();
		}

		public void dataGetError(int reqId)
		{
			// Here completion is reported and the manager disconnected before the error is
			// reported, while dataSetError reports the error first.
			end();
			String msg   = "Attempt to execute crosspoint failed.";
			String title = "Activation Error";
			logger.severe(title+": "+msg);
			callback.crosspointLaunchError( msg, title );
		}

		public void dataSet(int reqId)
		{
			end();
		}

		public void dataSetError(int reqId)
		{
			String msg   = "Attempt to execute crosspoint failed.";
			String title = "Activation Error";
			logger.severe(title+": "+msg);
			callback.crosspointLaunchError( msg, title );
			end();
		}
		
		/**
		 * The barrier comes last, so the launch is reported complete and the manager released
		 * before this thread blocks.
		 */
		private void end()
		{
			callback.crosspointLaunchCompleted();
			this.snmpManager.removeListener( this );
			this.snmpManager.disconnect();
			waitOnBarrier();
		}
		
	}
	
	/**
	 * Both exceptions are printed and swallowed, so callers return normally even when the barrier
	 * breaks or the wait is interrupted.
	 */
	private void waitOnBarrier(){
		//if there is a barrier to wait on, do so, otherwise do nothing.
		if(barrier != null){
			 try
			 {
				barrier.barrier();
			 }
			 catch (BrokenBarrierException e)
			 {
				e.printStackTrace();
			 } catch (InterruptedException e)
			 {
				 e.printStackTrace();
			 }
		}
	}
}
