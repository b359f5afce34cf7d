/*
 * Presents a Vector of UpdatedProductObject as a six-column, read-only table of date, product
 * name, and old and new product and trap versions. It overrides the row, column and value lookups
 * of DefaultTableModel to read its own Vector rather than the superclass data.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.productlog.table;

import com.quasaria.alarmserver.gui.frame.infopanels.productlog.UpdatedProductObject;

import java.sql.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ProductLogTableModel extends DefaultTableModel
{
  public final static  String COL_DATE_TAG = "Date";
  public final static String COL_PRODUCT_NAME_TAG = "Product";
  public final static String COL_OLD_VERSION_TAG = "Old Ver.";
  public final static String COL_NEW_VERSION_TAG = "New Ver.";
  public final static  String COL_TRAP_OLD_VERSION_TAG = "Old Trap Ver.";
  public final static String COL_TRAP_NEW_VERSION_TAG = "New Trap Ver.";

  /**
   * Column indexes follow the order of the cols array below; keep the two in step.
   */
  public final static int COL_DATE = 0;
  public final static int COL_PRODUCT_NAME = 1;
  public final static int COL_OLD_VERSION = 2;
  public final static int COL_NEW_VERSION = 3;
  public final static int COL_TRAP_OLD_VERSION = 4;
  public final static int COL_TRAP_NEW_VERSION = 5;

  /**
   * Shared with the panel, not copied, so row indexes match the panel's data Vector.
   */
  private Vector listUpdatedProductObject = null;

  private String[] cols =
  { COL_DATE_TAG, COL_PRODUCT_NAME_TAG, COL_OLD_VERSION_TAG, COL_NEW_VERSION_TAG, COL_TRAP_OLD_VERSION_TAG,
      COL_TRAP_NEW_VERSION_TAG, };

  public ProductLogTableModel(Vector data)
  {
    listUpdatedProductObject = data;
  }
  
  public boolean isCellEditable(int row, int column) 
  {
    return false;
  }

  public int getRowCount()
  {
  	// A null list is reported as 0 rows through the caught NullPointerException.
  	try{
  		if(listUpdatedProductObject.isEmpty())
  			return 0;
  		else
        return listUpdatedProductObject.size();
  	}
	  catch(NullPointerException npe)
  	{
  		return 0;  	
  	}
  }

  public int getColumnCount()
  {
    return cols.length;
  }

  public String getColumnName(int iCol)
  {
    return cols[iCol];
  }

  /**
   * Returns null when the list is empty. A column outside 0 to 5, or a row whose date is null,
   * falls through to an empty string.
   */
  public Object getValueAt(int row, int col)
  {
    if (listUpdatedProductObject.isEmpty())
      return null;

    try
    {
      UpdatedProductObject data = (UpdatedProductObject) listUpdatedProductObject.get(row);

      if (col == COL_DATE)
      {
        // Wraps the time in java.sql.Date so that toString, which the cell renderer displays,
        // shows only the day, in yyyy-mm-dd form.
        return new Date(data.getDate().getTime());
      }
      else if (col == COL_PRODUCT_NAME)
      {
        return data.getName();
      }
      else if (col == COL_OLD_VERSION)
      {
        return getVersionValue(data.getOldversion());
      }
      else if (col == COL_NEW_VERSION)
      {
        return getVersionValue(data.getNewversion());
      }

      else if (col == COL_TRAP_OLD_VERSION)
      {
        return getVersionValue(data.getOldTrapVersion());
      }
      else if (col == COL_TRAP_NEW_VERSION)
      {
        return getVersionValue(data.getNewTrapVersion());
      }
    }
    catch (NullPointerException npe)
    {
      npe.printStackTrace();
    }
    return new String("");
  }

  private String getVersionValue(int version)
  {
    // The value -1 is shown as "-", and any other number is shown as its digits, e.g. 3 gives "3".
    return version == -1 ? "-" : String.valueOf(version);
  }

}
