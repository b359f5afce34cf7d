package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.model.IInhibitable;
import com.quasaria.prod.model.ISleepable;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import java.util.ArrayList;

/**
 * A handler for alarm related calls 
 */
public interface IRemoteAlarmHandler {
   /**
    * Returns an array containing all the updated log data (LogEntryEvent objects), back to the requesting client
    * @param logBatch - ArrayList of LogEntryEvent objects
    */
   public void clientLogBatchUpdated(ArrayList logBatch);
   

   /**
    * Method that retrieves the inhibit status of the given inhibitable
    * @param clientId is the id of the requesting client
    * @param inhibitable is the item whose inhibit status is requested
    */
   public RemoteClientResponse getInhibitStatus(int clientId, IInhibitable inhibitable);
   
   /**
    * The setter returns void, so unlike getInhibitStatus the caller gets no RemoteClientResponse
    * back to show whether the change took effect. The clientId identifies the requesting client,
    * the same as for the getter.
    */
   public void setInhibitStatus(int clientId, IInhibitable inhibitable, boolean inhibitStatus, int inhibitTime);
   
   /**
    * This mirrors setInhibitStatus for an ISleepable: a flag and a duration, with void returned
    * and no result reported to the caller.
    */
   public void setSleepStatus(int clientId, ISleepable sleepable, boolean sleeping, int sleepTime);

   /**
    * This is the read side of setSleepStatus and takes the same client id and item.
    */
   public RemoteClientResponse getSleepStatus(int clientId, ISleepable sleepable);
   
   /**
    * Method that will retrieve Severity Information as a hashtable for return to the client
    * @param severityId is an Integer representing the id of the severity status to be retrieved
    */
   public RemoteClientResponse getSeverityInfo(Integer severityId);
   
   /**
    * Method that will retrieve Severity Information for a set of severity ids
    * @param severityIds is a list of Integers representing the ids of severities requested
    * @return value is an ArrayList of hashtables representing severity information, in the event that one or all 
    * of the severity calls fail none will be returned
    */
   public RemoteClientResponse getSeverityInfoByArray(ArrayList severityIds);
   
   /**
    * Method that will retrieve all information for all severities as a Vector
    */
   public RemoteClientResponse updateSeverityInformation(); 
 
   /**
    * Unlike updateSeverityInformation, this returns nothing, so no severity data or status reaches
    * the caller.
    */
   public void updateSeverityGroups();
   
   /**
    * Method that updates log ack information in the log file
    * This method is the most general and can be called from a response LOG_ACK from the user
    * @param logId is an Integer representing the id of the log entry
    * @param severityId is an Integer representing the severity identifier for which the call will use to query the API
    * @param value is a Boolean flag that represents the ack status of the log
    * @param comments are String representing the comments of each log record
    */
   public RemoteClientResponse updateLogAckInformation(Integer logId, Integer severityId, Boolean value, String comments);
   

   /**
    * This overload adds fullLocation, matching the pair of updateLogCorrectInformation overloads
    * below. The four-argument form carries no such flag.
    */
   public RemoteClientResponse updateLogAckInformation(Integer logId, Integer severityId, Boolean value, String comments, boolean fullLocation);
   
   /**
    * Method that updates log correct information as a single entry (e.g. updates one entry at a time)
    * @param logId is an Integer denoting the id of the log entry that needs to be corrected
    * @param severityId is an Integer denoting the id of the severity whose entry needs to be corrected
    * @param value is a Boolean flag that represents the correct status of the log
    */
   public RemoteClientResponse updateLogCorrectInformation(Integer logId, Integer severityId, Boolean value);

   /**
    * Method that updates log correct record as a full update (e.g. updates all filtered entries irrespective of any particular index)
    * This method is to be used in generic mode while sending the correct log information
    * @param fullLocation is a boolean flag that selects the full update
    */
   public RemoteClientResponse updateLogCorrectInformation(Integer logId, Integer severityId, Boolean value, boolean fullLocation);
   
   // SNMP CALLS 
   
   /**
    * Method that performs the putTrap request received from the client and feeds it to the LogRouterAgent
    * @param requestorIPAddress is a String denoting the IPAddress of the machine that initiated the call
    * @param serviceName is a String denoting the name of the service that requested the putTrap method
    * @param hardwareName is a String denoting the name of the hardware that requested the putTrap method
    * @param security is a int denoting the security level for requested putTrap.
    * @param eventOrCondition is a int denoting whether event or condition to be set
    * @param alarmName is a String denoting the name of the alarm for the requested putTrap
    * @param severity is an int denoting the severity level of the requested alarm
    * @param status is an int denoting the status of the requested alarm
    * @param comment is a String denoting the comments of the requested alarm
    * @param monitorType is a int denoting the type of monitor for the requested alarm
    * @param objIdStr is a String denoting the object id that has a 1-1 relation with the monitors dataindex
    * @param objValueInt is a int denoting the value associated with that object id
    */
   public RemoteClientResponse putTrapOnLoggerBuffer(String requestorIPAddress,
		   											 String serviceName,
		   											 String hardwareName,
		   											 int security,
		   											 int eventOrCondition,
		   											 String alarmName, 
		   											 int severity, 
		   											 int status,
		   											 String comment, 
		   											 int monitorType,
		   											 String objIdStr,
		   											 int objValueInt); 
   
   /**
    * Method that serves as a request to clear the alarm data within the Database
    */
   public RemoteClientResponse remoteClearAlarmDatabase();
}
