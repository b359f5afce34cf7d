/*
 * Modal Swing dialog with two modes. Built with the three-manager constructor, it lets the
 * operator type a heading and details, tick which users to alert, and send the entry to the audit
 * manager. That instance also owns an RMI listener; its auditPending callback asks whether to view
 * a pending entry and, if the answer is yes, opens a second dialog. Built with an event id, the
 * dialog shows that event read-only and clears it as pending for the current user. The users list
 * is rebuilt each time the entry dialog is shown and emptied when it is hidden or closed; the
 * table model reads that list directly.
 */
package com.quasaria.prod.audit;

import com.quasaria.alarmserver.gui.frame.DialogPackerUtility;
import com.quasaria.prod.gui.permission.IUserManager;
import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.permission.ICredentialManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * <p>Dialog for adding custom audit log entries and for viewing pending audit notifications.</p>
 */

public class VLAuditUpdater extends JDialog
{
    /**
     * UsersData rows behind the checkbox table. The list is null until the dialog is first shown,
     * and destroy empties it without setting it back to null.
     */
    private List usersList;

	private IAuditManager auditManager;
	private ICredentialManager credentialManager;
	private IUserManager userManager;
	/**
	 * Created only by the first constructor, so getAuditListener returns null for a dialog built
	 * from an event id.
	 */
	private AuditListenerImpl auditListener;
	
	public final static String AUDIT_AI_ACK = "The following alarms were acknowledged...";
	public final static String AUDIT_AI_ACK_CLEARED = "The following acknowledged alarms were cleared...";
	public final static String AUDIT_AI_CORRECT = "The following alarms were corrected...";
	public final static String AUDIT_AI_CORRECT_CLEARED = "The following corrected alarms were cleared...";

    /**
     * Swing components and layouts; jbInit sets their properties and assembles them into the
     * dialog.
     */
    JPanel auditPanel = new JPanel();
    BorderLayout auditPanelBorderLayout = new BorderLayout();
    JPanel headingPanel = new JPanel();
    JLabel headingLabel = new JLabel();
    FlowLayout headingPanelFlowLayout = new FlowLayout();
    JTextField headingText = new JTextField();
    JPanel messagePanel = new JPanel();
    JPanel messageHeadingPanel = new JPanel();
    BorderLayout messagePanelBorderLayout = new BorderLayout();
    JLabel messageHeadingLabel = new JLabel();
    JPanel southernPanel = new JPanel();
    BorderLayout southernPanelBorderLayout = new BorderLayout();
    JPanel buttonPanel = new JPanel();
    JButton addButton = new JButton();
    FlowLayout buttonPanelFlowLayout = new FlowLayout();
    JButton cancelButton = new JButton();
    FlowLayout messageHeadingFlowLayout = new FlowLayout();
    JPanel usersPanel = new JPanel();
    BorderLayout usersPanelBorderLayout = new BorderLayout();
    JPanel addRemovePanel = new JPanel();
    BorderLayout addRemovePanelBorderLayout = new BorderLayout();
    JPanel selectionButtonPanel = new JPanel();
    JButton unselectButton = new JButton();
    JButton selectButton = new JButton();
    JPanel messageFlowPanel = new JPanel();
    JScrollPane messageScrollPane = new JScrollPane();
    JTextPane messageTextPane = new JTextPane();
    JPanel availableFlowLayoutPanel = new JPanel();
    JScrollPane availableUsersScrollPane = new JScrollPane();
    JTable availableUsersTable = new JTable();
    FlowLayout availableUsersFlowLayout = new FlowLayout();
    JPanel headerPanel = new JPanel();
    JLabel availableHeaderLabel = new JLabel();
    FlowLayout headerPanelFlowLayout = new FlowLayout();


    /**
     * Entry mode. No data is loaded here: the component listener loads the users on every show and
     * releases them on every hide, so each opening starts with empty fields and a fresh user list.
     */
    public VLAuditUpdater(IAuditManager auditManager, ICredentialManager credentialManager, IUserManager userManager)
    {
    	this.auditManager = auditManager;
    	this.credentialManager = credentialManager;
    	this.userManager = userManager;

    	try
        {
            jbInit();
            this.addComponentListener(new ComponentAdapter()
            {
                public void componentHidden(ComponentEvent e)
                {
                    destroy();
                }

                public void componentShown(ComponentEvent e)
                {
                    initializeData();
                }
            });

            // Creating the listener exports it for remote calls and can throw RemoteException.
            // That exception is caught below with the layout errors, which leaves auditListener
            // null and the window listener unregistered.
            this.auditListener = new AuditListenerImpl();

            this.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    destroy();
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Viewing mode for one event. userManager stays null here and no component listener is added,
     * so initializeData never runs and usersList stays null.
     */
    public VLAuditUpdater(int iEventId, IAuditManager auditManager, ICredentialManager credentialManager) {
    	try {
    		this.auditManager = auditManager;
    		this.credentialManager = credentialManager;
    		jbInit();
    		
    		AuditEvent auditEvent = auditManager.getAuditEvent(iEventId);
    		
    	    this.headingText.setEditable(false);
    	    this.headingText.setText(auditEvent.getDescription());
    	    
    	    this.messageTextPane.setEditable(false);
    	    this.messageTextPane.setText(auditEvent.getDetails());
    	    
    	    this.availableHeaderLabel.setText("This notification originated from operator: " + auditEvent.getUser());
    	    
    	    // With the selection controls and the Add button hidden, only the read-only text and a
    	    // Close button remain.
    	    selectionButtonPanel.setVisible(false);
    	    availableFlowLayoutPanel.setVisible(false);
    	    addButton.setVisible(false);
    	    cancelButton.setText("Close");
    	    this.setTitle("Audit Notification");
    	    
    	    // Marks the event as no longer pending for the logged-in user as soon as the dialog is
    	    // built, before it is shown.
    	    auditManager.clearPendingAudit(iEventId, this.getUserName());
    	}
            catch(Exception e)
            {
                e.printStackTrace();
            }
    }
    
    public AuditListenerInterface getAuditListener()
    {
        return this.auditListener;
    }

    /**
     * Destroy any resources still held by the dialog.
     */
    private void destroy()
    {
        // usersList is null if the dialog was never shown, as in viewing mode.
        if(this.usersList != null)
        {
            this.usersList.clear();
        }

        // destroy can run more than once for one close: for example from windowClosing and then
        // componentHidden, or from cancel and then componentHidden. Clearing an empty list and
        // disposing again have no further effect.
        this.dispose();
    }

    /**
     * Initializes the user information as well as the dialog's fields. Called each time
     * the dialog is shown.
     */
    private void initializeData()
    {
        // A new model is installed on each show so the table reads the freshly built list. The
        // model keeps no rows of its own.
        this.usersList = createUsersList(this.userManager.getUsers());
        this.availableUsersTable.setModel(new UserCheckboxModel());

        this.headingText.setText("");
        this.messageTextPane.setText("");
    }

    /**
     * Creates a list of all users contained within the system in the form of <code>UsersData</code> objects.
     * This list will be displayed on the dialog for people to select.
     *
     * @return  List of all users defined within the system
     */
    private List createUsersList(List users)
    {
        // Sorts the user manager's list in place, so User objects must be Comparable and the order
        // of the caller's list changes.
        Collections.sort(users);
        List usersList = new ArrayList();
        Iterator it = users.iterator();

        while(it.hasNext())
        {
            // Only the user names are copied out of the User objects.
            usersList.add(new UsersData(((User)it.next()).getUserName()));
        }
        return usersList;
    }
    
    /**
     * Selects/Unselects all user checkboxes in the list.
     * @param bChecked true to select all users, false to clear the selection
     */
    private void markItems(boolean bChecked)
    {
        UsersData data = null;
        
    	for(int iIndex = 0; iIndex < this.usersList.size(); iIndex++)
    	{
    		data = (UsersData)this.usersList.get(iIndex);
    		// Changes only the data; the caller must fire a table update so the checkboxes
    		// repaint.
    		data.bAlert = new Boolean(bChecked);
    	}
    }

    /**
     * Builds the recipients as names wrapped in colons. For example, ticking userA and userB gives
     * ":userA:userB:", and with nobody ticked the string is empty. The heading, details,
     * recipients and current user name go to the audit manager. Hiding the dialog afterwards fires
     * componentHidden, which releases the users list.
     */
    void addButton_actionPerformed(ActionEvent e)
    {
        String szHeading = this.headingText.getText();
        String szAdditionalInfo = this.messageTextPane.getText();
        StringBuffer szbNotify = new StringBuffer();
        
        UsersData data = null;
        
        for(int iIndex = 0; iIndex < this.usersList.size(); iIndex++)
        {
            data= (UsersData)this.usersList.get(iIndex);
            
            if(data.bAlert)
            {
                // A leading colon is added only before the first name, so every name ends up
                // between two colons.
                if(szbNotify.length() == 0)
                    szbNotify.append(":");
                
                szbNotify.append(data.getUser());
                szbNotify.append(":");
            }
        }
      
        this.auditManager.updateAuditLog(szHeading, szAdditionalInfo, true, szbNotify.toString(), this.getUserName());

        this.setVisible(false);
    }

    /**
     * Hiding fires componentHidden, which calls destroy as well, so destroy runs twice on cancel.
     */
    void cancelButton_actionPerformed(ActionEvent e)
    {
        this.setVisible(false);
        destroy();
    }

    /**
     * Ticks every user, then reports rows 0 to size-1 as changed so every checkbox repaints.
     * Unselect does the same with false.
     */
    void selectButton_actionPerformed(ActionEvent e)
    {
        markItems(true);
        
        ((UserCheckboxModel)this.availableUsersTable.getModel()).fireTableRowsUpdated(0, this.usersList.size()-1);
    }

    void unselectButton_actionPerformed(ActionEvent e)
    {
        markItems(false);
        
        ((UserCheckboxModel)this.availableUsersTable.getModel()).fireTableRowsUpdated(0, this.usersList.size()-1);
    }

    /**
     * Builds the component tree, and both constructors call it before making changes for their
     * mode. It also makes the dialog modal, fixed-size and titled for entry mode.
     */
    private void jbInit() throws Exception
    {
        this.auditPanel.setLayout(auditPanelBorderLayout);
        this.headingLabel.setText("Heading:");
        this.headingPanel.setLayout(headingPanelFlowLayout);
        this.headingPanelFlowLayout.setAlignment(FlowLayout.LEFT);
        this.headingText.setPreferredSize(new Dimension(240, 21));
        this.messagePanel.setLayout(messagePanelBorderLayout);
        this.messageHeadingLabel.setText("Additional Information Text");
        this.southernPanel.setLayout(southernPanelBorderLayout);
        this.addButton.setMnemonic('A');
        this.addButton.setText("Add Item");
        this.addButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addButton_actionPerformed(e);
            }
        });
        this.buttonPanel.setLayout(buttonPanelFlowLayout);
        this.buttonPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
        this.cancelButton.setText("Cancel");
        this.cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        // Because the dialog is modal, setVisible(true) blocks its caller until the dialog is
        // hidden.
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Add Custom Audit Entry");
        this.messageHeadingPanel.setLayout(messageHeadingFlowLayout);
        this.messageHeadingFlowLayout.setAlignment(FlowLayout.LEFT);
        this.messagePanel.setMinimumSize(new Dimension(154, 150));
        this.messagePanel.setPreferredSize(new Dimension(154, 150));
        this.usersPanel.setLayout(usersPanelBorderLayout);
        this.addRemovePanel.setLayout(addRemovePanelBorderLayout);
        this.selectionButtonPanel.setPreferredSize(new Dimension(153, 10));
        this.unselectButton.setPreferredSize(new Dimension(143, 27));
        this.unselectButton.setText("Clear Selection");
        this.unselectButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                unselectButton_actionPerformed(e);
            }
        });
        this.selectButton.setPreferredSize(new Dimension(143, 27));
        this.selectButton.setActionCommand("selectButton");
        this.selectButton.setText("Select All Operators");
        this.selectButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                selectButton_actionPerformed(e);
            }
        });
        this.messageScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        this.messageScrollPane.setMinimumSize(new Dimension(443, 136));
        this.messageScrollPane.setPreferredSize(new Dimension(443, 136));
        this.messageTextPane.setFont(new Font("SansSerif", Font.PLAIN, 12));
        this.availableFlowLayoutPanel.setPreferredSize(new Dimension(300, 150));
        this.availableFlowLayoutPanel.setLayout(availableUsersFlowLayout);
        this.availableUsersScrollPane.setPreferredSize(new Dimension(260, 140));
        this.availableUsersFlowLayout.setAlignment(FlowLayout.LEFT);
        this.availableHeaderLabel.setMinimumSize(new Dimension(443, 17));
        this.availableHeaderLabel.setPreferredSize(new Dimension(443, 17));
        // Viewing mode replaces this text with the name of the operator the event came from.
        this.availableHeaderLabel.setText("Select which users should be notified of this new entry");
        this.headerPanel.setLayout(headerPanelFlowLayout);
        this.headerPanelFlowLayout.setAlignment(FlowLayout.LEFT);
        this.getContentPane().add(auditPanel, BorderLayout.CENTER);
        this.auditPanel.add(headingPanel,  BorderLayout.NORTH);
        this.headingPanel.add(headingLabel, null);
        this.headingPanel.add(headingText, null);
        this.auditPanel.add(messagePanel,  BorderLayout.CENTER);
        this.messagePanel.add(messageHeadingPanel,  BorderLayout.NORTH);
        this.messageHeadingPanel.add(messageHeadingLabel, null);
        this.auditPanel.add(southernPanel,  BorderLayout.SOUTH);
        this.southernPanel.add(buttonPanel,  BorderLayout.SOUTH);
        this.buttonPanel.add(addButton, null);
        this.buttonPanel.add(cancelButton, null);
        this.southernPanel.add(usersPanel,  BorderLayout.CENTER);
        this.usersPanel.add(addRemovePanel,  BorderLayout.CENTER);
        this.addRemovePanel.add(selectionButtonPanel,  BorderLayout.EAST);
        this.selectionButtonPanel.add(selectButton, null);
        this.selectionButtonPanel.add(unselectButton, null);
        this.addRemovePanel.add(availableFlowLayoutPanel,  BorderLayout.CENTER);
        this.availableFlowLayoutPanel.add(availableUsersScrollPane, null);
        this.addRemovePanel.add(headerPanel,  BorderLayout.NORTH);
        this.headerPanel.add(availableHeaderLabel, null);
        this.availableUsersScrollPane.getViewport().add(availableUsersTable, null);
        this.messagePanel.add(messageFlowPanel, BorderLayout.CENTER);
        this.messageFlowPanel.add(messageScrollPane, null);
        this.messageScrollPane.getViewport().add(messageTextPane, null);
    }
    
    /**
     * Table model over the outer usersList. Column 0 shows user names, and column 1 shows the
     * Boolean alert flag, the only editable cell.
     */
    class UserCheckboxModel extends AbstractTableModel
    {
        private String[] szColumns = {"User", "Alert?"};
        
        public int getRowCount()
        {
            if(usersList != null)
                return usersList.size();
            else
                return 0;
        }
        
        public int getColumnCount()
        {
            return this.szColumns.length;
        }
        
        public Class getColumnClass(int iCol)
        {
            // The column type comes from row 0's value, so a Boolean in column 1 lets JTable draw
            // that column as checkboxes.
            return getValueAt(0, iCol).getClass();
        }
        
        public String getColumnName(int iCol)
        {
            return szColumns[iCol];
        }
        
        public Object getValueAt(int iRow, int iCol)
        {
            try
            {
                UsersData data = (UsersData)usersList.get(iRow);
                
                if(iCol == 0)
                    return data.getUser();
                else if(iCol == 1)
                    return data.bAlert;
                else
                    System.out.println("getValueAt(), invalid col value");
            }
            catch(NullPointerException e)
            {
                // A null usersList is caught and reported. That case and an invalid column both
                // fall through to the string "Error".
                e.printStackTrace();
            }
            
            return new String("Error");
        }
        
        public boolean isCellEditable(int iRow, int iCol)
        {
            return iCol == 1;
        }
        
        /**
         * Stores the edited checkbox value straight into the row's UsersData. Only column 1
         * changes, which matches isCellEditable.
         */
        public synchronized void setValueAt(Object value, int iRow, int iCol)
        {
            UsersData data = (UsersData)usersList.get(iRow);
            if(iCol == 1)
            {
                data.bAlert = (Boolean)value;
            }
        }
    }
    
    /**
     * Remote callback object that is exported when constructed, so remote holders of it can call
     * these methods back into this client.
     */
    class AuditListenerImpl extends UnicastRemoteObject implements AuditListenerInterface
    {
        public AuditListenerImpl() throws RemoteException
        {
            super();
        }
        
        public void auditPending(final int iEventId) throws RemoteException
        {
            // The dialogs are shown on the event thread, so the remote call returns without
            // waiting for the user to answer.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // The question is parented to the entry dialog. On yes, a viewing-mode dialog
                    // is built for the event, which also clears it as pending for this user.
                    int iResponse = JOptionPane.showConfirmDialog(VLAuditUpdater.this, "You are being notified of an audit log entry that requires " +
                            "your attention.  Would you like to view this entry now?", "Pending Audit Log Entry", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            
                    if(iResponse == JOptionPane.YES_OPTION)
                    {
                    	VLAuditUpdater auditUpdater = new VLAuditUpdater(iEventId, auditManager, credentialManager);
                        DialogPackerUtility.packDialogAndSetVisible(auditUpdater, VLAuditUpdater.this);
                    }
                }
            });
        }

        /**
         * Reports the user the credential manager currently holds; the name is read at each call,
         * not stored.
         */
        public String getUserRepresentedByListener() throws RemoteException {
			return getUserName();
		}
        
    }

    /**
     * Current operator name, read from the credential manager at each call. It is used as the
     * author of new entries, to clear pending entries and to answer the listener's user query.
     */
    private String getUserName() {
    	return credentialManager.getUserName();
    }
}
