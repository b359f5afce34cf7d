/*
 * Keeps a newest-first log of server messages, each stamped with the time and date it was added.
 * addMessageToConsole queues the insert onto the Swing event thread, so callers on any thread can
 * use it. The table keeps at most 200 rows. Both the Clear button and dispose empty it.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.console;

import com.quasaria.alarmserver.gui.frame.infopanels.InformationPanel;
import com.quasaria.alarmserver.gui.frame.infopanels.console.table.ConsoleTableModel;
import com.quasaria.resource.image.ServerImageConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Time;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * ConsoleInformationPanel is a JPanel that contains all GUI elements that allow messages to be inserted into a
 * chronological table within the displayable region of the panel.
 * 
 * 
 */
public class ConsoleInformationPanel extends InformationPanel implements IConsoleInformationPanel {

	/* GUI Elements */
	private JButton clearConsoleButton;

	private JPanel clearConsolePanel;

	private JLabel consoleHeaderLabel;

	private JPanel headerPanel;

	private JTable consoleTable;

	private JScrollPane tableScroller;
	
	private ConsoleTableModel tableModel;

	/**
	 * initGUI creates the table first, then postInitGUI attaches the model and sizes the columns;
	 * column sizing needs the model's columns to exist.
	 */
	public ConsoleInformationPanel() {
		super();
		initGUI();
		postInitGUI();
	}

	public ImageIcon getPanelIcon() {
		return ServerImageConstants.CONSOLE_PANEL_IMAGE;
	}

	public String getPanelTitle() {
		return "Server Log"; //$NON-NLS-1$
	}

	/**
	 * Emptying the log is all dispose does; the panel registers no listeners elsewhere.
	 */
	public void dispose() {
		this.clearConsole();
	}


	private void initGUI() {
		tableScroller = new JScrollPane();
		consoleTable = new JTable();
		headerPanel = new JPanel();
		consoleHeaderLabel = new JLabel();
		clearConsolePanel = new JPanel();
		clearConsoleButton = new JButton();
		BorderLayout thisLayout = new BorderLayout();
		this.setLayout(thisLayout);
		thisLayout.setHgap(0);
		thisLayout.setVgap(0);
		this.setPreferredSize(new Dimension(341, 236));
		this.add(tableScroller, BorderLayout.CENTER);
		tableScroller.add(consoleTable);
		tableScroller.setViewportView(consoleTable);
		FlowLayout headerPanelLayout = new FlowLayout();
		headerPanel.setLayout(headerPanelLayout);
		headerPanelLayout.setAlignment(FlowLayout.LEFT);
		headerPanelLayout.setHgap(10);
		headerPanelLayout.setVgap(5);
		this.add(headerPanel, BorderLayout.NORTH);
		consoleHeaderLabel.setText("Server Log");
		consoleHeaderLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		headerPanel.add(consoleHeaderLabel);
		FlowLayout clearConsolePanelLayout = new FlowLayout();
		clearConsolePanel.setLayout(clearConsolePanelLayout);
		clearConsolePanelLayout.setAlignment(FlowLayout.RIGHT);
		clearConsolePanelLayout.setHgap(10);
		clearConsolePanelLayout.setVgap(5);
		clearConsolePanel.setPreferredSize(new Dimension(341, 32));
		this.add(clearConsolePanel, BorderLayout.SOUTH);
		clearConsoleButton.setText("Clear Server Log");
		clearConsoleButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearConsoleButton_Action(e);
			}
		});
		clearConsolePanel.add(clearConsoleButton);
	}

	/**
	 * Column 0 holds the time and column 1 the date, so both are capped and the message column
	 * takes the remaining width.
	 */
	private void initColumnSizes() {
		this.consoleTable.getColumnModel().getColumn(0).setMaxWidth(65);
		this.consoleTable.getColumnModel().getColumn(1).setMaxWidth(90);
	}

	
	public void postInitGUI() {		
		this.tableModel = new ConsoleTableModel();
		consoleTable.setModel(this.tableModel);
		this.initColumnSizes();
	}

	/* Action Handlers */
	
	private void clearConsoleButton_Action(ActionEvent e) {
		this.clearConsole();
	}


	/* Methods */	

	public void addMessageToConsole(final String message) {	
		// The row is built and inserted later on the event thread; the message is captured in the
		// final parameter.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {					
				Object[] data = new Object[3];
				data[0] = new Time((new Date()).getTime());
				data[1] = new java.sql.Date((new Date()).getTime());
				data[2] = message;
				// Inserting at index 0 keeps the newest message on top, so the oldest is always
				// the last row.
				tableModel.insertRow(0, data);
				// keep only the 200 most recent messages
				if (tableModel.getRowCount() > 200) {
					// For example, adding a message to a full table of 200 gives 201 rows, and
					// index 200, the oldest, is removed.
					tableModel.removeRow(tableModel.getRowCount()-1);
				}
			}
		});
	}
	
	
	public void clearConsole() {
	    // Rows are removed from the last index down to 0, so the indices still to remove do not
	    // shift. Three rows are removed as 2, 1, 0. An empty table gives -1 and the loop does
	    // nothing.
	    int rows = this.tableModel.getRowCount()-1;
		while (rows >= 0) {
	        this.tableModel.removeRow(rows);
	        rows--;
		}			
	}
	
}
