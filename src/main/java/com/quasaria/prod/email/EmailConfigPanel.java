/*
 * Shows a Swing dialog with General, Recipients and Advanced tabs for alarm email dispatch. It
 * loads the dispatch settings from the email manager and the recipient list from the address
 * manager, lets the user edit both, and writes them back. Recipient edits stay in memory as
 * EmailAddressData entries tagged with an action (add, update or delete) until updateTblRecipients
 * sends them to the address manager, writes an audit entry and rebuilds the list. The general
 * fields are copied as strings by updateTmpParameters, and hasChanges compares the controls
 * against that copy. OK validates the form, saves recipients and then settings; Test saves first,
 * then asks the email manager to send a test message and records that a test ran.
 */
package com.quasaria.prod.email;

import com.quasaria.prod.alarm.ui.AlarmOptionsPanel;
import com.quasaria.prod.audit.IAuditLogger;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.email.scheddialog.EmailSchedDialog;
import com.quasaria.prod.email.scheddialog.xml.RecipientSchedInfo;
import com.quasaria.prod.email.scheddialog.xml.SchedInfoData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class defines the settings for the Alarm Email Function
 */

public class EmailConfigPanel extends JDialog implements ListSelectionListener
{
    /**
     * Help text shown under the delivery options. This one goes with the "New Alarms Only" button
     * and is also the first text set in jbInit. HELP_CONTINUE_ALARMS goes with the persist button.
     */
    private static final String HELP_NEW_ALARMS = "Subsequent emails will be sent only if one or more alarms have occurred since "
            + "the previous email was sent.";
    private static final String HELP_CONTINUE_ALARMS = "Subsequent emails will contain new alarms as well as previous alarms that have not yet been corrected.";
    /**
     * True only after Cancel is pressed; okButton_actionPerformed resets it to false. The owner
     * reads it through isCancel.
     */
    private boolean bCancel;
    /**
     * Set true by updateTblRecipients whenever it adds, deletes or updates an address in the
     * address manager, and cleared by saveChanges. hasChanges reads it through isTableChanged.
     */
    private boolean bNeedChange;
    /**
     * Set once a test email has been sent and never cleared while this dialog lives. While it is
     * true, OK closes without asking whether to close untested changes.
     */
    private boolean bHasTest;
    /**
     * Set by saveChanges when the general settings could not be stored.
     */
    private boolean bSaveFailed;

    /**
     * Working list of EmailAddressData, kept sorted. It still holds entries marked ACTION_DELETE
     * until updateTblRecipients drops them, while the list model shows only the other entries. It
     * can be null when the address manager returns null, and checkForDuplicate treats null as no
     * recipients.
     */
    private List tblRecipients;

    /**
     * Created once in the constructor and reused for every Add; closeDialog disposes it.
     */
    private EmailAddressAddorEdit recipientAddorEditDialog;
    /**
     * A new instance is created on every Scheduler click, and only the most recent one is kept for
     * closeDialog to dispose.
     */
    private EmailSchedDialog schedEditDialog;
    /**
     * Owner of the schedule dialog and parent of the validation and close-confirmation messages.
     */
    private JFrame parentFrame;

    private IEmailAddressManager emailAddressManager;
    private IEmailManager emailManager;
    private IAuditLogger auditLogger;

    Border border1;
    Border border2;
    Border border3;
    Border border4;
    BorderLayout userBorderLayout = new BorderLayout();
    BorderLayout generalPanelBorderLayout = new BorderLayout();
    BorderLayout recipientPanelBorderLayout = new BorderLayout();
    ButtonGroup persistButtonGroup = new ButtonGroup();
    JButton removeButton = new JButton();
    JButton addButton = new JButton();
    JButton schedButton = new JButton();
    JPanel emptyButton = new JPanel();
    JPanel generalPanel = new JPanel();
    /**
     * Advanced tab. Its chosen alarm data is loaded from and saved into the dispatch settings, and
     * its own change check feeds hasChanges.
     */
    AlarmOptionsPanel advancedPanel = new AlarmOptionsPanel();
    JPanel optionPanel = new JPanel();
    JPanel groupPanel = new JPanel();
    BorderLayout groupBorderLayout = new BorderLayout();
    JPanel configurePanel = new JPanel();
    JButton testButton = new JButton();
    JPanel testButtonPanel = new JPanel();
    /**
     * Read-only area where test results are appended after a timestamp. It is cleared at the start
     * of each test.
     */
    JTextArea errorDetailArea = new JTextArea();
    JScrollPane errorDetailScrollPane = new JScrollPane();
    JPanel inputPanel = new JPanel();
    FlowLayout inputPanelFlowLayout = new FlowLayout();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    JPanel recipientPanel = new JPanel();
    /**
     * Shows the entries of tblRecipients that are not marked for deletion. Its selection drives
     * the enabled state of Remove and Scheduler through valueChanged.
     */
    JList recipientList = new JList<>();
    JTabbedPane emailTabPane = new JTabbedPane();
    JScrollPane scrollPane = new JScrollPane();
    Border border5;
    Border border6;
    Border border7;
    JPanel mailOptionsPanel = new JPanel();
    BorderLayout mailOptionsBorderLayout = new BorderLayout();
    JTextField serverTextField = new JTextField();
    JLabel serverLabel = new JLabel();
    JPanel mailServerPanel = new JPanel();
    /**
     * Part of persistButtonGroup with newAlarmsRadioButton, so only one of the two can be
     * selected. Its state becomes the persist-enabled flag when settings are saved.
     */
    JRadioButton persistAlarmsRadioButton = new JRadioButton();
    JPanel delayPanel = new JPanel();
    JPanel persistOptionsPanel = new JPanel();
    /**
     * Dispatch interval in seconds, as text. validateForm requires it to parse as an int greater
     * than zero.
     */
    JTextField delayTextField = new JTextField();
    JRadioButton newAlarmsRadioButton = new JRadioButton();
    BorderLayout mailDispatchOptionsBorderLayout = new BorderLayout();
    BorderLayout mailDispatchBorderLayout = new BorderLayout();
    BorderLayout delayOptionsBorderLayout = new BorderLayout();
    JPanel delayOptionsPanel = new JPanel();
    FlowLayout persistOptionsFlowLayout = new FlowLayout();
    JLabel delayLabel = new JLabel();
    JPanel mailDispatchPanel = new JPanel();
    FlowLayout delayPanelFlowLayout = new FlowLayout();
    JLabel delayPostLabel = new JLabel();
    JPanel mailDispatchOptionsPanel = new JPanel();
    JLabel notificationLabel = new JLabel();
    JTextPane delayHelpText = new JTextPane();
    Border border8;
    Border border9;
    FlowLayout mailServerFlowLayout = new FlowLayout();
    JPanel jPanel1 = new JPanel();
    /**
     * Master switch for notification. When it is off, enableNotificationOptions disables the
     * server, delivery and persistence controls, but their values are still saved.
     */
    JCheckBox emailEnableCheckbox = new JCheckBox();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel maxSendsPanel = new JPanel();
    FlowLayout maxSendsFlowLayout = new FlowLayout();
    Border border10;
    JLabel sendsPostLabel = new JLabel();
    /**
     * Number of emails after which an uncorrected alarm is dropped, as the labels describe.
     * validateForm does not check it, and a value that is not a number makes saveServerChanges
     * return false.
     */
    JTextField sendsTextField = new JTextField();
    JLabel sendsLabel = new JLabel();

    /**
     * Used only to report a failed settings save.
     */
    private Logger logger = Logger.getLogger("com.quasaria.prod.email.EmailConfigPanel");

    //Variables to temporarily hold all the items in the global email parameters

    String msEnable = "";
    /**
     * Copies of the values last loaded or saved. Booleans are kept as "true" or "false" and text
     * fields are kept verbatim, so hasChanges compares text: a delay changed from "60" to "060"
     * counts as a change even though the number is the same.
     */
    String msPersist = "";
    String mServerTextField = "";
    String mDelayTextField = "";
    String mSendsTextField = "";

    /**
     * Builds the UI, creates the add dialog, loads and shows recipients, loads settings, and takes
     * the snapshot last so the loaded values become the baseline for hasChanges. The selection
     * listener is attached after the first setSelectedIndex, so that first selection does not go
     * through valueChanged and the buttons are set directly instead.
     */
    public EmailConfigPanel(JFrame frame, IEmailAddressManager emailAddressManager, IEmailManager emailManager, IAuditLogger auditLogger)
    {
        // The frame becomes the dialog's owner.
        super(frame);

        parentFrame = frame;
        this.emailAddressManager = emailAddressManager;
        this.auditLogger = auditLogger;
        this.emailManager = emailManager;

        // Any exception during setup is only printed, and the constructor still returns a dialog
        // that may be partly built.
        try
        {
            jbInit();

            recipientAddorEditDialog = new EmailAddressAddorEdit(frame, this);
            recipientAddorEditDialog.pack();
            recipientAddorEditDialog.setLocationRelativeTo(this);
            recipientAddorEditDialog.setResizable(false);
            recipientAddorEditDialog.setModal(true);

            // Sorted copy of the stored addresses; null leaves the list model empty.
            tblRecipients = getRecipientData();
            if (tblRecipients != null)
            {
                initializeList(tblRecipients);
                // With at least one recipient the first one is selected and Remove and Scheduler
                // are enabled, while Add stays the default button.
                if (tblRecipients.size() > 0)
                {
                    recipientList.setSelectedIndex(0);
                    enableActionButtons(false, true, addButton);
                }
            }
            // Must run before updateTmpParameters so the snapshot holds the loaded settings rather
            // than the empty initial fields.
            getEmailSettings();
            recipientList.addListSelectionListener(this);
            recipientList.requestFocus();

            updateTmpParameters();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Sorts the list in place by the natural order of EmailAddressData and builds a new
     * DefaultListModel that skips null entries and entries marked ACTION_DELETE. Setting a new
     * model on the JList clears its selection, which fires valueChanged when something was
     * selected.
     */
    private void initializeList(List tblList)
    {

        if (tblList != null)
        {
            Collections.sort(tblList);
        }
        EmailAddressData data = null;

        DefaultListModel dataModel = new DefaultListModel();
        for (int iIndex = 0; iIndex < tblList.size(); iIndex++)
        {
            data = (EmailAddressData) tblList.get(iIndex);
            if (data != null)
            {
                // entries marked for deletion are not listed
                if (data.getAction() != EmailAddressData.ACTION_DELETE)
                {
                    dataModel.addElement(tblList.get(iIndex));
                }
            }
        }

        recipientList.setModel(dataModel);
    }

    /**
     * Creates the borders, sizes and texts, wires each button, radio button and checkbox to its
     * handler method, and assembles the panel tree. It only builds the UI; values are filled in
     * later by getEmailSettings.
     */
    void jbInit() throws Exception
    {
        border1 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
        border2 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(148, 145, 140), new Color(103, 101, 98)), BorderFactory.createEmptyBorder(5, 5, 5, 5));
        border3 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(103, 101, 98), new Color(148, 145, 140)), BorderFactory.createEmptyBorder(5, 5, 5, 5));
        border4 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        border5 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
        border6 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
        border7 = BorderFactory.createEmptyBorder();
        border8 = BorderFactory.createEmptyBorder(0, 8, 0, 0);
        border10 = BorderFactory.createEmptyBorder(0, 12, 0, 0);
        groupPanel.setLayout(groupBorderLayout);
        inputPanel.setLayout(inputPanelFlowLayout);

        testButton.setText("Test");
        testButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                testButton_actionPerformed();
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        inputPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed();
            }
        });
        setResizable(false);
        setTitle("Email");
        recipientPanel.setLayout(recipientPanelBorderLayout);
        generalPanel.setPreferredSize(new Dimension(103, 82));
        generalPanel.setLayout(generalPanelBorderLayout);

        optionPanel.setMinimumSize(new Dimension(100, 37));
        optionPanel.setPreferredSize(new Dimension(100, 37));
        addButton.setMaximumSize(new Dimension(90, 27));
        addButton.setMinimumSize(new Dimension(90, 27));
        addButton.setPreferredSize(new Dimension(90, 27));
        addButton.setMnemonic('A');
        addButton.setText("Add...");
        addButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addButton_actionPerformed(e);
            }
        });
        emailTabPane.setPreferredSize(new Dimension(450, 320));
        removeButton.setMaximumSize(new Dimension(90, 27));
        removeButton.setMinimumSize(new Dimension(90, 27));
        removeButton.setPreferredSize(new Dimension(90, 27));
        // Remove and Scheduler start disabled and are enabled once a recipient is selected.
        removeButton.setEnabled(false);
        removeButton.setText("Remove");
        removeButton.setMnemonic('R');
        removeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                removeButton_actionPerformed(e);
            }
        });
        schedButton.setMaximumSize(new Dimension(90, 27));
        schedButton.setMinimumSize(new Dimension(90, 27));
        schedButton.setPreferredSize(new Dimension(90, 27));
        schedButton.setEnabled(false);
        schedButton.setText("Scheduler");
        schedButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                schedButton_actionPerformed(e);
            }
        });
        emptyButton.setMaximumSize(new Dimension(90, 27));
        emptyButton.setMinimumSize(new Dimension(90, 27));
        emptyButton.setPreferredSize(new Dimension(90, 27));
        recipientPanel.setBorder(border4);
        mailOptionsPanel.setLayout(mailOptionsBorderLayout);
        serverTextField.setPreferredSize(new Dimension(215, 21));
        serverTextField.setText("");
        serverLabel.setPreferredSize(new Dimension(130, 17));
        serverLabel.setText("Outgoing Mail Server:");
        mailServerPanel.setPreferredSize(new Dimension(67, 31));
        mailServerPanel.setLayout(mailServerFlowLayout);
        persistAlarmsRadioButton.setText("New Alarms, and, previous alarms that have not been corrected");
        persistAlarmsRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                persistAlarmsRadioButton_actionPerformed(e);
            }
        });
        delayPanel.setLayout(delayPanelFlowLayout);
        persistOptionsPanel.setLayout(persistOptionsFlowLayout);
        persistOptionsPanel.setPreferredSize(new Dimension(237, 60));
        delayTextField.setText("");
        delayTextField.setPreferredSize(new Dimension(35, 21));
        newAlarmsRadioButton.setPreferredSize(new Dimension(200, 25));
        newAlarmsRadioButton.setText("New Alarms Only");
        newAlarmsRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                newAlarmsRadioButton_actionPerformed(e);
            }
        });
        delayOptionsPanel.setLayout(delayOptionsBorderLayout);
        persistOptionsFlowLayout.setAlignment(FlowLayout.LEFT);
        persistOptionsFlowLayout.setVgap(0);
        delayLabel.setPreferredSize(new Dimension(201, 17));
        delayLabel.setText("Check and send alarm email every");
        mailDispatchPanel.setLayout(mailDispatchBorderLayout);
        delayPanelFlowLayout.setAlignment(FlowLayout.LEFT);
        delayPostLabel.setText("seconds");
        mailDispatchOptionsPanel.setLayout(mailDispatchOptionsBorderLayout);
        mailDispatchOptionsPanel.setBorder(border7);
        mailDispatchOptionsPanel.setPreferredSize(new Dimension(327, 210));
        notificationLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        notificationLabel.setBorder(border1);
        notificationLabel.setText("Delivery Options");
        delayHelpText.setOpaque(false);
        delayHelpText.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        delayHelpText.setBorder(border6);
        delayHelpText.setPreferredSize(new Dimension(327, 38));
        delayHelpText.setEditable(false);
        // Temporary text; getEmailSettings replaces it to match the stored persist option.
        delayHelpText.setText(HELP_NEW_ALARMS);
        mailOptionsPanel.setBorder(border8);
        mailServerFlowLayout.setAlignment(FlowLayout.LEFT);
        emailEnableCheckbox.setText("Enable Notification");
        emailEnableCheckbox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                emailEnableCheckbox_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        maxSendsPanel.setLayout(maxSendsFlowLayout);
        maxSendsFlowLayout.setAlignment(FlowLayout.LEFT);
        maxSendsFlowLayout.setVgap(0);
        maxSendsPanel.setBorder(border10);
        maxSendsPanel.setPreferredSize(new Dimension(358, 21));
        sendsTextField.setPreferredSize(new Dimension(35, 21));
        sendsLabel.setText("Remove alarm if not corrected after");
        sendsPostLabel.setText("emails");
        maxSendsPanel.add(sendsLabel, null);
        maxSendsPanel.add(sendsTextField, null);
        maxSendsPanel.add(sendsPostLabel, null);
        // Content pane layout: the tab pane goes north and the OK/Cancel group goes south.
        this.getContentPane().add(groupPanel, BorderLayout.SOUTH);
        inputPanel.add(okButton, null);
        inputPanel.add(cancelButton, null);
        groupPanel.add(inputPanel, BorderLayout.EAST);
        errorDetailArea.setPreferredSize(new Dimension(280, 106));
        errorDetailArea.setEditable(false);
        errorDetailArea.setAlignmentX(2.0f);
        errorDetailArea.setText("");
        errorDetailArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        errorDetailArea.setLineWrap(true);
        errorDetailArea.setWrapStyleWord(true);
        errorDetailArea.setBackground(Color.LIGHT_GRAY);
        testButtonPanel.setLayout(new BorderLayout());

        // The empty panels above and below the Test button shorten it so it does not stretch to
        // the full height of the error area beside it.
        JPanel jPanel12 = new JPanel();
        JPanel jPanel22 = new JPanel();

        jPanel12.setPreferredSize(new Dimension(30, 17));
        jPanel22.setPreferredSize(new Dimension(30, 18));

        testButtonPanel.add(jPanel12, BorderLayout.NORTH);
        testButtonPanel.add(testButton, BorderLayout.CENTER);
        testButtonPanel.add(jPanel22, BorderLayout.SOUTH);

        configurePanel.setLayout(new BorderLayout());
        configurePanel.add(testButtonPanel, BorderLayout.WEST);
        this.getContentPane().add(emailTabPane, BorderLayout.NORTH);

        emailTabPane.add(generalPanel, "General");
        emailTabPane.add(recipientPanel, "Recipients");
        emailTabPane.add(advancedPanel, "Advanced");

        optionPanel.add(addButton, null);
        optionPanel.add(removeButton, null);
        optionPanel.add(emptyButton, null);
        optionPanel.add(schedButton, null);

        recipientPanel.add(scrollPane, BorderLayout.CENTER);
        recipientPanel.add(optionPanel, BorderLayout.EAST);

        scrollPane.getViewport().add(recipientList, null);

        generalPanel.add(mailOptionsPanel, BorderLayout.CENTER);
        mailOptionsPanel.add(mailServerPanel, BorderLayout.CENTER);
        mailServerPanel.add(serverLabel, null);
        mailServerPanel.add(serverTextField, null);
        mailOptionsPanel.add(mailDispatchOptionsPanel, BorderLayout.SOUTH);
        mailDispatchOptionsPanel.add(mailDispatchPanel, BorderLayout.CENTER);
        mailDispatchPanel.add(notificationLabel, BorderLayout.NORTH);
        mailDispatchPanel.add(delayOptionsPanel, BorderLayout.SOUTH);
        delayOptionsPanel.add(delayHelpText, BorderLayout.NORTH);
        delayOptionsPanel.add(delayPanel, BorderLayout.CENTER);
        delayOptionsPanel.add(configurePanel, BorderLayout.SOUTH);
        delayPanel.add(delayLabel, null);
        delayPanel.add(delayTextField, null);
        delayPanel.add(delayPostLabel, null);
        // Replaces the FlowLayout set on this panel earlier, so the alignment and gap set on
        // persistOptionsFlowLayout no longer apply to it.
        persistOptionsPanel.setLayout(new BorderLayout());
        mailDispatchPanel.add(persistOptionsPanel, BorderLayout.CENTER);
        persistOptionsPanel.add(newAlarmsRadioButton, BorderLayout.NORTH);
        persistOptionsPanel.add(persistAlarmsRadioButton, BorderLayout.CENTER);
        mailOptionsPanel.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(emailEnableCheckbox, null);
        // The group makes the two delivery radio buttons mutually exclusive.
        persistButtonGroup.add(newAlarmsRadioButton);
        persistButtonGroup.add(persistAlarmsRadioButton);
        persistOptionsPanel.add(maxSendsPanel, BorderLayout.SOUTH);
        errorDetailScrollPane.setPreferredSize(new Dimension(280, 46));
        configurePanel.add(errorDetailScrollPane, BorderLayout.CENTER);
        errorDetailScrollPane.getViewport().add(errorDetailArea, null);

        // Closing the window disposes the dialog without touching bCancel, so isCancel keeps its
        // earlier value.
        this.addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });
    }

    /**
     * Copies the stored EmailDispatchData into the controls. Numbers are written with
     * String.valueOf, so an interval of 60 appears as "60", which is the text the snapshot will
     * later compare against. It then selects the matching radio button and help text and applies
     * the enable checkbox to the dependent controls.
     */
    private void getEmailSettings()
    {
        EmailDispatchData dispatchData = emailManager.loadSettings();
        emailEnableCheckbox.setSelected(dispatchData.isEnabledAlertEmail());
        serverTextField.setText(dispatchData.getMailServer());
        delayTextField.setText(String.valueOf(dispatchData.getDispatchInterval()));
        sendsTextField.setText(String.valueOf(dispatchData.getPersistTTL()));
        advancedPanel.setChosenAlarmData(dispatchData.getAlarmConstants());

        if (dispatchData.isPersistEnabled())
        {
            persistAlarmsRadioButton.setSelected(true);
            delayHelpText.setText(HELP_CONTINUE_ALARMS);
        }
        else
        {
            newAlarmsRadioButton.setSelected(true);
            delayHelpText.setText(HELP_NEW_ALARMS);
        }
        // Runs after the radio selection because enablePersistOptions reads both the checkbox and
        // the persist button.
        enableNotificationOptions(emailEnableCheckbox.isSelected());
    }

    /**
     * Returns the address manager's list sorted in place, or null when the manager returns null.
     */
    private List getRecipientData()
    {
        List tblData = null;

        tblData = emailAddressManager.getEmailAddresses();
        if (tblData != null)
        {
            Collections.sort(tblData);
        }

        return tblData;
    }

    /**
     * Returns true when any entry not marked for deletion has the same address, compared without
     * regard to letter case. An entry pending deletion does not block adding the same address
     * again, and a null list reports no duplicate.
     */
    public boolean checkForDuplicate(String address)
    {
        boolean bIsDuplicate = false;

        if (tblRecipients == null)
        {
            return false;
        }

        EmailAddressData data = null;
        for (int iRow = 0; iRow < tblRecipients.size(); iRow++)
        {
            data = (EmailAddressData) tblRecipients.get(iRow);
            if (data.getRecipient().equalsIgnoreCase(address))
            {
                if (data.getAction() != EmailAddressData.ACTION_DELETE)
                {
                    bIsDuplicate = true;
                    break;
                }
            }
        }
        return bIsDuplicate;
    }

    /**
     * Remove and Scheduler share one enabled state because both act on the selected recipient. The
     * given button becomes the root pane's default, so Enter triggers it.
     */
    private void enableActionButtons(boolean bEditState, boolean bRemoveState, JButton defaultButton)
    {
        removeButton.setEnabled(bRemoveState);
        this.getRootPane().setDefaultButton(defaultButton);
        schedButton.setEnabled(bRemoveState);
    }

    /**
     * False disables OK and relabels Cancel as Close; true re-enables OK and restores the Cancel
     * label.
     */
    private void enableApplyButtons(boolean state)
    {
        okButton.setEnabled(state);

        if (!state)
        {
            cancelButton.setText("Close");
        }
        else
        {
            cancelButton.setText("Cancel");
        }
    }

    /**
     * Sends each pending recipient action to the address manager in list order and builds the
     * audit text. It then replaces tblRecipients with a copy that leaves out deleted entries and
     * refreshes the list. Every processed entry is reset to ACTION_DONOTHING, so a second call
     * straight after does no writes and leaves bNeedChange unchanged. On a failure it returns
     * false: entries handled before that point are already written and reset, and tblRecipients is
     * not replaced.
     */
    private boolean updateTblRecipients()
    {
        //Return false if error occurring
        //Otherwise return true

        ArrayList tblCopy = new ArrayList();
        EmailAddressData data;
        StringBuffer szbDetails = new StringBuffer();
        try
        {
            for (int iRow = 0; iRow < tblRecipients.size(); iRow++)
            {
                data = (EmailAddressData) tblRecipients.get(iRow);

                if (data.getAction() == EmailAddressData.ACTION_ADD)
                {
                    // An added address must carry a schedule. An empty or unserializable schedule
                    // returns null and stops the whole update at this entry.
                    String strSchedInfoData = getSchedInfoForRecipient(data);
                    if (strSchedInfoData == null)
                    {
                        return false;
                    }
                    emailAddressManager.addAddress(data.getRecipient(), strSchedInfoData);

                    szbDetails.append("Added email address").append("\r\n").append("  Address: ").append(
                            Sql.fixStrForWrite(data.getRecipient())).append("\r\n");

                    tblCopy.add(data);
                    setTableChanged(true);

                }
                else if (data.getAction() == EmailAddressData.ACTION_DELETE)
                {
                    // Deleted entries are not copied into tblCopy, so they disappear from the
                    // working list once the loop finishes.
                    emailAddressManager.deleteAddress(data.getRecipient());

                    szbDetails.append("Deleted email address: ").append(Sql.fixStrForWrite(data.getRecipient())).append("\r\n");
                    setTableChanged(true);

                }
                else if (data.getAction() == EmailAddressData.ACTION_UPDATE)
                {
                    String strSchedInfoData = getSchedInfoForRecipient(data);
                    if (strSchedInfoData == null)
                    {
                        return false;
                    }
                    emailAddressManager.updateSchedInfoForAddress(data.getRecipient(), strSchedInfoData);

                    szbDetails.append("Modified sched info for existing email address").append("\r\n").append("  Address: ").append(
                            Sql.fixStrForWrite(data.getRecipient())).append("\r\n");
                    tblCopy.add(data);
                    setTableChanged(true);

                }
                else
                {
                    // Entries with no pending action are kept as they are.
                    tblCopy.add(data);
                }
                // Reset RecipientData
                data.setAction(EmailAddressData.ACTION_DONOTHING);
                // Both reset steps run for every entry, including deleted ones that are about to
                // be dropped.
                data.resetChanged();
            }

            // The audit log gets one combined entry, and only when at least one address was
            // written.
            if (szbDetails.length() != 0)
            {
                auditLogger.log("User Maintenance Performed", szbDetails.toString());
            }

            // Only reached when every entry succeeded.
            tblRecipients = tblCopy;
            this.initializeList(tblRecipients);
            return true;

        }
        catch (Exception e)
        {
            // A failing address-manager call ends here with false; the settings save that follows
            // in okButton_actionPerformed is then skipped.
            System.out.println("EmailConfigPanel: " + e.getMessage());
            return false;
        }

    }

    /**
     * Copies each RecipientSchedInfo of the recipient into a SchedInfoData and writes it out
     * through marshal as a string. It returns null for an empty schedule or a marshal error, and
     * both callers treat null as failure.
     */
    private String getSchedInfoForRecipient(EmailAddressData data)
    {

        if (data.getSchedInfoData().isEmpty())
        {
            return null;
        }

        SchedInfoData schedInfoData = new SchedInfoData();
        int size = data.getSchedInfoData().size();
        for (int index = 0; index < size; index++)
        {
            schedInfoData.addRecipientSchedInfo((RecipientSchedInfo) data.getSchedInfoData().get(index));
        }

        StringWriter mySchedWriter = new StringWriter();
        try
        {
            schedInfoData.marshal(mySchedWriter);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
        return mySchedWriter.toString();
    }

    /**
     * Builds a fresh EmailDispatchData from the controls, including disabled ones, and hands it to
     * the email manager. Both int fields are parsed before saveSettings, so a delay or send count
     * that is not a number leads to false and nothing is saved.
     */
    private boolean saveServerChanges()
    {
        try
        {
            EmailDispatchData dispatchData = new EmailDispatchData();
            dispatchData.setDispatchInterval(Integer.parseInt(delayTextField.getText()));
            dispatchData.enableAlertEmail(emailEnableCheckbox.isSelected());
            dispatchData.setMailServer(serverTextField.getText());
            dispatchData.setPersistTTL(Integer.parseInt(sendsTextField.getText()));
            dispatchData.setPersistEnabled(persistAlarmsRadioButton.isSelected());

            Vector chosenAlarmConstants = advancedPanel.getChosenAlarmData();
            // Debug output of the number of chosen alarm constants, or null when none are chosen.
            System.out.println("CHOSEN -" + (chosenAlarmConstants != null ?(chosenAlarmConstants.size() + ""):null));

            dispatchData.setAlarmConstants(chosenAlarmConstants);

            emailManager.saveSettings(dispatchData);

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.severe("EmailConfigPanel: saveServerChanges() - " + e.getMessage());
            return false;
        }
    }

    /**
     * Copies the selected recipient's schedule list, then opens a new modal schedule dialog;
     * setVisible blocks until it closes. On accept it stores the edited schedule and marks an
     * existing recipient ACTION_UPDATE only when the schedule really differs from the copy. A
     * recipient pending ACTION_ADD keeps that action, because the add writes its schedule anyway.
     * With nothing selected, the copy throws a NullPointerException, which is caught and printed,
     * and no dialog opens.
     */
    private void displayEditDialog()
    {
        EmailAddressData editData = null;
        Vector tmpSchedData = null;
        try
        {

            editData = (EmailAddressData) recipientList.getSelectedValue();
            // A new Vector holding the same element references, so the later equals check compares
            // the edited list against the list as it was before.
            tmpSchedData = new Vector(editData.getSchedInfoData());

            schedEditDialog = new EmailSchedDialog(editData, parentFrame);
            schedEditDialog.pack();
            schedEditDialog.setLocationRelativeTo(this);
            schedEditDialog.setResizable(true);
            schedEditDialog.setModal(true);
            schedEditDialog.setVisible(true);

            if (schedEditDialog.isCancel() == false)
            {
                editData.updateSchedInfoData(schedEditDialog.getSchedDataFromTable());

                if ((editData.getAction() != EmailAddressData.ACTION_ADD) && !tmpSchedData.equals(editData.getSchedInfoData()))
                {
                    editData.setChanged();
                    editData.setAction(EmailAddressData.ACTION_UPDATE);
                }
                // Re-enables OK even when the schedule came back unchanged.
                enableApplyButtons(true);
            }
        }
        catch (NullPointerException npe)
        {
            npe.printStackTrace();
        }
    }

    /**
     * Enables the send-count controls only when notification is on and the persist option is
     * selected. For example, with notification on and "New Alarms Only" selected they are
     * disabled.
     */
    private void enablePersistOptions()
    {
        boolean bEnable = persistAlarmsRadioButton.isSelected() && emailEnableCheckbox.isSelected();
        sendsLabel.setEnabled(bEnable);
        sendsTextField.setEnabled(bEnable);
        sendsPostLabel.setEnabled(bEnable);
    }

    /**
     * Enables or disables every notification control together, then applies the persist rule,
     * which also depends on the checkbox.
     */
    private void enableNotificationOptions(boolean enable)
    {
        serverLabel.setEnabled(enable);
        serverTextField.setEnabled(enable);
        notificationLabel.setEnabled(enable);
        newAlarmsRadioButton.setEnabled(enable);
        persistAlarmsRadioButton.setEnabled(enable);
        delayLabel.setEnabled(enable);
        delayTextField.setEnabled(enable);
        delayPostLabel.setEnabled(enable);
        delayHelpText.setEnabled(enable);
        enablePersistOptions();

    }

    /*************************************************************
     * Listeners (Action / Change)
     **************************************************************/

    /**
     * When enable checkbox is toggled,
     * the rest of the fields may be enabled / disabled accordingly
     */
    void emailEnableCheckbox_actionPerformed(ActionEvent e)
    {

        // The event source is the checkbox itself, so its new state drives the enabling.
        JCheckBox checkbox = (JCheckBox) e.getSource();
        enableNotificationOptions(checkbox.isSelected());
    }

    /**
     * Closes the dialog without saving
     */
    void cancelButton_actionPerformed(ActionEvent e)
    {
        // Set before closing so the owner can see through isCancel that the dialog was cancelled.
        bCancel = true;
        closeDialog();
    }

    /**
     * Add Button
     * Brings up the dialog to enter a new recipient
     */
    void addButton_actionPerformed(ActionEvent e)
    {
        // A blank entry is filled in by the add dialog, which was made modal in the constructor,
        // so setVisible blocks until the user finishes.
        EmailAddressData dataObject = new EmailAddressData("");
        recipientAddorEditDialog.setRecipientData(dataObject);
        recipientAddorEditDialog.setOperatingMode(EmailAddressAddorEdit.MODE_ADD);

        recipientAddorEditDialog.setVisible(true);

        if (!recipientAddorEditDialog.isCancel())
        {
            dataObject = recipientAddorEditDialog.getRecipientData();

            //check if valid entry was entered
            if (dataObject != null)
            {

                // Relies on EmailAddressData.equals. When an equal entry is already in the list,
                // such as one hidden because it is marked for deletion, that existing object is
                // reused and re-marked ACTION_ADD instead of a second copy being added.
                if (tblRecipients.contains(dataObject))
                {
                    //get a handle of arraylist
                    dataObject = (EmailAddressData) tblRecipients.get(tblRecipients.indexOf(dataObject));
                    dataObject.setAction(EmailAddressData.ACTION_ADD);
                }
                else
                {
                    tblRecipients.add(dataObject);
                }

                dataObject.setChanged();
                // Rebuilding the list sorts it, and selecting the new entry fires valueChanged,
                // which enables Remove and Scheduler.
                initializeList(tblRecipients);
                recipientList.setSelectedValue(dataObject, true);
            }
        }
    }

    void schedButton_actionPerformed(ActionEvent e)
    {
        displayEditDialog();
    }

    /**
     * Marks the selected recipients for removal
     * MULTI SELECT
     */
    void removeButton_actionPerformed(ActionEvent e)
    {
        try
        {
            // The answer is compared with OK_OPTION, which has the same value, 0, as YES_OPTION,
            // so Yes confirms the removal.
            int iResponse = JOptionPane.showConfirmDialog(this, "Remove the selected recipients(s) from the recipient list?", "Remove Recipient(s)", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            if (iResponse == JOptionPane.OK_OPTION)
            {
                recipientList.requestFocus();

                // Every selected entry is only marked ACTION_DELETE here; the address manager is
                // not called until updateTblRecipients runs.
                Object[] selection = recipientList.getSelectedValues();
                for (int iRow = 0; iRow < selection.length; iRow++)
                {
                    if (!(selection[iRow] instanceof EmailAddressData))
                    {
                        continue;
                    }
                    ((EmailAddressData) selection[iRow]).setAction(EmailAddressData.ACTION_DELETE);
                }

                // The size still counts the entries just marked, so this branch is taken only when
                // the list was already empty. Otherwise the rebuild hides the marked entries and
                // clears the selection, which disables Remove and Scheduler through valueChanged.
                if (tblRecipients.size() == 0)
                {
                    enableActionButtons(false, false, addButton);
                }
                else
                {
                    initializeList(tblRecipients);
                }
                enableApplyButtons(true);

            }
        }
        catch (NullPointerException npe)
        {
            npe.printStackTrace();
        }

    }

    /**
     * Changes the help text according to the radio button selected
     * New Alarms Only
     */
    void newAlarmsRadioButton_actionPerformed(ActionEvent e)
    {
        // The send-count controls depend on this choice, so their enabled state is recomputed.
        delayHelpText.setText(HELP_NEW_ALARMS);
        enablePersistOptions();

    }

    /**
     * Changes the help text according to the radio button selected
     * New Alarms, and, previous alarms that have not been corrected
     */
    void persistAlarmsRadioButton_actionPerformed(ActionEvent e)
    {
        // Selecting persistence enables the send-count controls when notification is on.
        delayHelpText.setText(HELP_CONTINUE_ALARMS);
        enablePersistOptions();
    }

    /**
     * Saves changes and closes the dialog
     */
    void okButton_actionPerformed()
    {
        // Order matters: validation first, then the recipient edits are persisted, then hasChanges,
        // then the settings save. When no test has been run while the dialog was open, the user is
        // asked whether to close; answering No keeps it open, but the changes are already saved.
        bCancel = false;
        System.out.println("Call saveChanges() from okButton_actionPerformed()");
        // When validation fails, nothing is written and the dialog stays open.
        if (validateForm())
        {
            // A recipient failure returns before any settings are saved.
            if (!updateTblRecipients())
            {
                JOptionPane.showMessageDialog(this, "The recipient changes could not be saved.", "E-mail Configuration", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // hasChanges calls updateTblRecipients again. Since the first pass reset every action,
            // the second pass writes nothing, and bNeedChange still reflects what the first pass
            // wrote.
            if (hasChanges())
            {

                saveChanges();
                if (bSaveFailed)
                {
                    return;
                }
                // Without a test run, the user is asked whether to close; answering No keeps the
                // dialog open with the changes already saved.
                if (!bHasTest)
                {
                    if (showOptionDialog())
                    {
                        closeDialog();
                    }
                }
                else
                {
                    closeDialog();
                }
            }
            else
            {
                // With nothing changed, the dialog closes whether or not a test was run.
                closeDialog();
            }
        }
    }

    /**
     * Saves the general settings and, when that succeeds, re-snapshots the fields so the next
     * hasChanges compares against what was just stored, and clears the recipient flag. A failed
     * save is reported and recorded in bSaveFailed.
     */
    private void saveChanges()
    {
        // saveServerChanges returns false on a parse or save error. Callers check bSaveFailed
        // right after this call because saveChanges returns nothing.
        bSaveFailed = !saveServerChanges();
        if (bSaveFailed)
        {
            JOptionPane.showMessageDialog(this, "The e-mail settings could not be saved.", "E-mail Configuration", JOptionPane.ERROR_MESSAGE);
            return;
        }
        updateTmpParameters();
        setTableChanged(false);
    }

    // Form validation

    private boolean validateForm()
    {
        // Each check shows its own message. A delay of "0" reports the delay error and still asks
        // about alarm data, while a delay of "abc" jumps to the NumberFormatException handler and
        // skips the alarm question.
        boolean validForm = true;

        try
        {
            // The delay must be a positive number of seconds
            if (Integer.parseInt(delayTextField.getText()) <= 0)
            {
                JOptionPane.showMessageDialog(parentFrame, "Delay must be greater the 0.", "Invalid Delay", JOptionPane.ERROR_MESSAGE);

                validForm = false;

            }

            Vector alarmConstants = advancedPanel.getChosenAlarmData();
            // Null means no alarm data is chosen on the Advanced tab. Closing the confirmation
            // returns CLOSED_OPTION, which is not NO_OPTION, so only an explicit No rejects the
            // form.
            if (alarmConstants == null)
            {
                int option = JOptionPane.showConfirmDialog(parentFrame, "No Alarm Data selected.  Are you sure you want to use the defaults.",
                                                           "Options Selection", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (option == JOptionPane.NO_OPTION)
                {
                    validForm = false;
                }

            }

        }
        catch (NumberFormatException e)
        {
            JOptionPane.showMessageDialog(parentFrame, "Delay is not a number.", "Invalid Delay", JOptionPane.ERROR_MESSAGE);
            validForm = false;
        }
        catch (HeadlessException e)
        {
            // Without a display no message can be shown, so the form is rejected.
            validForm = false;
        }

        return validForm;
    }

    /**
     * Checks to see if any changes have been made from the base
     * return true if changes exist, false otherwise.
     */
    private boolean hasChanges()
    {

        // Writes pending recipient actions as a side effect before comparing. isTableChanged then
        // reports whether this pass or an earlier one since the last saveChanges wrote anything.
        updateTblRecipients();

        if (this.isTableChanged())
        {
            return true;
        }

        // The checkbox state is turned into the same "true"/"false" text the snapshot holds.
        if (!msEnable.equals(emailEnableCheckbox.isSelected() ? "true" : "false"))
        {
            return true;
        }

        if (!msPersist.equals(persistAlarmsRadioButton.isSelected() ? "true" : "false"))
        {
            return true;
        }

        if (!mServerTextField.equals(serverTextField.getText()))
        {
            return true;
        }

        if (!mDelayTextField.equals(delayTextField.getText()))
        {
            return true;
        }

        if (!mSendsTextField.equals(sendsTextField.getText()))
        {
            return true;
        }

        // The Advanced panel keeps its own baseline, which updateTmpParameters does not cover.
        if (haveAlarmConstantsChanged())
        {
            return true;
        }
        if (this.isTableChanged())
        {
            return true;
        }

        return false;
    }

    private boolean haveAlarmConstantsChanged()
    {
        System.out.println("HAS ALARM CHANGED =" + advancedPanel.haveAlarmConstantsChanged());

        return advancedPanel.haveAlarmConstantsChanged();
    }

    /**
     * Lets the owner tell whether the dialog was dismissed with Cancel; it is false after OK or
     * after closing the window.
     */
    public boolean isCancel()
    {
        return bCancel;
    }

    /**
     * Ignores the intermediate events sent while a selection is still being adjusted. An empty
     * selection disables Remove and Scheduler and makes Add the default. A selection with
     * recipients enables them and makes Remove the default button, so Enter starts a removal. The
     * cast assumes the JList keeps its standard DefaultListSelectionModel.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        //Ignore extra messages
        if (e.getValueIsAdjusting())
        {
            return;
        }

        DefaultListSelectionModel selectionModel = (DefaultListSelectionModel) ((JList) e.getSource()).getSelectionModel();

        if (selectionModel.isSelectionEmpty())
        {
            enableActionButtons(false, false, addButton);
        }
        else
        {
            if (tblRecipients.size() == 0)
            {
                enableActionButtons(false, false, addButton);
            }
            else
            {
                enableActionButtons(false, true, removeButton);
            }
        }
    }

    /**
     * Tests Mail System
     */
    void testButton_actionPerformed()
    {
        // Cleared first so only this run's result is shown.
        cleanErrorMessageArea();

        if (checkEmailingOption())
        {
            // Recipients and settings are stored before sendTestEmail, so the stored configuration
            // matches the dialog. A failed settings save ends the test before anything is sent.
            updateTblRecipients();
            saveChanges();
            if (bSaveFailed)
            {
                return;
            }

            // An empty string means success; any other text is shown as an error after a
            // timestamp.
            String testResult = emailManager.sendTestEmail();
            if (!testResult.equals(""))
            {
                updateButtons(false);
                updateErrorMessagePanel(testResult);
            }

            updateButtons(true);
            // Recorded whether the test succeeded or reported an error, so OK will not ask again
            // about untested changes.
            bHasTest = true;

        }
        else
        {
            // Without an email license nothing is saved or sent.
            JOptionPane.showMessageDialog(this, "You do not have a License for VistaLINK PRO E-mail System", "Quasaria Server Message",
                                          JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Appends a line made of the default-locale medium date, the 24-hour time and the result. At
     * 14:05:09, for example, the prefix is a space, the date, " 14:05:09  - ", then the result
     * text. A null result appends nothing, and the area is not cleared here.
     */
    private void updateErrorMessagePanel(String testResult)
    {
        // Appends the test result, prefixed with the current date and time
        DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");

        String strDate = dateFormatter.format(Calendar.getInstance().getTime());
        String strStartTime = timeFormatter.format(Calendar.getInstance().getTime());

        String myDate = " " + strDate + " " + strStartTime + "  - ";

        if (testResult != null)
        {
            errorDetailArea.append(myDate);
            errorDetailArea.append(testResult);
            updateGUI();
        }

    }

    /**
     * Empties the area and restores its lowered bevel border.
     */
    private void cleanErrorMessageArea()
    {
        errorDetailArea.setText("");
        errorDetailArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    }

    /**
     * Cancel is disabled for either argument; only OK follows the argument.
     */
    private void updateButtons(boolean enabled)
    {
        cancelButton.setEnabled(false);
        okButton.setEnabled(enabled);
    }

    /**
     * Returns true only for Yes. No or closing the box returns false, which keeps the dialog open.
     */
    private boolean showOptionDialog()
    {
        int iResponse = JOptionPane.showConfirmDialog(parentFrame, "You have made changes without running a test \nDo you still want to close this dialog?", "E-mail Configuration ",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (iResponse == JOptionPane.YES_OPTION)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Delegates the license check to the email manager.
     */
    public boolean checkEmailingOption()
    {
        return emailManager.isLicensedForEmail();
    }

    /**
     * Records the current general fields as the baseline for hasChanges. It is called after
     * loading and after each successful save.
     */
    private void updateTmpParameters()
    {
        msEnable = emailEnableCheckbox.isSelected() ? "true" : "false";
        msPersist = persistAlarmsRadioButton.isSelected() ? "true" : "false";
        mServerTextField = serverTextField.getText();
        mDelayTextField = delayTextField.getText();
        mSendsTextField = sendsTextField.getText();
    }

    private void setTableChanged(boolean hasChanged)
    {
        bNeedChange = hasChanged;
    }

    private boolean isTableChanged()
    {
        return bNeedChange;
    }

    /**
     * Hides the dialog, disposes the child dialogs it created, then disposes itself. The null
     * checks cover the case where the Scheduler was never opened.
     */
    private void closeDialog()
    {
        setVisible(false);
        if (recipientAddorEditDialog != null)
        {
            recipientAddorEditDialog.dispose();
        }
        if (schedEditDialog != null)
        {
            schedEditDialog.dispose();
        }
        dispose();
    }

    /**
     * Queues the relayout and repaint of the error area on the event thread, so they run after the
     * current handler returns.
     */
    private void updateGUI()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                errorDetailArea.validate();
                errorDetailArea.repaint();
            }
        });
    }
}
