/*
 * Static helpers that read and delete the rows linking services and hardware configurations to NCP
 * addresses, through the SQL connection of a given provider. Each query is built by concatenating
 * the argument after escapeSql doubles its quotes. The result set is read and then closed in a
 * finally block through closeResultSet. SQL errors while reading are caught and printed, so
 * callers get whatever was collected before the failure: null or a partial value for the UID
 * lookup, and a possibly short list for the listings.
 */
package com.quasaria.alarmserver.ncp.managers.support;

import com.quasaria.prod.dbmanager.ISqlProvider;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ManagerActionSupport {

	// Doubles single quotes so a value cannot terminate the SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// Closes a result set, logging any error raised while closing it
	private static void closeResultSet(ResultSet rs) {
		try {
			rs.close();
		}
		catch (SQLException sqlEx) {
			sqlEx.printStackTrace();
		}
	}

	public static String getUniqueIdForService(ISqlProvider sqlProvider, String serviceName) {
		
		// Stays null when no service row matches; if several rows match, the loop overwrites it
		// and the last row read wins.
		String returnString = null;
		
		System.out.println("serviceName=" + serviceName);
		
		ResultSet rsServices = sqlProvider.getSQLConnection().getResultSet("SELECT serviceHashCodeString FROM service WHERE serviceName='" + escapeSql(serviceName) + "'");
		
		try {
			while (rsServices.next()) {
				returnString = rsServices.getString("serviceHashCodeString");
			}
		}
		catch (SQLException sqlEx) {
			System.err.println("ManagerActionSupport - SQL error in get UID for services");
		}
		finally {
			closeResultSet(rsServices);
		}
		
		return returnString;
	}
	
	public static ArrayList getNCPsListingService(ISqlProvider sqlProvider, String serviceUID) {
		
		// Collecting into a set drops duplicate addresses returned by the query; the list built
		// from it follows the set's iteration order, not the row order.
		HashSet ncps = new HashSet();
		
		System.out.println("serviceUID=" + serviceUID);
		
		ResultSet rsServices = sqlProvider.getSQLConnection().getResultSet("SELECT ncpIP FROM ncp_services WHERE ServiceUID='" + escapeSql(serviceUID) + "'");
		
		try {
			while (rsServices.next()) {
				String ncp = rsServices.getString("ncpIP");
				ncps.add(ncp);
			}
		}
		catch (SQLException sqlEx) {
			sqlEx.printStackTrace();
		}
		finally {
			closeResultSet(rsServices);
		}
		
		ArrayList retList = new ArrayList();
		
		Iterator ncpIter = ncps.iterator();
		while (ncpIter.hasNext()) {
			String element = (String) ncpIter.next();
			retList.add(element);
		}
		
		return retList;
	}
	
	public static void removeAllNCPIPsListingService(ISqlProvider sqlProvider, String serviceUID) {
		
		// Deletes every row for this UID in one statement; nothing is read back.
		String deleteNCPsLisingService = "DELETE FROM ncp_services WHERE ServiceUID='" + escapeSql(serviceUID) + "'";
		
		sqlProvider.getSQLConnection().writeEvent(deleteNCPsLisingService);
	}
	
	public static ArrayList getNCPsListingConfiguration(ISqlProvider sqlProvider, String configurationUID)
	{

		HashSet ncps = new HashSet();

		// Same pattern as getNCPsListingService, run against the configuration assignment table;
		// when no rows match, the result is an empty list, never null.
		ResultSet rsConfigs = sqlProvider.getSQLConnection().getResultSet("SELECT ncpIP FROM ncp_assigned_hwconfig WHERE ConfigUID='" + escapeSql(configurationUID) + "'");

		try
		{
			while (rsConfigs.next())
			{
				String ncp = rsConfigs.getString("ncpIP");
				ncps.add(ncp);
			}
		}
		catch (SQLException sqlEx)
		{
			sqlEx.printStackTrace();
		}
		finally
		{
			closeResultSet(rsConfigs);
		}

		ArrayList retList = new ArrayList();

		Iterator ncpIter = ncps.iterator();
		while (ncpIter.hasNext())
		{
			String element = (String) ncpIter.next();
			retList.add(element);
		}

		return retList;	
	}

	public static void removeAllNCPIPsListingConfiguration(ISqlProvider sqlProvider, String configurationUID)
	{
		String deleteNCPsLisingConfigs = "DELETE FROM ncp_assigned_hwconfig WHERE ConfigUID='" + escapeSql(configurationUID) + "'";
		sqlProvider.getSQLConnection().writeEvent(deleteNCPsLisingConfigs);
	}
}
