/*
 * Forwards NCP log events to an NCPLogTableModel supplied at construction. Each new entry and each
 * clear request arriving through the NCPLogListener callbacks is passed on unchanged, and the
 * model decides whether the event concerns the selected NCP.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.ncp.action;

import com.quasaria.alarmserver.gui.frame.infopanels.ncp.tables.NCPLogTableModel;
import com.quasaria.alarmserver.managers.ncplogs.proto.entry.LogEntry;
import com.quasaria.alarmserver.managers.ncplogs.proto.listener.NCPLogListener;

public class NCPInformationLogListener implements NCPLogListener
{
    private NCPLogTableModel ncpTableModel;

    public NCPInformationLogListener(NCPLogTableModel ncpTableModel)
    {
        this.ncpTableModel = ncpTableModel;
    }

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.managers.ncplogs.proto.listener.NCPLogListener#addNCPEntry(com.quasaria.alarmserver.managers.ncplogs.proto.entry.LogEntry)
     */
    public void addNCPEntry(LogEntry entry)
    {
        ncpTableModel.addLogEntry(entry);
    }

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.managers.ncplogs.proto.listener.NCPLogListener#clearNCPLog(java.lang.String)
     */
    public void clearNCPLog(String ncpIP)
    {      
       // The IP is passed on unchanged; the model ignores the request unless the IP matches the
       // NCP currently selected in the panel.
       ncpTableModel.clearLog(ncpIP);
    }
}
