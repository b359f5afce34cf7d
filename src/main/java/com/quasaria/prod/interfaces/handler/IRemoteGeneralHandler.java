package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * A handler for general information
 */
public interface IRemoteGeneralHandler {
   /**
    * Returns server information back to the requesting client
    */
   public RemoteClientResponse getServerInfo();

   /**
    * Method that basically refreshes current remote view with updated database content
    * and in essence to summarize refreshes data view on the client
    */
   public RemoteClientResponse updateRemoteServer();

   /**
    * Method that updates the audit information in the audit log file, as well as on the 
    * operational frame on the client side
    * @param updateStatus is a boolean that represents the status of the log update information
    * @param auditInfo is a String which represents audit information as a timestamp
    * @param clientId is an int which represents the id of the client being connected
    */
   public RemoteClientResponse updateAuditLog(boolean updateStatus, String auditInfo, int clientId);

   /**
    * Updates discovered device tables, in lieu of the client I/O madness
    * @param devName is a String name of the device as discovered by the AlarmProcessor
    * @param ip is a String representing the address of the device
    * @param port is an Integer representing the listening port of the device
    */
   public RemoteClientResponse updateDeviceInformation(String devName, String ip, int port, int proxyID, String cryptoKey);

   /**
    * Propagate chat message to all the other clients 
    */
   public void remoteServerMessage(String msg);
   
   /**
    * Clears the Alarm Audit Database (Log Table)
    */
   public RemoteClientResponse remoteClearAuditDatabase();

   /**
    * Shuts down the server completely, this command is invoked when the client requests the server to shutdown
    */
   public RemoteClientResponse remoteServerShutdown();
   
   /**
    * The generated id comes back inside the RemoteClientResponse, not as a plain return value.
    */
   public RemoteClientResponse generateUniqueID(int clientID);
   
   /**
    * This takes no arguments and returns void. Like remoteServerMessage, it gives the caller no
    * result and no error code, unlike the calls here that return a RemoteClientResponse.
    */
   public void handleTrapRelayDestinationUpdate();
   
}
