/*
 * Read-only Swing table model over a Vector of row Vectors with six fixed column names. Rows are
 * swapped as a whole through setVectorData, which fires a full data-changed event so the attached
 * table redraws. With no data set, it reports zero rows.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.clients.table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ClientTableModel extends AbstractTableModel {
	
	private Vector vectorData;

	private String[] cols = {
		"Machine",
		"Logged in as",
		"System",		
		"Time",
		"Date",
		"Additional Info"
	};

	/**
	 * Looked up once on first use and cached in this static field; every column reports String.
	 */
	static Class stringClass;
	public Class getColumnClass(int iCol) {
		return (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
	}

	public int getColumnCount() {
		return cols.length;
	}

	public String getColumnName(int iCol) {
		return cols[iCol];
	}

	public int getRowCount() {
		if (vectorData == null ) {
			return 0;
		}
		else {
			return vectorData.size();
		}
	}

	public Object getValueAt(int iRow, int iCol) {
		if (vectorData == null) {
			return ""; //$NON-NLS-1$
		}
		else {
			// Each row vector must have at least as many elements as there are columns.
			return ((Vector)vectorData.elementAt(iRow)).elementAt(iCol);
		}
	}
			
	public void setVectorData(Vector data) {
		vectorData = data;
		fireTableDataChanged();
	}
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}catch(ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}


}
