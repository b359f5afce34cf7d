/*
 * Lets the user edit a list of DBAdminInterval schedule entries, each a start hour plus seven day
 * flags, in a table with Add, Remove and Close buttons. The constructor builds the widgets, strips
 * hours already in use from the start-time combo box, and loads the intervals into a
 * DBLogSchedModel sorted by start hour. Add and Remove each take the model's current vector,
 * change it, and build a fresh sorted model, then move the affected hour out of or back into the
 * combo box, so an hour shown in the table is not offered again. Day checkboxes are edited in
 * place through the model. Callers read the outcome through getSchedDataFromTable and isCancel.
 */
package com.quasaria.prod.gui.alarm.logscheddialog;

import com.quasaria.prod.gui.alarm.castor.DBAdminInterval;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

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
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public final class DBLogSchedDialog extends JDialog {

    /**
     * Set true only when the window is closed from its frame; the Close button sets it back to
     * false.
     */
    private boolean bCancel = false;
    private JFrame mainFrame = null;
    private JTable schedTable = new JTable();
    /**
     * The caller's vector is only read here, because sortExecutionIntervals copies it before it
     * reaches a table model. The copy holds the same DBAdminInterval objects, so checkbox edits
     * change the caller's objects, but added or removed rows appear only in the model's vector.
     */
    private Vector currentData = null;
    private JComboBox startHourComboBox;
    JButton closeButton = new JButton();
    JButton remButton = new JButton();
    JButton addButton = new JButton();
    FlowLayout closePanelFlowLayout = new FlowLayout();
    JPanel labelPanel = new JPanel();
    JLabel titleLabel = new JLabel();
    JPanel addressPanel = new JPanel();
    JPanel schedPanel = new JPanel();
    JScrollPane schedScrollPane = new JScrollPane();
    JPanel inputPanel = new JPanel();
    JPanel addTimePanel = new JPanel();
    JComboBox addHourComboBox;
    JLabel addTimeLabel = new JLabel();
    JPanel buttonsPanel = new JPanel();
    /**
     * Choices offered for a new start time. Midnight is written "24:00", which convertToInt turns
     * into 24, so it sorts after 23:00 in the table and, once the combo box has been reordered, in
     * the list too.
     */
    private Object[] allHours = {	new String("24:00"),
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
						new String("23:00")};

    public DBLogSchedDialog(JFrame mainFrame, Vector intervals) {
    	super(mainFrame);
	this.mainFrame = mainFrame;
	currentData = intervals;
	try {
            initGUI();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after initGUI has created addHourComboBox; it removes each hour already present
        // in the incoming intervals.
        initAddHourComboBox(currentData);
	initSchedInfoModel(currentData);
    }

    private void initGUI() throws Exception {
	this.setTitle("DBAdmin Schedule");
	titleLabel.setText("Select the times and days when DBAdmin should run");

	startHourComboBox = new JComboBox(allHours);
        startHourComboBox.setAlignmentY( (float) 0.5);

	schedScrollPane.setPreferredSize(new Dimension(400, 250));
	schedScrollPane.getViewport().add(schedTable, null);

	closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
                                          public void actionPerformed(ActionEvent e) {
                                              closeButton_actionPerformed(e);
                                          }
                                      });
	remButton.setText("Remove");
        remButton.addActionListener(new java.awt.event.ActionListener() {
                                          public void actionPerformed(ActionEvent e) {
                                              remButton_actionPerformed(e);
                                          }
                                      });

        addButton.setText("Add");
        addButton.addActionListener(new java.awt.event.ActionListener() {
                                          public void actionPerformed(ActionEvent e) {
                                              addButton_actionPerformed(e);
                                          }
                                      });


	this.getContentPane().setLayout(new BorderLayout(5, 5));
        labelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelPanel.add(titleLabel);
	this.getContentPane().add(labelPanel, BorderLayout.NORTH);

	this.getContentPane().add(schedScrollPane, BorderLayout.CENTER);

	JPanel addTimePanel = new JPanel();
	addTimeLabel.setText("New Start Time ");
	addHourComboBox = new JComboBox(allHours);
	addTimePanel.setLayout(new FlowLayout());
	addTimePanel.add(addTimeLabel, null);
	addTimePanel.add(addHourComboBox, null);
	//-----------------------------------------
	buttonsPanel.setLayout(closePanelFlowLayout);
	closePanelFlowLayout.setAlignment(FlowLayout.RIGHT);
 	buttonsPanel.add(addButton, null);
        buttonsPanel.add(remButton, null);
        buttonsPanel.add(closeButton, null);
	//-----------------------------------------
	inputPanel.setLayout(new BorderLayout());
	inputPanel.add(addTimePanel, BorderLayout.WEST);
	inputPanel.add(buttonsPanel, BorderLayout.EAST);
	this.getContentPane().add(inputPanel, BorderLayout.SOUTH);

	// Closing from the window frame marks the dialog cancelled and disposes it, whereas Close only
	// hides it with the flag cleared.
	this.addWindowListener(new java.awt.event.WindowAdapter () {
                                   public void windowClosing(WindowEvent e) {
                                       bCancel = true;
                                       dispose();
                                   }
                               });
    } //initGUI

    public boolean isCancel() {
        return bCancel;
    }

    /******************************************************************************************************************/
    void closeButton_actionPerformed(ActionEvent e) {
        bCancel = false;
        setVisible(false);
    }

    /******************************************************************************************************************/
    void addButton_actionPerformed(ActionEvent e) {
	if (addHourComboBox.getSelectedItem() == null) {	// every start hour is already used
	    return;
	}
	Vector elements = getSchedDataFromTable();    // list of old elements, this will be used for updating
	DBAdminInterval addItem = getDefaultSchedElement();
	// The new row is appended to the model's own vector, then initSchedInfoModel copies and sorts
	// it into a new model. For example, with rows at 3 and 15, adding 7 shows rows 3, 7, 15.
	elements.add(addItem);
	initSchedInfoModel(elements);

	// Passing true takes the hour just used out of the choices, e.g. 7 removes "07:00", so it
	// cannot be added a second time.
	updateAddHourComboBox(addItem, true);		// update addHourComboBox
    }

 /******************************************************************************************************************/
    void remButton_actionPerformed(ActionEvent e) {
        // getSelectedRow is -1 when nothing is selected; otherwise it is used directly as a
        // position in the model's vector, which holds the rows in displayed order.
        int selectedRow = schedTable.getSelectedRow();
        if(selectedRow == -1) {
            JOptionPane.showMessageDialog(mainFrame, "You have to select specific line.", "Invalid Selection", JOptionPane.ERROR_MESSAGE);
            return;
        }
	// The interval is fetched before removal so that its hour can be handed back to the combo box
	// afterwards.
	DBAdminInterval removeItem = 	(DBAdminInterval)((DBLogSchedModel)schedTable.getModel()).getData().get(selectedRow);
	Vector elements = getSchedDataFromTable();	 //list of old elements, this will be used for updating list after removing
	elements.remove(selectedRow);
	initSchedInfoModel(elements);

	updateAddHourComboBox(removeItem, false);	// update addHourComboBox
    }

/******************************************************************************************************************/
    private void initSchedInfoModel(Vector listElements) {
        // Remove is enabled only with two or more rows, so the list can never be emptied from the
        // dialog, which matches the minimum of one interval set in the XML descriptor.
        enableRemoveButton(listElements.size() > 1);
        // The table always receives a sorted copy, never the vector passed in.
        initModel(sortExecutionIntervals(listElements));
    }

/******************************************************************************************************************/
    private void initModel(Vector list) {
        DBLogSchedModel thisModel = new DBLogSchedModel(list);
        schedTable.setModel(thisModel);
        // setModel rebuilds the table's columns from the new model (JTable creates columns from
        // the model by default), which drops custom renderers and widths, so they are reapplied
        // after every model change.
        initSchedInfoCells();
    }

/******************************************************************************************************************/
    private void enableRemoveButton(boolean bEnabled) {
        remButton.setEnabled(bEnabled);
    }

/******************************************************************************************************************/
    private void initSchedInfoCells() { // just initialize checkboxes to be looked OK
        // One renderer instance paints all seven day columns.
        SelectRenderer selectRenderer = new SelectRenderer();
        DefaultTableCellRenderer comboBoxRenderer = new DefaultTableCellRenderer(){};
	comboBoxRenderer.setHorizontalAlignment(SwingConstants.CENTER);
	schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_START_TIME).setPreferredWidth(DBLogSchedTabelHeader.COL_START_TIME_PREFERREDWIDTH);
	schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_START_TIME).setCellRenderer(comboBoxRenderer);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_SUNDAY).setPreferredWidth(15);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_SUNDAY).setCellRenderer(selectRenderer);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_MONDAY).setPreferredWidth(15);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_MONDAY).setCellRenderer(selectRenderer);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_TUESDAY).setPreferredWidth(15);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_TUESDAY).setCellRenderer(selectRenderer);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_WEDNESDAY).setPreferredWidth(15);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_WEDNESDAY).setCellRenderer(selectRenderer);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_THURSDAY).setPreferredWidth(15);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_THURSDAY).setCellRenderer(selectRenderer);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_FRIDAY).setPreferredWidth(15);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_FRIDAY).setCellRenderer(selectRenderer);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_SATURDAY).setPreferredWidth(15);
        schedTable.getColumnModel().getColumn(DBLogSchedTabelHeader.COL_SATURDAY).setCellRenderer(selectRenderer);
        // With -1 the table spreads the available width over all columns, using the preferred
        // widths set above.
        schedTable.sizeColumnsToFit(-1);
    }

/******************************************************************************************************************/
    class SelectRenderer extends JCheckBox implements TableCellRenderer {
        // Constructor
        public SelectRenderer() {
            // CENTER_ALIGNMENT is 0.5f, which casts to 0, the value of SwingConstants.CENTER, so
            // the checkbox is centred in its cell.
            setHorizontalAlignment( (int)CENTER_ALIGNMENT);
        }

        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,
                                                        boolean hasFocus, int row, int col) {
            // The same checkbox paints every cell, so the background is reset to white on each
            // call before any selection colours are applied; a null value shows as unchecked.
            setBackground(Color.white);
            if(isSelected) {
                setBackground(UIManager.getColor("Table.selectionBackground"));
                setForeground(UIManager.getColor("Table.selectionForeground"));
            }
            setEnabled(true);
            setSelected((value == null)?false:((Boolean)value).booleanValue());
            setOpaque(true);
            return this;
        }
    } // SelectRenderer


/******************************************************************************************************************/
    public Vector getSchedDataFromTable() {
        // Returns the vector held by the current model, not a copy, so changes to it affect the
        // table until the next model rebuild.
        return ((DBLogSchedModel)schedTable.getModel()).getData();
    }

/******************************************************************************************************************/
    private DBAdminInterval getDefaultSchedElement() { // new row for the selected start time, running on every day
	DBAdminInterval recSchedInfo = new DBAdminInterval();
	// The selected "HH:00" label becomes its hour, e.g. "07:00" gives 7.
	recSchedInfo.setStartTimeHour(DBLogWorker.convertToInt((String)addHourComboBox.getSelectedItem()));
        recSchedInfo.setSun(true);
        recSchedInfo.setMon(true);
        recSchedInfo.setTue(true);
        recSchedInfo.setWen(true);
        recSchedInfo.setThu(true);
        recSchedInfo.setFri(true);
        recSchedInfo.setSat(true);
	return recSchedInfo;
    }


/******************************************************************************************************************/
 private Vector sortExecutionIntervals (Vector listIntervals) { //  sort
	// The new vector is filled with the same DBAdminInterval references and then sorted, so the
	// argument's order is left untouched while the interval objects are shared.
	Vector newList = new Vector();
	if (listIntervals.size() != 0) {
	    for (int index = 0; index < listIntervals.size(); index++) {     //create new list - newList
		newList.add(listIntervals.get(index));
	    }

	    Collections.sort(newList, new Comparator() { //sort newList
		public int compare(Object o1, Object o2) {
		    DBAdminInterval obj1 = (DBAdminInterval) o1;
		    DBAdminInterval obj2 = (DBAdminInterval) o2;
		    // Ascending by start hour; for example, hours 24, 3 and 15 come out as 3, 15, 24.
		    return obj1.getStartTimeHour() - obj2.getStartTimeHour();
		}
	    });
	}
	return newList;
    }


 /******************************************************************************************************************/
 private void initAddHourComboBox (Vector currentData) {
	// Each existing interval's hour is taken out of the choices; for example, intervals at 2 and
	// 24 leave 22 hours on offer.
	for (int i = 0; i < currentData.size(); i++ ) {
	    updateAddHourComboBox((DBAdminInterval)currentData.get(i), true);	//init
	}
 }

 /******************************************************************************************************************/
 private void updateAddHourComboBox (DBAdminInterval addItem, boolean isAddAction) {
	if (isAddAction == true) {
	   // convertToStr gives the same zero-padded form as allHours, e.g. 7 becomes "07:00", so
	   // removeItem and addItem deal in the same entries the list already holds.
	   addHourComboBox.removeItem(DBLogWorker.convertToStr(addItem.getStartTimeHour())); // remove item after add time
	}
	else {	//remove action
	   addHourComboBox.addItem(DBLogWorker.convertToStr(addItem.getStartTimeHour())); // return item after delete item in table
	}
	// The combo box is rebuilt in sorted order after every change and its first remaining hour is
	// selected, so Add has a default unless no hours remain.
	addHourComboBox = reinitComboBox(addHourComboBox);	// order items and set combobox
	if (addHourComboBox.getItemCount() > 0) {
	   addHourComboBox.setSelectedIndex(0);	// set first item
	}
 }

 /******************************************************************************************************************/
 private JComboBox reinitComboBox (JComboBox addHourComboBox) {
	// Labels of the form "HH:00" sort alphabetically in numeric order because every hour has two
	// digits, so "24:00" ends up after "23:00".
	Vector listHours = new Vector();
	if (addHourComboBox.getComponentCount() != 0) {
	    for (int index = 0; index < addHourComboBox.getModel().getSize(); index++) {     //create new list - listHours
		listHours.add(addHourComboBox.getItemAt(index));
	    }
	    DBLogWorker.sort(listHours);						// sort alphabetically
	}

	if (addHourComboBox != null) {
	    // The same combo box instance is emptied and refilled rather than replaced, so the widget
	    // already placed in the dialog shows the new order.
	    addHourComboBox.removeAllItems();		    //jcombobox will be empty
	}

	for (int i = 0; i < listHours.size(); i++) { //create new jcombobox
	    addHourComboBox.addItem(listHours.get(i));
	}

	return addHourComboBox;
 }

} // class DBLogSchedDialog
