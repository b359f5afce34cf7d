/*
 * Declares the contract that permission checks run against, plus the string and int vocabulary
 * they use. A Permission's isAllowed passes itself to checkPermission, and a CompositePermission
 * calls isAllowed on each element and stops at the first false, so both end up in an
 * implementation of this interface. The string constants are grouped as class, category and
 * feature names, mirroring the three levels of a Permission and of the VLAuthObject tree built
 * from VLAuthClass, VLAuthCategory and VLAuthFeature nodes. The current user and the root of that
 * tree are exposed through paired getters and setters, and the tree can be converted to a string
 * and back.
 */
package com.quasaria.prod.permission;

import com.quasaria.prod.gui.permission.User;

/** 
 * Handles checking some object for properties based on Class, Category, and Features
 * 
 */

// String name conventions:
//   constants must be of the format -> X_ACTION_DETAILS
//     where X is the section the constant applies to (* == any)

public interface ICredentialManager
{
	// basic credentials
	public final static int PRIVILEGE_INVALID = -1;
	/**
	 * Privilege levels rise in this order, with PRIVILEGE_INVALID below all of them; each level
	 * has a PRIVILEGETEXT_ constant further down with the same name suffix.
	 */
	public final static int PRIVILEGE_MONITOR = 1;
	public final static int PRIVILEGE_MONITOR_ACK = 5;
	public final static int PRIVILEGE_MONITOR_ACK_CONFIG = 9;
	public final static int PRIVILEGE_ALL = 13;

	/**
	 * Display text for each privilege level, paired with the int constants above only by name
	 * suffix; nothing in this interface maps one to the other.
	 */
	public final static String PRIVILEGETEXT_INVALID = "Error";
	public final static String PRIVILEGETEXT_MONITOR = "Monitor";
	public final static String PRIVILEGETEXT_MONITOR_ACK = "Monitor and Ack";
	public final static String PRIVILEGETEXT_MONITOR_ACK_CONFIG = "Monitor, Ack and Config";
	public final static String PRIVILEGETEXT_ALL = "Administrator";

	//TAB CATEGORIES
	public final static String CLASS_VISTALINKPRO_COMMON    = "Common privileges";
	/**
	 * The common class title above has the same text as VLAuthObject's COMMON_PRIVILEGES_TITLE, so
	 * a node with that title is moved to the front by getSortedArray; changing only one of the two
	 * texts loses that placement.
	 */
	public final static String CLASS_VISTALINKPRO_MONITOR   = "Monitoring privileges only";
	public final static String CLASS_VISTALINKPRO_SERVER    = "Server privileges only";
	public final static String CLASS_VISTALINKPRO_SCHEDULER = "Auto Config privileges only";
	public final static String CLASS_VISTALINKPRO_GRAPHIC   = "Graphic privileges only";

 
    
	// CATEGORIES
	public final static String CATEGORY_ALARM_MANAGEMENT = "Alarm Management";
	public final static String CATEGORY_ADMINISTRATION   = "Administration";
	public final static String CATEGORY_AUDIT_SYSTEM = "Audit System";
	public final static String CATEGORY_CONFIGURATION = "Configuration";
	/**
	 * Go by the value, not the constant name: this one reads Tree Management, and VLAuthObject.get
	 * looks children up by exact title text, so a lookup must use the same string.
	 */
	public final static String CATEGORY_HARDWARE = "Tree Management";
	public final static String CATEGORY_SERVICES = "Service Management";
	public final static String CATEGORY_GRID_MANAGEMENT = "Grid Management";
	/**
	 * The scheduler-named constants here and among the class titles carry Auto Config text rather
	 * than the word in their names.
	 */
	public final static String CATEGORY_SCHEDULE_MANAGEMENT = "Auto Config Management";
	public final static String CATEGORY_GENERAL = "General";
	/**
	 * Category titles sit at the middle level of the tree, below a class and above its features.
	 */
	public final static String CATEGORY_STREAM = "Stream Management";
	public final static String CATEGORY_NCP = "NCP Management";
    public final static String CATEGORY_LAUNCH = "Launch Management";
    public final static String CATEGORY_MACRO = "Macro Management";
    public final static String CATEGORY_DVL = "DVL Management";
    public final static String CATEGORY_CROSSPOINTS = "Crosspoints Management";
    public final static String CATEGORY_THUMBNAIL = "Thumbnail Management";
    public final static String CATEGORY_GRAPHIC_MANAGEMENT = "Graphic Management";
    public final static String CATEGORY_MIB_CONTROL_SETS = "Mib Control Sets Management";

    
	// ACTIONS
	public final static String FEATURE_ACK = "Acknowledge";
	public final static String FEATURE_ADD_CUSTOM_ALARM = "Add Custom Alarm Notes";
	public final static String FEATURE_CORRECT = "Manual Correction";

	/**
	 * Feature names are grouped by blank lines in roughly the order of the categories above; that
	 * grouping is only layout, since nothing in this interface ties a feature to a category.
	 */
	public final static String FEATURE_CONFIGURE_ALARMS = "Configure Alarms";
	public final static String FEATURE_CONFIGURE_ALARM_VIEW = "Configure Alarm Views";
	public final static String FEATURE_CONFIGURE_ALARM_FORWARDING = "Configure Alarm Forwarding";
	public final static String FEATURE_CONFIGURE_EMAIL = "Configure E-mail";
	public final static String FEATURE_CONFIGURE_SOUNDS = "Configure Sounds";

	public final static String FEATURE_SAVE_ALARM_LOG = "Save Alarm Log";
	public final static String FEATURE_INHIBIT = "Inhibit Alarms";
	public final static String FEATURE_SLEEP = "Sleep Alarms";
	public final static String FEATURE_DEFAULT_FILTER = "Setup Default Alarm Filter";
	public final static String FEATURE_SUSPEND_ALARM = "Suspend Alarms";
	public final static String FEATURE_VIEW_ALARM = "View Alarms";

	public final static String FEATURE_CREATE_EDIT_DELETE_SERVICE = "Create/Edit/Delete Services";
	public final static String FEATURE_CREATE_EDIT_DELETE_BUNDLE = "Create/Edit/Delete Bundles";
	public final static String FEATURE_SAVE_LOAD_CONFIG = "Save/Load Configuration";
	public final static String FEATURE_APPLY_CHANGES = "Apply Changes";
	public final static String FEATURE_VIEW_CONFIGURATION = "View Configuration";
	public final static String FEATURE_LAUNCH_CONFIGURATION = "Launch Configuration";
	public final static String FEATURE_EXPORT_DELETE_CONFIGURATION = "Create/Export/Delete Configuration";
	public final static String FEATURE_CREATE_IMPORT_DELETE_GROUP_CONFIGURATION = "Create/Import/Delete Group";
	public final static String FEATURE_ADDUPDATE_DESC = "Add/Update Descriptions";
	public final static String FEATURE_TREE_VIEW_CONFIG = "Configure Tree Views"; 
	public final static String FEATURE_ACTIVATE_LICENSE = "Activate License";
	public final static String FEATURE_APPLY_UPDATE = "Apply Updates";

	public final static String FEATURE_CLEAR_CONSOLE_WINDOW = "Clear Console Window";
	/**
	 * The constant name says log, but its text is Server Properties; any match is made on the
	 * text.
	 */
	public final static String FEATURE_CONFIGURE_LOG = "Server Properties";
	public final static String FEATURE_CONFIGURE_USERS = "Configure Users";
	public final static String FEATURE_CONFIGURE_SERVER = "Configure Server";
	public final static String FEATURE_PURGE_ALARM_DATABASE = "Purge Alarm Database";
	public final static String FEATURE_PURGE_AUDIT_SYSTEM = "Purge Audit System";
	public final static String FEATURE_REDUNDANT_SERVER_ACTIVATION = "Redundant Server Activation";
	public final static String FEATURE_SEND_MESSAGE = "Send Message";
	public final static String FEATURE_SHUTDOWN_SERVER = "Shutdown Server";
	public final static String FEATURE_UNLOCK_SERVER = "Unlock Server (ie. Logon)";
	public final static String FEATURE_UPGRADE = "Firmware Upgrade";

	public final static String FEATURE_ENABLE_DESCRIPTION_MANAGER = "Enable Description Manager";
	public final static String FEATURE_SAVE_AUDIT_LOG = "Save Audit Log";
	public final static String FEATURE_PRINT_AUDIT_LOG = "Print Audit Log";
	public final static String FEATURE_ADD_AUDIT_ENTRY = "Add Custom Audit Entry";
	public final static String FEATURE_VIEW_AUDIT_LOG = "View Audit";

	public final static String FEATURE_ADD_EDIT_REMOVE_GRID = "Add/Edit/Remove Grids";
	public final static String FEATURE_GRID_CELL_PROPERTIES = "Grid/Cell Properties";
	public final static String FEATURE_MASTER_AUTO_CONFIG_SYSTEM = "Master Auto Config System";
	public final static String FEATURE_SAVE_SCHEDULE_LOG = "Save AutoConfig Log";
	public final static String FEATURE_PURGE_SCHEDULE_LOG = "Purge AutoConfig Log";
	public final static String FEATURE_SYSTEM_SETTINGS = "System Settings";

	public final static String FEATURE_GRAPHIC_DESIGN_MODE = "Design Mode";
	public final static String FEATURE_GRAPHIC_EDIT_VIEW_TREE = "Edit View Tree";
	public final static String FEATURE_GRAPHIC_FUNCTIONALITY_VIEW_GROUP = "New/Delete/Rename/Properties View/Group";
	public final static String FEATURE_GRAPHIC_ENABLE_PAGE_CONCOLE = "Enable Page Concole";

	public final static String FEATURE_STREAM = "View/Edit/Delete Streams";
	public final static String FEATURE_LAUNCH = "Create/Edit/Delete Launches";
	public final static String FEATURE_CONFIGURE_NCP = "Drive Configuration Views";
	public final static String FEATURE_THUMBNAIL = "Create/Edit/Delete Thumbnails";
    public final static String FEATURE_MACRO_IMPORT = "Import Macros";
    public final static String FEATURE_MACRO = "Create/Edit/Delete Macros";
    public final static String FEATURE_MACRO_RUN = "Run Macros";
    public final static String FEATURE_MACRO_VIEW_HISTORY = "View Macro History";
    public final static String FEATURE_MACRO_VIEW_CYCLING = "View Actively Cycling Macro(s)";
    public final static String FEATURE_DVL = "Create/Edit/Delete DVL";
    public final static String FEATURE_DVL_RUN = "Run DVL";
    public final static String FEATURE_CROSSPOINTS = "Create/Edit/Delete Crosspoints";
    public final static String FEATURE_CROSSPOINTS_RUN = "Run Crosspoints";
    public final static String FEATURE_CONTROL_SETS = "Create/Edit/Delete/Rename Mib Control Sets";
    public final static String FEATURE_VIEW_SETS = "View Mib Control Sets";


	// Permits access to the check method
	public boolean checkPermission(Permission permision);
	/**
	 * Three-argument form of the check, naming the class, category and feature directly;
	 * Permission instead passes itself to the one-argument form above, and its getters supply the
	 * same three strings.
	 */
	public boolean checkPermission(String authClass, String authCategory, String authFeature);

	// Methods for extracting feature data from the credential interface
	public boolean getAlarmPrivilege(String _category, String _feature);
	/**
	 * Each per-area getter takes only a category and a feature; which class an area belongs to is
	 * implied by the method name and is not passed, unlike the three-argument check.
	 */
	public boolean getServicePrivilege(String _category, String _feature);
	public boolean getAdminPrivilege(String _category, String _feature);
	public boolean getAuditPrivilege(String _category, String _feature);
	public boolean getConfigPrivilege(String _category, String _feature);
	public boolean getHardwarePrivilege(String _category, String _feature); 
	public boolean getGridPrivilege(String _category, String _feature);
	public boolean getSchedPrivilege(String _category, String _feature);
	public boolean getGeneralPrivilege(String _category, String _feature);
	public boolean getGraphicPrivilege(String _category, String _feature);

	public boolean getStreamPrivilege(String _category, String _feature);

	public boolean getMacroPrivilege(String _category, String _feature);
	
	public boolean getCrossPrivilege(String _category, String _feature);

	public boolean getDVLPrivilege(String _category, String _feature);
	
    public boolean getSetsPrivilege(String _category, String _feature);
	 
	// basic functionality
	public int getPrivilegeLevel();
	/**
	 * getPrivilegeLevel above returns an int of the same type as the PRIVILEGE_ constants, and
	 * getUserName returns the name as plain text.
	 */
	public String getUserName();

	public User getUser();
	public void setUser(User user);
	public void resetCredentials();

	/**
	 * The authenticator is a VLAuthObject, so it can act as the root of a class, category and
	 * feature tree whose child paths add rebuilds from each parent's path.
	 */
	public VLAuthObject getAuthenticator();
	public void setAuthenticator(VLAuthObject authenticator);
	/**
	 * stringToAuth and authToString are named as inverse conversions between a permission string
	 * and a VLAuthObject tree; both declare Exception, so every caller must catch it or rethrow
	 * it.
	 */
	public VLAuthObject stringToAuth(String permissionString) throws Exception;
	public String authToString(VLAuthObject authObj) throws Exception;
	/**
	 * Takes a permission string and a user name and returns a string; unlike the two conversions
	 * above, it declares no checked exception.
	 */
	public String upgradeAuthString(String permissionString, String userName);
}
