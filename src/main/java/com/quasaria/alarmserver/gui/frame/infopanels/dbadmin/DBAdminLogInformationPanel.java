/*
 * Shows the history of database backup runs in a table backed by db_backup_info, with a details
 * pane for the selected run's messages and a header showing the next scheduled run. Construction
 * wires everything up: it registers listeners on the backup service and the alarm timer, fills the
 * run-count field from configuration, and loads the stored rows into a table model capped at that
 * count. While a backup runs, the inner event handler collects its messages and counts. On
 * completion or failure it hands a new log object to the table model, and any object the model
 * returns for removal is deleted from the table. dispose unregisters both listeners.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.dbadmin;

import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.dbadmin.DBAmdinEventAdapter;
import com.quasaria.alarmserver.dbadmin.QuasariaDBAdmin;
import com.quasaria.alarmserver.gui.frame.command.ICommand;
import com.quasaria.alarmserver.gui.frame.infopanels.InformationPanel;
import com.quasaria.alarmserver.gui.frame.infopanels.dbadmin.table.DBAdminLogModelListener;
import com.quasaria.alarmserver.gui.frame.infopanels.dbadmin.table.DBAdminLogTableModel;
import com.quasaria.prod.dbadmin.AlarmTimerListener;
import com.quasaria.prod.dbadmin.IAlarmTimer;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.gui.ClientColors;
import com.quasaria.resource.image.ServerImageConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Blob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Time;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class DBAdminLogInformationPanel extends InformationPanel implements ListSelectionListener, DBAdminLogModelListener, BeanFactoryAware {
    /**
     * All SQL in this panel targets this table. Rows are read by column position (start time in 2
     * through the message blob in 7) and are written or deleted by column name.
     */
    private static final String DBADMIN_TABLE = "db_backup_info";
    private JSplitPane detailsSplitPane = new JSplitPane();
    private DBAdminLogDetailsPanel viewDetailsPane;
    private JPanel detailsContainer;
    private JPanel runsPanel = new JPanel();
    private JTextField runsTextField = new JTextField();
    private JButton detailsButton;
    private JButton configureButton;
    private JPanel detailsPanel;
    private JLabel dbAdminLogHeaderLabel;
    private JTextField nextRunDBTextField = new JTextField();
    private JPanel headerPanel;
    private JPanel dbAdminRunPanel;
    private JTable dbLogsTable;
    private JScrollPane tableScroller;
    private DBAdminLogTableModel tableModel;
    /**
     * Holds the rows from the most recent database load; postInitGUI receives this same list.
     */
    private Vector dbAdminLogsData = new Vector<>();
    private DBAdminEventHandler dbAdminEventHandler;
    private AlarmTimerHandler alarmTimerHandler;
    private ISqlProvider sqlProvider;
    private BeanFactory beanFactory;
    private JFrame parentFrame;
    private QuasariaDBAdmin dbAdmin;
    private IAlarmTimer alarmTimer;
    private IAlarmServerConfig alarmServerConfig;
    
	/**
	 * The order is required here. initGUI both creates dbLogsTable and, through init, loads the
	 * data, so the selection listener can only be attached afterwards. Selection is single-row
	 * because valueChanged reads only getSelectedRow.
	 */
	public DBAdminLogInformationPanel(ISqlProvider sqlProvider, QuasariaDBAdmin dbAdmin, IAlarmTimer alarmTimer, IAlarmServerConfig alarmServerConfig) {
        this.sqlProvider=sqlProvider;
        this.dbAdmin=dbAdmin;
        this.alarmTimer=alarmTimer;
        this.alarmServerConfig=alarmServerConfig;
        viewDetailsPane = new DBAdminLogDetailsPanel();
        dbAdminEventHandler = new DBAdminEventHandler();
        alarmTimerHandler = new AlarmTimerHandler();
        initGUI();

        dbLogsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // only single row
        ListSelectionModel rowSM = dbLogsTable.getSelectionModel();
        rowSM.addListSelectionListener(this); // add a listener to the selectionModel
        initRunsField();
    }

    public void setParentFrame(JFrame parentFrame) {
        this.parentFrame=parentFrame;
    }

    public ImageIcon getPanelIcon() {
        return ServerImageConstants.DBADMIN_PANEL_IMAGE;
    }

    public String getPanelTitle() {
        return "DBAdmin Log";
    }

    /**
     * Unregisters from the backup service and the alarm timer, so that neither keeps this panel as
     * a listener after it is closed.
     */
    public void dispose() {
        removeDBAdminListener();
        removeAlarmTimerListener();
    }

    /**
	 * Initialize the GUI.
	 */
	private void initGUI() {
		// A resize weight of 1.0 gives all extra height to the table on top, so the details pane
		// keeps its size when the panel grows.
		detailsSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		detailsSplitPane.setOneTouchExpandable(true);
		detailsSplitPane.setResizeWeight(1.0);
		tableScroller = new JScrollPane();
		dbLogsTable = new JTable();
		headerPanel = new JPanel();
		dbAdminRunPanel = new JPanel();
		dbAdminLogHeaderLabel = new JLabel();
		detailsPanel = new JPanel();
		detailsButton = new JButton();
		configureButton = new JButton();
		detailsContainer = new JPanel();

		BorderLayout thisLayout = new BorderLayout();
		setLayout(thisLayout);
		thisLayout.setHgap(0);
		thisLayout.setVgap(0);
		this.setPreferredSize(new Dimension(341, 240));

		detailsSplitPane.add(tableScroller, JSplitPane.TOP);
		detailsSplitPane.add(viewDetailsPane, JSplitPane.BOTTOM);
		add(detailsSplitPane, BorderLayout.CENTER);

		tableScroller.add(dbLogsTable);
		tableScroller.setViewportView(dbLogsTable);
		BorderLayout headerPanelLayout = new BorderLayout();
		headerPanel.setLayout(headerPanelLayout);
		add(headerPanel, BorderLayout.NORTH);

		nextRunDBTextField.setPreferredSize(new Dimension(170, 20));
		nextRunDBTextField.setHorizontalAlignment(SwingConstants.CENTER);
		nextRunDBTextField.setBackground(ClientColors.defaultInfoFieldBackground);
		nextRunDBTextField.setForeground(ClientColors.defaultInfoFieldForeground);
        nextRunDBTextField.setText("");
        nextRunDBTextField.setEditable(false);

        dbAdminRunPanel.setLayout(new FlowLayout());
        dbAdminRunPanel.add(new JLabel("DBAdmin set to run at:"));
        dbAdminRunPanel.add(nextRunDBTextField);

		dbAdminLogHeaderLabel.setText("  DBAdmin Log");
		dbAdminLogHeaderLabel.setFont(new java.awt.Font("Dialog", 1, 14));
		headerPanel.add(dbAdminLogHeaderLabel,BorderLayout.WEST);
		headerPanel.add(dbAdminRunPanel, BorderLayout.EAST);

		detailsContainer.setLayout(new BorderLayout());
		FlowLayout detailsLogPanelLayout =new FlowLayout();
		detailsPanel.setLayout(detailsLogPanelLayout);
		detailsLogPanelLayout.setAlignment(FlowLayout.RIGHT);
		detailsLogPanelLayout.setHgap(10);
		detailsLogPanelLayout.setVgap(5);

		 add(detailsContainer, BorderLayout.SOUTH);
         runsTextField.setPreferredSize(new Dimension(35, 20));
		 runsTextField.setText("");
         runsTextField.setHorizontalAlignment(SwingConstants.CENTER);
		 // The run count is committed when the field loses focus; runsTextField_focusLost
		 // validates it and applies it.
		 runsTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				runsTextField_focusLost(e);
			}
		 });
		 runsPanel.setLayout(new FlowLayout());
         runsPanel.add(new JLabel("Log last "));
         runsPanel.add(runsTextField);
         runsPanel.add(new JLabel("  DBAdmin runs"));

		 detailsButton.setText(" Details ");
		 detailsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				detailsButton_Action(e);
			}
		 });

		configureButton.setText("Logging...");
		configureButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				configureButton_Action(e);
			}
		 });


		 detailsContainer.add(runsPanel, BorderLayout.WEST);
		 detailsContainer.add(detailsPanel, BorderLayout.EAST);

 		 detailsPanel.add(configureButton);
		 detailsPanel.add(detailsButton);
		 // The Details button swaps between these two positions: the divider starts at 391, and
		 // 242 is kept as the last location.
		 detailsSplitPane.setDividerLocation(391);
		 detailsSplitPane.setLastDividerLocation(242);

        // init runs last because it fills nextRunDBTextField and runsTextField and builds the
        // table model, and all of these must already be created above.
        init();
        
	}

    /**
     * The order is required: handleDBAdminStartup fills runsTextField from configuration before
     * handleDBAdminLogUpdate builds the model from that text. If the field were still empty,
     * Integer.valueOf("") would throw, and the table would get no model.
     */
    private void init() {
        handleDBAdminStartup();
        handleAlarmTimerStartup();
        handleDBAdminLogUpdate();

    }

    /**
     * Needed after every setModel, because JTable by default rebuilds its columns from a new model
     * and the earlier renderers are lost.
     */
    private void initColumn() {
        DefaultTableCellRenderer myRenderer = new DefaultTableCellRenderer() {
        };

        myRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        TableColumnModel thisModel = dbLogsTable.getColumnModel();

        //center all of the cell values
        for (int iCol = 0; iCol < dbLogsTable.getModel().getColumnCount(); iCol++) {
            thisModel.getColumn(iCol).setCellRenderer(myRenderer);
        }
    }

    /**
     * Applies a valid count to the live model first and then saves it to configuration, so
     * updateModel receives the old configured value as its first argument. An invalid entry only
     * shows a dialog and leaves both the model and the configuration unchanged.
     */
    void runsTextField_focusLost(FocusEvent e) {
        if (isRunsTextFieldValid()) {
            updateModel(alarmServerConfig.getDBAdminRuns(), Integer.valueOf(runsTextField.getText()));
            alarmServerConfig.setDBAdminRuns(Integer.valueOf(runsTextField.getText()));
        }
    }

    /**
     * Accepts only text that Integer.valueOf parses to a positive value. For example, "5" passes,
     * while "", "0", "-3", " 5" and "abc" each show the dialog and return false.
     */
    private boolean isRunsTextFieldValid() {
        String msg = "Change range of last DBAdmin runs";

        try {
            if (runsTextField.getText().equals("")) {
                showMessageDialog(msg);
                return false;
            } else if (Integer.valueOf(runsTextField.getText()).intValue() <= 0) {
                showMessageDialog(msg);
                return false;
            }
        } catch (NumberFormatException ex) {
            showMessageDialog(msg);
            return false;
        }
        return true;
    }

    private void showMessageDialog(String msg) {
        JOptionPane.showMessageDialog(parentFrame, msg, "Invalid Information", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * JSplitPane records the previous position as the last one whenever the divider is moved this
     * way, so repeated clicks swap between two positions. With the initial values, the first click
     * moves the divider from 391 to 242 and the next click moves it back.
     */
    private void detailsButton_Action(ActionEvent e) {
        int iLastDividerLocation = detailsSplitPane.getLastDividerLocation();

        detailsSplitPane.setDividerLocation(iLastDividerLocation);
    }

    /**
     * Requires setBeanFactory to have been called first; the command is looked up by name on each
     * click rather than kept.
     */
    private void configureButton_Action(ActionEvent e) {
    	((ICommand)beanFactory.getBean("configureAlarmLogCommand")).execute();
    }

    private void updateDBAdminLogs() {
        dbAdminLogsData =loadDBAdminLogInfo();
        postInitGUI(dbAdminLogsData);
    }

    public void postInitGUI(Vector data) {

        // The cap comes from the text field, not from configuration, so the field must already
        // hold a number. Each call replaces the model and registers this panel as its listener
        // again.
        tableModel = new DBAdminLogTableModel(data, Integer.valueOf(runsTextField.getText()));
        tableModel.addLogModelListener(this);
        dbLogsTable.setModel(tableModel);
        initColumn();
    }

    private void initRunsField() {
        int runs = alarmServerConfig.getDBAdminRuns();

        runsTextField.setText(String.valueOf(runs));
    }

    /**
     * Reads every stored run in info_id order and skips column 1. Any failure, including a null
     * result set, is printed, and the rows read so far are returned, so the list may be partial or
     * empty.
     */
    private Vector loadDBAdminLogInfo() {
        Vector list = new Vector();
        String mStrInfoData = null;
        String query = "SELECT * FROM " + DBADMIN_TABLE + " order by info_id;";
        ResultSet rsInfo = null;

        try {
            rsInfo = postInfoActionToRMIServer(query);

            while (rsInfo.next()) {
                DBAdminLogObject dbAdminObject = new DBAdminLogObject();

                dbAdminObject.setStartTime(rsInfo.getTime(2));
                dbAdminObject.setStopTime(rsInfo.getTime(3));
                dbAdminObject.setDate(rsInfo.getDate(4));
                dbAdminObject.setAlarmRecodrs(rsInfo.getInt(5));
                dbAdminObject.setAuditRecodrs(rsInfo.getInt(6));

                Blob infoFromDB = rsInfo.getBlob(7);
                // Blob positions start at 1, so this reads the whole blob. The length is cast to
                // int, and the bytes are decoded with the platform default charset.
                mStrInfoData = new String(infoFromDB.getBytes(1, (int) infoFromDB.length()));

                dbAdminObject.setLogInfo(mStrInfoData);

                synchronized (list) {
                    list.add(dbAdminObject);
                }

            }

        } catch (Exception ex) {
            System.out.println("DBAdminLogInformationPanel:getUpdatedDBAdminLogs:exception when retrieving DBAdmin log info " + ex.toString());
            ex.printStackTrace();
        } finally {
            if (rsInfo != null) {
                try {
                    rsInfo.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return list;
    }

    public void saveLogToDB(DBAdminLogObject curLog) {
        // Values are embedded as quoted literals using toString, so a start time renders as
        // 'hh:mm:ss' and the date, a java.sql.Date at runtime, as 'yyyy-mm-dd'. Only the message
        // text passes through Sql.fixStrForWrite, and the two counts are written unquoted.
        String sqlExecute = new String("Insert into " + DBADMIN_TABLE + "( info_starttime, " + "info_stoptime, " + "info_date, info_alarmRecords, info_auditRecords," + "info_messages) " + "values (" + "'" + curLog.getStartTime() + "'" + "," + "'" + curLog.getStopTime() + "'" + "," + "'" + curLog.getDate() + "'" + "," + curLog.getAlarmRecodrs() + "," + curLog.getAuditRecodrs() + "," + "'" + Sql.fixStrForWrite(curLog.getLogInfo()) + "');");

        getSQLConnection().writeEvent(sqlExecute);
    }

    private ResultSet postInfoActionToRMIServer(String sqlExecute) {
        return getSQLConnection().getResultSet(sqlExecute);
    }

    /**
     * Events fired while the selection is still adjusting are skipped, so the details pane is
     * rebuilt once per change. No selection (row -1) clears the pane.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }
        int selectedRow = dbLogsTable.getSelectedRow();
        if (selectedRow < 0) {
            viewDetailsPane.setSelectedProduct(null);
        } else {
            viewDetailsPane.setSelectedProduct((DBAdminLogObject) tableModel.getSelectedRow(selectedRow));
        }
    }

    /**
     * Runs on the event dispatch thread via invokeLater, whichever thread calls it.
     * updateLogTableModel returns an object to remove or null, and a non-null result is deleted
     * from the database after the table is refreshed.
     */
    public void addLogToPanel(final DBAdminLogObject object) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DBAdminLogObject removeObject = (DBAdminLogObject) tableModel.updateLogTableModel(object);

                tableModel.fireTableDataChanged();
                if (removeObject != null) {
                    removeObjectFromDB(removeObject);
                }
            }
        });
    }

    public void removeObjectFromDB(DBAdminLogObject objectToRemove) {
        // Matches on start time, stop time and date only, so every row that shares those three
        // values is deleted together.
        String sqlExecute = new String("DELETE FROM " + DBADMIN_TABLE + " WHERE info_starttime" + " = " + "'" + objectToRemove.getStartTime() + "'" + " AND " + "info_stoptime" + " = " + "'" + objectToRemove.getStopTime() + "'" + " AND " + "info_date" + " = " + "'" + objectToRemove.getDate() + "'" + ";");

        getSQLConnection().writeEvent(sqlExecute);
    }

    /**
     * Uses only newNumberRuns: it changes the cap, and the model then recomputes its rows from it.
     */
    public void updateModel(int oldNumberRuns, int newNumberRuns) {
        tableModel.setMaxLogCount(newNumberRuns);
        tableModel.updateModel();

    }

    /**
     * Delegates to removeObjectFromDB; this panel is registered as the table model's listener in
     * postInitGUI.
     */
    public void removeLogFromDB(DBAdminLogObject removeObject) {
        removeObjectFromDB(removeObject);
    }

    private void handleDBAdminStartup() {
        dbAdmin.addDBAminListener(dbAdminEventHandler);
        initRunsField();
    }

    /**
     * Any failure while loading or building the model is logged rather than thrown, so
     * construction still finishes, possibly with no table model.
     */
    private void handleDBAdminLogUpdate() {
        try {
            updateDBAdminLogs();
        } catch (Exception ex) {
            Logger.getLogger(DBAdminLogInformationPanel.class.getName()).severe("Update of the db admin log UI has failed.  Here's why: " + ex.toString());
        }
    }

    private void removeDBAdminListener() {
        dbAdmin.removeDBAminListener(dbAdminEventHandler);
    }

    /**
     * Fills the next-run field once at startup from the timer's current schedule; the handler's
     * other two callbacks do nothing.
     */
    private void handleAlarmTimerStartup() {
        alarmTimer.addTimerListener(alarmTimerHandler);
        alarmTimerHandler.updateDBAdminNextRunField(alarmTimer.getNextScheduledRunTime());
    }

    private void removeAlarmTimerListener() {
        alarmTimer.removeTimerListener(alarmTimerHandler);
    }

    private Sql getSQLConnection() {
        return sqlProvider.getSQLConnection();
    }

	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory=beanFactory;
	}

    class AlarmTimerHandler implements AlarmTimerListener {
        public void notifyListenersOfDBAdminRestarted(String msg) {
        }

        public void alarmTimerNotify() {
        }

        /**
         * A null time blanks and disables the field; any other value is shown exactly as given.
         */
        public void updateDBAdminNextRunField(String nextRunTime) {
            if (nextRunTime != null) {
                nextRunDBTextField.setText(nextRunTime);
                nextRunDBTextField.setEnabled(true);
            } else {
                nextRunDBTextField.setText("");
                nextRunDBTextField.setEnabled(false);
            }
        }

    }

    /**
     * Carries the state of one backup run from backupStarted to backupCompleted or backupFailed.
     * Each run overwrites these fields, so a completion or failure without a preceding start
     * reuses the previous run's start time and date, or null before the first run.
     */
    class DBAdminEventHandler extends DBAmdinEventAdapter {

        /**
         * Written after each message, so the details pane shows one message per line.
         */
        private static final String strCr = "\r\n";
        StringBuffer strBuf = new StringBuffer();
        Date date;
        Time startTime;
        Time stopTime;
        int miAlarmMoved = 0;
        int miAuditMoved = 0;
        
        public DBAdminEventHandler() {
        }

        /**
         * Clears the buffer and both counts left by the previous run, then stamps the start time
         * and date from the current clock.
         */
        public void backupStarted(String msg) {
            startTime = new Time(new java.util.Date().getTime());
            date = new Date(new java.util.Date().getTime());
            strBuf.delete(0, strBuf.length());
            miAlarmMoved = 0;
            miAuditMoved = 0;
            strBuf.append(msg);
            strBuf.append(strCr);
        }

        public void backupStatus(String msg) {
            strBuf.append(msg);
            strBuf.append(strCr);
        }

        /**
         * The failure text becomes the last line and gets no trailing separator. The alarm and
         * audit counts keep whatever was reported before the failure, or 0.
         */
        public void backupFailed(String failureMessage) {
            stopTime = new Time(new java.util.Date().getTime());
            strBuf.append(failureMessage);
            updateDBAdminLogPanel();
        }

        public void warning(String warningMsg) {
            strBuf.append(warningMsg);
            strBuf.append(strCr);
        }

        /**
         * Counts are replaced, not added, so if a count is reported twice in one run only the last
         * value is kept.
         */
        public void auditLogsUpdated(int iMoved) {
            miAuditMoved = iMoved;
        }

        public void alarmLogUpdated(int iMoved) {
            miAlarmMoved = iMoved;
        }

        /**
         * The detailed message is stored before the summary line.
         */
        public void backupCompleted(String msg, String detailedMsg) {
            stopTime = new Time(new java.util.Date().getTime());
            strBuf.append(detailedMsg);
            strBuf.append(strCr);
            strBuf.append(msg);
            updateDBAdminLogPanel();
        }

        /**
         * The buffer is cleared only after its text has been copied into the log object, so the
         * next run starts from an empty buffer even if backupStarted is missed.
         */
        private void updateDBAdminLogPanel() {
            DBAdminLogObject dbAdminLogObject = new DBAdminLogObject();

            dbAdminLogObject.setStartTime( startTime);
            dbAdminLogObject.setStopTime( stopTime);
            dbAdminLogObject.setDate( date);
            dbAdminLogObject.setAlarmRecodrs( miAlarmMoved);
            dbAdminLogObject.setAuditRecodrs( miAuditMoved);
            dbAdminLogObject.setLogInfo( strBuf.toString());

            addLogToPanel( dbAdminLogObject);
            strBuf.delete(0, strBuf.length());

        }
    }
}
