/*
 * Modal-style Swing dialog for editing one recipient's e-mail schedule as a table of rows. Each
 * row has start and stop hours plus seven day check boxes. The table shows an EmailSchedModel
 * built over the recipient's schedule list, and Add and Remove change that same list, then rebuild
 * the model and reapply the column editors and renderers. Changes made in the table go straight
 * into the row objects held by that list, so callers read results from getSchedDataFromTable.
 * isCancel tells them whether the dialog was closed from the window frame rather than the Close
 * button.
 */
package com.quasaria.prod.email.scheddialog;

import com.quasaria.prod.email.EmailAddressData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public final class EmailSchedDialog extends JDialog
{
	/**
	 * True only when the window is closed from its frame; the Close button resets it to false.
	 */
	private boolean bCancel = false;
	private JTable schedTable = new JTable();
	private EmailAddressData currentData ;
	private JComboBox startHourComboBox;
	private JComboBox stopHourComboBox;
	private JFrame parentFrame;
	
	
	JButton closeButton = new JButton();
	JButton remButton = new JButton();
	JButton addButton = new JButton();
	FlowLayout addressPanelFlowLayout = new FlowLayout();
	FlowLayout closePanelFlowLayout = new FlowLayout();
	JLabel recipientLabel = new JLabel();
	JPanel mainLabelPanel = new JPanel();
	JPanel labelPanel = new JPanel();
	FlowLayout labelPanelFlowLayout = new FlowLayout();
	JLabel titleLabel = new JLabel();
	JPanel addressPanel = new JPanel();
	JPanel schedPanel = new JPanel();
	JScrollPane schedScrollPane = new JScrollPane();
	JPanel inputPanel = new JPanel();
	JPanel updateButtonsPanel = new JPanel();
	JPanel closeButtonPanel = new JPanel();
	JTextField recipientText = new JTextField();


	/** EmailSchedDialog constructor.
	 */
	public EmailSchedDialog(EmailAddressData data, JFrame parentFrame)
	{
		// initGUI must run before the recipient name and table model are set, since both use
		// components it configures. A failure in it is printed and construction continues.
		super(parentFrame);
		this.parentFrame = parentFrame;
		currentData = data;
		try
		{
			initGUI();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		setRecipientName();
		initSchedInfoModel(data);
	}

	/** GUI initialization
	 */
	private void initGUI() throws Exception
	{
		
		setTitle("Edit Scheduler");
		
		titleLabel.setText("Select times and days when this recipient should recieve e-mail");
		
		// hours offered by the start and stop time combo boxes
		Object[] allHours = 
		{
			new String("00:00"),
			new String("01:00"),
			new String("02:00"),
			new String("03:00"),
			new String("04:00"),
			new String("05:00"),
			new String("06:00"),	
			new String("07:00"),
			new String("08:00"),
			new String("09:00"),
			new String("10:00"),
			new String("11:00"),
			new String("12:00"),	
			new String("13:00"),
			new String("14:00"),		
			new String("15:00"),
			new String("16:00"),
			new String("17:00"),
			new String("18:00"),
			new String("19:00"),
			new String("20:00"),
			new String("21:00"),
			new String("22:00"),
			new String("23:00")
		};
		
		
		// Both combo boxes share the same 24-entry hour array, "00:00" to "23:00"; EmailSchedModel
		// converts these strings to and from hour numbers.
		startHourComboBox = new JComboBox(allHours);
		startHourComboBox.setAlignmentX(0);
		stopHourComboBox = new JComboBox(allHours);

		// init scroll pane
		schedScrollPane.setPreferredSize(new Dimension(400, 250));
		schedScrollPane.getViewport().add(schedTable,null);

		// set close button
		closeButton.setText("Close");
		closeButton.addActionListener(
			new java.awt.event.ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					closeButton_actionPerformed(e);
				}
			}
		);

		// set remove button
		remButton.setText("Remove");
		remButton.addActionListener(
			new java.awt.event.ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					remButton_actionPerformed(e);
				}

			}
		);

		// set add button
		addButton.setText("Add");
		addButton.addActionListener(
			new java.awt.event.ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					addButton_actionPerformed(e);
				}
  			}
		);

		recipientLabel.setDisplayedMnemonic('U');
		recipientLabel.setText("Recipient E-mail Address:");
		
		recipientText.setBorder(BorderFactory.createLoweredBevelBorder());
		recipientText.setMinimumSize(new Dimension(200, 21));
		recipientText.setPreferredSize(new Dimension(220, 21));
		// The address is shown for reference only and cannot be edited here.
		recipientText.setEditable(false);
		mainLabelPanel.setLayout(new BorderLayout());
		mainLabelPanel.add(labelPanel, BorderLayout.NORTH);
		mainLabelPanel.add(addressPanel, BorderLayout.SOUTH);
		labelPanel.setLayout(labelPanelFlowLayout);
		labelPanelFlowLayout.setAlignment(FlowLayout.LEFT);
		labelPanel.add(titleLabel, null);
		addressPanel.setLayout(addressPanelFlowLayout);
		addressPanel.setPreferredSize(new Dimension(408, 31));
		addressPanelFlowLayout.setAlignment(FlowLayout.LEFT);
		this.getContentPane().add(mainLabelPanel, BorderLayout.NORTH);
		addressPanel.add(recipientLabel, null);
		addressPanel.add(recipientText, null);
		this.getContentPane().add(schedScrollPane, BorderLayout.CENTER);
		
		
		updateButtonsPanel.setLayout(new FlowLayout());
		updateButtonsPanel.add(addButton, null);
		updateButtonsPanel.add(remButton, null);


		closeButtonPanel.setLayout(closePanelFlowLayout);
		closePanelFlowLayout.setAlignment(FlowLayout.RIGHT);
		closeButtonPanel.add(closeButton, null);


		inputPanel.setLayout(new BorderLayout());
		inputPanel.add(updateButtonsPanel, BorderLayout.WEST);
		inputPanel.add(closeButtonPanel, BorderLayout.EAST);
		this.getContentPane().add(inputPanel, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				bCancel = true;
				// Disposing here, unlike the Close button which only hides the dialog, releases
				// the window after a cancel.
				dispose();
			}
		});
	}
	
	

	/** Return value of cancel flag.
	 */
	public boolean isCancel()
	{
		return bCancel;
	}

	
	/** Set name of the recipient.
	 */
	private void setRecipientName()
	{
		
		recipientText.setText(getCurData().getRecipient());
		
	}
	

	/** Close button pressed.
	 */
	void closeButton_actionPerformed(ActionEvent e)
	{
		bCancel = false;
		// Hiding rather than disposing lets the caller still read the table data after the dialog
		// returns.
		setVisible(false);
	}

	
	/** Add button pressed.
	 */
	void addButton_actionPerformed(ActionEvent e)
	{ 
		// getSchedDataFromTable returns the model's own list, so the new default row is added to
		// that list in place before the model is rebuilt around it.
		List elements = getSchedDataFromTable();
		elements.add(getCurData().getDefaultSchedInfoElement());
		initModel(elements);
		enableRemoveButton(elements);

	}

	/** Remove button pressed.
	 */
	void remButton_actionPerformed(ActionEvent e)
	{
		int selectedRow = schedTable.getSelectedRow();
		// With no selected row the user is told to select one and nothing is removed.
		if(selectedRow == -1)
		{
			JOptionPane.showMessageDialog(parentFrame,
				"You have to select specific line.", "Invalid Selection",  						JOptionPane.ERROR_MESSAGE);
			return;
		}	 	
 		List elements = getSchedDataFromTable();
		// The selected view row is used directly as the list index; the table has no sorter, so
		// the two match.
		elements.remove(selectedRow);
		initModel(elements);
		enableRemoveButton(elements);
	}
	
	/** Create table model based on RecipientSechInfo list
	 */
	private void initSchedInfoModel(EmailAddressData data)
	{
		List listElements = data.getSchedInfoData();
		// An empty schedule is never shown; a default element is supplied so the table always
		// starts with at least one row.
		if(listElements.isEmpty())
			listElements = getCurData().addDefaultElement();
		 
		enableRemoveButton(listElements);

	 	initModel(listElements);	
	}
	
	/** Init model for sched table
	 */
	private void initModel(List list)
	{
		EmailSchedModel thisModel = new EmailSchedModel(list);
		schedTable.setModel(thisModel);
		
		// Setting a new model makes JTable recreate its columns, which drops custom editors and
		// renderers. They must therefore be reapplied after every setModel, including after each
		// Add or Remove.
		initSchedInfoCells();

	}
	
	
	/** Set sched info model for the table
	 */
	private void initSchedInfoCells() 
	{
		SelectRenderer selectRenderer = new SelectRenderer();
	
		schedTable.getColumnModel().getColumn(0).setPreferredWidth(50);
		// The start and stop columns are edited with the hour combo boxes, so values written back
		// are always "HH:00" strings.
		schedTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(startHourComboBox));
		schedTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		schedTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(stopHourComboBox));
		// Day columns get only a renderer here. Editing relies on the model reporting Boolean as
		// their class, which gives them JTable's default check-box editor.
		schedTable.getColumnModel().getColumn(2).setPreferredWidth(15); // Sun
		schedTable.getColumnModel().getColumn(2).setCellRenderer(selectRenderer);
		
		schedTable.getColumnModel().getColumn(3).setPreferredWidth(15);  // Mon
		schedTable.getColumnModel().getColumn(3).setCellRenderer(selectRenderer);
		
		schedTable.getColumnModel().getColumn(4).setPreferredWidth(15); // Tue
		schedTable.getColumnModel().getColumn(4).setCellRenderer(selectRenderer);
		
		schedTable.getColumnModel().getColumn(5).setPreferredWidth(15); //Wen
		schedTable.getColumnModel().getColumn(5).setCellRenderer(selectRenderer);
	
		schedTable.getColumnModel().getColumn(6).setPreferredWidth(15); //Thu
		schedTable.getColumnModel().getColumn(6).setCellRenderer(selectRenderer);
		
		schedTable.getColumnModel().getColumn(7).setPreferredWidth(15); //Fri
		schedTable.getColumnModel().getColumn(7).setCellRenderer(selectRenderer);
	
		schedTable.getColumnModel().getColumn(8).setPreferredWidth(15); //Sat
		schedTable.getColumnModel().getColumn(8).setCellRenderer(selectRenderer);


		schedTable.sizeColumnsToFit(-1);
	}
	
	
	/**
	 * One instance is shared by all seven day columns, so each call resets background, selection
	 * state and opacity rather than keeping anything from the previous cell.
	 */
	class SelectRenderer extends JCheckBox implements TableCellRenderer
	{
		public SelectRenderer() 
		{
			super();
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int col)
		{
			setBackground(Color.white);
			if (isSelected)
			{
				setBackground(UIManager.getColor("Table.selectionBackground"));
				setForeground(UIManager.getColor("Table.selectionForeground"));
			}
			setEnabled(true);
			// A null value renders as unchecked, as does Boolean.FALSE.
			setSelected(value!=null && ((Boolean)value).booleanValue());
			setOpaque(true);
			return this;
		}
	}

	private EmailAddressData getCurData()
	{
		return currentData;
	}
	
	/** get the list of data from the table
	 */
 	public List getSchedDataFromTable() 
	{
		// The cast assumes the table always holds an EmailSchedModel, which initModel ensures once
		// construction has run.
		return ((EmailSchedModel)schedTable.getModel()).getData();	
	}

	/** Enable the remove button only when more than one row exists
	 */
	private void enableRemoveButton(List list)
	{
		boolean bRemoveState = false;
		// Removing is allowed only when at least two rows exist, so a schedule can never be
		// emptied. With 2 rows the button is enabled; after one removal it becomes disabled.
		if(list.size()>1)
			bRemoveState = true;
		
		remButton.setEnabled(bRemoveState);
	}
	
}
