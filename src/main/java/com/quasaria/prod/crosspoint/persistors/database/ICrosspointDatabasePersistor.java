/*
 * Extends the persistor operations with loading. It also fixes the table and column names used for
 * storage: one table for crosspoints, one for groups, and an ancestry table that links a parent
 * UID to a child UID.
 */
package com.quasaria.prod.crosspoint.persistors.database;

import com.quasaria.prod.crosspoint.persistors.ICrosspointPersistor;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.ICrosspoint;

public interface ICrosspointDatabasePersistor extends ICrosspointPersistor {
	
	//setup vars
	public static final String CROSSPOINT_TABLE = "crosspoint";	
	public static final String CROSSPOINT_GROUP_TABLE = "crosspoint_group";	
	public static final String CROSSPOINT_ANCESTRY_TABLE = "crosspoint_ancestry";
	
	//crosspoint fields
	public static final String CROSSPOINT_UID = "uid";
	public static final String CROSSPOINT_NAME = "crosspointName";
	public static final String CROSSPOINT_ROUTER_TYPE = "crosspointRouterType";
	public static final String CROSSPOINT_ROUTER_IDENTIFIER = "crosspointRouterIdentifier";
	public static final String CROSSPOINT_ROUTER_OUTPUT = "crosspointRouterOutput";
	public static final String CROSSPOINT_ROUTER_INPUT = "crosspointRouterInput";
	public static final String CROSSPOINT_LABEL_TRACKED = "crosspointLabelTracked";

	//crosspoint group fields 
	public static final String CROSSPOINT_GROUP_UID = "uid";
	public static final String CROSSPOINT_GROUP_NAME = "crosspointGroupName";
	
	//crosspoint ancestry fields
	public static final String CROSSPOINT_PARENTUID = "parentUID";
	public static final String CROSSPOINT_CHILDUID = "childUID";
	
	public void load();
	
	/**
	 * Loads one crosspoint by UID. The RMI receiver casts the result to Crosspoint and adds it to
	 * its graph.
	 */
	public ICrosspoint load(String crosspointUID);
	
	/**
	 * The receiver's update handler calls this to refresh a local crosspoint's router from storage
	 * before it copies in the incoming router values.
	 */
	public void loadCrosspointRouter(Crosspoint crosspoint);

}
