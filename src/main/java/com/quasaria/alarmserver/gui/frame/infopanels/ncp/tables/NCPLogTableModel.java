/*
 * Holds the newest log entries of the NCP selected in the information panel as rows of a
 * three-column Swing table. addLogEntry, removeLogEntry and clearLog act only when the entry's IP,
 * or the given IP, equals the panel's selected NCP, while setLog replaces the whole list. Every
 * change locks on the list and schedules fireTableDataChanged on the event thread, and getRowCount
 * and getValueAt read under the same lock.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.ncp.tables;

import com.quasaria.alarmserver.gui.frame.infopanels.ncp.NCPInformationPanel;
import com.quasaria.alarmserver.managers.ncplogs.proto.entry.LogEntry;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class NCPLogTableModel extends AbstractTableModel
{
    private String[] cols = {"Date", "Time", "Description"};
    private ArrayList log;
    private NCPInformationPanel ncpInformationPanel;
    /**
     * Maximum number of rows kept; addLogEntry and setLog both stop growing the list at this size.
     */
    private int logLimit;

    public NCPLogTableModel(NCPInformationPanel ncpInformationPanel, int logLimit)
    {
        super();
        this.ncpInformationPanel = ncpInformationPanel;
        this.logLimit = logLimit;
        log = new ArrayList();
    }

    public ArrayList getActionLog()
    {
        return log;
    }

    public void addLogEntry(LogEntry entry)
    {
        synchronized (log)
        {
            if (ncpInformationPanel.getSelectedNCP() != null && ncpInformationPanel.getSelectedNCP().equals(entry.getIp()))
            {
                // The newest entry goes to index 0, so at the limit the last and oldest row is
                // dropped first; with limit 3 and rows [C,B,A], adding D gives [D,C,B].
                if (log.size() == logLimit)
                    log.remove(log.size() - 1);
                log.add(0,entry);
                fireUpdate();
            }
        }
    }

    public void removeLogEntry(LogEntry entry)
    {
        synchronized (log)
        {
            if (ncpInformationPanel.getSelectedNCP() != null && ncpInformationPanel.getSelectedNCP().equals(entry.getIp()))
            {
                log.remove(entry);
                fireUpdate();
            }
        }
    }

    public void clearLog(String ncpIP)
    {
        synchronized (log)
        {
            if(ncpInformationPanel.getSelectedNCP() != null && ncpInformationPanel.getSelectedNCP().equals(ncpIP))
                setLog(new ArrayList());
        }
    }

    /**
     * Clears the rows, then copies the given list from its last element backwards until logLimit
     * rows are taken; a list [A,B,C,D] with limit 2 yields rows [D,C].
     */
    public void setLog(ArrayList log)
    {
        synchronized (this.log)
        {
            this.log.clear();
            if (log.size() > 0)
            {
                for(int actionIndex = log.size()-1; actionIndex >= 0 && this.log.size() < logLimit; actionIndex--)
                {
                    LogEntry entry = (LogEntry) log.get(actionIndex);
                    this.log.add(entry);
                }
            }
            fireUpdate();
        }
    }

    public void fireUpdate()
    {
        synchronized (log)
        {
            // Only the scheduling happens under the lock; fireTableDataChanged runs later on the
            // Swing event thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    fireTableDataChanged();
                }
            });
        }
    }

    public int getColumnCount()
    {
        return cols.length;
    }

    public String getColumnName(int col)
    {
        return cols[col];
    }

    public Class getColumnClass(int iCol)
    {
        return String.class;
    }

    public int getRowCount()
    {
        synchronized (log)
        {
            if (log == null) return 0;
            return log.size();
        }
    }

    public Object getValueAt(int iRow, int iCol)
    {
        synchronized (log)
        {
            // A row index past the end, possible when the list shrinks before a pending repaint
            // reads it, yields an empty cell.
            if (log == null || iRow >= log.size()) return "";
            LogEntry logEntry = (LogEntry) log.get(iRow);
            switch (iCol)
            {
                case 0:
                    return logEntry.getDate().toString();
                case 1:
                    return logEntry.getTime().toString();
                case 2:
                    return logEntry.getDescription();
            }
        }
        return "";
    }
}
