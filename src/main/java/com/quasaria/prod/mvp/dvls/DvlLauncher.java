/*
 * Runs a DVL launch on the DVL's MVP server over SNMP, off the caller's thread. execute() starts a
 * thread that connects through AgentManager, reports the start to the callback, builds an "rs;"
 * load statement from the DVL's display, layout and layout arguments, and sends it as an
 * asynchronous SNMP set on PRESET_LOAD_OID. The inner listener turns the reply into a completed or
 * error callback, detaches itself and disconnects. The failure and reply paths then wait on the
 * optional barrier, which holds several launchers in step.
 */
package com.quasaria.prod.mvp.dvls;

import EDU.oswego.cs.dl.util.concurrent.BrokenBarrierException;
import EDU.oswego.cs.dl.util.concurrent.CyclicBarrier;

import com.quasaria.prod.model.MVPServer;
import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.snmpmanager.AgentManager;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.prod.snmpmanager.SnmpListener;
import com.quasaria.prod.snmpmanager.SnmpManager;

import java.util.List;
import java.util.logging.Logger;

/**
 * To use this object, call the execute() method. <br> 
 */
public class DvlLauncher
{
	private Dvl dvl;
	
	private ISnmpCommunityStringsManager snmpCommunityStringsManager;
	
	private static final String PRESET_LOAD_OID = "1.3.6.1.4.1.6827.50.26.3.4.0";
	
	private Logger logger = Logger.getLogger(DvlLauncher.class.getName());
	private DvlLaunchCallback callBack;
	private CyclicBarrier barrier;
	
	public DvlLauncher(Dvl dvl, ISnmpCommunityStringsManager snmpCommunityStringsManager, DvlLaunchCallback callBack)
    {
        this.snmpCommunityStringsManager = snmpCommunityStringsManager;
        this.callBack = callBack;
        this.dvl = dvl;
    }
	
	/**
	 * Pass a barrier shared with other launchers when their runs must be kept in step; with the
	 * three-argument constructor it stays null and waiting on it is skipped.
	 */
	public DvlLauncher(Dvl dvl, ISnmpCommunityStringsManager snmpCommunityStringsManager, DvlLaunchCallback callBack, CyclicBarrier orderBarrier)
	{
		this(dvl, snmpCommunityStringsManager, callBack);
		this.barrier = orderBarrier;
	}

	public void execute()
	{
		Thread executeDvlThread = new Thread("Execute Dvl - "+dvl.getName())
		{
			public void run() 
			{	
				try 
				{
					// loads server
					MVPServer mvpServer =  dvl.getDvlServer();
					SnmpManager snmpManager = AgentManager.getConnectedManager(mvpServer.getHostIp(), snmpCommunityStringsManager);
					// A null manager means no connection, so the error is reported and the barrier
					// is still reached, so threads waiting on it are released.
					if (snmpManager == null)
					{
						String errorMessage = "Unable to connect to MVP Server for Execution";
						logger.severe("Connection Error: "+errorMessage);
						callBack.dvlLaunchError(errorMessage, "Connection Error");
						waitOnBarrier();
					}
					else
					{
						callBack.dvlLaunchStarted();
						snmpManager.setRetryIntervals(new int[] {4000, 2000, 4000});
			 
						// load statement: rs;<argument count>;<display>;<layout>;<layout arguments>
						StringBuffer stringBuffer = new StringBuffer();
						stringBuffer.append("rs;");
						// The count covers display and layout as well as the layout arguments:
						// three layout arguments give "rs;5;" followed by display, layout and the
						// arguments string.
						stringBuffer.append(""+(dvl.getLayoutArgumentCount() + 2)+";");
						stringBuffer.append(dvl.getDisplay()+";");
						stringBuffer.append(dvl.getLayout()+";");
						stringBuffer.append(dvl.getLayoutArgumentsAsString());
						String[] oids = new String[] {PRESET_LOAD_OID};
						String[] setValues = new String[] {stringBuffer.toString()};
						 
			            snmpManager.setRetryIntervals(new int[] {800, 800});
			            // The listener is registered before asyncSet, so it is already in place
			            // when the reply arrives through it.
			            snmpManager.addListener(new SnmpManagerListenerImpl(snmpManager));
			            snmpManager.asyncSet(oids, setValues);
					}
				}
				catch (Exception e)
				{
					String errorMessage = "Attempt to execute Dvl failed.";
					logger.severe("Activation Error: "+errorMessage);
					callBack.dvlLaunchError(errorMessage, "Activation Error");
					
					// this will prematurely pass thru the barrier so the other thread does not hang around
					waitOnBarrier();
				}
			}
		};
		
		executeDvlThread.start();
	}
	
	private class SnmpManagerListenerImpl implements SnmpListener
	{
		private SnmpManager snmpManager;
		public SnmpManagerListenerImpl(SnmpManager snmpManager)
		{
			this.snmpManager = snmpManager;
		}
		
		public void dataGet(int reqId, List response, int rcount) 
		{
			end();
		}

		public void dataGetError(int reqId)
		{
			end();
			String errorMessage = "Attempt to execute Dvl failed.";
			logger.severe("Activation Error: "+errorMessage);
			callBack.dvlLaunchError(errorMessage, "Activation Error");
		}

		public void dataSet(int reqId)
		{
			end();
		}

		/**
		 * Cleans up as end() does but reports an error instead of completion, then still waits on
		 * the barrier.
		 */
		public void dataSetError(int reqId)
		{
			snmpManager.removeListener(this);
			snmpManager.disconnect();
			String errorMessage = "Attempt to execute Dvl failed.";
			logger.severe("Activation Error: "+errorMessage);
			callBack.dvlLaunchError(errorMessage, "Activation Error");
			waitOnBarrier();
		}
		
		private void end()
		{
			callBack.dvlLaunchCompleted();
			snmpManager.removeListener(this);
			snmpManager.disconnect();
			waitOnBarrier();
		}		
	}
	
	/**
	 * Blocks until every party of the shared barrier has arrived; a broken or interrupted wait is
	 * only printed, so the calling thread carries on either way.
	 */
	private void waitOnBarrier()
	{
		if (barrier != null)
		{
			try 
			{
				barrier.barrier();
			} 
			catch (BrokenBarrierException e)
			{
				e.printStackTrace();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}
