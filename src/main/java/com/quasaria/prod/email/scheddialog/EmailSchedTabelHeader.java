/*
 * Holds one schedule-table column's title and preferred width, plus the shared list of every
 * column's title.
 */
package com.quasaria.prod.email.scheddialog;

/**
 * Column titles and preferred widths for the e-mail schedule table.
 */
public class EmailSchedTabelHeader {

    /**
     * Nine titles: the start and stop times, then the days from Sunday to Saturday.
     */
    public static final String [] schedTableSetup = new String [ ] {"Start Time",
									    "Stop Time",
									    "Sun",
									    "Mon",
									    "Tue",
									    "Wed",
									    "Thu",
									    "Fri",
									    "Sat"};

    int iPreferredWidth = 0;
    String szTitle = null;

    public EmailSchedTabelHeader(String szLabel, int width) {
        szTitle = szLabel;
        iPreferredWidth = width;
    }
}
