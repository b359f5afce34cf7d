/*
 * Serializable identity of a remote client: a name, a numeric client type, a numeric identifier, a
 * creation time and an optional array of users. Equality and hashing use only the identifier, so
 * keys in hash-based collections match on it whatever their name or type. A private switch maps
 * the type code to a display name, which getClientID, toString and getIPClientString use. The
 * address part is the text of the name after its first colon. setUsers must be called before
 * getUsers.
 */
package com.quasaria.prod.serialized.rmi;

import com.quasaria.prod.gui.permission.User;

import java.io.Serializable;
import java.util.Date;

import org.springframework.util.StringUtils;

/**
 * Class RemoteClientKey. 
 */
public
class RemoteClientKey implements Serializable {


	private String clientName;
	private Date keyCreationTimestamp;
	/**
	 * Client type code, compared against the private constants at the end of the class; the
	 * default 0 matches none of them.
	 */
	private int iClientType = 0; 
	private int clientIdentifier;
	private User[] users;

	public RemoteClientKey(String clientName, int iClientType, int clientIdentifier)
	{
	    this.clientIdentifier = clientIdentifier;
		this.clientName = clientName;
		this.iClientType = iClientType;
		// The creation time is fixed when the key is built and is what getClientDateRegistered
		// returns.
		keyCreationTimestamp = new Date();
	}

	public String getClientName() {
		return clientName;
	}
	
	public void setUsers(User[] users)
	{
		this.users = users;
	}
	public User[] getUsers()
	{
		// Reads users.length, so setUsers must first have been given an array. Callers get a new
		// array, so changing its entries leaves the key's array alone; the User objects themselves
		// are shared.
		User[] copy = new User[users.length];
		System.arraycopy(users, 0, copy, 0, copy.length);
		return copy;
	}
	public String getUserLogons()
	{
		// Joins each user's toString with commas, using Spring's StringUtils.
		return StringUtils.arrayToCommaDelimitedString(users);
	}

	public Date getClientDateRegistered() {
		return keyCreationTimestamp;
	}
	/**
	 * @return display name of the client type
	 */
	public String getClientID() {
		return getClientTypeString(getClientType());
	}
	

	/**
	 * Same as getClientIdentifier().
	 */
	public int getTransactionID() {
		return getClientIdentifier();
	}

	public int getClientType() {
		return iClientType;
	}

	public void setClientType(int iClientType)
	{
	    this.iClientType = iClientType;
	}
	
	public boolean isScheduleSystem()
	{
	    // Any of the three schedule codes, 3, 4 or 5, counts as a schedule system.
	    return iClientType == _SCHEDULE_SYSTEM || iClientType == _COLOR_SCHEDULE_SYSTEM || iClientType == _TEXT_SCHEDULE_SYSTEM;
	}
	
	public boolean isThirdPartyMonitorSystem()
	{
	    return iClientType == _3RD_PARTY_MONITOR_SYSTEM;
	}
	
	public boolean isWebSystem()
	{
	    return iClientType == _SERVER_WEB_GATEWAY || iClientType == _GRAPHICS_WEB_GATEWAY;
	}
	
	public String toString()
	{
		// The ID part shows the display name, not the numeric identifier; for an unmapped type it
		// prints null.
		return new StringBuffer()
		.append("RemoteClientKey: clientName=")
		.append(this.clientName)
		.append(", clientType=")
		.append(this.iClientType)
		.append(", ID=")
		.append(this.getClientID())
		.toString();
	}
	
	
	public int getClientIdentifier()
	{
	    return clientIdentifier;
	}
	
	public String getIPClientString()
	{
	    StringBuffer sb = new StringBuffer();
	    sb.append(getClientTypeString(getClientType()));
	    sb.append("-");
	    sb.append(getIpAddressID());
	    
	    return sb.toString();
	}

    public boolean equals(Object obj)
    {
        if (!(obj instanceof RemoteClientKey))
            return false;
        
        // Two keys with the same identifier are equal even if name or type differ, and hashCode
        // returns that same identifier, so the two stay consistent.
        return this.getClientIdentifier() == ((RemoteClientKey) obj).getClientIdentifier();
    }
	
    public int hashCode()
    {
        return getClientIdentifier();
    }
    
    
    public String getIpAddressID()
    {
    	String clientName = this.getClientName();
    	
		String ipAddress = null;
		// With no colon indexOf gives -1 and the +1 makes it 0, so the whole name is returned; for
		// "ab:cd" the colon is at 2, the start is 3 and the result is "cd".
		int iBeginIndex = clientName.indexOf(":");
		iBeginIndex += 1;
		ipAddress = clientName.substring(iBeginIndex, clientName.length());
		
		return ipAddress;
    }
    
	private String getClientTypeString(int iClientType)
	{
		// Codes with no case, such as 0 or 7, leave id null, and null is returned.
		String id = null;
		switch (iClientType)
		{
		    case _CLIENT_STANDARD :
		    	id = ("VistaLINK PRO Client");
		        break;
			case _CLIENT_MONITOR_STANDARD:
				id = ("VistaLINK PRO Monitor");
				break;
			case _SCHEDULE_SYSTEM:
			case _COLOR_SCHEDULE_SYSTEM:
			case _TEXT_SCHEDULE_SYSTEM:
			    id = ("VistaLINK PRO Scheduler");
			    break;
			case ALARMING_SYSTEM:
			    id = ("VistaLINK PRO Server");
			    break;
			case SLAVE_ALARMING_SYSTEM:
			    id = ("VistaLINK PRO Server (Slave)");
			    break;
			case _SERVER_WEB_GATEWAY:
			    id = ("VistaLINK PRO Web Gateway");
			    break;
			case _3RD_PARTY_MONITOR_SYSTEM:
			    id = ("VistaLINK PRO XMonitor");
			    break;
		    case _GRAPHICS_CLIENT:
		        id = ("VistaLINK PRO Graphic");
	        	break;
	        case _GRAPHICS_WEB_GATEWAY:
	            id = ("VistaLINK PRO Graphics Web Gateway");
    	        break;
		
	   }
	
	return(id);
   }
      

		

	
	/**
	 * The codes are not declared in numeric order, and 7 has no constant.
	 */
	private static final int _CLIENT_STANDARD = 1;

	private static final int _CLIENT_MONITOR_STANDARD = 2;

	private static final int _SCHEDULE_SYSTEM = 3;
	private static final int _COLOR_SCHEDULE_SYSTEM = 4;
	private static final int _TEXT_SCHEDULE_SYSTEM = 5;
	
	private static final int ALARMING_SYSTEM = 6;
    private static final int _3RD_PARTY_MONITOR_SYSTEM = 10;
    private static final int _GRAPHICS_CLIENT = 9;
    
    private static final int _SERVER_WEB_GATEWAY = 8;
    private static final int _GRAPHICS_WEB_GATEWAY = 12;
    
    
    private static final int SLAVE_ALARMING_SYSTEM = 11;

    
}
