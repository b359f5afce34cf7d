package com.quasaria.prod.alarm;

import com.quasaria.prod.dbmanager.ISqlProvider;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Keeps the trapdata_third_party table in memory, as trap OID to its list of VLAlarm3rdParty. The
 * table is read on first use; the update methods then follow each agent added to or removed from
 * management, after its rows have been written or deleted.
 */
public class VLAlarm3rdPartyManager {

	private static final String TABLE_NAME = "trapdata_third_party";

	private ISqlProvider sqlProvider;

	private Map trapTable = null;

	public VLAlarm3rdPartyManager(ISqlProvider sqlProvider) {
		this.sqlProvider = sqlProvider;
	}

	/**
	 * Trap OIDs in ascending order. An unreadable table gives an empty list.
	 */
	public synchronized List getTrapOIDList() {
		try {
			return new ArrayList(getTrapTable().keySet());
		}
		catch (SQLException e) {
			System.out.println("VLAlarm3rdPartyManager - unable to read " + TABLE_NAME + ": " + e.getMessage());
			return new ArrayList();
		}
	}

	/**
	 * A copy of the traps stored under the OID; empty when there are none.
	 */
	public synchronized Vector getThirdPartyTrapList(String trapOID) {
		List traps;
		try {
			traps = (List) getTrapTable().get(trapOID);
		}
		catch (SQLException e) {
			System.out.println("VLAlarm3rdPartyManager - unable to read " + TABLE_NAME + ": " + e.getMessage());
			return new Vector();
		}
		return (traps == null) ? new Vector() : new Vector(traps);
	}

	/**
	 * Reloads the agent's traps, those whose OID is its OID base or lies beneath it, from the database.
	 */
	public synchronized void updateTableWithTrapsFromAgent(String snmpAgent, String identifier, String OIDBase) throws SQLException {
		Map table = getTrapTable();
		removeTraps(table, OIDBase);
		readTraps(table, OIDBase);
	}

	public synchronized void updateTableRemoveTrapsForAgent(String snmpAgent, String identifier, String OIDBase) throws SQLException {
		removeTraps(getTrapTable(), OIDBase);
	}

	private Map getTrapTable() throws SQLException {
		if (trapTable == null) {
			Map table = new TreeMap();
			readTraps(table, "");
			trapTable = table;
		}
		return trapTable;
	}

	private void removeTraps(Map table, String OIDBase) {
		for (Iterator it = table.keySet().iterator(); it.hasNext();) {
			String trapOID = (String) it.next();
			if (trapOID.equals(OIDBase) || trapOID.startsWith(OIDBase + ".")) {
				it.remove();
			}
		}
	}

	private void readTraps(Map table, String OIDBase) throws SQLException {
		ResultSet rs = sqlProvider.getSQLConnection().getResultSetOrThrowException("select * from " + TABLE_NAME + ";");
		if (rs == null) {
			return;
		}
		try {
			while (rs.next()) {
				String trapOID = rs.getString("trapOID");
				if (trapOID == null || !(OIDBase.isEmpty() || trapOID.equals(OIDBase) || trapOID.startsWith(OIDBase + "."))) {
					continue;
				}
				List traps = (List) table.get(trapOID);
				if (traps == null) {
					table.put(trapOID, traps = new ArrayList());
				}
				traps.add(new VLAlarm3rdParty(trapOID,
						rs.getInt("trapNumber"),
						rs.getInt("trapLink"),
						rs.getInt("severity"),
						rs.getString("description"),
						rs.getString("customdesc"),
						rs.getInt("instance"),
						rs.getInt("autoack"),
						rs.getInt("loggingstatus"),
						rs.getInt("emailstatus")));
			}
		}
		finally {
			rs.close();
		}
	}
}
