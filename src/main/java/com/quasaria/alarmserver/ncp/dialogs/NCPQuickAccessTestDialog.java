/*
 * Modal test form for a quick access check: an NCP unit and button number, plus a frame, slot,
 * parameter OID and optional value. The public constructor runs the protected one, which builds
 * the layout and makes the dialog modal, then fills the lists from NCPManager and preloads the OID
 * field with a prefix. Send calls sendQuickAccessTest, which rejects an empty OID field with an
 * error box. Reset restores the OID prefix, the Send Value box toggles the value field, and Close
 * only hides the dialog.
 */
package com.quasaria.alarmserver.ncp.dialogs;

import com.quasaria.alarmserver.ncp.NCPManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class NCPQuickAccessTestDialog extends JDialog
{
	/**
	 * Set only by the public constructor; null if the protected one is used on its own.
	 */
	private NCPManager mNCPManager;
	/**
	 * Used as the owner of the error message box.
	 */
	private JFrame mParentFrame;
	 	
	JPanel buttonPanel = new JPanel();
  	FlowLayout buttonFlowLayout = new FlowLayout();
  	JButton closeButton = new JButton();
  	JButton sendButton = new JButton();
  	Border border1;
  	Border border2;
	JPanel ncpInfoPanel = new JPanel();
	/**
	 * Two rows: the NCP unit panel and the QA button panel, in the order jbInit adds them.
	 */
	GridLayout ncpGirdLayout = new GridLayout();
 	Border border3;
 	JPanel frameInfoPanel = new JPanel();
 	/**
 	 * Rows set to 4 in jbInit for the frame, slot, OID and value panels.
 	 */
 	GridLayout frameInfoGridLayout = new GridLayout();
	JPanel framePanel = new JPanel();
	JPanel slotPanel = new JPanel();
 	JPanel parOIDPanel = new JPanel();
	JLabel frameLabel = new JLabel();
 	JComboBox frameComboBox = new JComboBox();
 	JLabel  slotLabel= new JLabel();
 	JComboBox slotComboBox = new JComboBox();
 	JLabel parOIDLabel = new JLabel();
 	JTextField parOIDTextField = new JTextField();
 	Border border4;
 	JPanel ncpPanel = new JPanel();
 	JLabel ncpLabel = new JLabel();
 	JComboBox ncpComboBox = new JComboBox();
 	
 	
 	FlowLayout ncpFlowLayout = new FlowLayout();
 	JPanel qaButtonPanel = new JPanel();
 	FlowLayout qaFlowLayout = new FlowLayout();
 	JLabel qaButtonLabel = new JLabel();
 	FlowLayout frameFlowLayout = new FlowLayout();
 	FlowLayout slotFlowLayout = new FlowLayout();
 	FlowLayout parOIDFlowLayout = new FlowLayout();
 	JComboBox qaButtonComboBox = new JComboBox();
 	JButton resetOIDButton = new JButton();
 	JPanel parValuePanel = new JPanel();
 	FlowLayout parValueFlowLayout = new FlowLayout();
 	JCheckBox sendValueCheckBox = new JCheckBox();
 	JLabel valueLabel = new JLabel();
 	JTextField valueTextField = new JTextField();

	 /**Construct the dialog*/
	public NCPQuickAccessTestDialog( JFrame parentFrame, NCPManager ncpManager )
	{
		// Must come first: it creates and lays out every component and sets modality before any
		// items are added.
		this();

		//INITIALIZE DATA --------------
		mNCPManager = ncpManager;
		mParentFrame = parentFrame;
		
		// Adds slots 2 through 15 inclusive, 14 entries, as strings.
		for(int iSlot = 2;  iSlot < 16; iSlot++)
			slotComboBox.addItem(String.valueOf(iSlot));
			
		// Adds buttons 1 through 16 inclusive, as strings.
		for(int iButton = 1;  iButton < 17; iButton++)
			qaButtonComboBox.addItem(String.valueOf(iButton));
			
		// Each element is cast to String, so a non-String entry would throw ClassCastException.
		Vector frameList = mNCPManager.getRegisteredFrames();
			
		for(int iIndex = 0; iIndex < frameList.size(); iIndex++)
			frameComboBox.addItem((String)frameList.get(iIndex));
			
		List ncpList = mNCPManager.getNCPUnits();
		
		for(int iNCPIndex = 0; iNCPIndex < ncpList.size(); iNCPIndex++)
			ncpComboBox.addItem((String)ncpList.get(iNCPIndex));
			
		// Puts the starting prefix into the OID field before the dialog is first shown.
		resetOIDField();
	 }

	//Component initialization
	protected NCPQuickAccessTestDialog()
	{
			// A failure in jbInit is only printed, so construction goes on with whatever layout
			// was built.
			try {
				  jbInit();
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			
			// Being modal, a setVisible(true) call blocks the caller until Close hides the dialog.
			this.setModal(true);
		}
	
	
private void resetOIDField()
{
	// The prefix ends in a period so the user types only the remaining arcs.
	parOIDTextField.setText("1.3.6.1.4.1.6827.10.");
}
	
private void sendQuickAccessTest()
{
	//does validation
	if(parOIDTextField.getText().length() < 1)
	{
		JOptionPane.showMessageDialog(mParentFrame,
										"You need to enter an OID value hosehead.",
										"No OID",
										JOptionPane.ERROR_MESSAGE);
		return;
	}
	
	
}

	/**
	 * Called only from the checkbox listener, so the field follows the box only after it has been
	 * clicked.
	 */
	private void enableValueField(boolean bEnable)
	{
		valueTextField.setEnabled(bEnable);
	}
	
	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(0,3,0,0);
		border2 = BorderFactory.createEmptyBorder(0,0,0,3);
		// Titled etched borders with a 3 pixel inner gap on the left and right, one for each info
		// panel.
		border3 = BorderFactory.createCompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134)),"NCP Info"),BorderFactory.createEmptyBorder(0,3,0,3));
		border4 = BorderFactory.createCompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134)),"Frame Info"),BorderFactory.createEmptyBorder(0,3,0,3));
		buttonPanel.setLayout(buttonFlowLayout);
		buttonFlowLayout.setAlignment(FlowLayout.RIGHT);
		closeButton.setText("Close");
		closeButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				closeButton_actionPerformed(e);
			}
		});
		sendButton.setText("Send");
		sendButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sendButton_actionPerformed(e);
			}
		});
		ncpInfoPanel.setLayout(ncpGirdLayout);
		ncpInfoPanel.setBorder(border3);
		frameInfoPanel.setLayout(frameInfoGridLayout);
		// Matches the four panels added to frameInfoPanel below: frame, slot, OID and value.
		frameInfoGridLayout.setRows(4);
		framePanel.setLayout(frameFlowLayout);
		frameLabel.setPreferredSize(new Dimension(120, 17));
		frameLabel.setText("Frame:");
		slotPanel.setLayout(slotFlowLayout);
		parOIDPanel.setLayout(parOIDFlowLayout);
		slotLabel.setPreferredSize(new Dimension(120, 17));
		slotLabel.setText("Slot:");
		parOIDLabel.setPreferredSize(new Dimension(120, 17));
		parOIDLabel.setText("Parameter OID");
		parOIDTextField.setMaximumSize(new Dimension(400, 21));
		parOIDTextField.setPreferredSize(new Dimension(400, 21));

		frameInfoPanel.setBorder(border4);
		ncpGirdLayout.setRows(2);
		ncpLabel.setMaximumSize(new Dimension(30, 17));
		ncpLabel.setMinimumSize(new Dimension(30, 17));
		ncpLabel.setPreferredSize(new Dimension(120, 17));

		ncpLabel.setText("Update NCP Unit");
		ncpPanel.setLayout(ncpFlowLayout);
		ncpFlowLayout.setAlignment(FlowLayout.LEFT);
		qaButtonPanel.setLayout(qaFlowLayout);
		qaFlowLayout.setAlignment(FlowLayout.LEFT);
		qaButtonLabel.setPreferredSize(new Dimension(120, 17));
		qaButtonLabel.setText("QA Button:");
		frameFlowLayout.setAlignment(FlowLayout.LEFT);
		slotFlowLayout.setAlignment(FlowLayout.LEFT);
		parOIDFlowLayout.setAlignment(FlowLayout.LEFT);
		qaButtonComboBox.setPreferredSize(new Dimension(50, 21));
		slotComboBox.setPreferredSize(new Dimension(50, 21));
		// Fixed size, so the preferred sizes set here decide the final layout.
		this.setResizable(false);
		this.setTitle("Quick Access Test you HOSEHEAD!!!");
		resetOIDButton.setPreferredSize(new Dimension(70, 20));
		resetOIDButton.setText("reset");
		resetOIDButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				resetOIDButton_actionPerformed(e);
			}
		});
		// Editable so a frame missing from the registered list can be typed.
		frameComboBox.setEditable(true);
		parValuePanel.setLayout(parValueFlowLayout);
		parValueFlowLayout.setAlignment(FlowLayout.LEFT);
		// Puts the checkbox text to the left of the box.
		sendValueCheckBox.setHorizontalTextPosition(SwingConstants.LEADING);
		sendValueCheckBox.setText("Send Value");
		sendValueCheckBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sendValueCheckBox_actionPerformed(e);
			}
		});
		valueLabel.setText("Value:                             ");
		valueTextField.setPreferredSize(new Dimension(70, 21));
		// Content pane layout: buttons south, NCP info north, frame info in the center.
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(sendButton, null);
		buttonPanel.add(closeButton, null);
		this.getContentPane().add(ncpInfoPanel, BorderLayout.NORTH);
      	ncpInfoPanel.add(ncpPanel, null);
      	ncpPanel.add(ncpLabel, null);
      	ncpPanel.add(ncpComboBox, null);
		this.getContentPane().add(frameInfoPanel, BorderLayout.CENTER);
		frameInfoPanel.add(framePanel, null);
		frameInfoPanel.add(slotPanel, null);
		frameInfoPanel.add(parOIDPanel, null);
		framePanel.add(frameLabel, null);
		framePanel.add(frameComboBox, null);
		slotPanel.add(slotLabel, null);
		slotPanel.add(slotComboBox, null);
		parOIDPanel.add(parOIDLabel, null);
		parOIDPanel.add(parOIDTextField, null);
		parOIDPanel.add(resetOIDButton, null);
		// Added after the frame, slot and OID panels so it takes the fourth grid row.
		frameInfoPanel.add(parValuePanel, null);
		// Second row of the NCP info grid, under the unit selector.
		ncpInfoPanel.add(qaButtonPanel, null);
		qaButtonPanel.add(qaButtonLabel, null);
		qaButtonPanel.add(qaButtonComboBox, null);
		parValuePanel.add(valueLabel, null);
		parValuePanel.add(valueTextField, null);
		parValuePanel.add(sendValueCheckBox, null);
	}

	void sendButton_actionPerformed(ActionEvent e)
	{
		sendQuickAccessTest();	
	}

	void closeButton_actionPerformed(ActionEvent e)
	{
		 // Hides without disposing, so the filled lists stay for the next time it is shown.
		 this.setVisible(false);
	}

   void resetOIDButton_actionPerformed(ActionEvent e)
   {
	   // Puts the OID prefix back, discarding whatever the user typed.
	   resetOIDField();
   }

   void sendValueCheckBox_actionPerformed(ActionEvent e)
   {
	   // Enables the value field when the box is checked and disables it otherwise.
	   enableValueField(sendValueCheckBox.isSelected());
   }

}
