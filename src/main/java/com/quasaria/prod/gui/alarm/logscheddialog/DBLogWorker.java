/*
 * Static helpers that convert between an hour number and its "HH:00" label, and sort such labels.
 */
package com.quasaria.prod.gui.alarm.logscheddialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class DBLogWorker {

    public static String convertToStr(int number) {
	// Hours up to 9 get a leading zero, e.g. 7 gives "07:00" while 15 gives "15:00", matching the
	// labels in the dialog's hour list.
	if(number <= 9) return new StringBuffer().append("0").append(String.valueOf(number)).append(":00").toString();
	else return new StringBuffer().append(String.valueOf(number)).append(":00").toString();
    }

/******************************************************************************************************************/
    public static int convertToInt(String time) {
	// Takes the digits before the first colon, e.g. "07:00" gives 7; a string with no colon makes
	// substring throw StringIndexOutOfBoundsException.
	int length = time.indexOf(":");
	return Integer.valueOf(time.substring(0,length)).intValue();
    }

    /***************************************************************************************************************/
    public static Vector sort (Vector list) { 	// static sort method
	// Sorts the given vector in place by string order and returns that same vector; for two-digit
	// hour labels this matches numeric order.
	Collections.sort(list, new Comparator() {
	    public int compare(Object o1, Object o2) {
		String obj1 = (String) o1;
	        String obj2 = (String) o2;
	        return obj1.compareTo(obj2);
	    }
	});
	return list;
    }
}
