/*
 * Holds the string tokens that name each macro type and its parameters, as constants the mapping
 * classes share. Each capitalised value names a macro, and the indented lower-case constants under
 * it are the parameter tokens grouped with that macro. The mapping constructors pass these values
 * straight to TokenMapping and TokenPropertyPair, so editing a value changes the text those
 * mappings carry. Some parameter tokens, such as hardware and visible, serve more than one macro.
 */
package com.quasaria.macro.mapping;

/** Token String definitions for macro interfaces. */
public interface IVLProMacroTokens
{
	
	public static final String CLIENT_DRIVING_MACRO_TEXT = "ClientDrivingMacro"; 
		public static final String CLIENTS_TEXT = "clients";
	
	public static final String LAUNCH_MACRO_TEXT = "LaunchMacro";
		public static final String LAUNCH_TEXT = "launch";
		
	public static final String DVL_LAUNCH_MACRO_TEXT = "DVLLaunchMacro";
		public static final String DVL_TEXT = "dvl";
		
	/** {@link com.quasaria.macro.client.IGfxViewOpeningMacro IGfxViewOpeningMacro}*/	
	public static final String OPEN_GFX_VIEW_MACRO_TEXT = "OpenGfxViewMacro";
		/**
		 * Both tokens are paired by GfxViewOpeningMacroMapping with properties spelled the same as
		 * their values.
		 */
		public static final String GRAPHICS_VIEW_TEXT = "view";
		public static final String WHITE_BOARD_TEXT = "whiteboard";
		
	public static final String CONFIG_LOAD_MACRO_TEXT = "ConfigLoadMacro";
		public static final String CONFIGURATION_TEXT = "config";
		
	public static final String CROSSPOINT_LAUNCH_MACRO_TEXT = "CrosspointLaunchMacro";
		public static final String CROSSPOINT_TEXT = "crosspoint";
		
	/** {@link com.quasaria.macro.client.IAlarmViewMacro IAlarmViewMacro}*/
	public static final String ALARM_VIEW_MACRO_TEXT = "AlarmViewMacro";
		/**
		 * Used by both AlarmViewMacroMapping and ConfigViewMacroMapping, so a change here alters
		 * the parameter token of both macros.
		 */
		public static final String HARDWARE_TEXT = "hardware";
		
	/** {@link com.quasaria.macro.client.IConfigViewMacro IConfigViewMacro}*/
	public static final String CONFIG_VIEW_MACRO_TEXT = "ConfigViewMacro";
		
	/**
	 * This and each macro name after it up to REFRESH_DISCOVERY_MACRO_TEXT has no parameter
	 * constants grouped under it.
	 */
	public static final String MINIMIZE_VIEWS_MACRO_TEXT = "MinimizeViews";
	
	public static final String RESTORE_VIEWS_MACRO_TEXT = "RestoreViews";
	
	public static final String CASCADE_VIEWS_MACRO_TEXT = "CascadeViews";
	
	public static final String MINIMIZE_APP_MACRO_TEXT = "MinimizeApplication";
	
	public static final String RESTORE_APP_MACRO_TEXT = "RestoreApplication";
		
	public static final String TILE_VIEWS_MACRO_TEXT = "TileViews";
	
	public static final String CLOSE_ALL_VIEWS_MACRO_TEXT = "CloseAllViews";
	
	public static final String CLOSE_ALARM_VIEWS_MACRO_TEXT = "CloseAlarmViews";
	
	public static final String CLOSE_CONFIG_VIEWS_MACRO_TEXT = "CloseConfigViews";
	
	public static final String REFRESH_DISCOVERY_MACRO_TEXT = "RefreshDiscovery";
	
	public static final String REFRESH_AGENT_DISCOVERY_MACRO_TEXT = "RefreshAgent";
		public static final String AGENT_TEXT = "agent";
	
	public static final String REMOVE_DEAD_HARDWARE_MACRO_TEXT = "RemoveDeadHardware";
	
	public static final String OPEN_AUDIT_VIEW_MACRO_TEXT = "OpenAuditView";
	
	public static final String OPEN_NEIGHBOURHOOD_VIEW_MACRO_TEXT = "OpenNeighbourhoodView";
	
	public static final String PURGE_ALARMS_MACRO_TEXT = "PurgeAlarms";
	
	public static final String PURGE_AUDIT_LOG_MACRO_TEXT = "PurgeAuditLog";
	
	public static final String SERVER_MSG_MACRO_TEXT = "ServerMsg";
	
	public static final String SHOW_TREE_MACRO_TEXT = "ShowTree";
	
	/** {@link com.quasaria.macro.client.IToolBarVisibilityMacro IToolBarVisibilityMacro}*/
	public static final String SHOW_TOOLBAR_MACRO_TEXT = "ShowToolBar";
	
	/** {@link com.quasaria.macro.client.IMenuBarVisibilityMacro IMenuBarVisibilityMacro}*/ 
	public static final String SHOW_MENUBAR_MACRO_TEXT = "ShowMenuBar";
		/**
		 * Shared by MenuBarVisibilityMacroMapping and ToolBarVisibilityMacroMapping, and both pair
		 * it with a property also called visible.
		 */
		public static final String VISIBLE_TEXT = "visible";
		
	public static final String CUSTOM_TRAP_MACRO_TEXT = "CustomTrap";
		public static final String SEVERITY_TEXT = "severity";
		public static final String OPERATOR_NOTES_TEXT = "notes";
		public static final String DESCRIPTION_TEXT = "desc";
	
	public static final String EMAIL_SEND_MACRO_TEXT = "Email";
		public static final String SUBJECT_TEXT = "subject";
		public static final String BODY_TEXT = "body";
		public static final String FROM_TEXT = "from";
		public static final String TO_TEXT = "to";
		
	public static final String SHOW_CLIENT_ID_MACRO_TEXT = "ShowClientIDMacro";

	/**
	 * Sits at the outer indent with no macro name directly above it, so the grouping does not tie
	 * it to one macro.
	 */
	public static final String DURATION_TEXT = "duration";

    	public static final String CYCLING_MACRO_TEXT = "CyclingMacro";
		public static final String PAUSE_SUB_MACROS_TEXT = "pauseSubMacros";
		public static final String PAUSE_CYCLES_TEXT = "pauseCycles";
		public static final String COUNT_TEXT = "count";
		
	public static final String STOP_CYCLING_MACRO_TEXT = "StopCyclingMacro";
	
	public static final String STOP_ALL_CYCLING_MACRO_TEXT = "StopAllCyclingMacro";
	
		/**
		 * Indented after STOP_ALL_CYCLING_MACRO_TEXT but set apart by a blank line, so the layout
		 * alone does not tie it to one stop macro.
		 */
		public static final String CYCLER_TEXT = "cycler";
		
	public static final String PAUSE_MACRO_TEXT = "Pause";
		public static final String INTERVAL_TEXT = "interval";
	
	public static final String DEVICE_LABELLING_MACRO_TEXT = "LabelDevice";
		public static final String LABEL_TEXT = "label";

}
