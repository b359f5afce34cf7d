/*
 * Keeps the NCP IPs held in the ncp_startup table: reading them all, adding one only when a lookup
 * does not already find it, and deleting one by exact IP. Each statement is built as text with the
 * IP passed through Sql.fixStrForWrite, and all of them run through the one Sql object given to
 * the constructor.
 */
package com.quasaria.alarmserver.ncp.managers;

import com.quasaria.prod.dbmanager.Sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;

public class NCPStartupManager implements INCPStartupManager {
	private Sql dbConnection;

	public NCPStartupManager(Sql dbConnection) {
		this.dbConnection = dbConnection;
	}

	/**
	 * Rows go into a HashSet, so an IP stored twice comes back once and the array order is not the
	 * table order. A null result set yields an empty array, and an SQLException returns the IPs
	 * read before it.
	 */
	public String[] getKnownNCPDeviceIPsFromDatabase() {
		StringBuffer statement = new StringBuffer();
		statement.append(" select * from ");
		statement.append("ncp_startup");
		
		HashSet ncpIPs = new HashSet();
		ResultSet results = dbConnection.getResultSet(statement.toString());
		if(results != null) {
			try {
				while(results.next()) {
					String ncpIP = results.getString("ncpIP");
					ncpIPs.add(ncpIP);
				}
				results.close();
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return (String[])ncpIPs.toArray(new String[0]);
	}

	public void addNCPDeviceIPToStartup(String ncpIP) {
		if(ncpIP != null && ncpIP.length() > 0) {
			// isNCPipInStartupTable answers true when its query throws, so a failed lookup skips
			// the insert rather than adding a row.
			if(isNCPipInStartupTable(ncpIP))
				return;
			
			StringBuffer statement = new StringBuffer();
			statement.append(" insert into ");
			statement.append("ncp_startup");
			statement.append(" values( ");
			statement.append("'" +Sql.fixStrForWrite(ncpIP)+"');");
			dbConnection.writeEvent(statement.toString());
		}
	}

	public void removeNCPDeviceIPFromStartup(String ncpIP) {
		if(ncpIP != null && ncpIP.length() > 0) {
	 		StringBuffer statement = new StringBuffer();
			statement.append(" delete from ");
			statement.append("ncp_startup");
			statement.append(" where ");
			statement.append("ncpIP=");
			statement.append("'" +Sql.fixStrForWrite(ncpIP)+"';");
			dbConnection.writeEvent(statement.toString());
		}
	}

	/**
	 * Only the first returned row is checked, and it is rechecked with String.equals, so the match
	 * is case-sensitive whatever the database comparison does. Null or empty input, and an
	 * SQLException inside the try, fall through to return true.
	 */
	public boolean isNCPipInStartupTable(String ncpIP) {
		if(ncpIP != null && ncpIP.length() > 0) {
	 		StringBuffer statement = new StringBuffer();
			statement.append(" select * from ");
			statement.append("ncp_startup");
			statement.append(" where ");
			statement.append("ncpIP=");
			statement.append("'" +Sql.fixStrForWrite(ncpIP)+"';");
			boolean isInTable = false;
			try {
				ResultSet results = dbConnection.getResultSet(statement.toString());
				if(results.next()) {
					String ncpIPinTable = results.getString("ncpIP");
					if(ncpIPinTable.equals(ncpIP)) {
						isInTable = true;
					}
				}
				results.close();
				return isInTable;
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}
