/*
 * Holds the schedule table's column titles, column indices and preferred widths, along with a
 * small object that pairs one title with a width. schedTableSetup lists the titles in display
 * order, and the model builds one header per entry in that order. Each COL_ index must therefore
 * equal its tag's position in the array; COL_MONDAY is 2 because "Mon" is the third entry.
 */
package com.quasaria.prod.gui.alarm.logscheddialog;

public class DBLogSchedTabelHeader {

    public static final String COL_START_TIME_TAG = "Start Time";
    public static final String COL_SUNDAY_TAG = "Sun";
    public static final String COL_MONDAY_TAG = "Mon";
    public static final String COL_TUESDAY_TAG = "Tue";
    public static final String COL_WEDNESDAY_TAG = "Wed";
    public static final String COL_THURSDAY_TAG = "Thu";
    public static final String COL_FRIDAY_TAG = "Fri";
    public static final String COL_SATURDAY_TAG = "Sat";

    public static final int COL_START_TIME = 0;
    public static final int COL_START_TIME_PREFERREDWIDTH = 50;
    public static final int COL_SUNDAY = 1;
    public static final int COL_SUNDAY_PREFERREDWIDTH = 15;
    public static final int COL_MONDAY = 2;
    public static final int COL_MONDAY_PREFERREDWIDTH = 15;
    public static final int COL_TUESDAY = 3;
    public static final int COL_TUESDAY_PREFERREDWIDTH = 15;
    public static final int COL_WEDNESDAY = 4;
    public static final int COL_WEDNESDAY_PREFERREDWIDTH = 15;
    public static final int COL_THURSDAY = 5;
    public static final int COL_THURSDAY_PREFERREDWIDTH = 15;
    public static final int COL_FRIDAY = 6;
    public static final int COL_FRIDAY_PREFERREDWIDTH = 15;
    public static final int COL_SATURDAY = 7;
    public static final int COL_SATURDAY_PREFERREDWIDTH = 15;


    /**
     * Changing this order without changing the index constants would put titles over the wrong
     * data.
     */
    public static final String [] schedTableSetup = new String [ ] {COL_START_TIME_TAG,
									    COL_SUNDAY_TAG,
									    COL_MONDAY_TAG,
									    COL_TUESDAY_TAG,
									    COL_WEDNESDAY_TAG,
									    COL_THURSDAY_TAG,
									    COL_FRIDAY_TAG,
									    COL_SATURDAY_TAG};

    int iPreferredWidth = 0;
    /**
     * Read by DBLogSchedModel.getColumnName as the column heading.
     */
    String szTitle = null;

    public DBLogSchedTabelHeader(String szLabel, int width) {
        szTitle = szLabel;
        iPreferredWidth = width;
    }
}
