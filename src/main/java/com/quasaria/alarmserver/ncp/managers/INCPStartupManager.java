/*
 * Contract for reading, adding and removing NCP device IPs in the startup list, and the table and
 * column names that list uses.
 */
package com.quasaria.alarmserver.ncp.managers;

public interface INCPStartupManager {

    public static final String NCP_STARTUP_TABLE = "ncp_startup";
    public static final String NCP_STARTUP_TABLE_NCPIP = "ncpIP";

    public String[] getKnownNCPDeviceIPsFromDatabase();

    public void addNCPDeviceIPToStartup(String ncpIP);

    public void removeNCPDeviceIPFromStartup(String ncpIP);

}
