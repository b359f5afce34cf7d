/*
 * Asks for an NCP IP address, either typed into an editable combo box or picked from a supplied
 * list. OK runs a format scan (exactly three periods and no empty groups) and then a character
 * scan (digits and periods only); only when both pass does it set the valid flag and hide the
 * dialog. Cancel clears the flag and hides. Callers show the dialog, then read isIPValid and
 * getIPAddress; because it is hidden rather than disposed, initComboBox can refill the same
 * instance.
 */
package com.quasaria.alarmserver.ncp.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AddNCPDialog extends JDialog
{
	/**
	 * True only after OK passed both checks; Cancel sets it back to false.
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
	 * Held in a field so dispose can remove this same listener.
	 */
	private ComponentAdapter componentAdapter = null;


    public AddNCPDialog(Frame parentFrame, List NCPIPs)
    {
        super(parentFrame);
        initDialog();
		initComboBox(NCPIPs);
    }

    /**
     * Leaves the list empty; fill it with initComboBox before showing.
     */
    public AddNCPDialog()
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
		
		componentAdapter = new ComponentAdapter()
		{
			public void componentShown(ComponentEvent ce)
			{
				// Focus goes to OK every time the dialog is shown, and the default button below
				// lets Enter press it.
				okFrameButton.requestFocus();
			}
		};
		
		this.addComponentListener(componentAdapter);
		
		getRootPane().setDefaultButton(okFrameButton);
    }

	public void initComboBox(List NCPIPs)
	{
		// Clearing first makes repeated calls replace the list instead of appending to it.
		if(ipComboBox.getItemCount() > 0)
		{
			ipComboBox.removeAllItems();
		}

		for(int iIndex = 0; iIndex < NCPIPs.size(); iIndex++)
		{
			ipComboBox.addItem(NCPIPs.get(iIndex));	
		}
	}


	public String getIPAddress()
	{
		// Returns the typed or selected text, or null when nothing is selected; only meaningful
		// when isIPValid is true.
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
        ipEnterLabel.setText("Enter a new IP or select one from the list of active NCPs:");
        setTitle("Add/Update NCP");
        // Editable so an address missing from the active list can be typed in.
        ipComboBox.setEditable(true);

        this.getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.add(ipEnterLabel, null);
        contentPanel.add(ipComboBox, null);
        contentPanel.add(spacerPanel, null);
        contentPanel.add(okFrameButton, null);
        contentPanel.add(cancelButton, null);
    }



	void okAddFrameButton_actionPerformed(ActionEvent e)
	{
		// A null selection becomes an empty string so the scan below rejects it instead of
		// throwing.
		String ipString = ipComboBox.getSelectedItem() == null ? "" : (String)ipComboBox.getSelectedItem();
		int iIndex = 0;
		int iStartIndex = 0;
		int iPeriodCount = 0;
		
		while (iIndex != -1)
		{
			iIndex = ipString.indexOf(".", iStartIndex);
			if(iIndex != -1)
			{	
				if(iIndex == iStartIndex)
				{
					// A period right where a group should start means an empty group, e.g.
					// ".1.2.3" or "10..1.2".
					iPeriodCount = -1;
					break;
				}
				else
				{
					iPeriodCount++;
					iStartIndex = iIndex+1;
				}
			}

			// For an empty string this fires on the first pass, since 0 >= 0.
			if(iStartIndex >= ipString.length())
			{
				// A trailing period leaves the last group empty.
				iPeriodCount = -1;
				break;
			}
		}
		
		if (iPeriodCount != 3)
		{
			JOptionPane.showMessageDialog(
					this.getParent(),
					"You have entered an IP address with an invalid format.",
					"Invalid Format",
					JOptionPane.ERROR_MESSAGE);
				
			return;
		}
		
		// Runs only after the format passes, so "a.b.c.d" gets through the period count and fails
		// here.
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

		// Hidden, not disposed, so the caller can still read the address and the flag.
		mbIPValid = true;

		this.setVisible(false);

	}


	
	void cancelButton_actionPerformed(ActionEvent e)
	{
		mbIPValid = false;
		this.setVisible(false);
	}

	/**
	 * Detaches the shown listener and empties the list before the normal disposal.
	 */
	public void dispose()
	{
		this.removeComponentListener(componentAdapter);
		ipComboBox.removeAllItems();
		super.dispose();
	}
}
