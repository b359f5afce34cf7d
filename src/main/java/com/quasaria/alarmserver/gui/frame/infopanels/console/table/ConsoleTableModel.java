/*
 * Holds console rows in three fixed columns (time, date, description) and rejects every cell edit,
 * so the table only displays rows.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.console.table;

import javax.swing.table.DefaultTableModel;

public class ConsoleTableModel extends DefaultTableModel {

    public ConsoleTableModel() {
        init();
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    private void init() {
        addColumn("Time");
        addColumn("Date");
        addColumn("Description");
    }
}
