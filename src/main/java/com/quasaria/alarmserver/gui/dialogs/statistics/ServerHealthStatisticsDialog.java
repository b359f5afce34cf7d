/*
 * Shows a read-only two-column table of alarm server health: when each of five services last
 * changed state, followed by the alarm counts held in the buffer, in the database and of unknown
 * kind. The constructor builds the widgets, installs the table model and fills it, in that order,
 * because each step uses what the step before it created. Refresh and Clear Buffer both rebuild
 * every row from the statistics interface through refreshData; Clear Buffer first asks the
 * statistics object to clear the loggers buffer. Close only hides the dialog.
 */
package com.quasaria.alarmserver.gui.dialogs.statistics;

import com.quasaria.alarmserver.managers.systemstatistics.AlarmServerStatisticsInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ServerHealthStatisticsDialog extends JDialog {
	
	/**
	 * Source of every value shown; each refresh reads it again rather than keeping earlier
	 * results.
	 */
	private AlarmServerStatisticsInterface statistics;

	/**
	 * Created by initializeTable and null until then, so clearConsole and addInformationToTable
	 * must not run before it.
	 */
	private DefaultTableModel tableModel = null;
	private JPanel infoPanel;
	private BorderLayout infoPanelBorderLayout;
	private JPanel buttonPanel;
	private JButton closeButton;
	private FlowLayout buttonPanelFlowLayout;
	private JButton refreshButton;
	private JScrollPane statsScrollPane;
	private JTable statsTable;
	private JButton clearBufferButton;
  
  public ServerHealthStatisticsDialog(AlarmServerStatisticsInterface statistics){
	  this.statistics = statistics;
	  initGUI();
	  initializeTable();
	  refreshData();
  }
  
  private void initGUI() {
    infoPanel = new JPanel();
    infoPanelBorderLayout = new BorderLayout();
    buttonPanel = new JPanel();
    closeButton = new JButton();
    buttonPanelFlowLayout = new FlowLayout();
    refreshButton = new JButton();
    statsScrollPane = new JScrollPane();
    statsTable = new JTable();
    clearBufferButton = new JButton();
    
    //-----------------
    //  - close button
    //-----------------
    infoPanel.setLayout(infoPanelBorderLayout);
    
    closeButton.setMnemonic('C');
    closeButton.setText("Close");
    closeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        closeButton_actionPerformed(e);
      }
    });
    buttonPanel.setLayout(buttonPanelFlowLayout);
    // Right alignment pushes the three buttons to the dialog's right edge.
    buttonPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
    infoPanel.setPreferredSize(new Dimension(400, 200));
    
    //-------------------
    //  - refresh button
    //-------------------
    refreshButton.setMnemonic('R');
    refreshButton.setText("Refresh");
    refreshButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        refreshButton_actionPerformed(e);
      }
    });
    
    this.setTitle("System Statistics");
    statsScrollPane.setPreferredSize(new Dimension(300, 200));
    
    //----------------------
    //  - clear buffer button
    //----------------------
    clearBufferButton.setMnemonic('B');
    clearBufferButton.setText("Clear Buffer");
    clearBufferButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clearBufferButton_actionPerformed(e);
      }
    });

    //-----------------
    //  - table
    //-----------------    
    statsTable.setEnabled(false);
    // Together with disabling the table just above, this keeps rows from being edited or selected,
    // so the table is display-only.
    statsTable.setRowSelectionAllowed(false);
    
    //-------
    //  - add
    //-------
    this.getContentPane().add(infoPanel);
    // The info panel, added above without a constraint, takes the center of the content pane's
    // BorderLayout, and the buttons sit below it.
    this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    // The adding order fixes the button order from left to right: Clear Buffer, Refresh, Close.
    buttonPanel.add(clearBufferButton, null);
    buttonPanel.add(refreshButton, null);
    buttonPanel.add(closeButton, null);
    infoPanel.add(statsScrollPane, BorderLayout.CENTER);
    statsScrollPane.getViewport().add(statsTable, null);
  }
  
  
	  private void initializeTable(){
	    
	    // create a new table model
	    tableModel = new DefaultTableModel();
	    statsTable.setModel(tableModel);
	    
	    tableModel.addColumn("Server Status");
	    tableModel.addColumn("Status Last Changed");
	    
	    // add the table model to the jtable
	    statsTable.setModel(tableModel);
	    // The columns must be added first, because getColumn(0) and getColumn(1) fail on a model
	    // with fewer columns. These caps limit the two columns to 140 and 260 pixels.
	    statsTable.getColumnModel().getColumn(0).setMaxWidth(140);
	    statsTable.getColumnModel().getColumn(1).setMaxWidth(260);
	  }

	  /**
	   * Removes every row, walking from the last index down so each removal leaves the indices
	   * still to visit unchanged; on an empty model rows is -1 and the loop does nothing.
	   */
	  public void clearConsole(){
	    int rows = tableModel.getRowCount() -1;
	    for(int row = rows; row>=0; row--){
	      tableModel.removeRow(row);
	    }
	  }
  
  private void refreshData(){
	  
	  // Clearing first keeps the table at exactly eight rows however often refresh is pressed.
	  clearConsole();
	  
	  addInformationToTable("Server", statistics.getStateChangedDateForRMIService());
	  addInformationToTable("Database", statistics.getStateChangedDateForSQLService());
	  addInformationToTable("DBAdmin", statistics.getStateChangedDateForDBAdminService());
	  addInformationToTable("E-mail System", statistics.getStateChangedDateForEmailService());
	  addInformationToTable("Logging System", statistics.getStateChangedDateForLoggingService());
	  // Count rows put the label and the number together in the first column and leave the second
	  // empty; a buffer size of 12 shows as "- in buffer: 12".
	  addInformationToTable("- in buffer: " + Integer.toString(statistics.getAlarmBufferSize()), ""); 
	  addInformationToTable("- in database: " + Integer.toString(statistics.getLogCount()), ""); 
	  addInformationToTable("- unknown: " + Integer.toString(statistics.getUnknownLogCount()), ""); 
  }
  
  /**
   * Appends one row at the bottom; topic fills the status column and value fills the last-changed
   * column.
   */
  private void addInformationToTable(String topic, String value){
	  Object[] data = new Object[2];
	  
	  data[0] = topic;
	  data[1] = value;
	  
	  tableModel.addRow(data);
  }
  
  void closeButton_actionPerformed(ActionEvent e) {
	  // Hides without disposing, so the same instance can be shown again with the data from its
	  // last refresh.
	  this.setVisible(false);
  }

	void refreshButton_actionPerformed(ActionEvent e) {
		refreshData();
	}

	void clearBufferButton_actionPerformed(ActionEvent e) {
		// The clear request returns before the refresh, so the rows are reread after the buffer
		// has been asked to clear.
		statistics.clearLoggersBuffer();
		refreshData();
	}  
}
