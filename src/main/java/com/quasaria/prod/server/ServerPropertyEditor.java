/*
 * Shows a Swing dialog that reads server settings from an IServerPropertyManager, lets the user
 * edit them, and writes every value back once OK passes validation. The settings sit in a
 * "General" tab and an optional discovery tab. Construction runs init, which seeds each input from
 * the manager's getters, builds the panels, wires listeners and applies the first enabling state.
 * The dialog opens locked: the lock button flips isLocked, and setEnabling then enables or
 * disables every text field, checkbox and combo before the redundancy, exporter port and exposed
 * host rules narrow that set. While unlocked, hovering a mapped label or input shows its help text
 * in the side area.
 */
package com.quasaria.prod.server;

import com.quasaria.resource.image.CommonImageConstants;
import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Extends JDialog so a caller can give it a parent frame; the static main runs it on its own
 * against a mock manager.
 */
public class ServerPropertyEditor extends JDialog {

  private Logger logger = Logger.getLogger(ServerPropertyEditor.class.getName());
  /**
   * Set by main before construction. createControlPanel reads it to label the cancel button Close,
   * and processOKClick reads it to keep the dialog open after a successful OK. It must be set
   * before the constructor runs, because the button text is fixed then.
   */
  public static boolean isRunningStandalone;
  
  private static final String PROPERTY_DESCRIPTION_PANEL_TEXT = "Property Description";
  private static final String REDUNDANCY_PANEL_TEXT = "Redundancy";
  private static final String REDUNDANCY_PANEL_TEXT_UNPURCHASED = "Redundancy- Support Not Purchased";
  private static final String SERVER_DISCOVERY_PANEL_TEXT = "Server Discovery";
  private static final String DATABASE_PANEL_TEXT = "Database";
  private static final String MISC_PANEL_TEXT = "Misc";

  private static final String MASTER_POLLING_INTERVAL_LABEL_TEXT = "Master Polling Interval: ";
  private static final String ENABLE_REDUNDANCY_LABEL_TEXT = "Support Server Redundancy: ";
  private static final String SERVER_GROUP_LABEL_TEXT = "Server Group: ";
  private static final String SERVICE_REGISTRAR_PORT_LABEL_TEXT = "Service Registrar Port: ";
  private static final String SERVICE_EXPORT_PORT_LABEL_TEXT = "Service Exporter Port: ";
  private static final String SERVICE_EXPORT_PORT_CHECKBOX_TEXT = "Anonymous";
  private static final String ENABLE_JINI_DISCOVERY_LABEL_TEXT = "Support Server Discovery: ";
  private static final String DBPORT_LABEL_TEXT = "Database Port: ";
  private static final String SERVER_ALIAS_LABEL_TEXT = "Server Alias:";
  private static final String EXPOSED_HOST = "Exposed Host IP:";
  private static final String EXPOSED_HOST_AUTO = "Use Primary NIC";
  private static final String EXPOSED_HOST_MANUAL = "Select Network Adapter: ";
  private static final String RMI_PORT_TEXT = "Server  --> Client Port: ";
  private static final String PRIORITY_TEXT = "Server Priority: ";
  private static final String TITLE = "VistaLINK PRO Server Property Editor";
  private static final String SNMP_COMMUNITY_LABEL_TEXT = "Snmp Community Name: ";

  private static final String OK_BUTTON_TEXT = "OK";
  private static final String CANCEL_BUTTON_TEXT = "Cancel";
  private static final String CLOSE_BUTTON_TEXT = "Close";
  
  private static final String INVALID_INPUT_TITLE = "Invalid Property Value";
  private static final String MSG = " contains invalid value. ";
  private static final String MSG_INVALID__POSITIVE_NUMERIC = "A positive numeric value must be supplied.";
  private static final String REMOTE_PROPERTY_MANAGER_ERROR = "Encountered error interacting remotely with IServerPropertyManager: ";
  private static final String CHANGES_MSG = "* All Changes Require a Server Restart";
  
  private static final String SERVER_RESTART_MESSAGE = "The Server Configuration has been successfully updated.  \n" +
            "Restart the VistaLINK PRO Alarm Server to see the changes applied.";
  private static final String SUCCESS_MESSAGE = "Server Configuration Updated";
  
  /**
   * Horizontal and vertical gaps in pixels, shared by every GridLayout built here.
   */
  private static final int STD_H_GAP = 10;
  private static final int STD_V_GAP = 5;

  /**
   * Remote source and sink for all values; every getter and setter called on it may throw
   * RemoteException.
   */
  private IServerPropertyManager propertyManager;

  private JLabel snmpCommunityNameLabel;
  private JTextField snmpCommunityNameField;
  private JLabel rmiPort;
  private JTextField rmiPortField;
  
  /**
   * Kept as a field because populateDescriptionMap uses the panel itself as a description key,
   * after createExposedHostPanel has built it.
   */
  private JPanel exposedHostPanel;
  private JCheckBox usePrimaryNicCheckBox;
  private JLabel selectNetworkAdapter;
  private JComboBox networkAdapterSelectionCombo;
  
  private JLabel databasePortLabel;
  private JTextField dbPortField;
  private JLabel jiniDiscoveryEnabledLabel;
  private JCheckBox jiniDiscoveryEnabledCheckBox;
  private JLabel serverAliasLabel;
  private JTextField serverAliasField;
  private JLabel serverGroupLabel;
  private JTextField serverGroupField;
  private JLabel serviceRegistrarPortLabel;
  private JTextField serviceRegistrarPortField;
  private JCheckBox serviceExporterPortCheckBox;
  private JLabel serviceExporterPortLabel;
  private JTextField serviceExporterPortField;
  private JLabel redundancyEnabledLabel;
  private JCheckBox redundancyEnabledCheckBox;
  private JLabel masterPollingIntervalLabel;
  private JTextField masterPollingIntervalField;
  private JLabel serverPriorityLabel;
  private JTextField serverPriorityField;

  /**
   * Public so main can add its own exit listener to the cancel button; all three buttons are
   * created in createControlPanel.
   */
  public JButton cancelButton;
  public JButton okButton;
  public JButton lockButton;

  /**
   * Starts true, so the dialog opens with all inputs disabled; toggleLocking is the only place it
   * changes.
   */
  private boolean isLocked = true;
  /**
   * Result of the last applyPropertyChanges run, read by processOKClick to skip the success
   * notice.
   */
  private boolean applyFailed;
  

  private JTextArea propertyDescriptionArea;
  /**
   * Maps each label, input or panel to its help text, with components as keys; filled by
   * populateDescriptionMap.
   */
  private Map descriptionMap;

  /**
   * True when either license flag is set; it only decides whether the discovery tab is added.
   */
  private boolean doAllowServerDiscoveryEditing;
  private boolean hasLicenseForRedundantServer;
  private boolean hasLicenseForThumbnailSupport;

  /**
   * Builds the dialog without an owner. A RemoteException from any getter during init is only
   * logged, and the init steps after the failing call do not run.
   */
  public ServerPropertyEditor(IServerPropertyManager propertyManager, 
                                           boolean hasLicenseForThumbnailSupport,
                                           boolean hasLicenseForRedundantServer) {
    this.hasLicenseForRedundantServer = hasLicenseForRedundantServer;
    this.hasLicenseForThumbnailSupport = hasLicenseForThumbnailSupport;
    this.propertyManager = propertyManager;
    try {
      init();
    } catch (RemoteException e) {
      logger.log(Level.SEVERE, REMOTE_PROPERTY_MANAGER_ERROR + e.toString());
    }
  }
  
  /**
   * Same as the ownerless constructor, but the dialog is owned by parentFrame.
   */
  public ServerPropertyEditor(JFrame parentFrame, IServerPropertyManager propertyManager, 
                                           boolean hasLicenseForThumbnailSupport,
                                           boolean hasLicenseForRedundantServer) {
    super(parentFrame);
    this.hasLicenseForRedundantServer = hasLicenseForRedundantServer;
    this.hasLicenseForThumbnailSupport = hasLicenseForThumbnailSupport;
    this.propertyManager = propertyManager;
    try {
      init();
    } catch (RemoteException e) {
      logger.log(Level.SEVERE, REMOTE_PROPERTY_MANAGER_ERROR + e.toString());
    }
  }

  /**
   * Order matters here. Inputs must exist before the panels that add them. The description panel
   * comes last, because its map uses exposedHostPanel and its control panel creates the lock
   * button that setEnabling needs.
   */
  private void init() throws RemoteException {
    
    // Example: thumbnail license true and redundancy license false still gives true, so the
    // discovery tab appears with its redundancy section disabled.
    doAllowServerDiscoveryEditing = hasLicenseForRedundantServer || hasLicenseForThumbnailSupport;
    
		setTitle(TITLE);
    
    setResizable(false);

		initLabelsAndComponents();
    
    JPanel miscPanel = createMiscPanel();
    // Built even when the tab is not added, so its components and listeners exist in every case.
    JPanel jiniPanel = createJiniPanel();
    JPanel descPanel = createPropertyDescriptionPanel();

    GridBagLayout bagLayout = new GridBagLayout();
    getContentPane().setLayout(bagLayout);

    JTabbedPane propertyPane = new JTabbedPane();

    propertyPane.addTab("General", miscPanel);
    // Without either license the discovery panel never joins the component tree, so the lock walk
    // in updateLockEnabling does not reach its inputs.
    if (doAllowServerDiscoveryEditing)
      propertyPane.add(SERVER_DISCOVERY_PANEL_TEXT, jiniPanel);

    constrainPanels(bagLayout, descPanel, propertyPane);

    getContentPane().add(propertyPane);
    getContentPane().add(descPanel);

    // A ChangeListener on a button fires on every model change, such as press or rollover, not
    // only on selection, so each handler below recomputes its state from the current selection.
    jiniDiscoveryEnabledCheckBox.addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent e) {
        updateRedunancyComponentEnabling();
      } 
    }); 
    
    serviceExporterPortCheckBox.addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent e) {
        updateServiceExporterPortEnabling();
      } 
    }); 
    
    usePrimaryNicCheckBox.addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent e) {
        updateExposedHostComponentEnabling();
      } 
    }); 
    
    
    // Runs after all panels are added, so the recursive walk in updateLockEnabling finds every
    // input.
    setEnabling();
	}

  /**
   * updateLockEnabling first sets every input to !isLocked. Only when unlocked do the three rule
   * methods then disable or hide inputs whose dependencies are not met. Reversing the order would
   * let the blanket enable undo those rules.
   */
  private void setEnabling() {
    updateLockEnabling();
    if (!isLocked) {
      updateRedunancyComponentEnabling();
      updateServiceExporterPortEnabling();
      updateExposedHostComponentEnabling();
    }
  }

  /**
   * Each input is created and seeded from the matching remote getter, and numeric fields get the
   * keystroke filter. Any RemoteException goes up to the constructor.
   */
  private void initLabelsAndComponents() throws RemoteException {
    snmpCommunityNameLabel = new JLabel(SNMP_COMMUNITY_LABEL_TEXT);
    snmpCommunityNameField = new JTextField();
    // Shows the write community string from the community strings manager; applyPropertyChanges
    // sends the field back through setSnmpCommunityName.
    snmpCommunityNameField.setText(propertyManager.getSnmpCommunityStringsManager().getWriteCommunityString());
    rmiPort = new JLabel(RMI_PORT_TEXT);
    rmiPortField = new JTextField();
    rmiPortField.setText(String.valueOf(propertyManager.getRmiPort()));
    addNumericFilter(rmiPortField);

    databasePortLabel = new JLabel(DBPORT_LABEL_TEXT);
    dbPortField = new JTextField();
    dbPortField.setText(String.valueOf(propertyManager.getDbPort()));
    addNumericFilter(dbPortField);

    // Holds the local host address for the checkbox label. If the lookup fails it stays empty, and
    // the label shows no address suffix.
    String primaryAdapter = "";
    try {
      primaryAdapter = InetAddress.getLocalHost().getHostAddress();
    } catch (UnknownHostException e) {

      e.printStackTrace();
    }

    // Example: a host address A becomes " (A)", giving the label "Use Primary NIC (A)".
    if (!primaryAdapter.equals(""))
      primaryAdapter = " ("+primaryAdapter+")";

    usePrimaryNicCheckBox = new JCheckBox(EXPOSED_HOST_AUTO + primaryAdapter);
    usePrimaryNicCheckBox.setSelected(propertyManager.doAutoSelectExposedHost());

    selectNetworkAdapter = new JLabel(EXPOSED_HOST_MANUAL);
    networkAdapterSelectionCombo = new JComboBox();

    // Lists every address resolved for the local host name, one combo entry per address.
    DefaultComboBoxModel adapters = new DefaultComboBoxModel();
    try {

      InetAddress localHost = InetAddress.getLocalHost();
      InetAddress[] ips = InetAddress.getAllByName(localHost.getHostName());
      for(int x=0; x < ips.length; x++) {
        adapters.addElement(ips[x].getHostAddress());
      }

      networkAdapterSelectionCombo.setModel(adapters);

      String storedIP = propertyManager.getManuallyAssignedExposedHost();

      if (storedIP == null ||
          storedIP.equals("") ||
          adapters.getIndexOf(storedIP) < 0)
      //
      //Blank 'last' property or could not find it:
      //simply select the 'primary' nic
      //
        networkAdapterSelectionCombo.setSelectedItem(localHost.getHostAddress());
      else
        networkAdapterSelectionCombo.setSelectedItem(storedIP);

    }  catch(Exception ex) {

      // On failure the combo may be left without entries or without a selection, and construction
      // continues.
      System.out.println("Error deriving network adapters: "+ex.toString());
    }




    jiniDiscoveryEnabledLabel = new JLabel(ENABLE_JINI_DISCOVERY_LABEL_TEXT);

    jiniDiscoveryEnabledCheckBox = new JCheckBox();
    jiniDiscoveryEnabledCheckBox.setSelected(propertyManager.isDoUseJiniDiscovery());

    serverAliasLabel = new JLabel(SERVER_ALIAS_LABEL_TEXT);

    serverAliasField = new JTextField();
    serverAliasField.setText(propertyManager.getHostAlias());

    serverGroupLabel = new JLabel(SERVER_GROUP_LABEL_TEXT);

    serverGroupField = new JTextField();
    serverGroupField.setText(propertyManager.getServerGroup());

    serviceRegistrarPortLabel = new JLabel(SERVICE_REGISTRAR_PORT_LABEL_TEXT);

    serviceRegistrarPortField = new JTextField();
    serviceRegistrarPortField.setText(String.valueOf(propertyManager.getServiceRegistrarPort()));
    addNumericFilter(serviceRegistrarPortField);

    serviceExporterPortLabel = new JLabel(SERVICE_EXPORT_PORT_LABEL_TEXT);

    serviceExporterPortCheckBox = new JCheckBox(SERVICE_EXPORT_PORT_CHECKBOX_TEXT);
    // The anonymous checkbox is derived from the port: a stored exporter port of 0 means
    // anonymous. Example: stored 0 gives a checked box and the field text "0".
    serviceExporterPortCheckBox.setSelected(propertyManager.getServiceExporterPort() == 0);

    serviceExporterPortField = new JTextField();
    serviceExporterPortField.setText(String.valueOf(propertyManager.getServiceExporterPort()));
    addNumericFilter(serviceExporterPortField);

    redundancyEnabledLabel = new JLabel(ENABLE_REDUNDANCY_LABEL_TEXT);

    redundancyEnabledCheckBox = new JCheckBox();
    redundancyEnabledCheckBox.setSelected(propertyManager.isDoUseRedundancy());

    masterPollingIntervalLabel = new JLabel(MASTER_POLLING_INTERVAL_LABEL_TEXT);

    masterPollingIntervalField = new JTextField();
    masterPollingIntervalField.setText(String.valueOf(propertyManager.getMasterPollingInterval()));
    addNumericFilter(masterPollingIntervalField);

    serverPriorityLabel = new JLabel(PRIORITY_TEXT);

    serverPriorityField = new JTextField();
    serverPriorityField.setText(String.valueOf(propertyManager.getPriorityLevel()));
    addNumericFilter(serverPriorityField);

  }

  /**
   * Builds the General tab. A 2x2 grid holds the SNMP name and client port, and the exposed host
   * and database panels follow in rows 0 to 2 of a GridBagLayout. Everything is anchored
   * north-west inside a BorderLayout NORTH slot, so the content stays at the top of the tab.
   */
  private JPanel createMiscPanel() {

    JPanel miscPanel = new JPanel();
    miscPanel.setBorder(BorderFactory.createTitledBorder(MISC_PANEL_TEXT));
    miscPanel.setLayout(new BorderLayout());

    JPanel holder = new JPanel();
    holder.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    JPanel miscSubPanel = new JPanel();
    GridLayout miscSubPanelLayout = new GridLayout(2,2);
    miscSubPanel.setLayout(miscSubPanelLayout);
    miscSubPanelLayout.setHgap(STD_H_GAP);
    miscSubPanelLayout.setVgap(STD_V_GAP);

    miscSubPanel.add(snmpCommunityNameLabel);
    miscSubPanel.add(snmpCommunityNameField);
    miscSubPanel.add(rmiPort);
    miscSubPanel.add(rmiPortField);

    // The fixed width of 350 pixels sets the column width, and HORIZONTAL fill stretches the
    // narrower rows below it to match.
    miscSubPanel.setPreferredSize(new Dimension(350, 45));

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    holder.add(miscSubPanel, gbc);

    gbc.gridy = 1;
    holder.add(createExposedHostPanel(), gbc);

    gbc.gridy = 2;
    holder.add(createDBPanel(), gbc);

    miscPanel.add(holder, BorderLayout.NORTH);

    return miscPanel;
  }

  /**
   * Also stores the panel in exposedHostPanel for the description map. The blank label fills the
   * top-right cell, so the adapter label and combo share the second row.
   */
  private JPanel createExposedHostPanel() {

    exposedHostPanel = new JPanel();
    exposedHostPanel.setBorder(BorderFactory.createTitledBorder(EXPOSED_HOST));

    GridLayout layout = new GridLayout(2,2);
    layout.setHgap(STD_H_GAP);
    layout.setVgap(STD_V_GAP);
    exposedHostPanel.setLayout(layout);

    exposedHostPanel.add(usePrimaryNicCheckBox);
    exposedHostPanel.add(new JLabel(""));
    exposedHostPanel.add(selectNetworkAdapter);
    exposedHostPanel.add(networkAdapterSelectionCombo);

    return exposedHostPanel;
  }


  /**
   * With rows fixed at 1, GridLayout computes columns as (2 + 1 - 1) / 1 = 2, so the label and
   * field sit side by side despite the 1x1 arguments.
   */
  private JPanel createDBPanel() {

    JPanel dbPanel = new JPanel();
    dbPanel.setBorder(BorderFactory.createTitledBorder(DATABASE_PANEL_TEXT));
    GridLayout dbLayout = new GridLayout(1,1);
    dbLayout.setHgap(STD_H_GAP);
    dbLayout.setVgap(STD_V_GAP);
    dbPanel.setLayout(dbLayout);
    dbPanel.add(databasePortLabel);
    dbPanel.add(dbPortField);

    return dbPanel;
  }

  //
  //Returns the 'Server Discovery' Panel
  //
  private JPanel createJiniPanel() {

    // Builds the discovery tab, with its settings grid at the top and the redundancy panel below
    // it.
    JPanel jiniPanel = new JPanel();
    jiniPanel.setBorder(BorderFactory.createTitledBorder(SERVER_DISCOVERY_PANEL_TEXT));
    jiniPanel.setLayout(new BorderLayout());

    JPanel jiniSubPanel = new JPanel();
    // GridLayout uses the nonzero row count and derives the columns: 10 components over 5 rows
    // gives (10 + 5 - 1) / 5 = 2 columns, so the 4 is not used.
    GridLayout jiniSubPanelLayout = new GridLayout(5,4);
    jiniSubPanelLayout.setHgap(STD_H_GAP);
    jiniSubPanelLayout.setVgap(STD_V_GAP);
    jiniSubPanel.setLayout(jiniSubPanelLayout);

    jiniSubPanel.add(jiniDiscoveryEnabledLabel);
    jiniSubPanel.add(jiniDiscoveryEnabledCheckBox);

    jiniSubPanel.add(serverAliasLabel);
    jiniSubPanel.add(serverAliasField);

    jiniSubPanel.add(serverGroupLabel);
    jiniSubPanel.add(serverGroupField);

    jiniSubPanel.add(serviceRegistrarPortLabel);
    jiniSubPanel.add(serviceRegistrarPortField);

    jiniSubPanel.add(serviceExporterPortLabel);

    // Puts the anonymous checkbox and the port field in one grid cell, split evenly by a 1x2
    // layout.
    JPanel exporterPropertypanel = new JPanel();
    exporterPropertypanel.setBorder(null);
    GridLayout exportLayout = new GridLayout(1,2);
    exportLayout.setHgap(5);
    exporterPropertypanel.setLayout(exportLayout);
    exporterPropertypanel.add(serviceExporterPortCheckBox);
    exporterPropertypanel.add(serviceExporterPortField);

    jiniSubPanel.add(exporterPropertypanel);

    jiniPanel.add(jiniSubPanel, BorderLayout.NORTH);

    JPanel redundancyHolderPanel = new JPanel();

    redundancyHolderPanel.setLayout(new BorderLayout());
    JPanel redundancyPanel = createRedundancyPanel();

    redundancyHolderPanel.add(redundancyPanel, BorderLayout.NORTH);

    jiniPanel.add(redundancyHolderPanel, BorderLayout.CENTER);

    return jiniPanel;
  }

  /**
   * The license changes only the border title here; disabling is done in
   * updateRedunancyComponentEnabling.
   */
  private JPanel createRedundancyPanel() {
    JPanel redundancyPanel = new JPanel();
    redundancyPanel.setBorder(
                        BorderFactory.createTitledBorder((hasLicenseForRedundantServer) ? 
                              REDUNDANCY_PANEL_TEXT : REDUNDANCY_PANEL_TEXT_UNPURCHASED));

    // Three rows by two columns, one label and input per row.
    GridLayout redundancyLayout = new GridLayout(3,2);
    redundancyLayout.setHgap(STD_H_GAP);
    redundancyLayout.setVgap(STD_V_GAP);
    redundancyPanel.setLayout(redundancyLayout);

    redundancyPanel.add(redundancyEnabledLabel);
    redundancyPanel.add(redundancyEnabledCheckBox);
    redundancyPanel.add(masterPollingIntervalLabel);
    redundancyPanel.add(masterPollingIntervalField);
    redundancyPanel.add(serverPriorityLabel);
    redundancyPanel.add(serverPriorityField);

    return redundancyPanel;
  }


  /**
   * Creates the read-only help area. As side effects it fills the description map, attaches hover
   * listeners and builds the control panel. It must run after createMiscPanel and createJiniPanel
   * so every map key already exists.
   */
  private JPanel createPropertyDescriptionPanel() {

    JPanel holder = new JPanel();
    holder.setLayout(new BorderLayout());

    JPanel descPanel = new JPanel();
    descPanel.setBorder(BorderFactory.createTitledBorder(PROPERTY_DESCRIPTION_PANEL_TEXT));
    JTextArea textArea = new JTextArea();
    textArea.setEditable(false);
    textArea.setEnabled(true);
    textArea.setRows(15);
    textArea.setColumns(20);
    // Matching the panel background makes the read-only area look like a label rather than an
    // input.
    textArea.setBackground(descPanel.getBackground());
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    descPanel.add(textArea);

    propertyDescriptionArea = textArea;

    populateDescriptionMap();
    attachDescriptionTriggers();
    JPanel controlPanel = createControlPanel();

    holder.add(descPanel, BorderLayout.CENTER);
    holder.add(controlPanel, BorderLayout.SOUTH);
    return holder;
  }


  /**
   * Lays out the lock, OK and Cancel buttons right-aligned, under the restart notice label.
   */
  private JPanel createControlPanel() {

    JPanel holder = new JPanel();
    holder.setLayout(new BorderLayout());

    JPanel controlPanel = new JPanel();
    controlPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

    okButton = new JButton(OK_BUTTON_TEXT);
    // isRunningStandalone is read only here, so changing it later does not relabel the button.
    cancelButton = new JButton((isRunningStandalone) ? CLOSE_BUTTON_TEXT : CANCEL_BUTTON_TEXT);
    // Starts with the locked icon to match the initial isLocked of true; the tooltip is set only
    // on the first toggle.
    lockButton = new JButton(CommonImageConstants.LOCK_IMAGE);

    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        processOKClick();
      }
    });



    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        processCancelClick();
      }
    });

    lockButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        toggleLocking();
      }
    });

    controlPanel.add(lockButton);
    controlPanel.add(okButton);
    controlPanel.add(cancelButton);

    JPanel labelPanel = new JPanel();



    JLabel changeLabel = new JLabel(CHANGES_MSG);
    labelPanel.add(changeLabel);
    holder.add(labelPanel, BorderLayout.NORTH);
    holder.add(controlPanel, BorderLayout.SOUTH);

    return holder;
  }

  /**
   * Flips the lock state, swaps the icon and tooltip, then recomputes all enabling through
   * setEnabling.
   */
  private void toggleLocking() {
    isLocked = !isLocked;
    lockButton.setIcon((isLocked) ? CommonImageConstants.LOCK_IMAGE : CommonImageConstants.UNLOCK_IMAGE);
    lockButton.setToolTipText((isLocked) ? "Editor is locked: click to unlock" : "Editor is unlocked: click to lock");
    setEnabling();
  }

  /**
   * Replaces the help text with a lock-state hint, then walks the whole dialog tree from its
   * top-level components. Any description shown before toggling is cleared.
   */
  private void updateLockEnabling() {
    String propertyText = (isLocked) ? "Press the 'Lock' to enable editing of properties." : "Mousing Over properties displays their description here.";
    propertyDescriptionArea.setText(propertyText);
    updateLockEnabling(getComponents());
  }

 
  /**
   * Depth-first walk: every Swing component is a Container, so the recursion reaches all
   * descendants, including inputs in tabs that are not showing. Only JTextField, JCheckBox and
   * JComboBox instances are toggled. Buttons and the description JTextArea keep their state, which
   * is why the lock button stays usable while locked.
   */
  private void updateLockEnabling(Component[] c) {

    for (int x = 0; x < c.length; x++) {

      //
      //Programmer intrusive:
      //basically any 'property' input 
      //component type should
      //be enumerated here so that it can be enabled/disabled
      //
      if (c[x] instanceof JTextField || 
          c[x] instanceof JCheckBox||
          c[x] instanceof JComboBox)
        c[x].setEnabled(!isLocked);


      if (c[x] instanceof Container)
        updateLockEnabling(((Container)c[x]).getComponents());
    }
  }


  /**
   * The success message and restart notice appear only after all six numeric checks pass and the
   * changes are applied. Standalone, the dialog stays open after OK.
   */
  private void processOKClick() {

    // Validation stops at the first bad field, so nothing is sent unless all six checks pass.
    boolean isOK = validateInputs();

    if (isOK) {
      applyPropertyChanges();
      // applyFailed is reset at the start of each apply, so it reflects this attempt only. On
      // failure the error has already been shown, and the dialog stays open.
      if (applyFailed)
        return;
      JOptionPane.showMessageDialog(this,
                                    SERVER_RESTART_MESSAGE,
                                    SUCCESS_MESSAGE,
                                    JOptionPane.INFORMATION_MESSAGE);

      if (!isRunningStandalone)
        closeDialog();
    }
  }

  /**
   * Checks run in a fixed order: client port, database port, polling interval, priority, registrar
   * port, exporter port. Only the first failing field is reported. Example for priority: "Server
   * Priority:  contains invalid value. A positive numeric value must be supplied."
   */
  private boolean validateInputs() {

    String invalidNumericMsg = MSG + MSG_INVALID__POSITIVE_NUMERIC;

    if (!isFieldContentPositiveNumeric(rmiPortField)) {
      showInvalidInput(RMI_PORT_TEXT + invalidNumericMsg);
      return false;
    }

    if (!isFieldContentPositiveNumeric(dbPortField)) {
      showInvalidInput(DBPORT_LABEL_TEXT + invalidNumericMsg);
      return false;
    }

    if (!isFieldContentPositiveNumeric(masterPollingIntervalField)) {
      showInvalidInput(MASTER_POLLING_INTERVAL_LABEL_TEXT + invalidNumericMsg);
      return false;
    }

    if (!isFieldContentPositiveNumeric(serverPriorityField)) {
      showInvalidInput(PRIORITY_TEXT + invalidNumericMsg);
      return false;
    }

    if (!isFieldContentPositiveNumeric(serviceRegistrarPortField)) {
      showInvalidInput(SERVICE_REGISTRAR_PORT_LABEL_TEXT + invalidNumericMsg);
      return false;
    }

    if (!isFieldContentPositiveNumeric(serviceExporterPortField)) {
      showInvalidInput(SERVICE_EXPORT_PORT_LABEL_TEXT + invalidNumericMsg);
      return false;
    }

    return true;
  }

  private void showInvalidInput(String msg) {

    JOptionPane.showMessageDialog(this,
                                  msg,
                                  INVALID_INPUT_TITLE,
                                  JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Consumes each typed character that is not a digit, tab or backspace. This acts on keystrokes
   * only, so validateInputs still parses every numeric field at OK.
   */
  private void addNumericFilter(JTextField field) {

    field.addKeyListener(new KeyAdapter() {

      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();

        if (!Character.isDigit(c) && c!='\t' && c!='\b')
          e.consume();
      }
    });
  }

  /**
   * Returns true for any text that Integer.parseInt accepts with a value of 0 or more. Examples:
   * "0" gives true and "-3" gives false, while "" or "3000000000" throw NumberFormatException and
   * give false. Accepting 0 is what lets the anonymous exporter port pass.
   */
  private boolean isFieldContentPositiveNumeric(JTextField field) {
    try {

      int val = Integer.parseInt(field.getText());

      if (val < 0)
        return false;

    } catch(Exception ex) {
      return false;
    }

    return true;
  }

  /**
   * Each value is sent as a separate remote call. A RemoteException stops the remaining calls and
   * is logged and reported to the user.
   */
  private void applyPropertyChanges() {

    applyFailed = false;
    try {
      propertyManager.setSnmpCommunityName(snmpCommunityNameField.getText());
      // These parseInt calls rely on validateInputs having just passed for the same fields.
      propertyManager.setRmiPort(Integer.parseInt(rmiPortField.getText()));
      propertyManager.setDbPort(Integer.parseInt(dbPortField.getText()));
      propertyManager.setDoUseJiniDiscovery(jiniDiscoveryEnabledCheckBox.isSelected());
      propertyManager.setServerGroup(serverGroupField.getText());
      // Redundancy is sent as false without the redundancy license, whatever the checkbox shows.
      // Example: box checked and license false gives setDoUseRedundancy(false).
      propertyManager.setDoUseRedundancy(redundancyEnabledCheckBox.isSelected() && hasLicenseForRedundantServer);
      propertyManager.setMasterPollingInterval(Integer.parseInt(masterPollingIntervalField.getText()));
      propertyManager.setPriorityLevel(Integer.parseInt(serverPriorityField.getText()));
      propertyManager.setServiceRegistrarPort(Integer.parseInt(serviceRegistrarPortField.getText()));
      propertyManager.setServiceExporterPort(Integer.parseInt(serviceExporterPortField.getText()));
      propertyManager.setHostAlias(serverAliasField.getText());
      // Both exposed host values are always written: the adapter selection is sent even while
      // auto-selection is checked.
      propertyManager.setDoAutoSelectExposedHost(usePrimaryNicCheckBox.isSelected());
      propertyManager.setManuallyAssignedExposedHost(String.valueOf(networkAdapterSelectionCombo.getSelectedItem()));
    } catch (RemoteException e) {
      logger.log(Level.SEVERE, REMOTE_PROPERTY_MANAGER_ERROR + e.toString());
      applyFailed = true;
      JOptionPane.showMessageDialog(this,
                                    REMOTE_PROPERTY_MANAGER_ERROR + e.toString(),
                                    TITLE,
                                    JOptionPane.ERROR_MESSAGE);
    }
  }


  /**
   * Only hides the dialog, and nothing is written back. In main, a second listener on the same
   * button exits the process.
   */
  private void processCancelClick() {
    closeDialog();
  }

  /**
   * Hides rather than disposes, so the same instance can be shown again with its current field
   * values.
   */
  private void closeDialog() {
    setVisible(false);
  }

  /**
   * Places the tab pane in cell (0,0), filling both ways, and the description panel in cell (1,0),
   * filling only vertically, so the help column keeps its preferred width. GridBagLayout stores
   * these per component and applies them when the components are added without constraints.
   */
  private void constrainPanels(GridBagLayout bagLayout, JPanel descPanel, JTabbedPane propertyPane) {

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridy = 0;
    gbc.gridx = 0;
    gbc.fill = GridBagConstraints.BOTH;
    bagLayout.setConstraints(propertyPane, gbc);

    gbc.gridy = 0;
    gbc.gridx = 1;
    gbc.fill = GridBagConstraints.VERTICAL;
    bagLayout.setConstraints(descPanel, gbc);
  }

  /**
   * Each help text is the label text, a blank line, the explanation and a default. The exposed
   * host base text is copied into the auto and manual variants, so both start with the shared
   * section and then add their own. A label and its input share one text, so hovering either shows
   * the same help.
   */
  private void populateDescriptionMap() {

    StringBuffer snmpCommunityNameBuf = new StringBuffer();
    snmpCommunityNameBuf.append(SNMP_COMMUNITY_LABEL_TEXT).append("\n\n")
                        .append("Community name used to filter SNMP communication.")
                        .append("\n\nThe default value is 'private'.");

    StringBuffer rmiPortBuf = new StringBuffer();
    rmiPortBuf.append(RMI_PORT_TEXT).append("\n\n")
                        .append("This is the port designated for communication between ")
                        .append("the Alarm Server and VistaLINK PRO Client applications.")
                        .append("\n\nThe default value is '1099'.");

    StringBuffer exposedHostBuf = new StringBuffer();
    exposedHostBuf.append(EXPOSED_HOST).append("\n\n")
                  .append("Host Exposure defines the IP address used for Unicast communication to this ")
                  .append("Alarm Server from other Alarm Servers or Clients.")
                  .append("\n");

    StringBuffer autoExposedHostBuf = new StringBuffer(exposedHostBuf.toString());
    autoExposedHostBuf.append('\n')
                  .append(EXPOSED_HOST_AUTO).append("\n\n")
                  .append("When true, the exposed IP is automatically derived from the IP of the primary network adapter.")
                  .append("\n\nThe property is 'checked' by default.");

    StringBuffer manuallyDefinedExposureBuf = new StringBuffer(exposedHostBuf.toString());
    manuallyDefinedExposureBuf.append('\n')
                              .append(EXPOSED_HOST_MANUAL).append("\n\n")
                              .append("Manually setting the host IP requires selecting an ip from the set of available network adapters.")
                              .append("\n\nThe default selected adpater is the primary network adapter.");

    StringBuffer dbPortBuf = new StringBuffer();
    dbPortBuf.append(DBPORT_LABEL_TEXT).append("\n\n")
                        .append("The port used for communication with the VistaLINK PRO Database.")
                        .append("\n\nThe default value is '3306'.");

    StringBuffer enableDiscoveryBuf = new StringBuffer();
    enableDiscoveryBuf.append(ENABLE_JINI_DISCOVERY_LABEL_TEXT).append("\n\n")
                      .append("When true, allows for VistaLINK PRO Client applications to 'discover' the VistaLINK PRO Alarm")
                      .append(" Server on the network.")
                      .append("\n\nThe default value is 'false'.");

    StringBuffer serverGroupBuf = new StringBuffer();
    serverGroupBuf.append(SERVER_GROUP_LABEL_TEXT).append("\n\n")
                        .append("Used to distinguish between multiple Alarm Server installations on a network.")
                        .append("\n\nThe default value is 'alarmservers.example'.");

    StringBuffer serverAliasBuf = new StringBuffer();
    serverAliasBuf.append(SERVER_ALIAS_LABEL_TEXT).append("\n\n")
                      .append("Server Aliases are optional.  An alias is a convenient means for labelling your server.  ")
                      .append("Information messages will include this alias wherever possible.")
                      .append("\n\nThis property has no default value.");

    StringBuffer redundancyEnableBuf = new StringBuffer();
    redundancyEnableBuf.append(ENABLE_REDUNDANCY_LABEL_TEXT).append("\n\n")
                        .append("When true, enables the VistaLINK PRO Redundancy System.  When properly configured, ")
                        .append("VistaLINK PRO will transparently recover should the Master Alarm Server fail for ")
                        .append("any reason.").append("  Server Discovery must be enabled for Redundancy to be supported.")
                        .append("\n\nThe default value is 'false'.");

    StringBuffer masterPollingIntervalBuf = new StringBuffer();
    masterPollingIntervalBuf.append(MASTER_POLLING_INTERVAL_LABEL_TEXT).append("\n\n")
                        .append("Redundant Servers periodically poll the Master Alarm Server to ensure that it is running ")
                        .append("and in good health.  This values dictates the amount of time, in milliseconds, ")
                        .append("between polling attempts.")
                        .append("\n\nThe default value is '10000'.");

    StringBuffer serviceRegistrarPortBuf = new StringBuffer();
    serviceRegistrarPortBuf.append(SERVICE_REGISTRAR_PORT_LABEL_TEXT).append("\n\n")
                        .append("The Service Registrar manages Alarm Server Discovery.\n")
                        .append("This property controls the port on which Service Registrar communication will take place.")
                        .append("\n\nThe default value is '4160'.");

    StringBuffer serviceExporterPortBuf = new StringBuffer();
    serviceExporterPortBuf.append(SERVICE_EXPORT_PORT_LABEL_TEXT).append("\n\n")
                        .append("The Service Exporter is the mechanism whereby services are published to the Service Registrar.  ")
                        .append("When the 'anonymous' option is checked, an anonymous port will be used for communication.  Otherwise, ")
                        .append("a port must be explicitly supplied.")
                        .append("\n\nThe 'anonymous' option is checked by default.");

    StringBuffer serverPriorityBuf = new StringBuffer();
    serverPriorityBuf.append(PRIORITY_TEXT).append("\n\n")
                        .append("Server Priority determines which redundant server should assume mastery when a Master Alarm Server fails.  ")
                        .append("The Server with the greatest priority (that is, the largest numeric value) promotes itself to Master status.  ")
                        .append("Server Priority is also used to resolve Master Alarm Server conflicts; the Master ")
                        .append("with lower priority demotes itself to redundant status.")
                        .append("\n\nThe default value is 10.");

    // A new map is made on each call. Hashtable throws NullPointerException on a null key, so
    // every component below must already exist.
    descriptionMap = new Hashtable();
    descriptionMap.put(snmpCommunityNameLabel, snmpCommunityNameBuf.toString());
    descriptionMap.put(snmpCommunityNameField, snmpCommunityNameBuf.toString());
    descriptionMap.put(exposedHostPanel, exposedHostBuf.toString());
    descriptionMap.put(usePrimaryNicCheckBox, autoExposedHostBuf.toString());
    descriptionMap.put(selectNetworkAdapter, manuallyDefinedExposureBuf.toString());
    descriptionMap.put(networkAdapterSelectionCombo, manuallyDefinedExposureBuf.toString());
    descriptionMap.put(rmiPort, rmiPortBuf.toString());
    descriptionMap.put(rmiPortField, rmiPortBuf.toString());
    descriptionMap.put(databasePortLabel,dbPortBuf.toString());
    descriptionMap.put(dbPortField, dbPortBuf.toString());
    descriptionMap.put(jiniDiscoveryEnabledLabel, enableDiscoveryBuf.toString());
    descriptionMap.put(jiniDiscoveryEnabledCheckBox, enableDiscoveryBuf.toString());
    descriptionMap.put(serverAliasLabel, serverAliasBuf.toString());
    descriptionMap.put(serverAliasField, serverAliasBuf.toString());
    descriptionMap.put(serverGroupLabel, serverGroupBuf.toString());
    descriptionMap.put(serverGroupField, serverGroupBuf.toString());
    descriptionMap.put(serviceRegistrarPortLabel, serviceRegistrarPortBuf.toString());
    descriptionMap.put(serviceRegistrarPortField, serviceRegistrarPortBuf.toString());
    descriptionMap.put(serviceExporterPortField, serviceExporterPortBuf.toString());
    descriptionMap.put(serviceExporterPortCheckBox, serviceExporterPortBuf.toString());
    descriptionMap.put(serviceExporterPortLabel, serviceExporterPortBuf.toString());
    descriptionMap.put(redundancyEnabledLabel, redundancyEnableBuf.toString());
    descriptionMap.put(redundancyEnabledCheckBox, redundancyEnableBuf.toString());
    descriptionMap.put(masterPollingIntervalLabel, masterPollingIntervalBuf.toString());
    descriptionMap.put(masterPollingIntervalField, masterPollingIntervalBuf.toString());
    descriptionMap.put(serverPriorityField, serverPriorityBuf.toString());
    descriptionMap.put(serverPriorityLabel, serverPriorityBuf.toString());
  }

  /**
   * One shared listener is attached to every map key; the cast to JComponent holds because all
   * keys are Swing components.
   */
  private void attachDescriptionTriggers() {
    List componentList = new ArrayList(descriptionMap.keySet());

    MouseListener descriptionTrigger = new MouseAdapter() {

      public void mouseEntered(MouseEvent e) {
        updateDescriptionArea(e.getComponent());
      }

    };

    for (int x = 0; x < componentList.size(); x++) {
      ((JComponent)componentList.get(x)).addMouseListener(descriptionTrigger);
    }
  }


  /**
   * Looks up the entered component and, if it is mapped, defers the text change with invokeLater.
   * isLocked is read when the task runs, so the lock hint is not replaced while locked.
   */
  private void updateDescriptionArea(Component componentToGetAssociatedDescriptionFor) {
    if (descriptionMap.containsKey(componentToGetAssociatedDescriptionFor)) {

      final String description = (String) descriptionMap.get(componentToGetAssociatedDescriptionFor);
      SwingUtilities.invokeLater(new Runnable() {

        public void run() {
          if (!isLocked) 
            propertyDescriptionArea.setText(description);
        }
      });

    }
  }

  /**
   * Server discovery gates redundancy: with it off, the redundancy checkbox is disabled and
   * cleared and the polling field becomes read-only. Without the license, the checkbox, polling
   * and priority fields are disabled whatever the discovery state. Example: unlocked, licensed,
   * discovery cleared gives the checkbox disabled and cleared, the polling field enabled but
   * read-only, and priority unchanged.
   */
  private void updateRedunancyComponentEnabling() {

    boolean enableRedundancy = jiniDiscoveryEnabledCheckBox.isSelected();

    redundancyEnabledCheckBox.setEnabled(enableRedundancy);
    
    if (!enableRedundancy) {
      // Clearing the box means applyPropertyChanges sends redundancy off whenever discovery is
      // off.
      redundancyEnabledCheckBox.setSelected(false);
    }
    
    masterPollingIntervalField.setEditable(enableRedundancy);
    
    if (!hasLicenseForRedundantServer) {
                
      redundancyEnabledCheckBox.setEnabled(false);
      masterPollingIntervalField.setEnabled(false);
      serverPriorityField.setEnabled(false);
    }
    
  }
  

  /**
   * Checking the auto option hides and disables the adapter label and combo; clearing it shows
   * them again. The combo's selection is kept either way.
   */
  private void updateExposedHostComponentEnabling() {
    selectNetworkAdapter.setVisible(!usePrimaryNicCheckBox.isSelected());
    networkAdapterSelectionCombo.setVisible(!usePrimaryNicCheckBox.isSelected());
    networkAdapterSelectionCombo.setEnabled(!usePrimaryNicCheckBox.isSelected());
  }

  /**
   * Checking anonymous writes "0" and disables the field. Unchecking re-enables the field but
   * leaves "0", which still passes validation and reloads as anonymous, so a nonzero port must be
   * typed to leave that mode.
   */
  private void updateServiceExporterPortEnabling() {

    if (serviceExporterPortCheckBox.isSelected()) {
      serviceExporterPortField.setText(String.valueOf(0));
    }

    serviceExporterPortField.setEnabled(!serviceExporterPortCheckBox.isSelected());
  }

  /**
   * Runs the editor against MockServerPropertyManager with the thumbnail license on and the
   * redundancy license off, so the discovery tab appears with redundancy titled as not purchased.
   * The flag is set first because the constructor reads it for the cancel button label.
   */
  public static void main(String[] args) {
    isRunningStandalone = true;

    try {
      UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
    } catch (UnsupportedLookAndFeelException e) {
      e.printStackTrace();
    }

    ServerPropertyEditor editor = new ServerPropertyEditor(new MockServerPropertyManager(), true, false);

    // Added after the dialog's own hide handler, so Close also ends the process; the window close
    // handler below does the same.
    editor.cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        System.exit(0);
      }
    });

    // Modal, so show blocks until the dialog is hidden.
    editor.setModal(true);

    // pack sizes the dialog to its preferred sizes, which setResizable(false) in init then keeps
    // fixed.
    editor.pack();
    editor.setLocation(300,300);
    editor.addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent e) {

        System.exit(0);
      }
    });
    editor.show();
  }
}
