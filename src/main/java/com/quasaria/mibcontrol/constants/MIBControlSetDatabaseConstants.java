/*
 * Holds the table and column names of the MIB control set database schema: controls, sets, groups
 * and an ancestry table that links parents to children. Several tables share the UID and Name
 * column names, so a query that joins them needs table-qualified columns.
 */
package com.quasaria.mibcontrol.constants;

public class MIBControlSetDatabaseConstants {
	
	// Table Names
	public static final String MIB_CONTROL_TABLE				= "mib_control";
	public static final String MIB_CONTROL_SET_TABLE            = "mib_control_set";
	public static final String MIB_CONTROL_SET_GROUP_TABLE      = "mib_control_set_group";
	public static final String MIB_CONTROL_SET_ANCESTRY_TABLE   = "mib_control_set_ancestry";
	
	// Column Names
	
    // - MIBControl
	public static final String MIB_CONTROL_TABLE_UID				 = "UID";
	public static final String MIB_CONTROL_TABLE_NAME				 = "Name";
	public static final String MIB_CONTROL_TABLE_OID				 = "OID";
	public static final String MIB_CONTROL_TABLE_DESCRIPTION		 = "Description";
	public static final String MIB_CONTROL_TABLE_TYPE				 = "Type";
	public static final String MIB_CONTROL_TABLE_SET_INDEX			 = "SetIndex";
	
	// - MIBControlSet
	public static final String MIB_CONTROL_SET_TABLE_UID		 	 = "UID";
	public static final String MIB_CONTROL_SET_TABLE_NAME		 	 = "Name";
	public static final String MIB_CONTROL_SET_TABLE_READCOMMUNITY	 = "ReadCommunity";
	public static final String MIB_CONTROL_SET_TABLE_WRITECOMMUNITY	 = "WriteCommunity";
	public static final String MIB_CONTROL_SET_TABLE_IP				 = "Ip";
	
	// - MIBControlSetGroup
	public static final String MIB_CONTROL_SET_GROUP_TABLE_UID		 	 = "UID";
	public static final String MIB_CONTROL_SET_GROUP_TABLE_NAME		 = "Name";
	
	// - MIBControlSetAncestry
	public static final String MIB_CONTROL_SET_ANCESTRY_TABLE_PARENT_UID	 = "ParentUID";
	public static final String MIB_CONTROL_SET_ANCESTRY_TABLE_PARENT_TYPE	 = "ParentType";
	public static final String MIB_CONTROL_SET_ANCESTRY_TABLE_CHILD_UID		 = "ChildUID";
	public static final String MIB_CONTROL_SET_ANCESTRY_TABLE_CHILD_TYPE	 = "ChildType";
	
}
