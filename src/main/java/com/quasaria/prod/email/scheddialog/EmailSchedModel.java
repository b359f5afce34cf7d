package com.quasaria.prod.email.scheddialog;

import com.quasaria.prod.email.scheddialog.xml.RecipientSchedInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model that shows a list of RecipientSchedInfo rows as nine columns: start hour, stop hour
 * and Sunday through Saturday flags. Hours appear as "HH:00" strings and are parsed back to
 * integers on edit; the day columns carry Boolean values. The model keeps the caller's list rather
 * than a copy, so edits through setValueAt change the caller's row objects. Column titles come
 * from EmailSchedTabelHeader.schedTableSetup, while cell values are chosen by fixed column index.
 */
public class EmailSchedModel extends AbstractTableModel
{
	private List mData = new Vector();
	private ArrayList headerArray = new ArrayList();


	public EmailSchedModel(List data)
	{
		super();
		mData = data;
		initHeaders(EmailSchedTabelHeader.schedTableSetup);
	}

	/** Get Headers for table
	 */
	private void initHeaders( String[] colsOrder )
	{
		// Only recognised titles become columns; an unknown name is printed and skipped, which
		// reduces getColumnCount.
		if (colsOrder == null)
			return;

		for(int iCol = 0 ; iCol < colsOrder.length ; iCol++)
		{
			String szIdentifier = colsOrder[iCol];

			if (szIdentifier.equals("Start Time"))
				headerArray.add(new EmailSchedTabelHeader(
					"Start Time", 50));
			else if (szIdentifier.equals("Stop Time"))
				headerArray.add(new EmailSchedTabelHeader(
					"Stop Time", 50));
			else if (szIdentifier.equals("Sun"))
				headerArray.add(new EmailSchedTabelHeader(
					"Sun", 15));
			else if (szIdentifier.equals("Mon"))
				headerArray.add(new EmailSchedTabelHeader(
					"Mon", 15));
			else if (szIdentifier.equals("Tue"))
				headerArray.add(new EmailSchedTabelHeader(
					"Tue", 15));
			else if (szIdentifier.equals("Wed"))
				headerArray.add(new EmailSchedTabelHeader(
					"Wed", 15));
			else if (szIdentifier.equals("Thu"))
				headerArray.add(new EmailSchedTabelHeader(
					"Thu", 15));
			else if (szIdentifier.equals("Fri"))
				headerArray.add(new EmailSchedTabelHeader(
					"Fri", 15));
			else if (szIdentifier.equals("Sat"))
				headerArray.add(new EmailSchedTabelHeader(
					"Sat", 15));
			else
				System.out.println("initHeaders(), unknown column type" );
		}
	}
	

	public int getRowCount() 
	{ 
    	try
    	{
			// A null list counts as zero rows.
			return mData.size();
    	}
    	catch(NullPointerException npe)
    	{
			return 0;
    	}
	}

	public int getColumnCount() 
	{ 
		return headerArray.size();
	}

	public String getColumnName(int col) 
	{
		return ((EmailSchedTabelHeader)headerArray.get(col)).szTitle;
	}

	public Class getColumnClass(int c) 
	{
		// The class is taken from row 0: String for the two hour columns and Boolean for the day
		// columns, which lets JTable pick its check-box renderer and editor for days.
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) 
	{
		return true;        
	}

	public Object getValueAt(int row, int col) 
	{
		try
		{
			
			RecipientSchedInfo data = (RecipientSchedInfo)mData.get(row);
			
			if(col == 0)
			{
				// Hour values go through convertToStr, so 7 shows as "07:00" and 14 as "14:00".
				if(data.getStartTimeHour()==0)
					return new String("00:00");
					
				return convertToStr(data.getStartTimeHour());
			}
			else if(col == 1)
			{
				if(data.getStopTimeHour()==0)
					return new String("00:00");
					
				return convertToStr(data.getStopTimeHour());
			}
			else if(col == 2)
			{
		
				return new Boolean(data.getSun());
			}
			else if(col == 3)
			{
				return new Boolean(data.getMon());
			}
			else if(col == 4)
			{
				return new Boolean(data.getTue());
			}
			else if(col == 5)
			{
				return new Boolean(data.getWen());
			}
			else if(col == 6)
			{
				return new Boolean(data.getThu());
			}
			else if(col == 7)
			{
				return new Boolean(data.getFri());
			}
			else if(col == 8)
			{
				return new Boolean(data.getSat());
			}
	
		}
		catch(NullPointerException npe)			
		{
    		npe.printStackTrace();
		}
		
		// Column indexes outside 0 to 8, or a null row, yield an empty string.
		return new String("");
	}

	public void setValueAt(Object value, int row, int col) 
	{	
		try
		{
			RecipientSchedInfo data = (RecipientSchedInfo)mData.get(row);
		
			if (col == 0)
			{
				// The combo box supplies "HH:00" text, which convertToInt turns back into the hour
				// number.
				data.setStartTimeHour(convertToInt((String)value));
			}
			else if (col == 1)
			{
				data.setStopTimeHour(convertToInt((String)value));
			}

			else if (col == 2)
			{
				data.setSun((Boolean)value);
			}
			else if (col == 3)
			{
				data.setMon((Boolean)value);
			}
			else if (col == 4)
			{
				data.setTue((Boolean)value);
			}
			else if (col == 5)
			{
				data.setWen((Boolean)value);
			}
			else if (col == 6)
			{
				data.setThu((Boolean)value);
			}
			else if (col == 7)
			{
				data.setFri((Boolean)value);
			}
			else if (col == 8)
			{
				data.setSat((Boolean)value);
			}
			
			else
				return ;

			fireTableRowsUpdated(row, row);
		}
	      catch(NullPointerException npe)
		{
	    		npe.printStackTrace();
		}
	}

	private int convertToInt(String str) 
	{
		// Takes the digits before the colon: "07:00" has the colon at index 2, giving "07" and
		// then 7. Text without a colon makes substring fail.
		int length = str.indexOf(":");
		
		return Integer.valueOf(str.substring(0, length)).intValue();
	}
	
	private String convertToStr(int number)
	{	

		// Single-digit hours are zero-padded to two digits, so 0 gives "00:00" and 9 gives
		// "09:00".
		if(number <= 9)
			return new StringBuffer().append("0").append(String.valueOf(number)).append(":00").toString();

		return new StringBuffer().append(String.valueOf(number)).append(":00").toString();
	}
	
	/** Returns List with updated elements from the table
	 */
	public List getData()
	{
		// This is the same list passed to the constructor, holding any edits made through the
		// table.
		return mData;
	}
}
