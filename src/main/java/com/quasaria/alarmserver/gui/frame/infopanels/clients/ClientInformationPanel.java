/*
 * Shows the clients currently connected to the server as a table and lets the user start a check
 * of those clients. The constructor registers the panel as a listener on the client handler. The
 * handler then pushes sets of RemoteClientKey through clientListingUpdated. Each key becomes a
 * six-cell row, and the whole row list replaces the ClientTableModel contents at once. The button
 * runs the handler's testClients on its own thread. dispose removes the listener again.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.clients;

import com.quasaria.alarmserver.gui.frame.infopanels.InformationPanel;
import com.quasaria.alarmserver.gui.frame.infopanels.clients.table.ClientTableModel;
import com.quasaria.alarmserver.handler.ClientHandlingListener;
import com.quasaria.alarmserver.handler.IClientHandler;
import com.quasaria.prod.serialized.rmi.RemoteClientKey;
import com.quasaria.resource.image.ServerImageConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Time;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * ClientInformationPanel is a JPanel that contains all GUI elements to display information about the currently connected
 * clients to the server.
 * 
 * 
 */
public class ClientInformationPanel extends InformationPanel implements	ClientHandlingListener {

	/* GUI Elements */
	private JButton deRegisterClientsButton;

	private JPanel deRegisterClientPanel;

	private JLabel clientHeaderLabel;

	private JPanel headerPanel;

	private JTable clientTable;

	private JScrollPane tableScroller;
	
	private ClientTableModel tableModel;

	private IClientHandler clientHandler;	
														

	public ClientInformationPanel(IClientHandler clientHandler) {
		super();
		this.clientHandler = clientHandler;
		// The handler holds this panel as a listener from here until dispose is called, so dispose
		// must be called when the panel is dropped.
		clientHandler.addClientHandlingListener(this);
		initGUI();
		postInitGUI();		
	}

	public ImageIcon getPanelIcon() {
		return ServerImageConstants.CLIENT_PANEL_IMAGE;
	}

	public String getPanelTitle() {
		return "Clients"; //$NON-NLS-1$
	}

	public void dispose() {
		clientHandler.removeClientHandlingListener(this);
	}
	
	
	private void initGUI() {
		tableScroller = new JScrollPane();
		clientTable = new JTable();
		headerPanel = new JPanel();
		clientHeaderLabel = new JLabel();
		deRegisterClientPanel = new JPanel();
		deRegisterClientsButton = new JButton();
		BorderLayout thisLayout = new BorderLayout();
		this.setLayout(thisLayout);
		thisLayout.setHgap(0);
		thisLayout.setVgap(0);
		this.setPreferredSize(new Dimension(341, 236));
		this.add(tableScroller, BorderLayout.CENTER);
		tableScroller.add(clientTable);
		tableScroller.setViewportView(clientTable);
		FlowLayout headerPanelLayout = new FlowLayout();
		headerPanel.setLayout(headerPanelLayout);
		headerPanelLayout.setAlignment(FlowLayout.LEFT);
		headerPanelLayout.setHgap(10);
		headerPanelLayout.setVgap(5);
		this.add(headerPanel, BorderLayout.NORTH);
		clientHeaderLabel.setText("Server Connections Listing");
		clientHeaderLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		headerPanel.add(clientHeaderLabel);
		FlowLayout deRegisterClientPanelLayout = new FlowLayout();
		deRegisterClientPanel.setLayout(deRegisterClientPanelLayout);
		deRegisterClientPanelLayout.setAlignment(FlowLayout.RIGHT);
		deRegisterClientPanelLayout.setHgap(10);
		deRegisterClientPanelLayout.setVgap(5);
		deRegisterClientPanel.setPreferredSize(new Dimension(341, 32));
		this.add(deRegisterClientPanel, BorderLayout.SOUTH);
		deRegisterClientsButton.setText("Verify/Deregister Clients");
		deRegisterClientsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				verifyDeregisterClientButton_Action(e);
			}
		});
		deRegisterClientPanel.add(deRegisterClientsButton);
	}
	
	/**
	 * The indices follow the column order of ClientTableModel: Machine, Logged in as, System,
	 * Time, Date and Additional Info. Time and Date get caps rather than preferred widths. The
	 * columns exist only after a model is set, so this must run after setModel.
	 */
	private void initColumnSizes() {
		this.clientTable.getColumnModel().getColumn(0).setPreferredWidth(140);
		this.clientTable.getColumnModel().getColumn(1).setPreferredWidth(120);
		this.clientTable.getColumnModel().getColumn(2).setPreferredWidth(160);
		this.clientTable.getColumnModel().getColumn(3).setMaxWidth(65);
		this.clientTable.getColumnModel().getColumn(4).setMaxWidth(90);
		this.clientTable.getColumnModel().getColumn(5).setPreferredWidth(130);
	}
	
	private void postInitGUI() {
		this.tableModel = new ClientTableModel();
		clientTable.setModel(this.tableModel);	
		// Must follow setModel, since the JTable builds its column model from the model's column
		// count.
		this.initColumnSizes();
	}

	
	
	/* Action Handlers */
	
	public void verifyDeregisterClientButton_Action(ActionEvent e) {				
        // testClients runs on a new named thread, so whatever time it takes is not spent on the
        // Swing event thread and the window stays responsive.
        new Thread(new Runnable(){
        	public void run() {
        		clientHandler.testClients();
        	}
        }, "Client Verification Thread").start(); //$NON-NLS-1$
	}

	
	
	/**
	 * Equals the number of keys in the last listing applied, or 0 while the table has not been
	 * created.
	 */
	public int getRemoteClientCount() {
	    if (clientTable != null) {
	        return clientTable.getRowCount();
	    }
	    return 0;
	}

    /**
     * Builds a new list of row vectors, one per key in the set's iteration order, and hands it to
     * the model in a single call. That call replaces every row and fires one change event. An
     * empty set clears the table. The cells must be added in the model's column order.
     */
    private void updateClientListing(Set remoteClientKeys) {
		Vector vData = new Vector(); 
		Iterator remoteClientKeyIt = remoteClientKeys.iterator();
		RemoteClientKey clientKey = null;
		while (remoteClientKeyIt.hasNext()) {
			clientKey = (RemoteClientKey)remoteClientKeyIt.next();
			Vector data = new Vector();
			// Only the text before the first colon is kept, so "host:1099" shows as "host". A name
			// with no colon is shown whole.
			int colonIndex = clientKey.getClientName().indexOf(":"); //$NON-NLS-1$
			data.add(colonIndex >= 0 ? clientKey.getClientName().substring(0, colonIndex) : clientKey.getClientName());
			// A null or empty logon string shows the placeholder instead of a blank cell.
			if (clientKey.getUserLogons() == null || clientKey.getUserLogons().equals("")) { //$NON-NLS-1$
				data.add("<not logged in>"); //$NON-NLS-1$
			}
			else {
				data.add(clientKey.getUserLogons());
			}
			// The client ID fills the System column.
			data.add(clientKey.getClientID());			
			// The same registration instant fills two columns: Time shows the time of day and Date
			// shows the day.
			data.add(new Time(clientKey.getClientDateRegistered().getTime()));
			data.add(new java.sql.Date(clientKey.getClientDateRegistered().getTime()));
			// client types 4 and 5 are the master and master candidate
			if (clientKey.getClientType() == 4) {
				data.add("Master"); //$NON-NLS-1$
			}
			else if (clientKey.getClientType() == 5) {
				data.add("Master Candidate");
			}
			else {
				// Other client types get an empty string, so every row still has six cells;
				// getValueAt indexes the row by column and would fail on a shorter row.
				data.add("");
			}
			vData.add(data);
		}
		
		this.tableModel.setVectorData(vData);
	}

	/**
	 * Each callback replaces the whole table with the given set rather than merging it with
	 * earlier listings.
	 */
	public void clientListingUpdated(Set remoteClientKeys) {
		this.updateClientListing(remoteClientKeys);
	}

}
