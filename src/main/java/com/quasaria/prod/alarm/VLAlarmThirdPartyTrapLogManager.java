/*
 * Holds the table name and column names of the third-party trap log as string constants; the class
 * has no state or behavior.
 */
package com.quasaria.prod.alarm;

public class VLAlarmThirdPartyTrapLogManager {
    //fields in the table
    public static final String TABLE_NAME = "traplog_third_party";
	public static final String TRAP_ID_FIELD = "trapID";
    public static final String TRAP_OID_FIELD = "trapOID";
    public static final String TRAP_DATESTAMP_FIELD = "trap_datestamp";
    public static final String TRAP_TIMESTAMP_FIELD = "trap_timestamp";
    public static final String AGENT_IP_FIELD = "agentIP";

}
