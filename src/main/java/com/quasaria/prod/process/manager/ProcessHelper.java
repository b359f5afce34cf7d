/*
 * Translates a process id into its internal or external name using two parallel switches over the
 * IProcessConstants ids. Implementing the interface lets the case labels use the constants
 * unqualified. Any id without a case falls to UNRECOGNIZED_ID.
 */
package com.quasaria.prod.process.manager;

public class ProcessHelper implements IProcessConstants {
	/**
	 * Used by ProcessItem.getProcessName and in ProcessManager's shutdown failure message. For
	 * example, 8 gives "NCP", and 11 gives "UNRECOGNIZED ID" because SERVICE_THIRD_PARTY_SERVER
	 * has no case.
	 */
	public static String getNameForProcessID(int _id)
	{
		switch(_id)
		{
			case SERVICE_MYSQL_SERVER :
			    return SERVICE_SQL_SERVER_NAME;
			case SERVICE_RMI_SERVER :
			    return SERVICE_RMI_SERVER_NAME;
			case SERVICE_LOGGING_SERVER :
			    return SERVICE_LOGGING_SERVER_NAME;
			case SERVICE_DBADMIN_SERVER :
			    return SERVICE_DBADMIN_SERVER_NAME;
			case SERVICE_EMAIL_SERVER :
			    return SERVICE_EMAIL_SERVER_NAME;
			case SERVICE_DISPATCH_SERVER :
			    return SERVICE_DISPATCH_SERVER_NAME;
			case SERVICE_TIME_SERVER :
			    return  SERVICE_TIME_SERVER_NAME;
			case SERVICE_NCP_SERVER :
			    return SERVICE_NCP_SERVER_NAME;
            case SERVICE_MVP_ACK_SERVER :
                return SERVICE_MVP_ACK_SERVER_NAME;
			case SERVICE_REDUNDANCY_SERVER :
			    return SERVICE_REDUNDANCY_SERVER_NAME;
            case SERVICE_JINI_STARTER :
                return SERVICE_JINI_STARTER_NAME;
            case SERVICE_SERVER_SERVICE_REMOTING :
                return SERVICE_SERVER_SERVICE_REMOTING_NAME;
			// Reached for ids outside 1 to 13 and for 11, so callers always get a non-null string.
			default :
	    		return UNRECOGNIZED_ID;

		}
	}
    
	
    /**
     * Has the same cases as getNameForProcessID but returns display names; for example, 1 gives
     * "Database". A new id needs a case in both switches, or one of the two lookups will report it
     * as unrecognized.
     */
    public static String getExternalNameForProcessID(int _id)
    {
        switch(_id)
        {
            case SERVICE_MYSQL_SERVER :
                return SERVICE_SQL_SERVER_EXTERNAL_NAME;
            case SERVICE_RMI_SERVER :
                return SERVICE_RMI_SERVER_EXTERNAL_NAME;
            case SERVICE_LOGGING_SERVER :
                return SERVICE_LOGGING_SERVER_EXTERNAL_NAME;
            case SERVICE_DBADMIN_SERVER :
                return SERVICE_DBADMIN_SERVER_EXTERNAL_NAME;
            case SERVICE_EMAIL_SERVER :
                return SERVICE_EMAIL_SERVER_EXTERNAL_NAME;
            case SERVICE_DISPATCH_SERVER :
                return SERVICE_DISPATCH_SERVER_EXTERNAL_NAME;
            case SERVICE_TIME_SERVER :
                return  SERVICE_TIME_SERVER_EXTERNAL_NAME;
            case SERVICE_NCP_SERVER :
                return SERVICE_NCP_SERVER_EXTERNAL_NAME;
            case SERVICE_MVP_ACK_SERVER :
                return SERVICE_MVP_ACK_SERVER_EXTERNAL_NAME;
            case SERVICE_REDUNDANCY_SERVER :
                return SERVICE_REDUNDANCY_SERVER_EXTERNAL_NAME;
            case SERVICE_JINI_STARTER :
                return SERVICE_JINI_STARTER_EXTERNAL_NAME;
            case SERVICE_SERVER_SERVICE_REMOTING :
                return SERVICE_SERVER_SERVICE_REMOTING_EXTERNAL_NAME;
            default :
                return UNRECOGNIZED_ID;

        }
    }	
}
