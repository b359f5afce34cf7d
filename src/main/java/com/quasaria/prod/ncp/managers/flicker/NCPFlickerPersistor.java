/*
 * Stores flicker records in the ncp_flicker table by building SQL text and passing it to the
 * shared Sql connection, which runs inserts and deletes through writeEvent and reads through
 * getResultSet. String values are wrapped in single quotes after escapeSqlValue doubles any quote
 * inside them, while numbers are appended bare. The button array is stored as one colon-joined
 * string: the int[] overload of buildButtonsToFlicker writes it, and the String overload parses it
 * back when rows are read. Each row that is read goes through NCPFlickerTable.addFlickerData,
 * which groups the records by ncpIP.
 */
package com.quasaria.prod.ncp.managers.flicker;

import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.ncp.model.flicker.NCPFlickerData;
import com.quasaria.prod.ncp.tables.flicker.NCPFlickerTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class NCPFlickerPersistor implements INCPFlickerPersistor
{
	/**
	 * The caller supplies this connection and every statement uses it; nothing in this class opens
	 * or closes it.
	 */
	private Sql dbConnection;
	
	private static final String NCP_FLICKER_TABLE = "ncp_flicker";
	private static final String NCP_FLICKER_TABLE_NCPIP = "ncpIP";
	private static final String NCP_FLICKER_TABLE_AGENTIP = "agentIP";
	private static final String NCP_FLICKER_TABLE_SLOT = "slot";
	private static final String NCP_FLICKER_TABLE_INSTANCE = "instance";
	private static final String NCP_FLICKER_TABLE_RATE = "rate";
	private static final String NCP_FLICKER_TABLE_MODE = "mode";
	private static final String NCP_FLICKER_TABLE_CLEARFLICKER = "clearFlicker";
	private static final String NCP_FLICKER_TABLE_BUTTONSTOFLICKER = "buttonsToFlicker";

	
	public NCPFlickerPersistor(Sql dbConnection)
	{
		this.dbConnection = dbConnection;
	}
	
	/**
	 * The insert names no columns, so the values must follow the table's column order: ncpIP,
	 * agentIP, slot, instance, rate, mode, clearFlicker, buttonsToFlicker.
	 */
	public void addNCPFlickerDataToDatabase(NCPFlickerData flickerData)
	{
		StringBuffer statement = new StringBuffer("");
		
		statement.append(" insert into ");
		statement.append(NCP_FLICKER_TABLE);
		
		statement.append(" values (");
		
		statement.append("'" + escapeSqlValue(flickerData.getNCPIP()) + "',");
		statement.append("'" + escapeSqlValue(flickerData.getAgentIP()) + "',");
		statement.append(flickerData.getSlot() + ",");
		statement.append(flickerData.getInstance() + ",");
		statement.append(flickerData.getRate() + ",");
		statement.append(flickerData.getMode() + ",");
		// The boolean is written as the quoted text true or false.
		statement.append("'" + flickerData.isClearFlicker() + "',");
		statement.append("'" + buildButtonsToFlicker(flickerData.getFlickeringQABButtons()) + "');");
		
		this.dbConnection.writeEvent(statement.toString());
	}
	
	/**
	 * All four key parts must match for a row to be deleted; the strings are escaped and quoted,
	 * and the ints are appended as plain numbers.
	 */
	public void removeNCPFlickerDataFromDatabase(String ncpIP, String agentIP, int slot, int instance)
	{
		StringBuffer statement = new StringBuffer("");
		
		statement.append(" delete from ");
		statement.append(NCP_FLICKER_TABLE);

		statement.append(" where ");
		statement.append(NCP_FLICKER_TABLE_NCPIP +  "=");
		statement.append("'" + escapeSqlValue(ncpIP) + "' and ");

		statement.append(NCP_FLICKER_TABLE_AGENTIP +  "=");
		statement.append("'" + escapeSqlValue(agentIP) + "' and ");
		
		statement.append(NCP_FLICKER_TABLE_SLOT +  "=");
		statement.append(slot + " and ");
		
		statement.append(NCP_FLICKER_TABLE_INSTANCE +  "=");
		statement.append(instance + "; ");
		
		this.dbConnection.writeEvent(statement.toString());		
	}
	
	/**
	 * Deletes every row of this ncpIP, whatever its agent, slot or instance.
	 */
	public void removeNCPFlickerDataFromDatabase(String ncpIP)
	{
		StringBuffer statement = new StringBuffer("");
		
		statement.append(" delete from ");
		statement.append(NCP_FLICKER_TABLE);

		statement.append(" where ");
		statement.append(NCP_FLICKER_TABLE_NCPIP +  "=");
		statement.append("'" + escapeSqlValue(ncpIP) + "';");

		this.dbConnection.writeEvent(statement.toString());
	}
	
	/**
	 * Only the four key fields of the record are used, so rate, mode and buttons play no part in
	 * which rows are deleted.
	 */
	public void removeNCPFlickerDataFromDatabase(NCPFlickerData flickerData)
	{
		this.removeNCPFlickerDataFromDatabase(flickerData.getNCPIP(), flickerData.getAgentIP(), flickerData.getSlot(), flickerData.getInstance());
	}
	
	/**
	 * A null or empty ncpIP leaves out the where clause, so every row in the table is loaded.
	 */
	public NCPFlickerTable getNCPFlickerDataFromDatabase(String ncpIP)
	{
		StringBuffer statement = new StringBuffer("");
		
		statement.append(" select * from ");
		statement.append(NCP_FLICKER_TABLE);
		
		if (ncpIP != null && ncpIP.length() > 0)
		{
			statement.append(" where ");
			statement.append(NCP_FLICKER_TABLE_NCPIP +  "=");
			statement.append("'" + escapeSqlValue(ncpIP) + "'");
		}
		
		NCPFlickerTable flickerResults = new NCPFlickerTable();
		
		try
		{
			// A SQLException is printed and swallowed, so the caller gets whatever rows were added
			// before the failure, possibly an empty table.
			ResultSet results = this.dbConnection.getResultSet(statement.toString());
			
			if (results != null)
			{
				try
				{
				while (results.next())
				{
					String ncpIPL = results.getString(NCP_FLICKER_TABLE_NCPIP);
					String agentIP = results.getString(NCP_FLICKER_TABLE_AGENTIP);
					int slot = results.getInt(NCP_FLICKER_TABLE_SLOT);
					int instance = results.getInt(NCP_FLICKER_TABLE_INSTANCE);
					int rate = results.getInt(NCP_FLICKER_TABLE_RATE);
					int mode = results.getInt(NCP_FLICKER_TABLE_MODE);
					boolean clearFlicker = results.getBoolean(NCP_FLICKER_TABLE_CLEARFLICKER);
					String buttonsToFlicker = results.getString(NCP_FLICKER_TABLE_BUTTONSTOFLICKER);
					
					NCPFlickerData flickerData = new NCPFlickerData(ncpIPL, agentIP, slot, instance, this.buildButtonsToFlicker(buttonsToFlicker), rate, mode, clearFlicker);
					// addFlickerData keeps one record per key, so when several rows share a key
					// the last row read wins.
					flickerResults.addFlickerData(flickerData);
				}
				
				}
				finally
				{
					// Closing in finally releases the result set even when reading a row throws.
					results.close();
				}
			}
		} 
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		return flickerResults;
	}

	// doubles single quotes so a value cannot end its SQL string literal
	private static String escapeSqlValue(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	// joins the button numbers with ':' for storage
	private String buildButtonsToFlicker(int[] flickeringQABButtons) 
	{
		// Example: {3, 7, 12} becomes "3:7:12", while a null or empty array gives "", which the
		// String overload reads back as an empty array.
		StringBuffer buttons = new StringBuffer();
		if (flickeringQABButtons != null)
		{
			for (int index = 0; index < flickeringQABButtons.length; index++)
			{
				buttons.append(flickeringQABButtons[index]);
				if(index < (flickeringQABButtons.length - 1))
				{
					buttons.append(":");
				}			
			}
		}
		
		return buttons.toString();
	}
	
	
	/**
	 * StringTokenizer skips empty tokens, so "3::7" gives {3, 7}. The array is sized from
	 * countTokens before any token is parsed.
	 */
	private int[] buildButtonsToFlicker(String buttonsToFlicker) 
	{
		StringTokenizer tokenizer = new StringTokenizer(buttonsToFlicker, ":");
		
		int numberOfButtons = tokenizer.countTokens();
		if (numberOfButtons > 0)
		{
			int[] buttons = new int[numberOfButtons];
			
			int index = 0;
			while (tokenizer.hasMoreTokens())
			{
				String token = tokenizer.nextToken();
				int button = -1;
				try
				{
					button = Integer.parseInt(token);
				}
				catch (NumberFormatException e)
				{
					// unparsable entries are stored as -1
				}
				
				// Bad entries keep their position, so "3:x:7" yields {3, -1, 7}.
				buttons[index++] = button; 
			}
			
			return buttons;
		}
		
		return new int[0];
	}

}
