/*
 * Builds the table and column names for one kind of alarm suppression by joining a subclass's
 * prefix with fixed suffixes. A subclass that returns "sleep" gets table "sleep_keys" and key
 * column "sleep_key". getPrefix is package-private, so subclasses must live in this package.
 */
package com.quasaria.prod.alarm;

public abstract class VLAlarmSuppression {

	public static final int RMI_SUPPRESS_RETURN_SIZE = 2;
	public static final int SUPPRESS_THIS = 0;
	public static final int SUPPRESSED_BY_INHERITANCE = 1;
	public static final String SUPPRESS_TABLE_SUFFIX = "_keys"; 
	public static final String SUPPRESS_THIS_COL_SUFFIX = "_this"; 
	public static final String SUPPRESSED_BY_INHERITANCE_COL_SUFFIX = "_by_inheritance"; 
	public static final String SUPPRESS_KEY_COL_SUFFIX = "_key"; 

	abstract String getPrefix();
	
	public String getCol(int suppressionKey) {
		// Only SUPPRESS_THIS and SUPPRESSED_BY_INHERITANCE map to a column; any other key returns
		// null.
		switch (suppressionKey) {
			case SUPPRESS_THIS:
				return getPrefixedString(SUPPRESS_THIS_COL_SUFFIX);

			case SUPPRESSED_BY_INHERITANCE:
				return getPrefixedString(SUPPRESSED_BY_INHERITANCE_COL_SUFFIX);

			default:
				return null;
		}
	}
	
	public String getTable() {
		return getPrefixedString(SUPPRESS_TABLE_SUFFIX);
		
		
	}

	public String getKeyCol() {
		return getPrefixedString(SUPPRESS_KEY_COL_SUFFIX);
	}

	String getPrefixedString(String col) {
		return getPrefix() + col;
	}
}
