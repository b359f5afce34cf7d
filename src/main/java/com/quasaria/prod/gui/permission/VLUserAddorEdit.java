/*
 * Dialog that creates a new user or edits an existing one. It gathers a user name and password,
 * shows one privilege table per authorization class decoded from the user's auth string, and shows
 * masking tabs from the supplied maskable panels plus a Grids tab that splits grids into available
 * and restricted lists. The constructor builds the layout, sets the mode, then loads the user;
 * loading decodes the auth string and fills both tab panes. On OK the user is added or updated
 * through the user manager, then every maskable panel and the grid restrictions are saved. Callers
 * read isCancel and getLogonData once the dialog is hidden.
 */
package com.quasaria.prod.gui.permission;

import com.quasaria.prod.gui.ClientColors;
import com.quasaria.prod.permission.ICredentialManager;
import com.quasaria.prod.permission.VLAuthCategory;
import com.quasaria.prod.permission.VLAuthClass;
import com.quasaria.prod.permission.VLAuthObject;
import com.quasaria.prod.permission.masking.IMaskingAccessManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * After a successful OK the dialog hides with bCancel false. After Cancel it hides with bCancel
 * true.
 */
public final class VLUserAddorEdit extends JDialog
{
	/**
	 * Any mode value other than these two titles the dialog "Edit User", but setLogonData and
	 * saveChanges then run neither of their mode branches.
	 */
	public static int MODE_ADD = 1;
	public static int MODE_EDIT = 2;

	/**
	 * Short tab titles that getPriviledgeTabGUITitle substitutes for the five privilege class
	 * titles it recognises.
	 */
	private final String TITLE_VISTALINKPRO_COMMON = "Common";
	private final String TITLE_VISTALINKPRO_MONITOR = "Monitor Client";
	private final String TITLE_VISTALINKPRO_SERVER = "Alarm Server";
	private final String TITLE_VISTALINKPRO_SCHEDULER = "AutoConfig Client";
	private final String TITLE_VISTALINKPRO_GRAPHIC = "Graphics Client";

	/**
	 * Set only by the Cancel button.
	 */
	private boolean bCancel = false;
	private int iOperatingMode = MODE_ADD;
	/**
	 * Created anew on each initializePriviledgesTabbedPane call. UserTable reads both fields when
	 * painting, so they must be assigned before any table is shown.
	 */
	private VLUserAddorEdit.BlankRenderer blankRenderer;
	private VLUserAddorEdit.CategoryRenderer categoryRenderer;
	/**
	 * Decoded from the user's auth string in setLogonData and turned back into a string by
	 * saveChanges.
	 */
	private VLAuthObject authenticator;
	/**
	 * In edit mode this is the object passed in, changed in place on save. In add mode saveChanges
	 * replaces it with a newly built User.
	 */
	private User userData;
	private ICredentialManager credentialManager;
	private IUserManager userManager;

	private BorderLayout authPanelBorderLayout = new BorderLayout();
	private FlowLayout inputPanelFlowLayout = new FlowLayout();
	private FlowLayout userPanelFlowLayout = new FlowLayout();
	private GridBagLayout genericPanelGridBagLayout = new GridBagLayout();
	private JButton cancelButton = new JButton();
	private JButton okButton = new JButton();
	private JLabel logonLabel = new JLabel();
	private JLabel passwordLabel = new JLabel();
	private JLabel passwordConfirmLabel = new JLabel();

	private JPanel authPanel = new JPanel();
	private JPanel genericPanel = new JPanel();
	private JPanel inputPanel = new JPanel();
	private JPanel userPanel = new JPanel();

	private JPasswordField password = new JPasswordField();
	private JTextField logon = new JTextField();
	private JPasswordField passwordConfirm = new JPasswordField();

	private JScrollPane authScrollPane = new JScrollPane();
	private JPanel categoryPanel = new JPanel();

	private BorderLayout categoryPanelBorderLayout = new BorderLayout();
	private FlowLayout categorySelectorFlowLayout = new FlowLayout();
	private JComboBox applicationCombo = new JComboBox();
	private JPanel categorySelectorPanel = new JPanel();
	private JLabel categoryHeading = new JLabel();
	private JPanel helpPanel = new JPanel();
	private FlowLayout helpPanelFlowLayout = new FlowLayout();
	private JTextArea categoryHelpText = new JTextArea();
	private JTabbedPane priviledgeTabbedPane = new JTabbedPane();
	private JTabbedPane maskingTabbedPane = new JTabbedPane();

	private JButton addGridToExcludeButton = new JButton(">");
	private JButton removeGridFromExcludeButton = new JButton("<");

	/**
	 * Created by updateGridLists and null until populateGridLists runs. excludeModel backs the
	 * restricted (right) list and is the only one saved; unexcludeModel backs the available list.
	 */
	private DefaultListModel excludeModel;
	private DefaultListModel unexcludeModel;

	private JList gridsSelectList = new JList();
	private JList gridsExcludedList = new JList();

	private IMaskingAccessManager maskingAccessManager;

	/**
	 * May be null or empty. Each element is cast to IMaskablePanel when tabs are built and when
	 * data is saved.
	 */
	private Collection maskablePanels; // of type IMaskablePanel

	/**
	 * The order matters: initGUI must create the panes and add genericPanel to the content pane
	 * before setLogonData uses its root pane and fills the tabs. setLogonData also reads the mode
	 * set just before it. Exceptions are only printed, so a dialog is returned either way.
	 */
	public VLUserAddorEdit(JFrame parentFrame, IMaskingAccessManager maskingAccessManager,
			IUserManager userManager, ICredentialManager credentialManager,Collection maskablePanels, int operatingMode, User data)
	{
		super(parentFrame);
		this.maskingAccessManager = maskingAccessManager;
		this.credentialManager = credentialManager;
		this.maskablePanels = maskablePanels;
		this.userManager = userManager;

		try
		{
			initGUI();
			setOperatingMode(operatingMode);
			setLogonData(data);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only stores the mode and sets the title. Calling it after construction does not reload the
	 * fields set by setLogonData.
	 */
	public void setOperatingMode(int mode)
	{
		iOperatingMode = mode;

		if(iOperatingMode == MODE_ADD)
			this.setTitle("Add New User");
		else
			this.setTitle("Edit User");
	}

	private void setLogonData(User data)
	{
		userData = data;
		// This works because initGUI has already put genericPanel inside the dialog, so pressing
		// Enter in any field triggers OK.
		genericPanel.getRootPane().setDefaultButton(okButton);

		if(iOperatingMode == MODE_ADD)
		{
			// Add mode leaves an empty, editable name. Edit mode disables the name field and shows
			// the stored name, so a user can never be renamed here.
			logon.setEnabled(true);
			logon.setText(null);
			logon.requestFocus();

			password.setText("");
			passwordConfirm.setText("");
		}
		else if(iOperatingMode == MODE_EDIT)
		{
			try
			{
				logon.setEnabled(false);
				logon.setText(userData.getUserName());
				password.requestFocus();

				// Both fields are prefilled with the stored password, so pressing OK without
				// changes passes the match check in saveChanges.
				password.setText(userData.getPassword());
				passwordConfirm.setText(userData.getPassword());
			}
			catch(Exception e)
			{
				System.out.println("ComponentMonitor, exception="
						+ e.getMessage());
			}
		}

		try
		{
			// The auth string is read from data in both modes, so data must be non-null even when
			// adding. If decoding or building the tabs fails, OK is disabled and the dialog can
			// only be cancelled; the tabs may be left partly filled.
			authenticator = credentialManager.stringToAuth(data
					.getAuthString());
			initializeTabbedPanes();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println("setLogonData, exception=" + ex.getMessage());
			okButton.setEnabled(false);
		}
	}
	
	private void initializeTabbedPanes() {
		initializePriviledgesTabbedPane();
		initializeMaskingTabbedPane();
	}
	
	/**
	 * Adds one tab per VLAuthClass, in the order returned by getSortedArray.
	 */
	private void initializePriviledgesTabbedPane() {
		this.blankRenderer = new BlankRenderer();
		this.categoryRenderer = new CategoryRenderer();
		
		// get the set of sorted categories lists
		ArrayList list = authenticator.getSortedArray();
		
		// add a table component for each category
		for(int i=0; i<list.size(); i++) {
			VLAuthClass authClass = (VLAuthClass) list.get(i);
			addPriviledgeTab(authClass);
		}
	}

	/**
	 * Each tab holds its own UserTable and model, filled with the features of the authenticator
	 * that belong to this class title.
	 */
	private void addPriviledgeTab(VLAuthClass authClass) {

		String title = getPriviledgeTabGUITitle(authClass.getTitle());
		JPanel panel = new JPanel(new BorderLayout());
		
		JTable authTable = new UserTable();
		VLUserTableModel dataModel = new VLUserTableModel();

		authTable.setModel(dataModel);

		if(authenticator != null) {
			dataModel.setFeatureList(VLUserControlDialog.toFeatureList(authenticator,authClass.getTitle()));
		}

		// Columns are set up once setModel has run, so the model must supply at least two columns
		// or getColumn(1) throws.
		authTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		authTable.getColumnModel().getColumn(1).setPreferredWidth(80);

		panel.add(new JScrollPane(authTable),BorderLayout.CENTER);
		
		priviledgeTabbedPane.addTab(title,panel);
	}

	// maps a privilege class title to the shorter tab title shown in the GUI
	private String getPriviledgeTabGUITitle(String title) {
		// Titles must match exactly, case included. For example "Common privileges" becomes
		// "Common", while any unknown title is returned unchanged.
		if(title.equals("Common privileges")) {
			return this.TITLE_VISTALINKPRO_COMMON;
		} else if(title.equals("Monitoring privileges only")) {
			return this.TITLE_VISTALINKPRO_MONITOR;
		} else if(title.equals("Server privileges only")) {
			return this.TITLE_VISTALINKPRO_SERVER;
		} else if(title.equals("Auto Config privileges only")) {
			return this.TITLE_VISTALINKPRO_SCHEDULER;
		} else if(title.equals("Graphic privileges only")) {
			return this.TITLE_VISTALINKPRO_GRAPHIC;
		} else {
			return title;
		}
	}
	
	/**
	 * Each maskable panel becomes one tab, in iteration order, and is then filled from userData.
	 * The Grids tab is always added last.
	 */
	private void initializeMaskingTabbedPane() {
		
		if(maskablePanels != null && maskablePanels.size() > 0) {
			Iterator iter = this.maskablePanels.iterator();
			IMaskablePanel panel;
			while(iter.hasNext()) {
				panel = (IMaskablePanel) iter.next();
				maskingTabbedPane.add(panel.getPanelName(),panel.getVisibleComponent());
				panel.populate(userData);
			}
		}

		// The grid lists are queried by the text in the logon field, so setLogonData must fill
		// that field first. In add mode this is the empty name.
		maskingTabbedPane.addTab("Grids",initializeGridPanel());
		populateGridLists();
	}

	/**
	 * Builds two lists side by side with a button under each: ">" moves the selected available
	 * grids to restricted, and "<" moves them back. The listeners are attached on every call.
	 */
	private JPanel initializeGridPanel()
	{

		JPanel mainGridsPanel = new JPanel();
		JLabel gridsSelectLabel = new JLabel("Available Grids");
		JLabel gridsExcludedLabel = new JLabel("Restricted Grids");

		// use the same font for all labels
		Font titleFont = gridsExcludedLabel.getFont();
		titleFont = titleFont.deriveFont(Font.BOLD);

		// setup Grids grouping panel
		JPanel gridsExcludedPanel = new JPanel(new BorderLayout());
		gridsExcludedPanel.add(this.removeGridFromExcludeButton,
				BorderLayout.SOUTH);

		removeGridFromExcludeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				moveSelections(gridsExcludedList,
						gridsSelectList);
			}
		});

		// setup Grids grouping panel
		JPanel gridsSelectPanel = new JPanel(new BorderLayout());
		gridsSelectPanel.add(this.addGridToExcludeButton, BorderLayout.SOUTH);
		addGridToExcludeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				moveSelections(gridsSelectList,
						gridsExcludedList);
			}
		});

		JPanel gridsSelectLabelPanel = new JPanel();
		JPanel gridsExcludeLabelPanel = new JPanel();

		gridsSelectLabelPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		gridsSelectLabel.setFont(titleFont);
		gridsExcludedLabel.setFont(titleFont);
		gridsSelectLabelPanel.add(gridsSelectLabel);
		gridsSelectList.setOpaque(true);
		gridsSelectList.setBackground(ClientColors.defaultClientBackground);

		gridsExcludedPanel.add(gridsExcludeLabelPanel, BorderLayout.NORTH);
		gridsSelectPanel.add(gridsSelectLabelPanel, BorderLayout.NORTH);

		gridsExcludedList.setOpaque(true);
		gridsExcludedList.setBackground(ClientColors.defaultClientBackground);
		gridsExcludedList.setForeground(ClientColors.defaultTreeNodeTextColor);

		gridsExcludeLabelPanel.add(gridsExcludedLabel);

		JScrollPane gridsSelectScrollPane = new JScrollPane();
		JScrollPane gridsExcludesScrollPane = new JScrollPane();

		gridsSelectScrollPane.getViewport().setView(gridsSelectList);
		gridsExcludesScrollPane.getViewport().setView(gridsExcludedList);

		gridsExcludedPanel.add(gridsExcludesScrollPane, BorderLayout.CENTER);
		gridsSelectPanel.add(gridsSelectScrollPane, BorderLayout.CENTER);
		// A single row with two cells puts the available list on the left and the restricted list
		// on the right, with a 5 pixel gap between them.
		GridLayout gridsLayout = new GridLayout(1, 2);
		gridsLayout.setHgap(5);
		JPanel gridsPanel = new JPanel(gridsLayout);

		gridsExcludedPanel.add(gridsExcludeLabelPanel, BorderLayout.NORTH);
		gridsSelectPanel.add(gridsSelectLabelPanel, BorderLayout.NORTH);

		gridsPanel.add(gridsSelectPanel);
		gridsPanel.add(gridsExcludedPanel);
		mainGridsPanel.setLayout(new BorderLayout());

		JPanel gridSelectionPanel = new JPanel();
		gridSelectionPanel.setLayout(new BorderLayout(5, 5));

		gridSelectionPanel.add(new JLabel("Select grids to mask from the user."), BorderLayout.NORTH);
		gridSelectionPanel.add(gridsPanel, BorderLayout.CENTER);

		mainGridsPanel.add(gridSelectionPanel,BorderLayout.CENTER);

		return mainGridsPanel;
	}

	/**
	 * A grid that is both accessible and restricted appears only on the right. For example,
	 * accessible [A, B, C] and restricted [B] give left [A, C] and right [B]; removeAll keeps the
	 * sorted order of the remaining items.
	 */
	private void populateGridLists()
	{

		Vector rightList = new Vector();
		rightList.addAll(buildRightList());

		Vector leftList = new Vector();

		leftList.addAll(buildLeftList());
		leftList.removeAll(rightList);

		updateGridLists(leftList, rightList);
	}


	/**
	 * Called after addUser or updateUser, so each panel receives the User that was stored.
	 */
	private void saveMaskingPanelData() {
		if(maskablePanels != null && maskablePanels.size() > 0) {
			Iterator iter = this.maskablePanels.iterator();
			IMaskablePanel panel;
			while(iter.hasNext()) {
				panel = (IMaskablePanel) iter.next();
				panel.saveUserData(userData);
			}
		}
		saveGridsInfo(); // the grids part isn't in the common IMaskablePanel interface
	}

	/**
	 * Builds the fixed layout: name and password fields at the top, OK and Cancel at the bottom
	 * right, and a split pane in the center with the privilege tabs on the left and the masking
	 * tabs on the right. Both tab panes stay empty until setLogonData runs.
	 */
	private void initGUI() throws Exception
	{
		inputPanel.setLayout(inputPanelFlowLayout);
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed(e);
			}
		});

		inputPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});

		logonLabel.setDisplayedMnemonic('U');
		logonLabel.setText("User name:");
		passwordLabel.setDisplayedMnemonic('P');
		passwordLabel.setText("Password:");
		genericPanel.setLayout(genericPanelGridBagLayout);
		genericPanel.setPreferredSize(new Dimension(276, 76));
		password.setBorder(BorderFactory.createLoweredBevelBorder());
		password.setMinimumSize(new Dimension(150,21));
		password.setPreferredSize(new Dimension(150,21));
		logon.setBorder(BorderFactory.createLoweredBevelBorder());
		
		logon.setMinimumSize(new Dimension(150,21));
		logon.setPreferredSize(new Dimension(150,21));
		
		passwordConfirm.setPreferredSize(new Dimension(150, 21));
		passwordConfirm.setMinimumSize(new Dimension(150, 21));
		passwordConfirm.setBorder(BorderFactory.createLoweredBevelBorder());
		passwordConfirmLabel.setDisplayedMnemonic('C');
		passwordConfirmLabel.setText("Confirm Password:");
		userPanel.setLayout(userPanelFlowLayout);
		userPanelFlowLayout.setAlignment(FlowLayout.LEFT);
		authPanel.setLayout(authPanelBorderLayout);
		authScrollPane.setPreferredSize(new Dimension(454, 260));

		categoryPanel.setLayout(categoryPanelBorderLayout);
		categorySelectorFlowLayout.setAlignment(FlowLayout.LEFT);
		applicationCombo.setPreferredSize(new Dimension(250, 21));
		applicationCombo.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				applicationCombo_actionPerformed(e);
			}
		});

		categorySelectorPanel.setLayout(categorySelectorFlowLayout);
		categoryHeading.setPreferredSize(new Dimension(114, 17));
		categoryHeading.setText("Privilege Class:");
		helpPanel.setLayout(helpPanelFlowLayout);
		helpPanelFlowLayout.setAlignment(FlowLayout.LEFT);
		categoryHelpText.setBackground(SystemColor.control);
		categoryHelpText.setFont(new java.awt.Font("SansSerif",1,12));
		categoryHelpText.setOpaque(false);
		categoryHelpText.setPreferredSize(new Dimension(380, 34));
		categoryHelpText.setEditable(false);
		categoryHelpText.setLineWrap(true);
		categoryHelpText.setWrapStyleWord(true);

		inputPanel.add(okButton, null);
		inputPanel.add(cancelButton, null);
		this.getContentPane().add(userPanel, java.awt.BorderLayout.NORTH);
		this.getContentPane().add(inputPanel, java.awt.BorderLayout.SOUTH);

		// generic panel
		genericPanel.add(logon, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		// Labels go in column 0 and fields in column 1, on rows 0 to 2 for name, password and
		// confirmation.
		genericPanel.add(logonLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		genericPanel.add(passwordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		genericPanel.add(password, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		genericPanel.add(passwordConfirmLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 17, 5), 0, 0));
		genericPanel.add(passwordConfirm, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));

		userPanel.add(genericPanel, null);

		this.getContentPane().add(authPanel, BorderLayout.CENTER);

		Dimension sizeForPanels = new Dimension(350,350);

		// The divider starts 300 pixels from the left edge. Each side asks for a minimum of 350 by
		// 350.
		JSplitPane splitter = new JSplitPane();
		splitter.setDividerLocation(300);
		JPanel priviledgesPanel = new JPanel(new BorderLayout());
		JPanel maskingPanel = new JPanel(new BorderLayout());

		// puts the privileges panel on the left side, and the masking panel in the right
		splitter.add(priviledgesPanel,JSplitPane.LEFT);
		splitter.add(maskingPanel,JSplitPane.RIGHT);

		JLabel priviledgeLabel = new JLabel("Privileges");
		priviledgeLabel.setFont(new Font("SansSerif",Font.BOLD,12));

		priviledgesPanel.setPreferredSize(sizeForPanels);
		priviledgesPanel.setMinimumSize(sizeForPanels);
		priviledgesPanel.add(priviledgeLabel,BorderLayout.NORTH);

	    priviledgesPanel.add(priviledgeTabbedPane,BorderLayout.CENTER);

		JLabel maskingLabel = new JLabel("Masking");       
		maskingLabel.setFont(new Font("SansSerif",Font.BOLD, 12));

		maskingPanel.setPreferredSize(sizeForPanels);
		maskingPanel.setMinimumSize(sizeForPanels);
		maskingPanel.add(maskingLabel,BorderLayout.NORTH);
        maskingPanel.add(maskingTabbedPane,BorderLayout.CENTER);

		authPanel.add(splitter,BorderLayout.CENTER);

	}

	public User getLogonData()
	{
		return userData;
	}

	public boolean isCancel()
	{
		return bCancel;
	}

	/**
	 * Returns true only when the two passwords match and the branch for the current mode
	 * completes. On false the dialog stays open, and only the mismatch and add-mode checks show a
	 * message.
	 */
	private boolean saveChanges()
	{

		boolean bReturn = false;

		// The typed characters are compared as Strings, so two empty fields count as a match.
		if(new String(password.getPassword()).equals(
				new String(passwordConfirm.getPassword())))
		{
			if(iOperatingMode == MODE_ADD)
			{
				String szError = "Add User Error";
				String szLogonText = logon.getText();
				// A name of only spaces is rejected. The untrimmed text is what gets checked for
				// duplicates and stored, so " bob" is saved with its leading space.
				if(szLogonText.trim().length() == 0)
				{
					JOptionPane.showMessageDialog(this, "Please specify a valid user name", szError,
							JOptionPane.ERROR_MESSAGE);
					return false;
				}

				if (userManager.hasUser(szLogonText)) {
					JOptionPane.showMessageDialog(this, "The specified user name already exists", szError,
							JOptionPane.ERROR_MESSAGE);
					return false;
				}

				String szAuthString = null;

				try
				{
					// If encoding fails, a new user gets an empty auth string. In edit mode the
					// previous string is kept instead.
					szAuthString = credentialManager.authToString(authenticator);
				}
				catch(Exception ex)
				{
					szAuthString = "";
				}

				userData = new User(szLogonText, new String(password
						.getPassword()), szAuthString);
				bReturn = true;

				if(bReturn == false)
				{
					logon.requestFocus();
					logon.setSelectionStart(0);
					logon.setSelectionEnd(logon.getText().length());
				}

				// The user is stored before the masking data is saved, so the panels and grid
				// restrictions refer to a user that already exists.
				userManager.addUser(userData);
				saveMaskingPanelData();

			}
			else if(iOperatingMode == MODE_EDIT)
			{

				String szAuthString = null;

				try
				{
					szAuthString = credentialManager.authToString(authenticator);
				}
				catch(Exception ex)
				{
					szAuthString = userData.getAuthString();
				}

				// The user object is updated in place before updateUser is called, so the caller's
				// User reflects the edit even if updateUser fails.
				userData.setAuthString(szAuthString);
				userData.setPassword(new String(password.getPassword()));
				bReturn = true;
				userManager.updateUser(userData);
				saveMaskingPanelData();
			}
		}
		else
		{
			JOptionPane.showMessageDialog(this,
					"The password fields do not match", "Password Error",
					JOptionPane.ERROR_MESSAGE);
		}
		return bReturn;
	}

	void applicationCombo_actionPerformed(ActionEvent e)
	{
	}

	/**
	 * The dialog hides only after a successful save, leaving bCancel false. On failure it stays
	 * open for correction.
	 */
	void okButton_actionPerformed(ActionEvent e)
	{
		if(saveChanges())
		{
			setVisible(false);
		}
	}

	/**
	 * Hides without saving anything.
	 */
	void cancelButton_actionPerformed(ActionEvent e)
	{
		bCancel = true;
		setVisible(false);
	}

	/**
	 * Takes the names in the restricted list, in their displayed order, and stores them under the
	 * name in the logon field. Requires excludeModel to have been built by populateGridLists.
	 */
	private void saveGridsInfo() {

		List restrictionList = getRightListContents();

		String[] strRestrictionList = (String[])(restrictionList.toArray(new String[restrictionList.size()]));
		maskingAccessManager.setGridRestrictions(strRestrictionList,logon.getText());

	}

	/**
	 * Copies the manager's restriction names for this user and returns them as a sorted new list.
	 */
	private ArrayList buildRightList() {

		ArrayList rightList = new ArrayList();

		String[] exclusions = maskingAccessManager.getGridRestrictionList(logon.getText());
		//if we found some exclusions, add them to the right list

		for(int x = 0; x < exclusions.length; x++)
		{
			String gridStrName = exclusions[x];
			rightList.add(gridStrName);
		}//end for
		return sortListItems(rightList);
	}

	/**
	 * The length check only skips the loop; an empty array still yields an empty sorted list.
	 */
	private ArrayList buildLeftList()
	{
		ArrayList list = new ArrayList();

		String[] grids = maskingAccessManager.getAccessibleGrids(logon.getText());

		if(grids.length != 0)
		{
			for(int gridIndex = 0; gridIndex < grids.length; ++gridIndex)
			{
				String strGrid = grids[gridIndex];
				list.add(strGrid);
			}

		}//end if
		return sortListItems(list);
	}

	private ArrayList getRightListContents() {
		return getElementsInList(excludeModel);
	}

	/**
	 * Null entries in the model are skipped, so the result can be shorter than the model.
	 */
	private ArrayList getElementsInList(DefaultListModel listModel) {

		ArrayList list = new ArrayList();

		if(listModel.size() > 0) {
			for(int lIndex = 0; lIndex < listModel.size(); lIndex++) {
				String strName = (String)listModel.getElementAt(lIndex);
				if(strName != null) list.add(strName);
			}
		}
		return list;

	}

	/**
	 * Returns a sorted copy and leaves the input untouched. Every element must be a non-null
	 * String.
	 */
	private static ArrayList sortListItems(ArrayList list) {
		ArrayList newList = new ArrayList();
		if(list.size() != 0) {
			for(int index = 0; index < list.size(); ++index) {
				newList.add(list.get(index));
			}

			// Natural String order is case-sensitive, so for example "Zeta" sorts before "alpha".
			Collections.sort(newList, new Comparator() {
				public int compare(Object o1, Object o2) {
					String firstName = null;
					String secondName = null;

					firstName = (String) o1;
					secondName = (String) o2;
					return firstName.compareTo(secondName);
				}
			});
		}

		return newList;
	}


	/**
	 * Moved items are added to the end of the target list and are not sorted again, so the lists
	 * can fall out of alphabetical order until they are rebuilt.
	 */
	private void moveSelections(JList moveFrom, JList moveTo)
	{
		int[] selections = moveFrom.getSelectedIndices();
		if(selections.length > 0)
		{
			// getSelectedIndices is ascending, so going from last to first keeps the indices still
			// to be processed valid. For selections [1, 3], index 3 is removed and then index 1;
			// going forward, removing 1 would shift the old item 3 down to index 2. The moved
			// items therefore arrive in reverse order.
			for(int x = selections.length - 1; x >= 0; --x)
			{
				DefaultListModel moveFromModel = (DefaultListModel) moveFrom
						.getModel();
				DefaultListModel moveToModel = (DefaultListModel) moveTo
						.getModel();

				Object selection = moveFromModel.get(selections[x]);
				moveFromModel.remove(selections[x]);
				moveToModel.addElement(selection);
			}
		}
	}

	/**
	 * Every call installs fresh models, so any earlier moves that were not saved are discarded.
	 */
	private void updateGridLists(Vector leftList, Vector rightList)
	{
		unexcludeModel = buildListModel(leftList);
		excludeModel = buildListModel(rightList);

		gridsSelectList.setModel(unexcludeModel);
		gridsExcludedList.setModel(excludeModel);
	}


	private DefaultListModel buildListModel(Vector list)
	{

		DefaultListModel model = new DefaultListModel();
		for(int x = 0; x < list.size(); x++)
		{
			String gridName = (String) list.get(x);
			model.addElement(gridName);
		}

		return model;
	}

	// nested custom renderer
	class CategoryRenderer  extends DefaultTableCellRenderer {
		/**
		 * Shows the cell's value in bold. UserTable uses it for category rows in the first column.
		 */
		Font bold = new Font("SansSerif",Font.BOLD,12);
		public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row,int col) {
			super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);
			setFont(bold);
			return this;
		}
	}

	// nested custom renderer
	class BlankRenderer extends DefaultTableCellRenderer {
		/**
		 * Returns itself without taking the cell value. No code here sets its text, so the
		 * category rows in the second column render empty.
		 */
		public Component getTableCellRendererComponent( JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col) {
			return this;
		}
	}

	// nested custom JTable
	class UserTable extends JTable {

		public UserTable() {
		}

		/**
		 * Assumes the table's model is a VLUserTableModel. Rows whose feature is a VLAuthCategory
		 * get the bold renderer in column 0 and the blank renderer in column 1. All other cells,
		 * and all cells when the feature list is null, keep the default renderer.
		 */
		public TableCellRenderer getCellRenderer(int iRow,int iCol)
		{
			VLUserTableModel dataModel = (VLUserTableModel) getModel();
			TableCellRenderer cellRenderer = super.getCellRenderer(iRow,iCol);

			if(cellRenderer != null)
			{
				ArrayList featureList = dataModel.getFeatureList();

				if(featureList != null)
				{
					if(iCol == 0)
					{
						// The row index is used directly as an index into the feature list, so
						// table rows must stay in model order.
						if(featureList.get(iRow) instanceof VLAuthCategory)
							return categoryRenderer;
					}
					else if(iCol == 1)
					{
						if(featureList.get(iRow) instanceof VLAuthCategory)
							return blankRenderer;
					}
				}
			}

			return cellRenderer;
		}
	}


}
