/*
 * Builds a non-modal dialog that shows the master-server connection details of one client service
 * as a read-only two-column table of label and value rows. The constructor stores the parent frame
 * and service, then init reads the service's IClientInfo, asks it for its master, and fills a
 * DefaultTableModel row by row before placing the table in the content pane. The constructor
 * neither sizes nor shows the dialog, so the caller must do that.
 */
package com.quasaria.prod.jini.gui.monitor;

import com.quasaria.prod.jini.graph.JiniService;
import com.quasaria.prod.jini.service.IClientInfo;
import com.quasaria.prod.jini.service.IMasterServerInfo;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ClientPropertyDialog extends JDialog 
{
	private static final String MASTER_INFO = "Server Connection Info";
	private static final String DATABASE_HOST = "Database Host: ";
	private static final String DATBASE_PORT = "Database Port: ";
	private static final String ALIAS = "Alias: ";
	private static final String HOST = "Host: ";
	private static final String PORT = "RMI Port: ";
	private static final String START_TIME = "Start Time: ";
	private static final String PRIORITY = "Priority: ";

	private JiniService clientService;
	private JFrame parent;
	
	public ClientPropertyDialog(JFrame parent, JiniService clientService)
	{
		super(parent);
		this.parent = parent;
		this.clientService = clientService;
		
		init();
	}
	private void init()
	{
		setTitle("Client Service Properties: ");
		setModal(false);
		// The service object must implement IClientInfo; any other type throws ClassCastException
		// here.
		IClientInfo clientInfo = (IClientInfo)clientService.getServiceObject();
		JPanel detailPanel = new JPanel();
		detailPanel.setLayout(new BorderLayout());
		
		DefaultTableModel tableModel = new DefaultTableModel();
		tableModel.setColumnCount(2);
		
		IMasterServerInfo masterInfo = clientInfo.getMaster();
		
		// A row whose second cell is blank serves as a section heading above the detail rows.
		tableModel.addRow(new Object[] {MASTER_INFO, " "});
		tableModel.addRow(new Object[] {HOST,   masterInfo.getHost()});
		tableModel.addRow(new Object[] {ALIAS,  masterInfo.getHostAlias()});
		tableModel.addRow(new Object[] {PORT,   String.valueOf(masterInfo.getPort())});
		tableModel.addRow(new Object[] {DATABASE_HOST,   masterInfo.getDatabaseHost()});
		tableModel.addRow(new Object[] {DATBASE_PORT,   String.valueOf(masterInfo.getDatabasePort())});
		// Date(long) reads the start time as milliseconds since the epoch.
		tableModel.addRow(new Object[] {START_TIME,   new Date(masterInfo.getServiceStartTime()).toString()});
		tableModel.addRow(new Object[] {PRIORITY,   String.valueOf(masterInfo.getPriority())});
		
		// DefaultTableModel reports every cell as editable, so this override is what keeps the
		// table read-only.
		JTable propTable = new JTable() {
			public boolean isCellEditable(int row, int col) { return false; }
		};
		// The parent frame must not be null here; its background colour makes the table blend into
		// the dialog.
		propTable.setBackground(parent.getBackground());
		propTable.setShowGrid(false);
		
		propTable.setModel(tableModel);
		// Both columns exist only because setModel ran with a two-column model; calling getColumn
		// before that would fail.
		propTable.getColumnModel().getColumn(0).setMinWidth(200);
		propTable.getColumnModel().getColumn(1).setMinWidth(200);
		
		// The table is added without a scroll pane, so Swing shows no column header row.
		detailPanel.add(propTable, BorderLayout.CENTER);
		
		getContentPane().add(detailPanel);		
	}
}
