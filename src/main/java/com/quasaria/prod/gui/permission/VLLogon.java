/*
 * Runs a modal logon dialog that collects a user name and password and decides whether the user
 * may proceed. Pressing OK passes the fields to VLLogonValidator, which checks them against the
 * user manager and loads the user and permissions into the credential manager. If a remote client
 * callback was supplied, the accepted user is then registered with the alarm server. The dialog
 * hides itself only when both steps succeed or when Cancel is pressed. Callers show it, which
 * blocks because it is modal, and afterwards read isCancel.
 */
package com.quasaria.prod.gui.permission;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.permission.ICredentialManager;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Modal logon dialog that validates a user name and password.
 */
public class VLLogon extends JDialog
{
	/**
	 * Starts false and is set true only by resetLogin; a successful OK sets it back to false.
	 */
	private boolean bCancel = false;
	private JFrame parentFrame;
	private RemoteAlarmServerInt alarmServerInterface;
	private ICredentialManager credentialManager;
	private IUserManager userManager;
	private RemoteClientCallbackInt remoteClient;
	
	//models the database table's passwd, access, and access_blob columns
	public static final int DBCOL_PASSWORD = 3; 
	public static final int DBCOL_ACCESS = 4;
	public static final int DBCOL_ACCESS_BLOB = 6;
	
    BorderLayout logonBorderLayout = new BorderLayout();
    GridBagLayout logonPanelGridBagLayout = new GridBagLayout();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JLabel logonLabel = new JLabel();
    JLabel passwordLabel = new JLabel();
    JPanel logonPanel = new JPanel();
    JPasswordField password = new JPasswordField();
    JTextField logon = new JTextField();
    Border border;

    /**
     * Builds the layout without any manager, server or callback, so pressing OK on a dialog built
     * this way has no user manager to check against.
     */
    public VLLogon()
    {
        System.out.println("Illegal Constructor, VLLogon!");
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            // Layout failures are only printed; the dialog is still constructed.
            System.out.println("VLLogon, exception="+e.getMessage());
        }
    }

    /**
     * Delegates with bUnlockButton true and no remote client, so this form always opens in unlock
     * mode and skips server registration.
     */
    public VLLogon(JFrame frame, RemoteAlarmServerInt alarmServerInterface, IUserManager userManager, ICredentialManager credentialManager)
    {
    	this(frame, alarmServerInterface, userManager, credentialManager, true, null);
    }
    
    public VLLogon(JFrame frame, RemoteAlarmServerInt alarmServerInterface, IUserManager userManager, ICredentialManager credentialManager, boolean bUnlockButton, RemoteClientCallbackInt remoteClient)
    {
        // The frame becomes the dialog's owner, and is also kept as the parent for database error
        // messages.
        super(frame);
        this.parentFrame = frame;
        this.alarmServerInterface = alarmServerInterface;
        this.userManager = userManager;
        this.credentialManager = credentialManager;
        this.remoteClient = remoteClient;
        
        try
        {
            jbInit();
            // Unlock mode relabels OK and hides Cancel. Closing the window is also ignored, so the
            // only way out is a logon that succeeds.
            if(bUnlockButton)
            {
            	okButton.setText("Unlock");
            	cancelButton.setEnabled(false);
            	cancelButton.setVisible(false);
            }
            
            // Runs on every show, so a re-shown dialog puts focus in the user name field with the
            // caret after any text already there.
            this.addComponentListener( new ComponentAdapter() { public void componentShown( ComponentEvent ce ) {
            	logon.requestFocus();
            	logon.getCaret().setDot( logon.getText().length() );
            	logon.getCaret().setVisible(true);
            }});
           
            // Pressing Enter anywhere in the dialog triggers OK.
            this.getRootPane().setDefaultButton(okButton);
        }
        catch(Exception e)
        {
            System.out.println("VLLogon, exception="+e.getMessage());
        }
    }

    /**
     * Marks the dialog as cancelled and clears the entered user name and password.
     */
    public void resetLogin()
    {
        // Clears both fields so a re-shown dialog starts empty, and makes isCancel report true
        // until the next successful OK.
        bCancel = true;
        password.setText("");
        logon.setText("");
    }

    /**
     * isCancel
     *
     * @return boolean - true if cancel has been pressed, false otherwise
     */
    public boolean isCancel()
    {
        return bCancel;
    }

    /**
     * returns true if the logon information was verified with the database
     * @param user_logon
     * @param user_password
     * @return true if the logon is valid, false otherwise or on error
     */
    private boolean validateLogon(String user_logon, char[] user_password)
    {
    	// Delegates to VLLogonValidator and turns every exception into a false result. A
    	// SQLException also shows a database error to the user; other exceptions are only logged.
    	Logger logger = Logger.getLogger(VLLogon.class.getName());
    	
    	boolean result = false;
    	try
    	{
    		result = VLLogonValidator.validateLogon(user_logon, user_password, userManager, credentialManager);
    	}
		catch(SQLException jse)
		{
			logger.log(Level.SEVERE, "sql exception: " + jse.getMessage());
			JOptionPane.showMessageDialog(parentFrame, "Error connecting to database.  Please check"+
					" that the VistaLINK PRO Server is running.", "Logon Error",
                    JOptionPane.ERROR_MESSAGE);
		}
		catch( Exception e )
		{
			logger.log(Level.SEVERE, "general exception:" + e.getMessage());
		}
		
		return result;
    }
    
    /**
     * Builds and lays out the dialog's components.
     *
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
    	// Adds a 5-pixel empty margin below the panel.
    	border = BorderFactory.createEmptyBorder(0, 0, 5, 0);
        // The window's close box does nothing; only the OK and Cancel handlers hide the dialog.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // Modal, so setVisible(true) blocks the caller until the dialog is hidden.
        setModal(true);
        setResizable(false);
        setTitle("VistaLINK PRO Logon");
        this.getContentPane().setLayout(logonBorderLayout);
        
        // The labels are not focusable, so keyboard focus moves only among the two fields and the
        // two buttons.
        logonLabel.setFocusable(false);
        logonLabel.setDisplayedMnemonic(KeyEvent.VK_U);
        logonLabel.setText("Username:");
        
        logonPanel.setLayout(logonPanelGridBagLayout);
        passwordLabel.setFocusable(false);
        passwordLabel.setDisplayedMnemonic(KeyEvent.VK_P);
        passwordLabel.setText("Password:");
        okButton.setPreferredSize(new Dimension(80, 27));
        okButton.setMnemonic(KeyEvent.VK_O);
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setPreferredSize(new Dimension(80, 27));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        
        logon.setMinimumSize(new Dimension(150, 21));
        logon.setPreferredSize(new Dimension(150, 21));
        
        password.setMinimumSize(new Dimension(150, 21));
        password.setPreferredSize(new Dimension(150, 21));
        logonPanel.setBorder(border);
        logonPanel.setOpaque(false);
        
        
        this.getContentPane().add(logonPanel, BorderLayout.NORTH);
        // Tab moves from user name to password, then OK, then Cancel, and back to user name;
        // Shift-Tab goes the reverse way. Any component not named here sends focus to the user
        // name field.
        FocusTraversalPolicy fp_policy = new FocusTraversalPolicy()
        {

            public Component getComponentAfter(Container focusCycleRoot, Component aComponent)
            {
                if( aComponent.equals( logon ) ) {
                    return password;
                } else if( aComponent.equals( password ) ) {
                    return okButton;
                } else if( aComponent.equals( okButton ) ) {
                    return cancelButton;
                } else if( aComponent.equals( cancelButton ) ) {
                    return logon;
                }
                
                return logon;
            }


            public Component getComponentBefore(Container focusCycleRoot, Component aComponent)
            {
                if( aComponent.equals( logon ) ) {
                    return cancelButton;
                } else if( aComponent.equals( cancelButton ) ) {
                    return okButton;
                } else if( aComponent.equals( okButton ) ) {
                    return password;
                } else if( aComponent.equals( password ) ) {
                    return logon;
                }
                
                return logon;
            }


            public Component getDefaultComponent(Container focusCycleRoot)
            {
                return logon;
            }


            public Component getLastComponent(Container focusCycleRoot)
            {
                return cancelButton;
            }


            public Component getFirstComponent(Container focusCycleRoot)
            {
                return logon;
            }
        };
        this.setFocusTraversalPolicy( fp_policy );
        
        // Column 0 holds the labels, column 1 the fields and column 2 the buttons. Row 1 pairs
        // user name with OK, and row 2 pairs password with Cancel. All weights are zero, so the
        // cells keep their preferred sizes.
        logonPanel.add(logonLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        logonPanel.add(passwordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        logonPanel.add(logon, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        logonPanel.add(password, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        logonPanel.add(okButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 10), 0, 0));
        logonPanel.add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 10), 0, 0));
    }

    /**
     * okButton_actionPerformed
     *
     * @param e ActionEvent
     */
    void okButton_actionPerformed(ActionEvent e)
    {
        // A false result also covers validator errors, so after a database failure the user sees
        // the database error and then this invalid-logon message.
        if( validateLogon(logon.getText(), password.getPassword() ) )
        {
        	// getUser returns the user that the validator just stored through setUser.
        	boolean ok = attemptServerLogin(credentialManager.getUser());
        	// If server registration fails, the dialog stays open and bCancel is unchanged;
        	// attemptServerLogin has already shown the reason.
        	if (ok) {
	            bCancel = false;
	            this.setVisible(false);
        	}
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Invalid user name or password",
                "Logon Failed", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Registers the user with the alarm server; the server may refuse the logon.
     * @param user
     * @return true if the logon was accepted or no server registration is needed
     */
    private boolean attemptServerLogin(User user) {
		// Without a callback there is nothing to register, so a valid logon is enough.
		if (remoteClient == null ) return true; // no server registration, the credential manager alone holds the user
		try {
			// The user is added to the client before the client's registration is pushed to the
			// server. If the push fails, the user is removed again so the client does not keep a
			// user the server refused.
			remoteClient.addUser(user);
			alarmServerInterface.updateClientRegisterInfo(remoteClient);
			return true;
		} catch (RemoteException e) {
			System.out.println("updateConnectionInfo, exception="+e.getMessage());
			// Both failure branches undo the addUser and report the error. A failure while undoing
			// is only printed, and the method still returns false.
			try {
				remoteClient.removeUser(user);
			} catch (RemoteException re) {
				re.printStackTrace();
			}
			JOptionPane.showMessageDialog(this,"Logon Failure: " + e.getMessage(),
					"Logon Failed", JOptionPane.ERROR_MESSAGE);
		} catch (AlarmRegisterException are) {
		    try {
				remoteClient.removeUser(user);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			JOptionPane.showMessageDialog(this,"Logon Failure: " + are.getMessage(),
					"Logon Failed", JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	/**
     * cancelButton_actionPerformed
     *
     * @param e ActionEvent
     */
    void cancelButton_actionPerformed(ActionEvent e)
    {
        // Hides the dialog without changing bCancel, so isCancel reports whatever value it held
        // before.
        this.setVisible(false);
    }
}
