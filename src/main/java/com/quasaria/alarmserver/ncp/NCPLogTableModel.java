package com.quasaria.alarmserver.ncp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for NCP log lines. The newest entry is in row 0, and the table holds at most 100
 * rows.
 */
public class NCPLogTableModel extends AbstractTableModel {

	private String[]	szCols   = { "Date","NCP", "Entry" };
	private Vector	 mLogData = new Vector();
	private int			miMaximumLogEntries = 100;
	/**
	 * The pattern has no year, so entries show only weekday, date and time.
	 */
	private SimpleDateFormat simpleFormat = new SimpleDateFormat("EEE, MMM dd, HH:mm:ss");


	/**
	 * getColumnCount
	 * 
	 * @return int
	 */
	public int getColumnCount() {
		return szCols.length;
	}

	/**
	 * getColumnName
	 * 
	 * @param iCol
	 *            int
	 * @return String
	 */
	public String getColumnName(int iCol) {
		return szCols[iCol];
	}

	/**
	 * getValueAt
	 * 
	 * @param iRow
	 *            int
	 * @param iCol
	 *            int
	 * @return Object
	 */
	public Object getValueAt(int iRow, int iCol) {
		// Rows beyond the data and unknown column indexes both yield null.
		if (iRow < getRowCount() && iCol <= getColumnCount()) {
			NCPLogData ncpLogData = (NCPLogData) mLogData.get(iRow );
			if (iCol == 0)
				return ncpLogData.mszNCPLogDate;
			else if (iCol == 1)
				return ncpLogData.mszNCP;
			else if (iCol == 2)
				return ncpLogData.mszNCPLogMsg;
			else{
				System.out.println("NCPLOGTABLEMODEL - illegale variable type called for getting value");
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * getRowCount
	 * 
	 * @return int
	 */
	public int getRowCount() {
		return mLogData.size();
	}

	/**
	 * Adds a log entry at the top of the table.
	 */
	public void addLogEntry(String szNCP, String szLogMessage) {
		//get the date for make this log entry
		String szLogDateFormatted = simpleFormat.format(new Date());

		//create a new class that has the information to keep in the vector
		NCPLogData mLogEntry = new NCPLogData(szLogDateFormatted, szNCP, szLogMessage);
		// Inserting at 0 and trimming from the end drops the oldest entries. For example, the
		// 101st add removes the entry that was added first.
		mLogData.add(0, mLogEntry);

		//remove extranaous values from the view
		while (mLogData.size() > miMaximumLogEntries)
			mLogData.remove(mLogData.size() - 1);
		//tell the table that we are updating
		this.fireTableDataChanged();
	}

	/**
	 * Empties the view; later entries still stack from the top.
	 */
	public void refresh()
	{
		mLogData.clear();
		fireTableDataChanged();
	}
	
	/**
	 * Holds one row's three column strings.
	 */
	class NCPLogData{
		public String mszNCPLogDate;
		public String mszNCP;
		public String mszNCPLogMsg;
		
		public NCPLogData(String szlogDate, String szNCP, String szlogMsg)
		{
			mszNCPLogDate = szlogDate;
			mszNCP = szNCP;
			mszNCPLogMsg = szlogMsg;
		}		
	}

	

	
}
