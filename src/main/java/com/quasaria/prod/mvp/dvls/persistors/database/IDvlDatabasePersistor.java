/*
 * Extends the DVL store contract with the table and column names of its database form and with
 * loading. load() takes no arguments, loadDvl fetches one DVL by its UID string, and reloadDvl
 * refreshes an existing Dvl instance. The table names come first, then the column names grouped by
 * the table they belong to.
 */
package com.quasaria.prod.mvp.dvls.persistors.database;

import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.mvp.dvls.persistors.IDvlPersistor;

public interface IDvlDatabasePersistor extends IDvlPersistor
{
	 // a bunch of table names
    public static final String DVL_TABLE = "mvpdvl";
    public static final String DVL_HARDWARE_TABLE = "mvpdvl_hardware";
    public static final String DVL_CROSSPOINT_TABLE = "mvpDvl_crosspoints";
    public static final String DVL_GROUP_TABLE = "mvpdvl_group";
    public static final String DVL_ANCESTRY_TABLE = "mvpdvl_ancestry";
	
    // columns of DVL_TABLE
    public static final String DVL_UID = "UID";
    /**
     * The DVL, group, hardware and crosspoint tables all use the same "UID" column literal.
     */
    public static final String DVL_NAME = "mvpDvlName";
    public static final String DVL_SERVER_IP = "mvpServerHostIP";
    public static final String DVL_LAYOUT_NAME = "mvpLayoutName";
    public static final String DVL_DISPLAY = "mvpLayoutDisplay";
    public static final String DVL_LAYOUT_MAPPING = "mvpLayoutMapping";
    
    // columns of DVL_GROUP_TABLE
    public static final String DVL_GROUP_UID = "UID";
    public static final String DVL_GROUP_NAME = "mvpDvlGroupName";
    
    // columns of DVL_ANCESTRY_TABLE
    public static final String DVL_PARENTUID = "parentUID";
    public static final String DVL_CHILDUID = "childUID";
    
    // columns of DVL_HARDWARE_TABLE
    public static final String DVL_HW_UID = "UID";
    /**
     * The hardware table and the crosspoint table below use the same three column names: UID, Type
     * and Identifier.
     */
    public static final String DVL_HW_TYPE = "Type";
    public static final String DVL_HW_IDENTIFIER = "Identifier";
    
    // columns of DVL_CROSSPOINT_TABLE
    public static final String DVL_CROSSPOINT_UID = "UID";
    public static final String DVL_CROSSPOINT_TYPE = "Type";
    public static final String DVL_CROSSPOINT_IDENTIFIER = "Identifier";
    
    public void load();
    public Dvl loadDvl(String dvlUID);
    public void reloadDvl(Dvl dvlToReload);
}
