package com.quasaria.prod.alarm.relay;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.serialized.QuasariaAlarmServerData;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.snmpmanager.TrapRelayDestination;

import org.snmp4j.mp.SnmpConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

 /**
 * The dialog for adding/editing a Trap Relay Destination.  The main 
 * point of interest is the Host IP field which checks to make sure
 * that the address is of the correct format and that it is not a
 * looping destination, i.e. the AlarmServer's IP.
 *  
 */
public class AddEditRelayDialog extends JDialog
{	
	private JLabel hostLabel, aliasLabel, portLabel;
	private JButton okButton, cancelButton;
	private JTextField hostField, aliasField, portField;
	private TrapRelayDestination editTarget;
	private List existingTrapDests;
	private RemoteAlarmServerInt alarmServer;
	
	/*
	 * Convenience constructor, intended for editing a Trap Relay 
	 * Destination. Important to note is that if the passed in
	 * TrapRelayDestination is null, then a new TrapRelayDestination
	 * is created.
	 * @param mainFrame - the parent frame
	 * @param trd - the TrapRelayDestination to edit.  if this is 
	 * 			  - null, a new TrapRelayDestination is created
	 * @param existingTrapDestinations - a List of existing
	 *		   	  Trap Relay Destinations
	 */
	public AddEditRelayDialog(JFrame mainFrame, TrapRelayDestination trd, List existingTrapDestinations, RemoteAlarmServerInt alarmServer)
	{
		// The target is chosen before initGUI runs, because initGUI fills the fields from it. A
		// null argument gives a new TrapRelayDestination, so getEditTarget is non-null unless the
		// dialog is cancelled.
		super(mainFrame);
		this.existingTrapDests = existingTrapDestinations;
		this.alarmServer = alarmServer;
		this.editTarget = trd == null ? new TrapRelayDestination() : trd;
		initGUI();
	}
	
	/*
	 * Returns the edited Trap Relay Destination.  This is the 
	 * same instance passed as an argument in the constructor.
	 * @returns the edited Trap Relay Destination.  If the dialog is
	 *			cancelled, the "edited" Trap Relay Destination is
	 *			null  
	 */
	public TrapRelayDestination getEditTarget()
	{
		return this.editTarget;
	}
	
	/*
	 * Convenience method
	 */
	private void initGUI()
	{
		// do standard layout and other stuff
		setTitle("Alarm Destination Info");
		getContentPane().setLayout(new BorderLayout(5, 5));
		
		// create labels
		hostLabel = new JLabel("Host IP: ");
		aliasLabel = new JLabel("Alias: ");
		portLabel = new JLabel("Port: ");
		hostLabel.setToolTipText("Host IP to direct alarms to");
		aliasLabel.setToolTipText("Friendly name for this address");
		portLabel.setToolTipText("Port to direct alarms to");
		
		// create content fields
		hostField = new JTextField();
		// All three fields share one preferred size so the right-aligned rows line up under the
		// GridLayout.
		hostField.setPreferredSize(new Dimension(250, 21));
		aliasField = new JTextField();
		aliasField.setPreferredSize(new Dimension(250, 21));
		portField = new JTextField();
		portField.setPreferredSize(new Dimension(250, 21));
		
		// create labels with field input
		JPanel hostPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		hostPanel.add(hostLabel);
		hostPanel.add(hostField);
		JPanel aliasPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		aliasPanel.add(aliasLabel);
		aliasPanel.add(aliasField);
		JPanel portPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		portPanel.add(portLabel);
		portPanel.add(portField);
		
		// create North panel for label/field combos
		JPanel northPanel = new JPanel(new GridLayout(3,1, 5, 5));
		northPanel.add(hostPanel);
		northPanel.add(aliasPanel);
		northPanel.add(portPanel);
		
		// create buttons
		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");
		
		// add listener to buttons
		okButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					handleOKAction();
				}
			}
		);
		cancelButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					handleCancelAction();
				}
			}
		);
		
		// create panel for buttons
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		
		// add everything to content pane
		getContentPane().add(northPanel, BorderLayout.NORTH);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		// add listener to host IP field
		hostField.addKeyListener
		(
			new KeyAdapter()
			{
				public void keyTyped(KeyEvent e)
				{
					// Consuming the event drops the typed character. Only digits, '.' and
					// backspace reach the host field, and only digits and backspace reach the port
					// field.
					char c = e.getKeyChar();
					if (!Character.isDigit(c) &&
						c != '.' && c != '\b')
						e.consume();
				}
			}
		);
		portField.addKeyListener
		(
			new KeyAdapter()
			{
				public void keyTyped(KeyEvent e)
				{
					char c = e.getKeyChar();
					if (!Character.isDigit(c) &&
						c != '\b')
						e.consume();
				}
			}
		);
		
		// update fields
		hostField.setText(editTarget.getHost());
		aliasField.setText(editTarget.getAlias());
		portField.setText(String.valueOf(editTarget.getPort()));
		
		// add window listener
		addWindowListener
		(
			new WindowAdapter()
			{
				// Closing from the title bar is handled the same way as Cancel.
				public void windowClosing(WindowEvent e)
				{
					handleCancelAction();
				}
			}
		);
	}
	
	/*
	 * Handles the "OK" button being pressed.  If all fields are 
	 * acceptable and the destination is neither looping nor a
	 * duplicate, the edited target is updated from the fields
	 * and the dialog is closed.
	 */
	private void handleOKAction()
	{
		// check fields
		if(!areFieldEntriesValid())
			displayErrMessage
			(
				"Invalid Host IP", 
				"Host IP Invalid: Should be of the form 'nnn.nnn.nnn.nnn'.  \nEach subnet must be in the " + 
					"range 0-255."
			);
		else if(!isValidPort(portField.getText()))
			displayErrMessage
			(
				"Invalid Port",
				"Port Invalid: Must be a number in the range 0-65535."
			);
		else if (isLoopingTrapDestination())
			displayErrMessage(
				"Inifinite Looping Destination Detected",
				"You must not use the Server's IP as a Trap Destination.  \n" +
					"To do so would result in an 'inifinite loop'.");
		else if(doesTrapDestinationAlreadyExist(
			updateFromFields(new TrapRelayDestination())))
			displayErrMessage
			(
				"Duplicate Trap Relay Destination",
				"A Trap Destination already exists for the supplied address."
			);
		else
		{
			// add parsed info to the edited target
			updateFromFields(editTarget);
			// editTarget is changed in place. When editing, this is the same object that is held
			// in the caller's list model.
			closeDialog();
		}
	}
	
	/*
	 * check to make sure that the specified destination is
	 * not looping.  verify by comparing the specified Host
	 * IP to the AlarmServer's IP list. 
	 */
	private boolean isLoopingTrapDestination()
	{
		// request the AlarmServer's data, which holds its IP list
		RemoteClientRequest requestData = 
			new RemoteClientRequest(RemoteAlarmServerInt.GET_SERVER_INFO);
		
		try
		{
			RemoteClientResponse response = 
				alarmServer.sendServerRequest(requestData, false);
			QuasariaAlarmServerData serverInfo = (QuasariaAlarmServerData) response.get(0);
			 List serverIPList = serverInfo.getServerIPList();
			 return serverIPList.contains(hostField.getText());
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
		}
		// if something goes wrong, always return true
		// so the user won't do anything bad (i.e. - cause an
		// infinite trap looping situation)
		return true;
	}
	
	/*
	 * Updates the passed in Trap Relay Destination from the fields.
	 * An empty port field defaults to the standard SNMP trap port.
	 */
	private TrapRelayDestination updateFromFields(TrapRelayDestination trd)
	{
		trd.setHost(hostField.getText());
		// The port is read from the field a second time and trimmed again. The empty check uses
		// trim, so blank text falls to the default port.
		int port = portField.getText().trim().equals("") ? 
			SnmpConstants.DEFAULT_NOTIFICATION_RECEIVER_PORT :
			Integer.parseInt(portField.getText().trim());
		trd.setPort(port);
		trd.setAlias(aliasField.getText());
		return trd;
	}
	
	/*
	 * Looks through the List of existing Trap Relay Destinations
	 * to see if the proposed Trap Relay Destination is already
	 * in the list. 
	 * @param trd the Trap Relay Destination to check
	 * 
	 * @returns boolean - true or false depending if argument 
	 * is in the list or not
	 */
	private boolean doesTrapDestinationAlreadyExist(TrapRelayDestination trd)
	{
		// Matching uses TrapRelayDestination.equals. The caller has already left the entry being
		// edited out of this list, so keeping an edited entry's own address is not reported as a
		// duplicate.
		Iterator it = existingTrapDests.iterator();
		while(it.hasNext())
			if(trd.equals(it.next()))
				return true;
		return false;				 
	}
	
	/*
	 * Displays an error message to the user
	 * @param title - the title for the message dialog
	 * @param errMsg - the message for the dialog
	 */
	private void displayErrMessage(String title, String errMsg)
	{
		// The error box is parented to this dialog's parent, not to the dialog itself.
		JOptionPane.showMessageDialog(getParent(),
	                    errMsg, title, JOptionPane.ERROR_MESSAGE);
	}
	
	/*
	 * Returns if the format of the IP address is correct or not
	 * @return true or false, depending on if the IP Address is
	 * correct or not
	 */
	private boolean areFieldEntriesValid()
	{
		return isValidIP(hostField.getText());
	}
	
	/*
	 * Returns true if the port text is blank or a number in the range 0-65535
	 */
	private boolean isValidPort(String portString)
	{
		String p = portString.trim();
		if(p.equals(""))
			return true;
		try
		{
			int port = Integer.parseInt(p);
			return port >= 0 && port <= 65535;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}
	
	/*
	 * Handles the Cancel button being pressed.  Just do a 
	 * standard exit procedure
	 */
	private void handleCancelAction()
	{
		// A null target tells the caller that nothing should be added or changed.
		editTarget = null;
		closeDialog();
	}
	
	/*
	 * Convenience method - standard exit procedure
	 */
	private void closeDialog()
	{
		setVisible(false);
		dispose();
	}
	
	/*
	 * Confirms that the argument is a correctly formed IP address
	 * @param ipString the address to check
	 * @returns true or false depending if the argument is a valid
	 * IP address or not
	 */
	private boolean isValidIP(String ipString)
	{
		// StringTokenizer skips empty tokens, so doubled, leading or trailing dots are rejected
		// before tokenizing.
		if(ipString.startsWith(".") || ipString.endsWith(".") || ipString.indexOf("..") >= 0)
			return false;
		StringTokenizer t = new StringTokenizer(ipString, ".");
		if(t.countTokens() != 4) //There should be 4 fields.
			return false;
		while(t.hasMoreTokens())
		{
			String token = t.nextToken();
			// A token that is not numeric makes parseInt throw NumberFormatException, which is
			// treated as an invalid field.
			int subnet;
			try
			{
				subnet = Integer.parseInt(token);
			}
			catch(NumberFormatException e)
			{
				return false;
			}
			if(subnet < 0 || subnet > 255)
				return false;
		}
		return true;
	}
}
