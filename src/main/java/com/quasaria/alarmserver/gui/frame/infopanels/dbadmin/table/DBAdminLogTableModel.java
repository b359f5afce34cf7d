/*
 * Swing table model holding database-admin log entries newest first, capped at a maximum count.
 * updateLogTableModel pushes each new entry onto the front and, once the cap would be exceeded,
 * drops the oldest and returns it to the caller. After setMaxLogCount lowers the cap, updateModel
 * trims the surplus, hands each dropped entry to the first registered listener, and then schedules
 * a table refresh on the Swing event thread. getValueAt maps the five column indices onto the
 * entry's getters, and every cell is read-only.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.dbadmin.table;

import com.quasaria.alarmserver.gui.frame.infopanels.dbadmin.DBAdminLogObject;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class DBAdminLogTableModel extends DefaultTableModel {

  public static final String COL_START_TIME_TAG       = "Start Time";

  public static final String COL_STOP_TIME_TAG        = "Stop Time";

  public static final String COL_DATE_TAG             = "Date";

  public static final String COL_ALARM_RECORD_TAG     = "Alarm Records";

  public static final String COL_AUDIT_RECORD_TAG     = "Audit Records";

  public static final int    COL_START_TIME           = 0;

  public static final int    COL_STOP_TIME            = 1;

  public static final int    COL_DATE                 = 2;

  public static final int    COL_ALARM_RECORD         = 3;

  public static final int    COL_AUDIT_RECORD         = 4;

  /**
   * Index 0 holds the newest entry and the last element the oldest.
   */
  private Vector             listDBLogObjects         = new Vector();

  private ArrayList          listenerList             = new ArrayList();

  /**
   * Counts stored rows and is kept equal to the vector's size by both insert and trim paths.
   */
  private int                iCurrentRow              = 0;

  private int                mMaxLogCount             = 0;

  private String[]           cols                     = {
      COL_START_TIME_TAG, // 0
      COL_STOP_TIME_TAG,  // 1
      COL_DATE_TAG,       // 2
      COL_ALARM_RECORD_TAG, // 3
      COL_AUDIT_RECORD_TAG   // 4
                                                      };

  public DBAdminLogTableModel(Vector data, int iMaxLogCount)
  {
    mMaxLogCount = iMaxLogCount;
    // Entries fed in here are evicted silently, since the returned object is discarded and no
    // listener is notified.
    init(data);
  }

  private void init(Vector data)
  {
    if (data.isEmpty())
      return;
    for (int i = 0; i < data.size(); i++)
      updateLogTableModel((DBAdminLogObject) data.get(i));
  }

  public Object updateLogTableModel(DBAdminLogObject mCurData)
  {
    Object mRemovingObject = null;
    synchronized (this) {
      iCurrentRow++;
      // Example: with a cap of 3 and 3 rows, a fourth insert makes the counter 4, so the oldest
      // row is removed and the counter returns to 3 before the new row goes in at the front.
      if (iCurrentRow == getMaxLogCount() + 1) {
        // remove data object from the list
        mRemovingObject = listDBLogObjects.lastElement();
        listDBLogObjects.remove(mRemovingObject);
        iCurrentRow--;
      }
      listDBLogObjects.add(0, mCurData);
    }
    return mRemovingObject;
  }

  private int getMaxLogCount()
  {
    return mMaxLogCount;
  }

  public void setMaxLogCount(int iMaxLogCount)
  {
    mMaxLogCount = iMaxLogCount;
  }

  public void updateModel()
  {
    synchronized (this) {
      // A loop rather than a single check, because the cap may have dropped by several: with 5
      // rows and a cap lowered to 2, three oldest rows are removed.
      while (iCurrentRow >= getMaxLogCount() + 1) {
        DBAdminLogObject removed = (DBAdminLogObject) listDBLogObjects.lastElement();
        listDBLogObjects.remove(removed);
        // Only the first registered listener is told, so one must be added before any trim removes
        // rows.
        notifyListenersLogRemoved(removed);
        iCurrentRow--;
      }
    }
    fireTableDataChanged();
  }

  private void notifyListenersLogRemoved(DBAdminLogObject element)
  {
    ((DBAdminLogModelListener) listenerList.get(0)).removeLogFromDB(element);
  }

  public void fireTableDataChanged()
  {
    // Posted to the event thread so that updates made from other threads still reach the table's
    // Swing listeners there.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        DBAdminLogTableModel.super.fireTableDataChanged();
      }
    });
  }

  public boolean isCellEditable(int row, int column)
  {
    return false;
  }

  public void addLogModelListener(DBAdminLogModelListener l)
  {
    listenerList.add(l);
  }

  public void removeLogModelListener(DBAdminLogModelListener l)
  {
    listenerList.remove(l);
  }

  public int getRowCount()
  {
    try {
      if (listDBLogObjects.isEmpty()) { return 0; }
      return listDBLogObjects.size();
    } catch (NullPointerException npe) {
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

  public Object getValueAt(int row, int col)
  {
    if (listDBLogObjects.isEmpty()) { return null; }
    try {
      // Vector.get throws ArrayIndexOutOfBoundsException for a stale row index, which the handler
      // below turns into null.
      DBAdminLogObject data = (DBAdminLogObject) listDBLogObjects.get((row));;
      if (col == COL_START_TIME)
        return data.getStartTime();
      else if (col == COL_STOP_TIME)
        return data.getStopTime();
      else if (col == COL_DATE)
        return new Date(data.getDate().getTime());
      else if (col == COL_ALARM_RECORD)
        return new Integer(data.getAlarmRecodrs());
      else if (col == COL_AUDIT_RECORD)
        return new Integer(data.getAuditRecodrs());
    } catch (NullPointerException npe) {
      npe.printStackTrace();
    } catch (ArrayIndexOutOfBoundsException e) {
      return null;
    }
    // Reached for an unknown column index or after a NullPointerException has been printed.
    return new String("");
  }

  public Object getSelectedRow(int row)
  {
    return listDBLogObjects.get(row);
  }
}
