/*
 * Runs one NCP action against its device over SNMP, then waits on its own monitor for each
 * asynchronous set to be answered. runSetActions connects and reads the system descriptor. It
 * checks that the matching agent's info class is one of the two NCP info classes, then posts each
 * Hashtable of the action's sets in turn, giving each up to five tries. The callbacks dataSet and
 * dataSetError record the outcome in sendWorkedStatus and wake the waiting thread. Progress and
 * errors go to the manager's action and detail logs.
 */
package com.quasaria.alarmserver.ncp;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLog;
import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLogHelper;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.NCPFrameUpdateOnTrapActionClass;
import com.quasaria.alarmserver.ncp.actions.NCPFullUpdateActionClass;
import com.quasaria.prod.snmpmanager.AgentManager;
import com.quasaria.prod.snmpmanager.BroadcastDiscovery;
import com.quasaria.prod.snmpmanager.SnmpListener;
import com.quasaria.prod.snmpmanager.SnmpManager;
import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentNCP2RUInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentNCPInfo;
import com.quasaria.prod.util.agent.IAgentLookup;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

public class NCPActionThread implements SnmpListener
{
	
	private NCPManager ncpManager;
	private NCPBaseActionClass ncpAction;
	/**
	 * Written by the SNMP callbacks and read after each wait. It is never reset between sets, so
	 * it holds the last answer received.
	 */
	private boolean sendWorkedStatus = false;
	/**
	 * One Hashtable per SNMP set, mapping OID strings to values; taken from the action once, at
	 * construction.
	 */
	private Vector ncpSetActions;
	private IAgentLookup agentLookup;
	private IAlarmServerConfig alarmServerConfig;
	private Logger logger = Logger.getLogger(NCPActionThread.class.getName()); 

		public NCPActionThread(IAgentLookup agentLookup, NCPManager ncpManager, NCPBaseActionClass ncpAction, IAlarmServerConfig alarmServerConfig) 
		{			
			this.agentLookup = agentLookup;
			this.ncpManager = ncpManager;
			this.ncpAction = ncpAction;
			this.alarmServerConfig = alarmServerConfig;
			this.ncpSetActions = 	ncpAction.getSets();									
		}
	
		public boolean hasSetActions()
		{
			if (ncpSetActions.size() > 0)
				return true;
			else
				return false;				
		}
			
		
		//this function takes the input action from another thread
		// and actually performs the physical update.
		public void runSetActions()
		{
								
			
			int sendAttemptLimit = 5;
			int sendAttempt = 1;
			// A new SnmpManager for each run, so no connection is shared between actions.
			SnmpManager ncpSnmpManager = new SnmpManager();

			String szDescriptorOID = null;

			
			// Every path below except the disabling one adds either an error or a completed entry
			// to follow this one.
			NCPLogHelper.addLogEntry(getNCPActionLog(), AlarmServerConstants.ACTION_STARTED_IDENTIFIER, ncpAction);
			
			logger.info("NCPActionThread - Update Action Type = " + ncpAction.getClass());																					
			
			updateServerFrameNCPLog(ncpAction.ncpIP, ncpAction.getUpdateMessage(1));

			//try to facilitate the update
			
			logger.info("NCPActionThread - Attempt to connect to NCP "  + ncpAction.ncpIP);
			
			//attempt to connect to the NCP
			if (ncpSnmpManager.connect(ncpAction.ncpIP, AgentManager.AGENT_PORT, (alarmServerConfig.getSnmpCommunityStringsManager()))){
				// Runs i from 1 to 9 and stops at the first non-null descriptor.
				for (int i = 1; szDescriptorOID == null && i < 10; i++){
					updateServerFrameNCPLog(ncpAction.ncpIP, "Attempting to Connect For Update, try(" + (i)+ "/10)");				
					szDescriptorOID = ncpSnmpManager.get(BroadcastDiscovery.SYSTEM_LEVEL_OID);
					
					logger.info("NCPActionThread - Descriptor OID comeback=" + BroadcastDiscovery.SYSTEM_LEVEL_OID);
					logger.info("NCPActionThread - Descriptor DES comeback=" + szDescriptorOID);
					
				}							
			}						

			// A descriptor is kept only if it maps to an agent whose info class is
			// SnmpAgentNCPInfo or SnmpAgentNCP2RUInfo. When no agent is found, agent.getInfoClass
			// throws inside the try, the catch clears the descriptor and infoClass stays null.
			if (szDescriptorOID != null) {
			   	ISnmpAgent agent = agentLookup.getAgentFromSet(szDescriptorOID);										
			    if (agent == null) {				    	
			    	logger.severe("NCPActionThread - Could not find agent in type list: descriptor: " + 
			    			szDescriptorOID + ": type list: "
							+ agentLookup.lookupAgentTypes());
			    	
			    }
			   	Class infoClass = null;
				try {
					infoClass = Class.forName(agent.getInfoClass());
				} catch (Exception e) {
					logger.severe("NCPActionThread  - Error getting agent info class: ");
					szDescriptorOID = null;
				}
				if (infoClass == SnmpAgentNCPInfo.class || infoClass == SnmpAgentNCP2RUInfo.class)
					;//all good
				else{
					logger.info("NCPActionThread - Info class is incorrect for SNMP-descriptor " + szDescriptorOID);
					szDescriptorOID = null; 
				}
			}

			
			//no connection could be established
			if (szDescriptorOID == null)
			{								
				//check to see if we are processing an action other than a full or frame update
				if (!(ncpAction instanceof NCPFrameUpdateOnTrapActionClass) && !(ncpAction instanceof NCPFullUpdateActionClass))
				{
					// Reached only for action types other than full and frame updates. The unit is
					// disabled through the manager, and no error entry goes to the action log.
					ncpSnmpManager.disconnect();
					logger.info("NCPActionThread - Update NCP (" + ncpAction.ncpIP + ") due to recieved trap");
					updateServerFrameNCPLog(ncpAction.ncpIP, "Posted update via NCP device contacted server");
					
					//always disable the NCP after servering a trap!!!!!!!
					ncpManager.enableNCPUnit(ncpAction.ncpIP, false);

				}

				else
				{
					//connect attempt failed and we had supplied something, alert the user through the ncpLog
					ncpSnmpManager.disconnect();
					// Full and frame updates that could not be checked end here with an error
					// entry, and no set is sent.
					logger.info("NCPActionThread - Connect attempt failed with NCP device (" + ncpAction.ncpIP + ")");						
					updateServerFrameNCPLog(ncpAction.ncpIP, "Connect attempt failed with NCP device, Update halted");																				
					NCPLogHelper.addLogEntry(getNCPActionLog(), AlarmServerConstants.ACTION_ERROR_IDENTIFIER, ncpAction);
				}
			}
			else
			{
				//connect attempt was successful
				logger.info("NCPActionThread - Connected successfull with NCP (" + ncpAction.ncpIP + ")");
				// Added before the first asyncSet so the set callbacks reach this object; removed
				// after the loop on both the halted and completed paths.
				ncpSnmpManager.addListener(this);
				
				// A device that answered but is not registered is enabled before any set is sent.
				if (ncpManager.isNCPUnitRegistered(ncpAction.ncpIP) == false){
					logger.info("NCPActionThread - Connection Established with Un-registered NCP  Registerring now (should not happen...investigate");
					
					//register the NCP now
					ncpManager.enableNCPUnit(ncpAction.ncpIP, true);	
				}
				sendAttemptLimit = 5;
				sendAttempt = 1;
			
				updateServerFrameNCPLog(ncpAction.ncpIP, "Connect Successful, Posting update to NCP device");
				
				for (int i = 0; i < ncpSetActions.size(); i++)					
				{
					Hashtable sets = (Hashtable)(ncpSetActions.get(i));
					
					// Each Hashtable becomes parallel arrays for one multi-variable set: oids[k]
					// and values[k] come from the same key, in Hashtable key order.
					String[] oids = new String[sets.size()];
					
					Object[] values = new Object[sets.size()];
					int index = 0;
					logger.info("NCPActionThread - Building new MultiVar - VarBindings for Sets " + ncpAction.ncpIP );
					for(Enumeration enumeration = sets.keys(); enumeration.hasMoreElements(); ){
						oids[index] = (String)(enumeration.nextElement());
						values[index] = sets.get( oids[index]);										
						logger.info("NCPActionThread - Added OID " + oids[index] + " with value "+  values[index].toString()  + " to index " + (index));										
						index++;
					}
					logger.info("NCPActionThread - Calling ASync Set for  (" + ncpAction.ncpIP + ")" );					
					updateServerFrameNCPLog(ncpAction.ncpIP, "Posting (" + oids.length + ")update(s) for Action(" + (i+1) + "/" + ncpSetActions.size() + ") to NCP Device");

					// An empty Hashtable sends nothing and skips the wait, so the check below
					// reads whatever sendWorkedStatus already holds.
					if (oids.length > 0)
					{
						synchronized (this)
						{
							// sent under the monitor, so the answer's notify cannot come before the wait
							ncpSnmpManager.asyncSet(oids, values);
							try{
								//here we go under wait until we recieve a response
								logger.info("NCPActionThread - Going into Wait" );											
								// A single wait, not a loop; an interrupt is logged and the code
								// goes on to read sendWorkedStatus.
								this.wait();								
							}catch (InterruptedException iex){
								logger.info("NCPActionThread - Comming out of Wait" );																					
							}
						}
					}										
																			
					// A success resets the counter, so each set gets its own five tries, and on
					// failure i-- resends the same Hashtable. Example: failures on tries 1 to 4
					// leave sendAttempt at 5, and a success on the fifth moves on. A fifth failure
					// logs an error and breaks.
					if (sendWorkedStatus)
					{
						logger.info("NCPActionThread - Successfuly posted data to NCP" );											
						sendAttempt = 1;
					}
					else
					{		
						logger.info("NCPActionThread - Un-Successful in post attempt(" + sendAttempt + ") to NCP" );																	
						if (sendAttempt == sendAttemptLimit)
						{
							NCPLogHelper.addLogEntry(getNCPActionLog(), AlarmServerConstants.ACTION_ERROR_IDENTIFIER, ncpAction);

							break;
						}
						sendAttempt++;				
						//retry the same set action
						i--;
					}
					
					logger.info("NCPActionThread - Comming out of Wait" );								
				}									
				
				//check to see if we reached the maximum attempts
				if (sendAttempt == sendAttemptLimit)
					alertCouldNotSend();
					
																			
				ncpSnmpManager.removeListener(this);						
				ncpSnmpManager.disconnect();									
															
				logger.info("NCPActionThread - Action Thread Completed for Action " + ncpAction.getClass());
				
				// sendAttempt equals the limit only after the break, since every success resets it
				// to 1. So only runs that did not halt get the completed entries.
				if (sendAttempt != sendAttemptLimit) {
				NCPLogHelper.addLogEntry(getNCPActionLog(), AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER, ncpAction);
				updateServerFrameNCPLog(ncpAction.ncpIP, "Update Completed for NCP device");
				}
							

			}
			
						

		}
		
		
		private void alertCouldNotSend()
		{
			logger.info("-----------------------------------------------------");
			logger.info("NCPActionThread - Unable to send Action to NCP Device" );		
			logger.info("-----------------------------------------------------");
		}
		
		public void dataGet(int reqId, List response, int rcount) {}
		public void dataGetError(int reqId) {}

		/**
		 * SnmpListener callback for a successful set. The flag is written first, then notify wakes
		 * the thread waiting in runSetActions.
		 */
		public void dataSet(int reqId) {
			sendWorkedStatus = true;
			logger.info("NCPActionThread - SNMPListener - DataSet Called" );		
			synchronized (this)
			{
				this.notify();
			}								
		}
	
		
		/**
		 * The failure counterpart also adds a detail-log error for the unit before waking the
		 * waiter.
		 */
		public void dataSetError(int reqId) {
			sendWorkedStatus = false;
			NCPLogHelper.addLogEntry(getNCPDetailLog(), AlarmServerConstants.DETAIL_ERROR_IDENTIFIER, ncpAction.ncpIP, "Error Setting parameter");
			
			logger.severe("NCPActionThread - SNMPListener - DataSet Error" );
			synchronized (this)
			{
				this.notify();
			}			
			
		}
		
		
	

		/**
		 * Exceptions from the detail log are caught and printed, so a logging problem does not
		 * stop the action.
		 */
		private void updateServerFrameNCPLog(String szFrameNCPIPtoUpdate, String szLogMessage)
		{
			try{
				NCPLogHelper.addLogEntry(getNCPDetailLog(), AlarmServerConstants.DETAIL_NORMAL_IDENTIFIER, szFrameNCPIPtoUpdate, szLogMessage);
			}
			catch (Exception ex) {
				System.out.println("NCPManager - unable to update frame ncp log - " + ex.getMessage());
			}	
		}		
		/**
		 * Both logs are fetched from the manager on each call rather than held here.
		 */
		private NCPLog getNCPActionLog(){ return ncpManager.getNCPActionLog(); }
		private NCPLog getNCPDetailLog(){ return ncpManager.getNCPDetailLog(); }
		
	
}
