/*
 * Defines the numeric ids of the server processes, each paired with a short internal name and a
 * longer external display name. ProcessHelper maps an id to either name through these constants,
 * and interface fields like these are implicitly public static final.
 */
package com.quasaria.prod.process.manager;

public interface IProcessConstants
{
    /**
     * The ids run from 1 to 13 with no gaps. ProcessManager keys its map by the id, so each id
     * names at most one registered process.
     */
    public final int SERVICE_MYSQL_SERVER = 1;
    public final int SERVICE_RMI_SERVER = 2;
    public final int SERVICE_LOGGING_SERVER = 3;
    public final int SERVICE_DBADMIN_SERVER = 4;
    public final int SERVICE_EMAIL_SERVER = 5;
    public final int SERVICE_DISPATCH_SERVER = 6;
    public final int SERVICE_TIME_SERVER = 7;
    public final int SERVICE_NCP_SERVER = 8;
    public final int SERVICE_REDUNDANCY_SERVER = 9;
    public final int SERVICE_JINI_STARTER = 10;
    /**
     * Id 11 has no internal or external name constant, so both ProcessHelper lookups return
     * UNRECOGNIZED_ID for it.
     */
    public final int SERVICE_THIRD_PARTY_SERVER = 11;
    public final int SERVICE_MVP_ACK_SERVER = 12;
    public final int SERVICE_SERVER_SERVICE_REMOTING = 13;
    
    /**
     * Internal names are returned by getNameForProcessID and used in shutdown log messages.
     * SERVICE_MYSQL_SERVER pairs with the SQL-prefixed name constants.
     */
    public final String SERVICE_SQL_SERVER_NAME = "SQL";
    public final String SERVICE_RMI_SERVER_NAME = "RMI";
    public final String SERVICE_LOGGING_SERVER_NAME = "LOGGING";
    public final String SERVICE_DBADMIN_SERVER_NAME = "DBADMIN";
    public final String SERVICE_EMAIL_SERVER_NAME = "EMAIL";
    public final String SERVICE_DISPATCH_SERVER_NAME = "DISPATCH";
    public final String SERVICE_TIME_SERVER_NAME = "TIME";
    public final String SERVICE_NCP_SERVER_NAME = "NCP";
    public final String SERVICE_MVP_ACK_SERVER_NAME = "MVP ACK";
    public final String SERVICE_REDUNDANCY_SERVER_NAME = "REDUNDANCY";
    public final String SERVICE_JINI_STARTER_NAME = "JINI PUBLISHING";
    public final String SERVICE_SERVER_SERVICE_REMOTING_NAME = "SERVICE REMOTING";
    /**
     * Shared fallback returned by both ProcessHelper lookups for any id without a case, for
     * example 0, 11 or 14.
     */
    public final String UNRECOGNIZED_ID = "UNRECOGNIZED ID";
    
    /**
     * Display names are returned by getExternalNameForProcessID, one for each id that has an
     * internal name.
     */
    public final String SERVICE_SQL_SERVER_EXTERNAL_NAME = "Database";
    public final String SERVICE_RMI_SERVER_EXTERNAL_NAME = "Network";
    public final String SERVICE_LOGGING_SERVER_EXTERNAL_NAME = "Logging System";
    public final String SERVICE_DBADMIN_SERVER_EXTERNAL_NAME = "DBAdmin";
    public final String SERVICE_EMAIL_SERVER_EXTERNAL_NAME = "E-mail System";
    public final String SERVICE_DISPATCH_SERVER_EXTERNAL_NAME = "Dispatch System";
    public final String SERVICE_TIME_SERVER_EXTERNAL_NAME = "Time System";
    public final String SERVICE_NCP_SERVER_EXTERNAL_NAME = "NCP System";
    public final String SERVICE_MVP_ACK_SERVER_EXTERNAL_NAME = "MVP Acknowledge System";
    public final String SERVICE_REDUNDANCY_SERVER_EXTERNAL_NAME = "Redundancy Manager";
    public final String SERVICE_JINI_STARTER_EXTERNAL_NAME = "Jini Publishing Manager";
    public final String SERVICE_SERVER_SERVICE_REMOTING_EXTERNAL_NAME = "Service Remoting SubSystem";
    
}
