package com.quasaria.prod.jini.service;

import java.util.Date;

/**
 * Provides access to server's DNS/IP address, it's port, an "Alt-Host" (typically
 * used to store a friendly name of the computer running the emulator) as well 
 * as the Server's Type and the Jini Start Time.
 * 
 * <br><b>Responsibilities</b><br>
 * <br>
 * <li>Retrieves the following information from the server it represents:
 *   	<ol>Host Server's Port</ol>
 * 		<ol>Host Server's "Helpful Host Name"</ol>
 * 		<ol>Host Server's IP Address</ol>
 *   </li>
 * </ul>
 * 
 * <li>Formats information for display in the UI
 *   (displays Helpful Host Name if possible, otherwise IP Address)
 *   </li>
 *   
 * <br><b>Interfaces Implemented</b><br>
 * <br>
 * 	 com.quasaria.prod.jini.service.IVLProService
 *   &nbsp;&nbsp;&nbsp;
 * <br>
 *
 * @phase:implementation
 * 
 * @see com.quasaria.prod.jini.service.IVLProService
 */
public abstract class ServerInfo extends VLProService implements IServerInfo{

    /**
     * Boxed types because Jini Entry fields must be public object references; a null field acts as
     * a wildcard when the entry is used as a lookup template.
     */
    public Integer port;             // Server Port Number
    public String type;              // Server Type
    public Long startTime;    // Jini Service Start Time
    public Integer priority;
    public String databaseHost;
    public Integer databasePort;

	/**
	 * Shows the alias, then the raw host in parentheses only when the two differ, then the port:
	 * "alias (host):port".
	 */
	public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append(getHostAlias());
			if( ! getHostAlias().equals(getHost()) ) {
				buf.append(" (").append(getHost()).append(")");
			}
			buf.append(":").append(getPort());
			return buf.toString();
	}
	
	/**
	 * Determine if this ServerInfo equals another
	 * Two ServerInfos are equal if they have the host and port
	 * @param o object to check
	 */
	public boolean equals(Object o) {
		// Equality uses only host and port, so entries that differ in type, priority or start time
		// still compare equal, and any IServerInfo implementation may match.
		if (!(o instanceof IServerInfo)) {
			return false;
		}
		IServerInfo serverInfo = (IServerInfo) o;

		return serverInfo.getHost().equals(host) && serverInfo.getPort() == this.getPort();
	}
    
    public void setDatabaseHost(String databaseHost) {
        this.databaseHost = databaseHost;
    }
    
    public void setType(String type) {
    	this.type = type;
    }

    /**
     * Setters box their primitives to fit the object-typed Entry fields.
     */
    public void setPort(int portNumber) {
        this.port = new Integer(portNumber);
    }
    public void setDatabasePort(int databasePort) {
        this.databasePort = new Integer(databasePort);
    }
    
    public void setPriority(int slavePriority) {
        this.priority = new Integer(slavePriority);
    }
    public void setStartTime(long startTime) {
        this.startTime = new Long(startTime);
    }
    
    /**
     * Unset port, database port and priority all read as NOT_APPLICABLE_INT (-1).
     */
    public int getPort() {
        return port == null ? IVLProService.NOT_APPLICABLE_INT : port.intValue();
    }
    
    public String getDatabaseHost() {
        return databaseHost;
    }
    
    public int getDatabasePort() {
        return databasePort == null ? IVLProService.NOT_APPLICABLE_INT : databasePort.intValue();
    }
    
    public String getServerType() {
        return type;
    }
    
    /**
     * An unset start time reads as 0, which Date shows as the epoch.
     */
    public long getServiceStartTime() {
        return startTime == null ? 0 : startTime.longValue();
    }       
    
    public int getPriority() {
        return priority == null ? IVLProService.NOT_APPLICABLE_INT : priority.intValue();
    }
   	 
   	public String getFullDescription() {
		StringBuffer buf = new StringBuffer();
		// Port, database fields and priority are appended as raw fields, so unset ones print as
		// null rather than -1.
		buf.append('\t').append("Type: ").append(getTypeString()).append('\n')
		.append('\t').append("Host: ").append(host).append('\n')
		.append('\t').append("Alias: ").append(getHostAlias()).append('\n')
		.append('\t').append("Port: ").append(port).append('\n')
        .append('\t').append("Database Host: ").append(databaseHost).append('\n')
        .append('\t').append("Database Port: ").append(databasePort).append('\n')        
		.append('\t').append("Server Priority: ").append(priority).append('\n')		
		.append('\t').append("Server Start Time: ").append(new Date(getServiceStartTime()).toString());
		return buf.toString();   	  
   	}
   		

}
