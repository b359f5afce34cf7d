/*
 * Keeps client-to-NCP mappings as rows of one table with a client ID column and an NCP IP column,
 * reading and writing them through the Sql helper given to the constructor. Each method builds its
 * SQL text in a StringBuffer. Reads go through getResultSet and are collected into Sets or a Map
 * of Sets, and writes go through writeEvent. A read error is logged, not thrown, so callers get
 * whatever rows were gathered before it, possibly none.
 */
package com.quasaria.prod.ncp.viewdriver;

import com.quasaria.prod.dbmanager.Sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

//----------------------------------------------------------------------------

public class NCPClientMappingStore implements INCPClientMappingStore
{
	//----------------------------------------------------------------------------

	// Constants

	private final static String NCP_CLIENT_TABLE = "ncp_view_driver";

	/**
	 * These names are used both in the SQL text and in the ResultSet column lookups, so they must
	 * match the table's schema.
	 */
	private final static String NCP_IP_COL = "ncpIP";
	private final static String CLIENT_ID_COL = "clientID";

	//----------------------------------------------------------------------------

	// Data Members

	private	Logger	logger = Logger.getLogger(NCPClientMappingStore.class.getName());

	private	Sql		sql;

	//----------------------------------------------------------------------------

	// Constructor

	public NCPClientMappingStore(Sql sql)
	{
		this.sql = sql;
	}

	//----------------------------------------------------------------------------

	// INCPClientMappingStore Methods

	public Map getMapping(boolean useClientIDsAsKeys)
	{
		Map map = new HashMap();

		StringBuffer query = new StringBuffer();

		query.append("SELECT ");

		query.append(CLIENT_ID_COL).append(", ");

		query.append(NCP_IP_COL).append(" FROM ");

		query.append(NCP_CLIENT_TABLE);

		ResultSet rs = sql.getResultSet(query.toString());

		try
		{
			while (rs.next())
			{
				Integer clientID = new Integer(rs.getInt(CLIENT_ID_COL));
				String ncpIP = rs.getString(NCP_IP_COL);

				// The flag picks which column becomes the key; example: rows (7, a) and (7, b)
				// give {7=[a, b]} when true and {a=[7], b=[7]} when false.
				Object key = useClientIDsAsKeys ? (Object) clientID : (Object) ncpIP;
				Object value = useClientIDsAsKeys ? (Object) ncpIP : (Object) clientID;

				Set set = (Set) map.get(key);

				// A key seen for the first time gets a new set, and duplicate rows collapse
				// because values are held in a Set.
				set = set == null ? new HashSet() : set;

				set.add(value);

				map.put(key, set);
			}

		}
		catch (SQLException sqlex)
		{
			logger.severe("Error getting ncp-client view driving mapping: " + sqlex.toString());
		}

		return map;
	}

	public void addClientNCPMapping(int clientID, String ncpIP)
	{
		StringBuffer query = new StringBuffer();

		query.append("INSERT INTO ");

		query.append(NCP_CLIENT_TABLE).append(" (");

		query.append(CLIENT_ID_COL).append(", ");

		query.append(NCP_IP_COL).append(" ) ");

		query.append(" VALUES (");

		// clientID is an int, so it goes in unquoted; only the IP string is quoted and escaped.
		query.append(String.valueOf(clientID)).append(", ");

		query.append("'").append(escapeSqlString(ncpIP)).append("');");
		
		System.out.println(query.toString());
		
		sql.writeEvent(query.toString());
	}

	public void removeClientNCPMapping(int clientID, String ncpIP)
	{
		StringBuffer query = new StringBuffer();

		query.append("DELETE FROM ").append(NCP_CLIENT_TABLE).append(" WHERE ");

		query.append(CLIENT_ID_COL).append("=").append(String.valueOf(clientID)).append(" AND ");

		query.append(NCP_IP_COL);

		query.append("='").append(escapeSqlString(ncpIP)).append("';");

		System.out.println(query.toString());
		
		sql.writeEvent(query.toString());
	}

	public void removeClientNCPMappings(int clientID)
	{
		StringBuffer query = new StringBuffer();

		query.append("DELETE FROM ").append(NCP_CLIENT_TABLE).append(" WHERE ");

		// With no NCP condition, every row for this client is deleted in one statement.
		query.append(CLIENT_ID_COL).append("=").append(String.valueOf(clientID));

		query.append(";");

		System.out.println(query.toString());
		
		sql.writeEvent(query.toString());
	}

	public Set getClientMappings(int clientID)
	{
		Set ncps = new HashSet();

		StringBuffer query = new StringBuffer();

		query.append("SELECT ").append(NCP_IP_COL);

		query.append(" FROM ").append(NCP_CLIENT_TABLE);

		// Only the NCP column is selected; a client with no rows yields an empty set.
		query.append(" WHERE ").append(CLIENT_ID_COL).append("= ").append(clientID);

		ResultSet rs = sql.getResultSet(query.toString());

		try
		{
			while (rs.next())
			{
				ncps.add(rs.getString(NCP_IP_COL));
			}
		}
		catch (SQLException sqlex)
		{
			logger.severe("Error getting ncps associated with a client: " + sqlex.toString());
		}

		return ncps;
	}

	//----------------------------------------------------------------------------

	// Private Methods

	// Doubles single quotes so the value cannot end the quoted SQL literal
	private static String escapeSqlString(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	//----------------------------------------------------------------------------
}

//----------------------------------------------------------------------------
