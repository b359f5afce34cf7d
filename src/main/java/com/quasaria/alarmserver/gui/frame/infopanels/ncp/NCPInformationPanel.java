/*
 * Builds an information panel that lists NCP units by IP address and shows two log tables, actions
 * above and details below, for whichever unit is selected. The constructor only stores the manager
 * and the configuration. When the NCP system is enabled, init builds the Swing tree, attaches the
 * table models and log listeners, and registers with the manager. It then fills the listing with
 * the current units and replays the saved log entries before subscribing to new ones. Selecting an
 * IP points both table models at that IP's logs, and the buttons add, remove or post a full update
 * to a unit through the manager; dispose undoes the three registrations made by init.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.ncp;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.gui.frame.infopanels.InformationPanel;
import com.quasaria.alarmserver.gui.frame.infopanels.ncp.action.NCPInformationLogListener;
import com.quasaria.alarmserver.gui.frame.infopanels.ncp.tables.NCPLogTableModel;
import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLog;
import com.quasaria.alarmserver.managers.ncplogs.proto.entry.LogEntry;
import com.quasaria.alarmserver.ncp.INCPManager;
import com.quasaria.alarmserver.ncp.NCPManagerListener;
import com.quasaria.alarmserver.ncp.dialogs.AddNCPDialog;
import com.quasaria.resource.image.ServerImageConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class NCPInformationPanel extends InformationPanel{
	

	/**
	 * Swing components created in initGUI; they stay null when the NCP system is disabled, because
	 * init then skips building the GUI.
	 */
	private JLabel detailsTitleLabel;
	private JPanel detailsTitleLeftPanel;
	private JCheckBox clearOnActionCheckButton;
	private JPanel clearActionPanel;
	private JPanel addRemovePanel;
	private JTable detailsTable;
	private JScrollPane detailsTableScroller;
	private JPanel detailsTitlePanel;
	private JLabel actionsTitleLabel;
	private JTable actionsTable;
	private JScrollPane actionsTableScroller;
	private JPanel actionsTitlePanel;
	private JPanel detailsPanel;
	private JPanel actionsPanel;
	private JPanel mainTablePanel;
	private JButton postFullUpdateButton;
	private JButton verifyNCPButton;
	private JButton removeNCPButton;
	private JButton addNCPButton;
	private JList ncpListing;
	private JScrollPane ncpListingScroller;
	private JPanel listingControlPanel;
	private JSplitPane tableSplitter;
	private JPanel controlPanel;
	private JLabel ncpPanelTitleLabel;
	private JPanel componentPanel;
	private JPanel titlePanel;
	/**
	 * Backing model of the IP listing; the only changes made to it in this class go through
	 * addNCPToListing or removeNCPFromListing, which lock on it.
	 */
	private DefaultListModel ncpListModel;
	
	
	
	private JFrame frame;
	/**
	 * Decides whether init and dispose do anything; it is set once in the constructor from the
	 * inverted disabled flag.
	 */
	private boolean isNCPSystemEnabled = true;
	
	/**
	 * Listeners that feed entries from the manager's action and detail logs into the matching
	 * table model; they are created after the models, in initializeLogListeners.
	 */
	private NCPInformationLogListener actionLogListener;
	private NCPInformationLogListener detailLogListener;

	/**
	 * Models shown by the actions and details tables, each built with its own limit constant;
	 * setSelectedNCP replaces the log each one displays.
	 */
	private NCPLogTableModel actionLogTableModel;
	private NCPLogTableModel detailLogTableModel;
	
	/**
	 * IP of the unit last chosen in the listing, or null before any choice and after a removal.
	 */
	public String selectedIP;
	
	
	/**
	 * Created on the first click of the add button and reused on later clicks.
	 */
	private AddNCPDialog addNCPDialog;
	private INCPManager ncpManager;
	/**
	 * A single adapter instance, so the object registered with the manager in init is the same one
	 * removed in dispose.
	 */
	private NCPManagerAdapter ncpManagerAdapter;
	private IAlarmServerConfig alarmServerConfig;
		
	/**
	 * The flag arrives as "disabled" and is stored inverted. No GUI is built here; init must be
	 * called before the panel shows anything.
	 */
	public NCPInformationPanel(boolean isNCPSystemDisabled, INCPManager ncpManager, IAlarmServerConfig asc){
		this.isNCPSystemEnabled = !isNCPSystemDisabled;
		this.ncpManager = ncpManager;
		this.alarmServerConfig = asc;
		ncpManagerAdapter = new NCPManagerAdapter();
	}
	
	/**
	 * Owner and centring reference for the add dialog; if it is never set, null is passed to the
	 * dialog and setLocationRelativeTo(null) centres it on the screen.
	 */
	public void setFrame(JFrame frame){
		this.frame = frame;
	}
	
	/**
	 * Order matters: initGUI creates the tables that initTableModels gives models to, and
	 * initializeLogListeners needs those models. When the NCP system is disabled nothing happens
	 * and the panel stays empty.
	 */
	public void init(){

		if(isNCPSystemEnabled){
			initGUI();
			initTableModels();
			initializeLogListeners();
			
			// The adapter is registered before the current units are listed. addNCPToListing skips
			// an IP already present, so a unit seen both through the callback and through
			// getNCPUnits appears only once.
			ncpManager.addNCPManagerListener(ncpManagerAdapter);
			List ncpUnits = ncpManager.getNCPUnits();
			// The raw list's elements are cast to String, so getNCPUnits is expected to hold IP
			// strings; any other element type throws ClassCastException here.
			for (Iterator it = ncpUnits.iterator(); it.hasNext();) {
				String ncp = (String)it.next();
				addNCPToListing(ncp);
			}
			
			
			
			//We need to initially add all the Log Entries saved into the Listener
			NCPLog actionLog = ncpManager.getNCPActionLog();
			List entries = actionLog.getLogEntries();

			// Existing entries are replayed into the listener first and only then is it attached,
			// so the table shows the saved history followed by live entries.
			for(int x = 0; x < entries.size(); x++){
				actionLogListener.addNCPEntry((LogEntry)entries.get(x));
			}
			ncpManager.getNCPActionLog().addListener(actionLogListener);
			

			// Same replay-then-subscribe sequence as the action log, feeding the details table.
			NCPLog detailLog = ncpManager.getNCPDetailLog();
			List detailEntries = detailLog.getLogEntries();

			for(int x = 0; x < detailEntries.size(); x++){
				detailLogListener.addNCPEntry((LogEntry)detailEntries.get(x));
			}
			ncpManager.getNCPDetailLog().addListener(detailLogListener);
			
			
			}
	}
	
	/**
	 * Only unregisters from the manager and the two logs; the Swing components are left in place.
	 * It does nothing when the system is disabled, matching init, which then registered nothing.
	 */
	public void dispose(){
		if(isNCPSystemEnabled){
			ncpManager.removeNCPManagerListener(ncpManagerAdapter);
			ncpManager.getNCPActionLog().removeListener(actionLogListener);
			ncpManager.getNCPDetailLog().removeListener(detailLogListener);
		}
	}
	
	/**
	 * Creates every component first, then lays them out in nested blocks. A title bar sits at the
	 * top; below it, a component panel holds the control column on the west (IP list with buttons
	 * beneath) and the split log tables in the centre.
	 */
	private void initGUI() {
			titlePanel = new JPanel();
			ncpPanelTitleLabel = new JLabel();
			componentPanel = new JPanel();
			controlPanel = new JPanel();
			listingControlPanel = new JPanel();
			addRemovePanel = new JPanel();
			addNCPButton = new JButton();
			removeNCPButton = new JButton();
			verifyNCPButton = new JButton();
			postFullUpdateButton = new JButton();
			ncpListingScroller = new JScrollPane();
			ncpListModel = new DefaultListModel();
			ncpListing = new JList(ncpListModel);
			mainTablePanel = new JPanel();
			tableSplitter = new JSplitPane();
			actionsPanel = new JPanel();
			actionsTitlePanel = new JPanel();
			actionsTitleLabel = new JLabel();
			actionsTableScroller = new JScrollPane();
			actionsTable = new JTable();
			detailsPanel = new JPanel();
			detailsTitlePanel = new JPanel();
			clearActionPanel = new JPanel();
			clearOnActionCheckButton = new JCheckBox();
			// The checkbox starts from the stored configuration value; its listener, added further
			// down, writes each toggle back.
			clearOnActionCheckButton.setSelected(alarmServerConfig.doWeClearNCPDetailsTableOnNewAction());
			detailsTitleLeftPanel = new JPanel();
			detailsTitleLabel = new JLabel();
			detailsTableScroller = new JScrollPane();
			detailsTable = new JTable();
			
			BorderLayout thisLayout = new BorderLayout();
			this.setLayout(thisLayout);
			thisLayout.setHgap(0);
			thisLayout.setVgap(0);
			this.setPreferredSize(new java.awt.Dimension(341, 236));
				
			{
				//Title Panel for the Top Bar Label
				{
					FlowLayout titlePanelLayout = new FlowLayout();
					titlePanel.setLayout(titlePanelLayout);
					titlePanelLayout.setAlignment(FlowLayout.LEFT);
					titlePanelLayout.setHgap(15);
					titlePanelLayout.setVgap(5);
					titlePanel.setPreferredSize(new java.awt.Dimension(341, 32));
					add(titlePanel, BorderLayout.NORTH);
					{
						//Label for the Title Text
						ncpPanelTitleLabel.setText("Active");
						ncpPanelTitleLabel.setFont(new java.awt.Font("Dialog",1,14));
						ncpPanelTitleLabel.setPreferredSize(new java.awt.Dimension(56, 16));
						titlePanel.add(ncpPanelTitleLabel);
					}
				}
			}
			{
				//Main NCP Panel where the Controls and Tables all reside
				{
					BorderLayout componentPanelLayout = new BorderLayout();
					componentPanel.setLayout(componentPanelLayout);
					componentPanelLayout.setHgap(5);
					componentPanelLayout.setVgap(5);
					add(componentPanel, BorderLayout.CENTER);
					{
						{
							// Control Panel for all the Controls to perform actions on a selected NCP
							{
								BorderLayout controlPanelLayout = new BorderLayout();
								controlPanel.setLayout(controlPanelLayout);
								controlPanelLayout.setHgap(5);
								controlPanelLayout.setVgap(5);
								controlPanel.setPreferredSize(new java.awt.Dimension(146, 204));
								componentPanel.add(controlPanel, BorderLayout.WEST);
								{
									// Panel for the Listing of NCP Units and the Add/Remove buttons
									{
										{
											// Panel holding the Add and Remove NCP functionality
											{
												// Two rows and one column: the first row holds the
												// add, remove and verify buttons, and the second
												// holds the full-update button.
												GridLayout listingControlPanelLayout = new GridLayout(2,1);
												listingControlPanel.setLayout(listingControlPanelLayout);
												listingControlPanelLayout.setHgap(5);
												listingControlPanelLayout.setVgap(5);
												listingControlPanelLayout.setColumns(1);
												listingControlPanelLayout.setRows(2);
												controlPanel.add(listingControlPanel, BorderLayout.SOUTH);
												{
													GridBagLayout addRemovePanelLayout = new GridBagLayout();
													addRemovePanel.setLayout(addRemovePanelLayout);
													// Three columns with equal weight share any extra
													// width evenly. Each button is added with fill NONE
													// and centre anchor, so it keeps its preferred size
													// in the middle of its cell.
													addRemovePanelLayout.columnWidths = new int[] {1, 1, 1};
													addRemovePanelLayout.rowHeights = new int[] {1};
													addRemovePanelLayout.columnWeights = new double[] {0.1, 0.1, 0.1};
													addRemovePanelLayout.rowWeights = new double[] {0.1};
													addRemovePanel.setVisible(true);
													listingControlPanel.add(addRemovePanel);
													{
														//Add Button
														addNCPButton.setText("+");													
														addNCPButton.setVisible(true);
														addRemovePanel.add(addNCPButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
														addNCPButton.addActionListener(new ActionListener(){
															public void actionPerformed(ActionEvent evt){
																addNCPButtonActionPerformed(evt);
															}
														});
													}
													{
														//Remove Button
														removeNCPButton.setText("-");
														removeNCPButton.setVisible(true);
														addRemovePanel.add(removeNCPButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
														removeNCPButton.addActionListener(new ActionListener(){
															public void actionPerformed(ActionEvent evt){
																removeNCPButtonActionPerformed(evt);
															}
														});
													}
													{
														//Verify Button
														verifyNCPButton.setText("Verify");
														verifyNCPButton.setEnabled(false);
														addRemovePanel.add(verifyNCPButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
														verifyNCPButton.addActionListener(new ActionListener(){
															public void actionPerformed(ActionEvent evt){
																verifyNCPButtonActionPerformed(evt);
															}
														});
													}
												}
												{
													//Full Update Button
													postFullUpdateButton.setText("Post Full Update");
													listingControlPanel.add(postFullUpdateButton);
													postFullUpdateButton.addActionListener(new ActionListener(){
														public void actionPerformed(ActionEvent evt){
															postFullUpdateButtonActionPerformed(evt);
														}
													});
												}
											}
										}
										{
											// Scroll Pane for the List of NCP
											{
												controlPanel.add(ncpListingScroller, BorderLayout.CENTER);
												{
													//NCP Unit Listing
													ncpListing.addListSelectionListener(new NCPListSelectionListener());
													ncpListingScroller.add(ncpListing);
													ncpListingScroller.setViewportView(ncpListing);
												}
											}
										}
									}
								}
							}
						}
						{
							// Panel for the Table for the Actions and Details of a NCP
							{
								BorderLayout mainTablePanelLayout = new BorderLayout();
								mainTablePanel.setLayout(mainTablePanelLayout);
								mainTablePanelLayout.setHgap(5);
								mainTablePanelLayout.setVgap(5);
								componentPanel.add(mainTablePanel, BorderLayout.CENTER);
								{
									// Vertical split with the actions panel on top and details
									// below. The divider starts 200 pixels down, so the actions
									// table gets the first share of height; the user can drag the
									// thin divider.
									tableSplitter.setOrientation(JSplitPane.VERTICAL_SPLIT);
									tableSplitter.setDividerSize(3);
									tableSplitter.setDividerLocation(200);
									mainTablePanel.add(tableSplitter, BorderLayout.CENTER);
									{
										{
											//Actions Panel reside on top of window
											{
												BorderLayout actionsPanelLayout = new BorderLayout();
												actionsPanel.setLayout(actionsPanelLayout);
												actionsPanelLayout.setHgap(0);
												actionsPanelLayout.setVgap(0);
												actionsPanel.setPreferredSize(new java.awt.Dimension(189, 85));
												tableSplitter.add(actionsPanel, JSplitPane.TOP);
												{
													// Panel for the actions title
													{
														FlowLayout actionsTitlePanelLayout = new FlowLayout();
														actionsTitlePanel.setLayout(actionsTitlePanelLayout);
														actionsTitlePanelLayout.setAlignment(FlowLayout.LEFT);
														actionsTitlePanelLayout.setHgap(10);
														actionsTitlePanelLayout.setVgap(5);
														actionsTitlePanel.setPreferredSize(new java.awt.Dimension(189, 32));
														actionsPanel.add(actionsTitlePanel, BorderLayout.NORTH);
														{
															// Actions Title Label Text
															actionsTitleLabel.setText("Actions");
															actionsTitleLabel.setFont(new java.awt.Font("Dialog",1,12));
															actionsTitlePanel.add(actionsTitleLabel);
														}
													}
													{
														// Actions Table
														{
															actionsPanel.add(actionsTableScroller, BorderLayout.CENTER);
															{
																actionsTableScroller.add(actionsTable);
																actionsTableScroller.setViewportView(actionsTable);
															}
														}
													}
												}
											}
										}
										{
											// Details Panel for the Details Table resides on the bottom of the window
											{
												BorderLayout detailsPanelLayout = new BorderLayout();
												detailsPanel.setLayout(detailsPanelLayout);
												detailsPanelLayout.setHgap(0);
												detailsPanelLayout.setVgap(0);
												tableSplitter.add(detailsPanel, JSplitPane.BOTTOM);
												{
													// Panel for the Details Title 
													{
														BorderLayout detailsTitlePanelLayout = new BorderLayout();
														detailsTitlePanel.setLayout(detailsTitlePanelLayout);
														detailsTitlePanelLayout.setHgap(0);
														detailsTitlePanelLayout.setVgap(0);
														detailsTitlePanel.setFont(new java.awt.Font("Dialog",0,12));
														detailsPanel.add(detailsTitlePanel, BorderLayout.NORTH);
														{
															// Panel for the Clear on Action holder
															{
																FlowLayout clearActionPanelLayout = new FlowLayout();
																clearActionPanel.setLayout(clearActionPanelLayout);
																clearActionPanelLayout.setAlignment(FlowLayout.RIGHT);
																clearActionPanelLayout.setHgap(5);
																clearActionPanelLayout.setVgap(5);
																detailsTitlePanel.add(clearActionPanel, BorderLayout.CENTER);
																{
																	// Clear on Action Check box for the Details Table
																	clearOnActionCheckButton.setText("Clear on Start Action");
																	// Stores the new checkbox state in the configuration
																	// on every click; this panel does not read the
																	// setting again after startup.
																	clearOnActionCheckButton.addActionListener(new ActionListener(){
																		public void actionPerformed(ActionEvent e) {
																			alarmServerConfig.setDoWeClearNCPDetailsTableOnNewAction(clearOnActionCheckButton.isSelected());			
																		}
																		
																	});
																	
																	clearActionPanel.add(clearOnActionCheckButton);
																}
															}
															{
																// Panel for the Title of the Details Table
																{
																	FlowLayout detailsTitleLeftPanelLayout = new FlowLayout();
																	detailsTitleLeftPanel.setLayout(detailsTitleLeftPanelLayout);
																	detailsTitleLeftPanelLayout.setAlignment(FlowLayout.LEFT);
																	detailsTitleLeftPanelLayout.setHgap(15);
																	detailsTitleLeftPanelLayout.setVgap(5);
																	detailsTitleLeftPanel.setPreferredSize(new java.awt.Dimension(62, 34));
																	detailsTitlePanel.add(detailsTitleLeftPanel, BorderLayout.WEST);
																	{
																		// Label Title for the Details Table
																		detailsTitleLabel.setText("Details");
																		detailsTitleLabel.setFont(new java.awt.Font("Dialog",1,12));
																		detailsTitleLeftPanel.add(detailsTitleLabel);
																	}
																}
															}
														}
													}
													{
														// Details table
														{
															detailsPanel.add(detailsTableScroller, BorderLayout.CENTER);
															{
																detailsTableScroller.add(detailsTable);
																detailsTableScroller.setViewportView(detailsTable);
															}
														}
													}
												}
											}
										}
									}								}
							}
						}					}				}
			}
		
	}
	
	/**
	 * Each table gets its own model, built with this panel and a per-log limit. Renderers and
	 * widths are applied after setModel because setModel rebuilds the column model they are set
	 * on.
	 */
	private void initTableModels(){
		actionLogTableModel = new NCPLogTableModel(this, AlarmServerConstants.ACTIONS_LOG_LIMIT);
		detailLogTableModel = new NCPLogTableModel(this, AlarmServerConstants.DETAILS_LOG_LIMIT);
		
		actionsTable.setModel(actionLogTableModel);
		detailsTable.setModel(detailLogTableModel);
		
		initializeCellRenderers();
		initalizeTableColumnSizes();
	}
	
	/**
	 * Both renderers let the superclass fill in the cell text, then look up the LogEntry at the
	 * same row index in their own table model's log and choose a background from the entry's type.
	 */
	private void initializeCellRenderers(){
		DefaultTableCellRenderer aCellRenderer = new DefaultTableCellRenderer(){
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col){
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
				// The row index is used directly on the model's list, so the view must keep the
				// model's row order for colours to match rows.
				LogEntry aEntry = (LogEntry)actionLogTableModel.getActionLog().get(row);
				
				// Colour the row by the action entry type
				if(aEntry.getType() == AlarmServerConstants.ACTION_LOADING_IDENTIFIER){
					this.setBackground(AlarmServerConstants.ACTION_LOADING_COLOR);
					this.setForeground(Color.black);
				}else if(aEntry.getType() == AlarmServerConstants.ACTION_STARTED_IDENTIFIER){
					this.setBackground(AlarmServerConstants.ACTION_STARTED_COLOR);
					this.setForeground(Color.black);
				}else if(aEntry.getType() == AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER){
					this.setBackground(AlarmServerConstants.ACTION_COMPLETED_COLOR);
					this.setForeground(Color.black);
				}else if(aEntry.getType() == AlarmServerConstants.ACTION_ERROR_IDENTIFIER){
					this.setBackground(AlarmServerConstants.ACTION_ERROR_COLOR);
					this.setForeground(Color.black);
				}
				
				return c;
			}
		};
		
		DefaultTableCellRenderer dCellRenderer = new DefaultTableCellRenderer(){
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col){
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
				LogEntry dEntry = (LogEntry)detailLogTableModel.getActionLog().get(row);
				
				// Colour the row by the detail entry type
				if(dEntry.getType() == AlarmServerConstants.DETAIL_NORMAL_IDENTIFIER){
					this.setBackground(AlarmServerConstants.DETAIL_NORMAL_COLOR);
					this.setForeground(Color.black);
				}else if(dEntry.getType() == AlarmServerConstants.DETAIL_ERROR_IDENTIFIER){
					this.setBackground(AlarmServerConstants.DETAIL_ERROR_COLOR);
					this.setForeground(Color.black);
				}
				
				return c;
			}
		};
		
		// One renderer instance is shared by all three columns, so a whole row takes one colour.
		// Each model must expose at least three columns, or getColumn throws.
		TableColumn aDateColumn = actionsTable.getColumnModel().getColumn(0);
		TableColumn aTimeColumn = actionsTable.getColumnModel().getColumn(1);
		TableColumn aDescColumn = actionsTable.getColumnModel().getColumn(2);
		
		aDateColumn.setCellRenderer(aCellRenderer);
		aTimeColumn.setCellRenderer(aCellRenderer);
		aDescColumn.setCellRenderer(aCellRenderer);
		
		
		TableColumn dDateColumn = detailsTable.getColumnModel().getColumn(0);
		TableColumn dTimeColumn = detailsTable.getColumnModel().getColumn(1);
		TableColumn dDescColumn = detailsTable.getColumnModel().getColumn(2);
		
		dDateColumn.setCellRenderer(dCellRenderer);
		dTimeColumn.setCellRenderer(dCellRenderer);
		dDescColumn.setCellRenderer(dCellRenderer);
		
	}
	
	/**
	 * Preferred widths of 90, 90 and 380 pixels, 560 in total. These are starting preferences that
	 * the table's auto-resize mode adjusts to the actual viewport width.
	 */
	private void initalizeTableColumnSizes(){
		actionsTable.getColumnModel().getColumn(0).setPreferredWidth(90);
		actionsTable.getColumnModel().getColumn(1).setPreferredWidth(90);
		actionsTable.getColumnModel().getColumn(2).setPreferredWidth(380);
		
		detailsTable.getColumnModel().getColumn(0).setPreferredWidth(90);
		detailsTable.getColumnModel().getColumn(1).setPreferredWidth(90);
		detailsTable.getColumnModel().getColumn(2).setPreferredWidth(380);
		
	}
	
	/**
	 * Must run after initTableModels, since each listener is handed the model it fills.
	 */
	private void initializeLogListeners(){
		actionLogListener = new NCPInformationLogListener(actionLogTableModel);
		detailLogListener = new NCPInformationLogListener(detailLogTableModel);
	}
	
	
	/**
	 * Creates the dialog on the first click with the current units; on later clicks it only
	 * refreshes the dialog's combo box, so one dialog object is reused. Because the dialog is
	 * modal, setVisible blocks until the user closes it, and only then is the result read. A valid
	 * IP is enabled in the manager; the listing itself changes only through the adapter's ncpAdded
	 * callback.
	 */
	private void addNCPButtonActionPerformed(ActionEvent evt){
		if(addNCPDialog == null){
			addNCPDialog = new AddNCPDialog(frame, ncpManager.getNCPUnits());		
		}else{
			addNCPDialog.initComboBox(ncpManager.getNCPUnits());
		}

		addNCPDialog.pack();
		addNCPDialog.setLocationRelativeTo(frame);
		addNCPDialog.setResizable(false);
		addNCPDialog.setModal(true);
		addNCPDialog.setVisible(true);
		
		if(addNCPDialog.isIPValid()){
			ncpManager.enableNCPUnit(addNCPDialog.getIPAddress(), true);
		}
		
		// dispose releases the window's native resources after each use; the object is kept and
		// packed and shown again on the next click.
		if(addNCPDialog != null){
			addNCPDialog.dispose();
		}
	}

	/**
	 * Acts only on a selected IP that is still in the listing. It disables the unit and clears
	 * that IP's entries in both logs. The IP leaves the listing only when ncpRemoved reaches the
	 * adapter, and the tables are not reloaded here.
	 */
	private void removeNCPButtonActionPerformed(ActionEvent evt){
		if(ncpListing.getSelectedValue() != null){
			String ncpIP = (String)ncpListing.getSelectedValue();
			if(ncpListModel.contains(ncpIP)){
				ncpManager.enableNCPUnit(ncpIP, false);
				ncpManager.getNCPActionLog().clearLog(ncpIP);
				ncpManager.getNCPDetailLog().clearLog(ncpIP);
				// Clears the selection field so getSelectedNCP returns null after the removal.
				selectedIP = null;
			}
		}
	}
	
	
	private void verifyNCPButtonActionPerformed(ActionEvent evt){
	}
	
	
	/**
	 * Same guard as removal: nothing happens unless a selected IP is still listed. The request
	 * then goes through the manager's action manager for that IP.
	 */
	private void postFullUpdateButtonActionPerformed(ActionEvent evt){
		if(ncpListing.getSelectedValue() != null){
			String ncpIP = (String)ncpListing.getSelectedValue();
			if(ncpListModel.contains(ncpIP)){
				ncpManager.getNCPActionManager().postFullUpdateToNCP(ncpIP, false);
			}
		}
	}
	
	
	
	/**
	 * A null IP is ignored, so clearing the list selection leaves the tables on the previously
	 * chosen IP. Otherwise both models are given the per-IP logs fetched from the manager.
	 */
	private void setSelectedNCP(String ncpIP){
		if(ncpIP != null){
			selectedIP = ncpIP;
			
			actionLogTableModel.setLog(ncpManager.getNCPActionLog().getLogForIP(ncpIP));
			detailLogTableModel.setLog(ncpManager.getNCPDetailLog().getLogForIP(ncpIP));
		}
	}
	
	/**
	 * Returns the current IP, which is null before any selection and after a removal.
	 */
	public String getSelectedNCP(){
		return selectedIP;
	}
	
	/**
	 * The contains check and the add run under one lock on the model, so two callers that both
	 * lock it cannot insert the same IP twice; a duplicate IP is silently ignored.
	 */
	private void addNCPToListing(String ncpIP){
		synchronized(ncpListModel){
			if(!ncpListModel.contains(ncpIP)){
				ncpListModel.addElement(ncpIP);
			}
		}
	}
	
	/**
	 * Removing an IP that is not in the list does nothing.
	 */
	private void removeNCPFromListing(String ncpIP){
		synchronized(ncpListModel){
			if(ncpListModel.contains(ncpIP)){
				ncpListModel.removeElement(ncpIP);
			}
		}
	}
	
	
	
	private class NCPListSelectionListener implements ListSelectionListener{
		
		/**
		 * Runs for every selection event, including intermediate ones while the user drags, so
		 * both tables may be reloaded several times for one change.
		 */
		public void valueChanged(ListSelectionEvent e) {
			if(ncpListing.getSelectedValue() != null){
				setSelectedNCP((String)ncpListing.getSelectedValue()); 
			}
		}
	}
	
	/**
	 * Bridges manager callbacks to the listing helpers. The listing holds only units reported
	 * through these two methods or returned by getNCPUnits during init.
	 */
	class NCPManagerAdapter implements NCPManagerListener {

		public void ncpAdded(String ncpIP) {
			addNCPToListing(ncpIP);
		}

		public void ncpRemoved(String ncpIP) {
			removeNCPFromListing(ncpIP);
		}
		
	}

	
	/**
	 * Icon and title are fixed, and they are returned even when the NCP system is disabled and
	 * init built nothing.
	 */
	public ImageIcon getPanelIcon() {
		return ServerImageConstants.NCP_PANEL_IMAGE;
	}
	
	public String getPanelTitle() {
		return "NCP";
	}
	
}
