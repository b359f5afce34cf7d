package com.quasaria.prod.alarm;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Key of one severity group: host IP, product, slot, video instance and instance hashcode.
 */
public class SeverityHashcodeBuilder {

	public static int createHashcode(String hostIP, String product, int iSlot, int iInstance, int iInstanceHashcode) {
		return ("SEVERITY:" + hostIP + ":" + product + ":" + iSlot + ":" + iInstance + ":" + iInstanceHashcode).hashCode();
	}

	/**
	 * Reads the five grouping columns from the first five columns of the current row, in the order
	 * of the other method's arguments.
	 */
	public static int createHashcode(ResultSet rs) throws SQLException {
		return createHashcode(rs.getString(1), rs.getString(2), rs.getInt(3), rs.getInt(4), rs.getInt(5));
	}
}
