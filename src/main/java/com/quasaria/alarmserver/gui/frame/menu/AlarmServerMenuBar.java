/*
 * Builds the server window's menu bar. The constructor first creates every menu and item, then
 * attaches them. File, Tools and Help go on the bar, View is nested inside Tools, and Help holds a
 * cascading Apply Update submenu. Other code reaches the items through the getters to attach
 * listeners and change their state. updateUserFunctionality turns admin items on or off from
 * credential queries and from the license held since construction. evictMenuActions walks every
 * menu recursively and strips the action listeners from its items.
 */
package com.quasaria.alarmserver.gui.frame.menu;

import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.permission.ICredentialManager;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Classname: 	AlarmServerMenuBar
 *
 * Description:
 * 	This the menu bar for the AlarmServerGUI.
 */

public class AlarmServerMenuBar extends JMenuBar 
{
	// MEMBER ATTRIBUTES:
	private ILicenseManager licenseManager;
	
	// File              
	private JMenu fileMenu;
	/**
	 * Item fields stay null until initializeSubMenuItems runs. They are read by addSubMenuItems,
	 * the enable methods and the getters.
	 */
	private JMenuItem fileMenu_ClearConsole;
	private JMenuItem fileMenu_LockServer;
	private JMenuItem fileMenu_LookAndFeel;
	private JMenuItem fileMenu_ShutdownServer;
	
	// Tools
	private JMenu toolsMenu;
	private JMenuItem toolsMenu_SendMessage;
	private JMenuItem toolsMenu_PurgeAlarmDatabase;
	private JMenuItem toolsMenu_PurgeAuditSystem;
	private JMenuItem toolsMenu_ConfigureEmail;
	private JMenuItem toolsMenu_ConfigureAlarmForwarding;
	private JMenuItem toolsMenu_ConfigureLog;
	private JMenuItem toolsMenu_ConfigureUsers;
	private JMenuItem toolsMenu_ConfigureServer;
	
	// View
	private JMenu viewMenu;
	private JMenuItem viewMenu_ViewProductLog;
	private JMenuItem viewMenu_ViewDBAdminLog;

	// Help
	private JMenu helpMenu;
    private JMenuItem helpMenu_ActivateLicense;
	private JMenu helpMenu_ApplyUpdate;
	private JMenuItem helpMenu_ApplyUpdate_sql;
	private JMenuItem helpMenu_ApplyUpdate_product;
	private JMenuItem helpMenu_About;
	
	// CONSTRUCTORS:
	public AlarmServerMenuBar(ILicenseManager licenseManager) 
	{
		super();
		// Kept only so updateUserFunctionality can read license flags later.
		this.licenseManager = licenseManager;
		// Creation must come before attachment, because the add methods read the menu and item
		// fields that this step fills.
		initMenuItems();
		addMenuItems();
	}
	
	/** 
	 * Method: 	initMenuItems
	 *
	 * Description:
	 * 	This initializes the sub menus and menu items for this menu bar.
	 */
	private void initMenuItems() 
	{
		this.initializeSubMenus();
		this.initializeSubMenuItems();
	}

	/** 
	 * Method: 	addMenuItems
	 *
	 * Description:
	 * 	Adds the MenuBar (this object) with the sub menus and all sub menu items for these
	 * sub menus.
	 */
	private void addMenuItems() {
		this.addSubMenus();
		this.addSubMenuItems();
	}
	  
	/**
	 * Sets each top-level menu's label and mnemonic, the letter that opens the menu with Alt.
	 */
	private void initializeSubMenus()
	{
		// FILE
		this.fileMenu = new JMenu();
		this.fileMenu.setText("File");
		this.fileMenu.setMnemonic('F');
		
		// TOOLS
		this.toolsMenu = new JMenu();
		this.toolsMenu.setText("Tools");
		this.toolsMenu.setMnemonic('T');
		
		// VIEW
		this.viewMenu = new JMenu();
		this.viewMenu.setText("View");
		this.viewMenu.setMnemonic('V');
		
		// HELP
		this.helpMenu = new JMenu();
		this.helpMenu.setText("Help");
		this.helpMenu.setMnemonic('H');
	}
	
	/**
	 * Only three menus go directly on the bar, in the order File, Tools, Help. The View menu is
	 * attached inside Tools by addSubMenuItems, so it has no place on the bar.
	 */
	private void addSubMenus()
	{
		this.add(this.fileMenu);
		this.add(this.toolsMenu);
		this.add(this.helpMenu);
	}

	/**
	 * Creates each item with its label and mnemonic. Letters are picked to be unique within their
	 * menu, so some are not the first letter: "Style Settings" uses Y, "Purge Audits" uses D.
	 */
	private void initializeSubMenuItems()
	{
		// File Menu ******************************************************************************
		
		// Clear Console
		this.fileMenu_ClearConsole = new JMenuItem();
		this.fileMenu_ClearConsole.setText("Clear Server Log");
		this.fileMenu_ClearConsole.setMnemonic('C');
		
		// Lock Server
		this.fileMenu_LockServer = new JMenuItem();
		this.fileMenu_LockServer.setText("Lock Server");
		this.fileMenu_LockServer.setMnemonic('L');
		
		// Look and Feel
		this.fileMenu_LookAndFeel = new JMenuItem();
		this.fileMenu_LookAndFeel.setText("Style Settings");
		this.fileMenu_LookAndFeel.setMnemonic('Y');
		
		// Shutdown Server
		this.fileMenu_ShutdownServer = new JMenuItem();
		this.fileMenu_ShutdownServer.setText("Shutdown Server");
		this.fileMenu_ShutdownServer.setMnemonic('S');
		
		// Tools Menu *****************************************************************************
		
		// Send Message
		this.toolsMenu_SendMessage = new JMenuItem();
		this.toolsMenu_SendMessage.setText("Send Message...");
		this.toolsMenu_SendMessage.setMnemonic('M');
		
		// Purge Alarm Database
		this.toolsMenu_PurgeAlarmDatabase = new JMenuItem();
		this.toolsMenu_PurgeAlarmDatabase.setText("Purge Alarms...");
		this.toolsMenu_PurgeAlarmDatabase.setMnemonic('P');
		
		// Purge Audit System
		this.toolsMenu_PurgeAuditSystem = new JMenuItem();
		this.toolsMenu_PurgeAuditSystem.setText("Purge Audits...");
		this.toolsMenu_PurgeAuditSystem.setMnemonic('D');
		
		// Configure Email
		this.toolsMenu_ConfigureEmail = new JMenuItem();
		this.toolsMenu_ConfigureEmail.setText("Email...");
		this.toolsMenu_ConfigureEmail.setMnemonic('E');
		
		// Configure Alarm Forwarding
		this.toolsMenu_ConfigureAlarmForwarding = new JMenuItem();
		this.toolsMenu_ConfigureAlarmForwarding.setText("Alarm Forwarding...");
		this.toolsMenu_ConfigureAlarmForwarding.setMnemonic('F');
		
		// Configure Log
		this.toolsMenu_ConfigureLog = new JMenuItem();
		this.toolsMenu_ConfigureLog.setText("Logging...");
		this.toolsMenu_ConfigureLog.setMnemonic('L');
		
		// Configure Users
		this.toolsMenu_ConfigureUsers = new JMenuItem();
		this.toolsMenu_ConfigureUsers.setText("Users...");
		this.toolsMenu_ConfigureUsers.setMnemonic('U');
		
		// Configure Server
		this.toolsMenu_ConfigureServer = new JMenuItem();
		this.toolsMenu_ConfigureServer.setText("Server Properties...");
		this.toolsMenu_ConfigureServer.setMnemonic('S');
		
		// View Menu ******************************************************************************
		
		// Product Update Log
		this.viewMenu_ViewProductLog = new JMenuItem();
		this.viewMenu_ViewProductLog.setText("Show/Hide Product Update Log...");
		this.viewMenu_ViewProductLog.setMnemonic('P');
		
		// Database Administration Log
		this.viewMenu_ViewDBAdminLog = new JMenuItem();
		this.viewMenu_ViewDBAdminLog.setText("Show/Hide DB Admin Log...");
		this.viewMenu_ViewDBAdminLog.setMnemonic('D');
		
		// Help Menu ****************************************************************************
		
		// Activate License
		this.helpMenu_ActivateLicense = new JMenuItem();
		this.helpMenu_ActivateLicense.setText("Activate License...");
		this.helpMenu_ActivateLicense.setMnemonic('L');
      
        // Apply Update (JMenu)
        this.helpMenu_ApplyUpdate = new JMenu();
		this.helpMenu_ApplyUpdate.setText("Apply Update...");		
        this.helpMenu_ApplyUpdate.setMnemonic('U');
      
		// Apply Update (JMenuItem) -- PRODUCT
		this.helpMenu_ApplyUpdate_product = new JMenuItem();
		this.helpMenu_ApplyUpdate_product.setText("Product...");
		this.helpMenu_ApplyUpdate_product.setMnemonic('P');
		
		// Apply Update (JMenuItem) -- SQL
		this.helpMenu_ApplyUpdate_sql = new JMenuItem();
		this.helpMenu_ApplyUpdate_sql.setText("Database...");
		this.helpMenu_ApplyUpdate_sql.setMnemonic('S');
		
		// The nested items are attached here, not in addSubMenuItems. Product is listed above
		// Database.
		this.helpMenu_ApplyUpdate.add(this.helpMenu_ApplyUpdate_product);
		this.helpMenu_ApplyUpdate.add(this.helpMenu_ApplyUpdate_sql);
	
		// [About... Option]
		this.helpMenu_About = new JMenuItem();
		this.helpMenu_About.setText("About...");
		this.helpMenu_About.setMnemonic('A');
	}

	/**
	 * Adding order sets the on-screen order, and separators split each menu into groups. In Tools
	 * the listed order (Email, Logging, Users, Alarm Forwarding) differs from the order the items
	 * were created.
	 */
	private void addSubMenuItems()
	{			
		// File Menu ******************************************************************************
		this.fileMenu.add(this.fileMenu_ClearConsole);
		this.fileMenu.add(this.fileMenu_LockServer);
		this.fileMenu.addSeparator();
		this.fileMenu.add(this.fileMenu_LookAndFeel);
		this.fileMenu.addSeparator();
		this.fileMenu.add(this.fileMenu_ShutdownServer);
		
		// Tools Menu *****************************************************************************
		this.toolsMenu.add(this.toolsMenu_SendMessage);
		this.toolsMenu.addSeparator();
		this.toolsMenu.add(this.toolsMenu_PurgeAlarmDatabase);
		this.toolsMenu.add(this.toolsMenu_PurgeAuditSystem);
		this.toolsMenu.addSeparator();
		this.toolsMenu.add(this.toolsMenu_ConfigureEmail);
		this.toolsMenu.add(this.toolsMenu_ConfigureLog);
		this.toolsMenu.add(this.toolsMenu_ConfigureUsers);
		this.toolsMenu.add(this.toolsMenu_ConfigureAlarmForwarding);
		this.toolsMenu.addSeparator();
		// Nests the whole View menu as a cascading submenu between two Tools separators.
		this.toolsMenu.add(this.viewMenu);
		this.toolsMenu.addSeparator();
		this.toolsMenu.add(this.toolsMenu_ConfigureServer);
		
		// View Menu ******************************************************************************
		this.viewMenu.add(this.viewMenu_ViewProductLog);
		this.viewMenu.add(this.viewMenu_ViewDBAdminLog);
		
		// Help Menu ******************************************************************************
		this.helpMenu.add(this.helpMenu_ActivateLicense);
		this.helpMenu.add(this.helpMenu_ApplyUpdate);
		this.helpMenu.addSeparator();
		this.helpMenu.add(this.helpMenu_About);
		
	}
	
	// enables/disables all menu items related to server administration.
	public void enableAdminControls(boolean enable)
	{
		this.getHelpMenu_ActivateLicense().setEnabled(enable);
        this.getHelpMenu_ApplyUpdate().setEnabled(enable);
        this.getToolsMenu_PurgeAlarmDatabase().setEnabled(enable);
        this.getToolsMenu_PurgeAuditSystem().setEnabled(enable);
        this.getToolsMenu_SendMessage().setEnabled(enable);
        this.getToolsMenu_ConfigureLog().setEnabled(enable);
        this.getToolsMenu_ConfigureUsers().setEnabled(enable);
        this.getToolsMenu_ConfigureServer().setEnabled(enable);
        this.getToolsMenu_ConfigureEmail().setEnabled(enable);
        this.getToolsMenu_ConfigureAlarmForwarding().setEnabled(enable);
        this.getFileMenu_ClearConsole().setEnabled(enable);
        this.getFileMenu_ShutdownServer().setEnabled(enable);
	}
	
    /**
     * First disables all twelve admin items. Then each item is re-enabled only if its own
     * privilege query, a group plus a privilege name, returns true. Two items also depend on the
     * license. For example, if NCP support is on, Purge Alarms and Email stay disabled whatever
     * the privileges. If NCP is off and email support is off, Purge Alarms follows its privilege
     * and Email stays disabled.
     */
    public void updateUserFunctionality( ICredentialManager credentialManager)
    {
        // The reset matters for the license-gated items. Without it, Purge Alarms or Email could
        // keep an enabled state from an earlier call or user.
        this.enableAdminControls(false);
        boolean close = 
        	credentialManager.getAdminPrivilege("Common privileges","Shutdown Server");
        
        // The Shutdown item follows only the "Common privileges" / "Shutdown Server" admin
        // privilege.
        this.getFileMenu_ShutdownServer().setEnabled(close);
        
        this.getHelpMenu_ActivateLicense().setEnabled( credentialManager.getAdminPrivilege("Server privileges only","Activate License") );
        this.getHelpMenu_ApplyUpdate().setEnabled( credentialManager.getAdminPrivilege("Server privileges only","Apply Updates") );
        this.getFileMenu_ClearConsole().setEnabled(credentialManager.getAdminPrivilege("Server privileges only", "Clear Console Window"));
       
        // [Tools Menu]:
        this.getToolsMenu_SendMessage().setEnabled(credentialManager.getAdminPrivilege("Common privileges","Send Message"));
        this.getToolsMenu_ConfigureUsers().setEnabled(credentialManager.getAdminPrivilege("Common privileges","Configure Users"));
        this.getToolsMenu_ConfigureServer().setEnabled(credentialManager.getAdminPrivilege("Common privileges","Configure Server"));
        // Alarm Forwarding is checked with the alarm-privilege query, not the admin one. The Email
        // item below is checked the same way.
        this.getToolsMenu_ConfigureAlarmForwarding().setEnabled(credentialManager.getAlarmPrivilege("Common privileges","Configure Alarm Forwarding"));
    	this.getToolsMenu_PurgeAuditSystem().setEnabled(credentialManager.getAdminPrivilege("Common privileges","Purge Audit System"));
    	// The Logging item is gated by the privilege named "Server Properties", while Server
    	// Properties itself uses "Configure Server".
    	this.getToolsMenu_ConfigureLog().setEnabled(credentialManager.getAdminPrivilege("Common privileges","Server Properties"));
		
		// Reads the license fresh on each call, so a license activated after construction affects
		// the next refresh.
		if( !licenseManager.getLicense().isNCPSupportEnabled()){
            this.getToolsMenu_PurgeAlarmDatabase().setEnabled(credentialManager.getAdminPrivilege("Common privileges","Purge Alarm Database"));
			if(licenseManager.getLicense().isEmailSupportEnabled()){
              this.getToolsMenu_ConfigureEmail().setEnabled(credentialManager.getAlarmPrivilege("Common privileges","Configure E-mail"));
			}
		}
	}
 

	// ACCESSOR METHODS:
    public JMenuItem getFileMenu_ClearConsole() { return this.fileMenu_ClearConsole; }
    
    /**
     * The getters return the live item instances. Listeners that callers attach through them are
     * the ones evictMenuActions later removes.
     */
    public JMenuItem getFileMenu_LockServer() { return this.fileMenu_LockServer; }
    
    public JMenuItem getFileMenu_LookAndFeel() { return this.fileMenu_LookAndFeel; }
    
    public JMenuItem getFileMenu_ShutdownServer() { return this.fileMenu_ShutdownServer; }
    
    // Help Menu
    public JMenuItem getHelpMenu_About() { return this.helpMenu_About; } 
    
    public JMenuItem getHelpMenu_ActivateLicense() { return this.helpMenu_ActivateLicense; } 

    /**
     * Returns the submenu itself. Actions for updates belong on the item returned by the sql or
     * product getter.
     */
    public JMenu getHelpMenu_ApplyUpdate() { return this.helpMenu_ApplyUpdate; } 
    
    public JMenuItem getHelpMenu_ApplyUpdate_sql() { return this.helpMenu_ApplyUpdate_sql; } 
    
    public JMenuItem getHelpMenu_ApplyUpdate_product() { return this.helpMenu_ApplyUpdate_product; } 
    
    // View Menu
    public JMenuItem getViewMenu_ViewProductLog() { return this.viewMenu_ViewProductLog; }
    
    public JMenuItem getViewMenu_ViewDBAdminLog() { return this.viewMenu_ViewDBAdminLog; } 
 
    // Tools Menu
    public JMenuItem getToolsMenu_ConfigureAlarmForwarding() { return this.toolsMenu_ConfigureAlarmForwarding; }
    
    public JMenuItem getToolsMenu_ConfigureEmail() { return this.toolsMenu_ConfigureEmail; }
    
    public JMenuItem getToolsMenu_ConfigureLog() { return this.toolsMenu_ConfigureLog; }
    
    public JMenuItem getToolsMenu_ConfigureUsers() { return this.toolsMenu_ConfigureUsers; }
    
    public JMenuItem getToolsMenu_ConfigureServer() 	{ return this.toolsMenu_ConfigureServer; }
    
    public JMenuItem getToolsMenu_PurgeAlarmDatabase()  { return this.toolsMenu_PurgeAlarmDatabase; }
    
    public JMenuItem getToolsMenu_PurgeAuditSystem() 	{ return this.toolsMenu_PurgeAuditSystem; }
    
    public JMenuItem getToolsMenu_SendMessage() { return this.toolsMenu_SendMessage; }
      
    /**
     * Removes the actionListeners associated with each MenuItem of this MenuBar.
     */
    public void evictMenuActions() {
    	// Visits only the menus placed on the bar: File, Tools and Help. View and Apply Update are
    	// reached by the recursion below.
    	for (int x = 0; x < this.getMenuCount(); x++) {
    		this.evictMenuActions(this.getMenu(x));
    	}
    }
    
    /**
     * This method should be called recursively to scan each JMenu associated with this
     * MenuBar, taking out the actionListeners associated with each JMenuItem.
     * 
     * @param menu : JMenu
     */
    private void evictMenuActions(JMenu menu) {
    	// Separators are neither JMenu nor JMenuItem, so they are skipped. A nested JMenu is only
    	// descended into, so listeners on the submenu itself stay in place, and only its items are
    	// cleared.
    	for (int y = 0; y < menu.getMenuComponentCount(); y++) {
    		Object menuComponent = menu.getMenuComponent(y);
    		
    		if (menuComponent instanceof JMenu) {
				this.evictMenuActions((JMenu)menuComponent);
    		} else if (menuComponent instanceof JMenuItem) {
    			JMenuItem item = (JMenuItem)menuComponent;
    			
    			// getActionListeners returns an array, so removing each listener does not disturb
    			// this loop.
    			ActionListener[] listeners = item.getActionListeners();
    			for (int x = 0; x < listeners.length; x++) {
    				item.removeActionListener(listeners[x]);
    			}
    		}
    	}
    }

}
