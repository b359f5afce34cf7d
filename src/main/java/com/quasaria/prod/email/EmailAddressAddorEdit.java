/*
 * A dialog for typing one recipient e-mail address, either to add a new recipient or to edit an
 * existing EmailAddressData. Callers set the operating mode and, for editing, the recipient data
 * before showing it. Each time the dialog is shown, a component listener clears the cancel flag
 * and fills the text field. OK runs saveChanges, which in add mode rejects empty or duplicate
 * addresses and builds new data marked ACTION_ADD, and in edit mode updates the existing object
 * and marks it ACTION_UPDATE. After the dialog hides, callers read isCancel and getRecipientData.
 */
package com.quasaria.prod.email;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class EmailAddressAddorEdit
    extends JDialog
{
    /**
     * Modes are compared by value. setOperatingMode gives any value other than MODE_ADD the edit
     * title, but saveChanges and ComponentMonitor act only on these two values.
     */
    public static int MODE_ADD = 1;
    public static int MODE_EDIT = 2;

	// If cancel is hit or the window is closed, bCancel is set to true else false.
	private boolean bCancel = false;

    /**
     * Defaults to add mode, so a dialog shown without setOperatingMode validates and creates a new
     * recipient.
     */
    private int iOperatingMode = MODE_ADD;
    /**
     * In add mode this is replaced with a new object on a successful OK. In edit mode it must be
     * set through setRecipientData before showing, because componentShown and saveChanges
     * dereference it.
     */
    private EmailAddressData recipientData;
    /**
     * Used only for the duplicate check in add mode. It stays null when the no-argument
     * constructor is used.
     */
    private EmailConfigPanel addressManager;

    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    FlowLayout addressPanelFlowLayout = new FlowLayout();
    FlowLayout inputPanelFlowLayout = new FlowLayout();
    JLabel recipientLabel = new JLabel();
    JPanel addressPanel = new JPanel();
    JPanel inputPanel = new JPanel();
    JTextField recipientText = new JTextField();

    /**
     * This constructor does not register ComponentMonitor, so the field reset and focus handling
     * on show do not happen.
     */
    public EmailAddressAddorEdit()
    {
        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    public EmailAddressAddorEdit( JFrame frame, EmailConfigPanel dlg)
    {
        super( frame );
        addressManager = dlg;
        try
        {
            jbInit();
            // Added after jbInit so the cancel reset and field refill in ComponentMonitor run on
            // every show.
            addComponentListener( this.new ComponentMonitor() );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        inputPanel.setLayout( inputPanelFlowLayout );
        cancelButton.setText( "Cancel" );
        cancelButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                cancelButton_actionPerformed( e );
            }
        } );
        inputPanelFlowLayout.setAlignment( FlowLayout.RIGHT );
        okButton.setText( "OK" );
        okButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                okButton_actionPerformed( e );
            }
        } );
        recipientLabel.setDisplayedMnemonic( 'U' );
        recipientLabel.setText( "Recipient E-mail Address:" );
        recipientText.setBorder( BorderFactory.createLoweredBevelBorder() );
        recipientText.setMinimumSize( new Dimension( 150, 21 ) );
        recipientText.setPreferredSize( new Dimension( 150, 21 ) );
        addressPanel.setLayout( addressPanelFlowLayout );
        addressPanel.setPreferredSize( new Dimension( 308, 31 ) );
        addressPanelFlowLayout.setAlignment( FlowLayout.LEFT );
        inputPanel.add( okButton, null );
        inputPanel.add( cancelButton, null );
        getContentPane().add( addressPanel, BorderLayout.NORTH );
        addressPanel.add( recipientLabel, null );
        addressPanel.add( recipientText, null );
        getContentPane().add( inputPanel, BorderLayout.SOUTH );
        // Closing the window counts as Cancel; the default close operation then hides the dialog.
        addWindowListener( new WindowAdapter()
        {
            public void windowClosing( WindowEvent e )
            {
                bCancel = true;
            }
        } );
    }

    public EmailAddressData getRecipientData()
    {
        return recipientData;
    }

	public boolean isCancel()
	{
		return bCancel;
	}

    public void setRecipientData( EmailAddressData data )
    {
        recipientData = data;
        // The field is filled right away, and in edit mode componentShown copies the recipient
        // into it again on each show.
        recipientText.setText( data.getRecipient() );
    }

    public void setOperatingMode( int mode )
    {
        iOperatingMode = mode;
        // Any mode other than MODE_ADD gets the edit title.
        if ( mode == MODE_ADD )
        {
            setTitle( "Add Recipient" );
        }
        else
        {
            setTitle( "Edit Recipient" );
        }
    }

    private boolean saveChanges()
    {
        boolean bReturn = false;
        if ( iOperatingMode == MODE_ADD )
        {
            String szError = "Add Recipient Error";
            String szRecipientText = recipientText.getText();

            // Only an empty string is rejected here; text made only of spaces passes this test.
            if ( szRecipientText.length() == 0 )
            {
                JOptionPane.showMessageDialog( this, "Please specify a valid user name", szError, JOptionPane.ERROR_MESSAGE );
            }
            else if ( addressManager.checkForDuplicate( szRecipientText ) )
            {
                JOptionPane.showMessageDialog( this, "The specified user name already exists", szError, JOptionPane.ERROR_MESSAGE );
            }
            else
            {
                recipientData = new EmailAddressData( szRecipientText );
                recipientData.setAction( EmailAddressData.ACTION_ADD );
                bReturn = true;
            }

            // After a rejection the whole text is selected for retyping. The dialog stays open
            // because okButton_actionPerformed hides it only when this method returns true.
            if ( !bReturn )
            {
                recipientText.requestFocus();
                recipientText.setSelectionStart( 0 );
                recipientText.setSelectionEnd( recipientText.getText().length() );
            }
        }
        else if ( iOperatingMode == MODE_EDIT )
        {
            // Edit mode skips the empty and duplicate checks and changes the existing object in
            // place, so any holder of that reference sees the new address.
            recipientData.setRecipient( recipientText.getText() );
            recipientData.setAction( EmailAddressData.ACTION_UPDATE );
            bReturn = true;
        }

        return bReturn;
    }

    void okButton_actionPerformed( ActionEvent e )
    {
        if ( saveChanges() )
            setVisible( false );
    }

    void cancelButton_actionPerformed( ActionEvent e )
    {
		// The flag is set before hiding, so a caller woken by the hide reads the cancel.
		bCancel = true;
        setVisible( false );
    }

    class ComponentMonitor
        extends ComponentAdapter
    {
        public void componentShown( ComponentEvent ce )
        {
	        // Cleared on each show so that a cancel from an earlier use of the same dialog does
	        // not carry over.
	        bCancel = false;
            if ( iOperatingMode == MODE_ADD )
            {
                recipientText.setText( "" );
                recipientText.requestFocus();
            }
            else if ( iOperatingMode == MODE_EDIT )
            {
                recipientText.setText( recipientData.getRecipient() );
                recipientText.requestFocus();
                recipientText.setSelectionStart( 0 );
                recipientText.setSelectionEnd( recipientText.getText().length() );
            }
            else
            {
                // Reached only when the mode is neither constant; the field is then left as it
                // was.
                System.out.println( "Invalid operation mode" );
            }
        }
    }
}
