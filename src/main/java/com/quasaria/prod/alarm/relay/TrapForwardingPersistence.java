package com.quasaria.prod.alarm.relay;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.snmpmanager.TrapRelayDestination;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class serves to insert/update/delete existing 
 * TrapRelayDestinations from the database.  This is a 
 * convenience mechanism so that all loading is loaded correctly
 * from the database provided by the ISqlProvider passed into this
 * class on its instantiation.
 *  
 */
public class TrapForwardingPersistence
{
	private static final String TRAP_FORWARDING_TABLE = "trap_forwarding";
	private static final String SUMMARY_ALARM_FORWARDING_TABLE = "summary_alarm_forwarding";
	private static final String IP_COL = "ipaddress";
	private static final String ALIAS_COL = "friendlyName";
	private static final String PORT_COL = "port";
	/**
	 * The table is fixed at construction. Each instance reads and writes only one of the two
	 * forwarding tables.
	 */
	private String forwardingTable;
	
	private Logger logger = Logger.getLogger(TrapForwardingPersistence.class.getName());
	private ISqlProvider sqlProvider;
	
	public TrapForwardingPersistence(ISqlProvider sqlProvider)
	{
		// By default, the regular trap forwarding table is used.
		this(sqlProvider,false);
	}
	
	/*
	 * the isSummaryAlarmRelay will be true if this load/save should be for
	 * summary alarm relays that are affected only when summary alarms are sent
	 * over the network.  
	 */
	public TrapForwardingPersistence(ISqlProvider sqlProvider, boolean isSummaryAlarmRelay)
	{
		this.sqlProvider = sqlProvider;
		forwardingTable = isSummaryAlarmRelay ? SUMMARY_ALARM_FORWARDING_TABLE : TRAP_FORWARDING_TABLE;
	}

	/*
	 * Loads the trap relay destinations from the VistaLINK Database
	 * @return a List of TrapRelayDestinations.  If no trap relay
	 * 		   destinations are loaded, they not have been defined
	 * 		   in the database
	 */
	public List load()
	{
		List trapDestinationList = new ArrayList();
		StringBuffer loadSQLBuf = new StringBuffer();
		loadSQLBuf.append("SELECT * FROM ")
				.append(forwardingTable)
				.append(';');
		// A connection is fetched from the provider for each statement.
		ResultSet rs = getSql().getResultSet(loadSQLBuf.toString());
		try
		{
			while(rs.next())
			{				
				String ip = rs.getString(IP_COL);
				String alias = rs.getString(ALIAS_COL);
				// A SQL NULL port is read by getInt as 0.
				int port = rs.getInt(PORT_COL);
				TrapRelayDestination trd = new TrapRelayDestination();
				trd.setHost(ip);
				trd.setPort(port);
				trd.setAlias(alias);
				trapDestinationList.add(trd);
			}
		}
		catch(SQLException e)
		{
			// If a read fails partway through, the rows read so far are still returned. The
			// failure is only logged.
			logger.log(Level.SEVERE, e.toString());
		}
		finally
		{
			try
			{
				if(rs != null)
				{
					rs.close();
				}
			}
			catch(SQLException e)
			{
				logger.log(Level.SEVERE, e.toString());
			}
		}
		return trapDestinationList;
	}

	/**
	 * Deletes the specified TrapRelayDestination.  The
	 * key identifiers for a TrapRelayDestination is its
	 * port/Host IP combination.  Therefore that is what 
	 * the DELETE DML is based on.
	 * @param trd the TrapRelayDestination to delete
	 */
	public void delete(TrapRelayDestination trd)
	{
		StringBuffer deleteSQLBuf = new StringBuffer();
		deleteSQLBuf.append("DELETE FROM ")
				.append(forwardingTable)
				.append(" WHERE ")
				.append(IP_COL)
				.append(" = '")
				.append(escape(trd.getHost()))
				.append("' AND ")
				.append(PORT_COL) 
				.append(" = ")
				.append(trd.getPort())
				.append(';');
		logger.log(Level.INFO, deleteSQLBuf.toString());
		getSql().writeEvent(deleteSQLBuf.toString());
	}
	
	/**
	 * Deletes all TrapRelayDestination rows from the database.
	 */
	public void deleteAll()
	{
		StringBuffer deleteSQLBuf = new StringBuffer();
		deleteSQLBuf.append("DELETE FROM ")
				.append(forwardingTable)
				.append(';');
		logger.log(Level.INFO, deleteSQLBuf.toString());
		getSql().writeEvent(deleteSQLBuf.toString());
	}
	
	/**
	 * Inserts a new TrapRelayDestination to the Database
	 * @param trd the new TrapRelayDestination to insert
	 */
	public void insert(TrapRelayDestination trd)
	{
		StringBuffer insertSQLBuf = new StringBuffer();
		insertSQLBuf.append("INSERT INTO ")
			   .append(forwardingTable)
			   .append(" ( ")
			   .append(IP_COL)
			   .append(", ")
			   .append(ALIAS_COL)
			   .append(", ")
			   .append(PORT_COL)
			   .append(") VALUES ('")
			   .append(escape(trd.getHost()))
			   .append("', '")
			   .append(escape(trd.getAlias()))
			   .append("', ")
			   .append(trd.getPort())
			   .append(");");
		logger.log(Level.INFO, insertSQLBuf.toString());
		getSql().writeEvent(insertSQLBuf.toString());
	}
	
	/**
	 * Updates the value of a TrapRelayDestination.  Remember that the
	 * Host IP and Port fields are the key values of the
	 * TrapRelayDestination DML
	 * @param trd the TrapRelayDestination to update
	 */
	public void update(TrapRelayDestination trd)
	{
		// The WHERE clause uses the same host and port as the SET clause. Only the alias of the
		// row with that host and port can change. Changing a host or port needs a delete followed
		// by an insert.
		StringBuffer updateSQLBuf = new StringBuffer();
		updateSQLBuf.append("UPDATE ")
			  .append(forwardingTable)
			  .append(" SET ")
			  .append(IP_COL)
			  .append("='")
			  .append(escape(trd.getHost()))
			  .append("', ")
			  .append(ALIAS_COL)
			  .append("='")
			  .append(escape(trd.getAlias()))
			  .append("', ")
			  .append(PORT_COL)
			  .append("= ")
			  .append(trd.getPort())
			  .append(" WHERE ")
			  .append(IP_COL)
			  .append("='")
			  .append(escape(trd.getHost()))
			  .append("' AND ")
			  .append(PORT_COL)
			  .append("= ")
			  .append(trd.getPort())
			  .append(";");
		logger.log(Level.INFO, updateSQLBuf.toString());
		getSql().writeEvent(updateSQLBuf.toString());
	}
	
	/***
	 * Displays all Trap Relay Destinations
	 */
	public void display()
	{
		List destList = load();
		logger.log(Level.INFO, "Trap Relay Destinations: (" + destList.size() + ")");
		for(int x = 0; x < destList.size(); x++)
		{
			TrapRelayDestination trd = (TrapRelayDestination)destList.get(x);
			logger.log(Level.INFO, "");
			logger.log(Level.INFO, "Host IP: " + trd.getHost());
			logger.log(Level.INFO, "Alias: " + trd.getAlias());
			logger.log(Level.INFO, "Port: " + trd.getPort());
		}
	}
	
	/*
	 * Doubles single quotes so a value can be placed inside an SQL
	 * string literal.  A null value is passed through unchanged.
	 */
	private static String escape(String value)
	{
		// Example: O'Brien becomes O''Brien.
		return value == null ? null : value.replace("'", "''");
	}
	
	private Sql getSql()
	{
		return sqlProvider.getSQLConnection();
	}
}
