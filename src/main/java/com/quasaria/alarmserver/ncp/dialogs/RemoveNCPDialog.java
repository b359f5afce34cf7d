/*
 * Asks which active NCP to remove, from a read-only list filled with the constructor's Vector. OK
 * stops with the flag false when nothing is selected; otherwise it runs the same period count and
 * digit check as AddNCPDialog, then sets the flag and hides only if both pass. Cancel clears the
 * flag and hides. Callers read isIPValid and then getIPAddress after the dialog hides. No method
 * in this class refills the list, so one instance serves one choice among the addresses given at
 * construction.
 */
package com.quasaria.alarmserver.ncp.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RemoveNCPDialog extends JDialog
 {
 	 	/**
 	 	 * True only after OK accepted a selection; an empty list or Cancel leaves it false.
 	 	 */
 	 	private boolean mbIPValid = false;
        JButton cancelButton = new JButton();
        JButton okFrameButton = new JButton();
        JPanel contentPanel = new JPanel();
        FlowLayout contentFlowLayout = new FlowLayout();
        JLabel ipEnterLabel = new JLabel();
        JPanel spacerPanel = new JPanel();
        JComboBox ipComboBox = new JComboBox();

        /**
         * Entries are added as given; getIPAddress later casts the selection to String.
         */
        public RemoveNCPDialog(Frame parentFrame, Vector NCPIPs)
        {
                super(parentFrame);
                initDialog();
                // A non-editable combo box selects the first item added, so a non-empty list
                // always starts with a selection.
                for(int iIndex = 0; iIndex < NCPIPs.size(); iIndex++) 
                        ipComboBox.addItem(NCPIPs.get(iIndex));  
                
        }

        /**
         * Leaves the list empty, so OK hides with the flag false unless items are added elsewhere.
         */
        public RemoveNCPDialog()
{
                initDialog();
        }

        public void initDialog()
{
                try {
                        jbInit();
                }
                catch (Exception e) {
                        e.printStackTrace();
                }

                // The listener isn't stored, so it stays attached for the dialog's whole life.
                this.addComponentListener(new ComponentAdapter()
                {
                        public void componentShown(ComponentEvent ce)
                        {
                                okFrameButton.requestFocus();
                        }
                });

                // Lets Enter press OK, which gets focus each time the dialog is shown.
                getRootPane().setDefaultButton(okFrameButton);
        }


        public String getIPAddress()
        {
                // The chosen entry, or null when the list is empty.
                return (String)ipComboBox.getSelectedItem();
        }

        public boolean isIPValid()
        {
                return mbIPValid;
        }


        private void jbInit() throws Exception
{
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
        {
                public void actionPerformed(ActionEvent e)
                {
                        cancelButton_actionPerformed(e);
                }
        });
        okFrameButton.setText("OK");
        okFrameButton.addActionListener(new ActionListener()
        {
                public void actionPerformed(ActionEvent e)
                {
                        okAddFrameButton_actionPerformed(e);
                }
        });
        contentPanel.setLayout(contentFlowLayout);
        contentFlowLayout.setAlignment(FlowLayout.LEFT);
        ipEnterLabel.setText("Select from list of active NCPs the one to be removed:");
        setTitle("Remove NCP");
        // Not editable, so only an entry from the supplied list can be chosen.
        ipComboBox.setEditable(false);

        this.getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.add(ipEnterLabel, null);
        contentPanel.add(ipComboBox, null);
        contentPanel.add(spacerPanel, null);
        contentPanel.add(okFrameButton, null);
        contentPanel.add(cancelButton, null);
        }


        void okAddFrameButton_actionPerformed(ActionEvent e)
        {
                String ipString = (String)ipComboBox.getSelectedItem();

                // The selection is null only when the list is empty; that case hides with the same
                // result as Cancel.
                if(ipString == null)
                {
                        mbIPValid = false;
                        this.setVisible(false);  
                        return;
                        
                }
                
                int iIndex = 0;
                int iStartIndex = 0;
                int iPeriodCount = 0;

                while (iIndex != -1)
                {
                        iIndex = ipString.indexOf(".", iStartIndex);

                        if(iIndex != -1)
                        {
                                // A period where a group should start means an empty group, e.g.
                                // ".1.2.3" or "10..1.2".
                                if(iIndex == iStartIndex)
                                {
                                        iPeriodCount = -1;
                                        break;
                                }

                                else
                                {
                                        iPeriodCount++;
                                        iStartIndex = iIndex+1;
                                }
                        }


                        // Reaching the end stops the scan with the count as it stands; e.g.
                        // "1.2.3." stops here with a count of 3.
                        if(iStartIndex >= ipString.length())
                        {
                                break;
                        }
                }

                // On a bad count the dialog stays open with the flag unchanged, so the user can
                // pick again.
                if (iPeriodCount != 3)
                {
                        JOptionPane.showMessageDialog(
                                        this.getParent(),
                                        "You have entered an IP address with an invalid format.",
                                        "Invalid Format",
                                        JOptionPane.ERROR_MESSAGE);

                        return;
                }

                // Runs only after the count passes; any character other than a digit or period
                // fails here.
                for(iIndex = 0; iIndex < ipString.length(); iIndex++)
                {
                        char ipChar = ipString.charAt(iIndex);

                        if(!( Character.isDigit(ipChar) || (ipChar == '.')))
                        {
                                JOptionPane.showMessageDialog(
                                                        this.getParent(),
                                                        "You have entered an IP address with invalid characters.",
                                                        "Invalid Characters",
                                                        JOptionPane.ERROR_MESSAGE);
                                return;
                        }
                }

                // Hidden, not disposed, so the caller can still read the selection and the flag.
                mbIPValid = true;
                this.setVisible(false);
        }



        /**
         * Clears the flag so a caller checking isIPValid removes nothing.
         */
        void cancelButton_actionPerformed(ActionEvent e)
        {
                mbIPValid = false;
                this.setVisible(false);
        }
}
