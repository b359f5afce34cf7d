/*
 * Callback the log table model calls with each entry it drops for exceeding capacity.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.dbadmin.table;

import com.quasaria.alarmserver.gui.frame.infopanels.dbadmin.DBAdminLogObject;

public interface DBAdminLogModelListener {

  public void removeLogFromDB(DBAdminLogObject element);
}
