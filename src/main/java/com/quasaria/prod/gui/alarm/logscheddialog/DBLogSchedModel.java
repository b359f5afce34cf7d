/*
 * Adapts a vector of DBAdminInterval objects to a JTable: column 0 shows the start hour as "HH:00"
 * text, and columns 1 to 7 show the Sunday to Saturday flags as Booleans. Column titles come from
 * DBLogSchedTabelHeader.schedTableSetup, while getValueAt and setValueAt dispatch on the fixed
 * column index constants, so the array order and the constants must agree. The model keeps the
 * vector it is given and edits its interval objects directly, notifying the table after each
 * change.
 */
package com.quasaria.prod.gui.alarm.logscheddialog;

import com.quasaria.prod.gui.alarm.castor.DBAdminInterval;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DBLogSchedModel extends AbstractTableModel {

    /**
     * The initial empty vector is replaced in the constructor by the one passed in.
     */
    private Vector mData = new Vector();
    private ArrayList headerArray = new ArrayList();

    public DBLogSchedModel(Vector data) {
        mData = data;
        initHeaders(DBLogSchedTabelHeader.schedTableSetup);
    }

    private void initHeaders(String[] colsOrder) {
        // A null setup leaves the model with no columns.
        if(colsOrder == null) return;
        for(int iCol=0; iCol < colsOrder.length; iCol++) {
            String szIdentifier = colsOrder[iCol];
            if(szIdentifier.equals(DBLogSchedTabelHeader.COL_START_TIME_TAG)) {
                headerArray.add(new DBLogSchedTabelHeader(DBLogSchedTabelHeader.COL_START_TIME_TAG, DBLogSchedTabelHeader.COL_START_TIME_PREFERREDWIDTH));
            } else if(szIdentifier.equals(DBLogSchedTabelHeader.COL_SUNDAY_TAG)) {
                headerArray.add(new DBLogSchedTabelHeader(DBLogSchedTabelHeader.COL_SUNDAY_TAG, DBLogSchedTabelHeader.COL_SUNDAY_PREFERREDWIDTH));
            } else if(szIdentifier.equals(DBLogSchedTabelHeader.COL_MONDAY_TAG)) {
                headerArray.add(new DBLogSchedTabelHeader(DBLogSchedTabelHeader.COL_MONDAY_TAG, DBLogSchedTabelHeader.COL_MONDAY_PREFERREDWIDTH));
            } else if(szIdentifier.equals(DBLogSchedTabelHeader.COL_TUESDAY_TAG)) {
                headerArray.add(new DBLogSchedTabelHeader(DBLogSchedTabelHeader.COL_TUESDAY_TAG, DBLogSchedTabelHeader.COL_TUESDAY_PREFERREDWIDTH));
            } else if(szIdentifier.equals(DBLogSchedTabelHeader.COL_WEDNESDAY_TAG)) {
                headerArray.add(new DBLogSchedTabelHeader(DBLogSchedTabelHeader.COL_WEDNESDAY_TAG, DBLogSchedTabelHeader.COL_WEDNESDAY_PREFERREDWIDTH));
            } else if(szIdentifier.equals(DBLogSchedTabelHeader.COL_THURSDAY_TAG)) {
                headerArray.add(new DBLogSchedTabelHeader(DBLogSchedTabelHeader.COL_THURSDAY_TAG, DBLogSchedTabelHeader.COL_THURSDAY_PREFERREDWIDTH));
            } else if(szIdentifier.equals(DBLogSchedTabelHeader.COL_FRIDAY_TAG)) {
                headerArray.add(new DBLogSchedTabelHeader(DBLogSchedTabelHeader.COL_FRIDAY_TAG, DBLogSchedTabelHeader.COL_FRIDAY_PREFERREDWIDTH));
            } else if(szIdentifier.equals(DBLogSchedTabelHeader.COL_SATURDAY_TAG)) {
                headerArray.add(new DBLogSchedTabelHeader(DBLogSchedTabelHeader.COL_SATURDAY_TAG, DBLogSchedTabelHeader.COL_SATURDAY_PREFERREDWIDTH));
            } else {
                // An unrecognised tag is reported on standard output and skipped, so it adds no
                // column.
                System.out.println("initHeaders(), unknown column type");
            }
        }
    }

/******************************************************************************************************************/
    public int getRowCount() {
        // A null vector is treated as an empty table.
        try {
            return mData.size();
        }
        catch (NullPointerException npe) {
            return 0;
        }
    }
/******************************************************************************************************************/
    public int getColumnCount() {
        return headerArray.size();
    }
/******************************************************************************************************************/
    public String getColumnName(int col) {
        return ((DBLogSchedTabelHeader)headerArray.get(col)).szTitle;
    }
/******************************************************************************************************************/
    public Class getColumnClass(int c) {
	// The class comes from the row 0 value, giving String for the start time and Boolean for the
	// days; the Boolean class is what lets JTable edit the day cells as checkboxes.
	return getValueAt(0, c).getClass();
    }
/******************************************************************************************************************/
    public boolean isCellEditable(int row, int col) {
	// The start hour cannot be edited in the table; it changes only by adding or removing rows in
	// the dialog.
	if(col==0) return false; //start time col
        else return true;
    }

/******************************************************************************************************************/
    public Object getValueAt(int row, int col) {
	try {
	    DBAdminInterval data = (DBAdminInterval) mData.get(row);
	    // An interval with hour 7 shows "07:00"; a column index outside 0 to 7 falls through and
	    // yields an empty string.
	    if(col == DBLogSchedTabelHeader.COL_START_TIME) return DBLogWorker.convertToStr(data.getStartTimeHour());
            else if(col == DBLogSchedTabelHeader.COL_SUNDAY) return new Boolean(data.getSun());
            else if(col == DBLogSchedTabelHeader.COL_MONDAY) return new Boolean(data.getMon());
            else if(col == DBLogSchedTabelHeader.COL_TUESDAY) return new Boolean(data.getTue());
            else if(col == DBLogSchedTabelHeader.COL_WEDNESDAY) return new Boolean(data.getWen());
            else if(col == DBLogSchedTabelHeader.COL_THURSDAY) return new Boolean(data.getThu());
            else if(col == DBLogSchedTabelHeader.COL_FRIDAY) return new Boolean(data.getFri());
            else if(col == DBLogSchedTabelHeader.COL_SATURDAY) return new Boolean(data.getSat());

	}
	catch (NullPointerException npe) {
	    npe.printStackTrace();
    }
    return new String("");
    }
/******************************************************************************************************************/
   public void setValueAt(Object value, int row, int col) {
	try {
	    // The edit is written straight into the interval object held in the vector, so anyone else
	    // holding that object sees the change.
	    DBAdminInterval data = (DBAdminInterval) mData.get(row);
            if(col == DBLogSchedTabelHeader.COL_START_TIME) data.setStartTimeHour(DBLogWorker.convertToInt((String)value));
            else if(col == DBLogSchedTabelHeader.COL_SUNDAY) data.setSun(((Boolean)value).booleanValue());
            else if(col == DBLogSchedTabelHeader.COL_MONDAY) data.setMon(((Boolean)value).booleanValue());
            else if(col == DBLogSchedTabelHeader.COL_TUESDAY) data.setTue(((Boolean)value).booleanValue());
            else if(col == DBLogSchedTabelHeader.COL_WEDNESDAY) data.setWen(((Boolean)value).booleanValue());
            else if(col == DBLogSchedTabelHeader.COL_THURSDAY) data.setThu(((Boolean)value).booleanValue());
            else if(col == DBLogSchedTabelHeader.COL_FRIDAY) data.setFri(((Boolean)value).booleanValue());
            else if(col == DBLogSchedTabelHeader.COL_SATURDAY) data.setSat(((Boolean)value).booleanValue());
            else return;
            // Reached only when a column matched; an unknown column returns before any update
            // event is sent.
            fireTableRowsUpdated(row,row);
        }
        catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }
    /**
     * Returns the model's vector itself, which the dialog uses for Add and Remove and hands out as
     * the edited result.
     */
    public Vector getData() {
        return mData;
    }
} // class DBLogSchedModel
