package com.quasaria.alarmserver.displayprocess;

import com.quasaria.alarmserver.gui.frame.AlarmServerFrame;
import com.quasaria.resource.image.ServerImageConstants;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays a dialog box with a list of the processes that have gone down. Click
 * OK to close dialog.
 * 
 */
public class ProcessFailDialog extends JDialog {
   
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel warningAnimateLabel = new JLabel();
    JPanel infoPanel = new JPanel();
    FlowLayout infoFlowLayout = new FlowLayout();
    JLabel infoLabel = new JLabel();

    JPanel processListPanel = new JPanel();
    GridLayout processListGridLayout = new GridLayout();

    JPanel buttonPanel = new JPanel();
    FlowLayout buttonFlowLayout = new FlowLayout();
    JButton okButton = new JButton();

    private AlarmServerFrame mParentFrame;
    /**
     * Maps each process name to its ProcessDisplayPanel; the key keeps a name from being listed
     * twice.
     */
    private Hashtable processList = new Hashtable();

    /**
     * Constructor for the ProcessFailDialog
     */
    public ProcessFailDialog(AlarmServerFrame parentFrame) {
        super(parentFrame);
        mParentFrame = parentFrame;
        // A layout failure is only printed. The dialog is still built and gets its icon.
        try {
            initGui();
        } catch (Exception e) {
            e.printStackTrace();
        }
        warningAnimateLabel.setIcon(ServerImageConstants.WARNING_ANIMATED_IMAGE);
    }

    /**
     * Adds the process to be displayed 
     * When the process is added the display panel is updated
     */
    public boolean addProcessToDisplay(String processName) {
        System.out.println("AlarmServerProcessFailDialog - addProcessToDisplay() process Name = " + processName);
        // A repeat report keeps the first panel, so the shown time stays that of the first
        // failure. It still counts as success.
        if (processList.containsKey(processName)) {
            return true;
        }
        ProcessDisplayPanel processDisplayPanel = new ProcessDisplayPanel(
                processName);
        if (processDisplayPanel == null) {
            return false;
        }
        processList.put(processName, processDisplayPanel);
        updateProcessInfoDisplay();
        return true;
    }

    /**
     * Removes a process from being displayed 
     * When the process is removed the display panel is updated
     */
    public boolean removeProcessFromDisplay(String processName) {
        // Returns false when the name was not listed, and the layout is left untouched.
        if (processList.remove(processName) != null) {
            updateProcessInfoDisplay();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true if there are processes to be displayed
     * 
     * @return boolean which indicates if there are processes to display
     */
    public boolean containsProcessToDisplay() {
        return processList.size() > 0;
    }

    /**
     * Updates the middle panel with all the processes to be displayed.
     */
    private void updateProcessInfoDisplay() {
        System.out.println("AlarmServerProcessFailDialog - updateProcessInfoDisplay()");
        processListPanel.removeAll();
        // With columns fixed at 1, zero rows is valid, so an emptied list still lays out.
        processListGridLayout.setColumns(1);
        processListGridLayout.setRows(processList.size());
        // Hashtable enumeration has no fixed order, so rows need not follow the order of failure.
        Enumeration procDisplayPanels = processList.elements();
        while (procDisplayPanels.hasMoreElements()) {
            processListPanel.add((JPanel) procDisplayPanels.nextElement());
        }
        // A hidden dialog is packed by ProcessFailThread when shown, so only a visible one is
        // resized here.
        if (isVisible()) {
            pack();
        }
    }

    /**
     * Method that initializes the dialog
     * 
     * @exception Exception
     */
    private void initGui() throws Exception {
        this.setTitle("Server Process Alert");
        getContentPane().setLayout(borderLayout1);

        infoPanel.setLayout(infoFlowLayout);
        processListPanel.setLayout(processListGridLayout);
        buttonPanel.setLayout(buttonFlowLayout);
        buttonFlowLayout.setAlignment(FlowLayout.RIGHT);

        okButton.setText("  OK  ");
        okButton.addActionListener(new ActionListener() {

            /**
             * When the OK button is pressed, the display will not show the
             * processes that are failing
             */
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });

        getContentPane().add(warningAnimateLabel, BorderLayout.WEST);
        getContentPane().add(infoPanel, BorderLayout.NORTH);
        infoPanel.add(infoLabel, null);
        getContentPane().add(processListPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
    }

    /**
     * Method that is called if the user clicks OK on the dialog box
     * 
     * @param e
     *            event fired by the ok button
     */
    void okButton_actionPerformed(ActionEvent e) {
        // Clearing first means the next failure builds a fresh list instead of showing dismissed
        // names again.
        processList.clear();
        mParentFrame.setProcessFailDialogVisible(false);
        setVisible(false);
        // If the frame reports its logon dialog as visible, logon runs now that the alert is
        // closed, and that flag is then cleared.
        if (mParentFrame.isLogonDialogVisible()) {
            mParentFrame.doLogon();
            mParentFrame.setLogonDialogVisible(false);
        }
    }

    /**
     * Gets date and time information
     * 
     * @return String containing the date and time
     */
    private String getDateString() {
        DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");

        // The prefix of a process row is a medium-style date, a space, a 24-hour time such as
        // 14:05:09, then two spaces and a dash.
        String strDate = dateFormatter.format(Calendar.getInstance().getTime());
        String strStartTime = timeFormatter.format(Calendar.getInstance().getTime());
        return strDate + " " + strStartTime + "  - ";
    }

    /**
     * An inner class for ProcessDisplayPanel which is contained in the
     * ProcessFailDialog class
     */
    class ProcessDisplayPanel extends JPanel {
        FlowLayout processDisplayFlowLayout = new FlowLayout();
        JLabel processDateLabel = new JLabel();
        JLabel processLabel = new JLabel();

        private ProcessDisplayPanel() { }

        /**
         * Displays the date and time and the process that is to be displayed
         * 
         * @param processName
         *            the name of process to display
         */
        public ProcessDisplayPanel(String processName) {
            setLayout(processDisplayFlowLayout);
            processDisplayFlowLayout.setAlignment(FlowLayout.LEFT);
            // The time is fixed when the panel is built, which is the first report of the process.
            processDateLabel.setText(getDateString());
            String label = processName;
            processLabel.setText(label);
            add(processDateLabel);
            add(processLabel);
        }

    }
}
