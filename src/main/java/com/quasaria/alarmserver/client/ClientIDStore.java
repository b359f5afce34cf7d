/*
 * Reads and allocates the integer client ids stored in the client table through the SQL provider's
 * connection. getClientIDSet loads every stored id into a new set, and
 * getNextAvailableClientIdentifier inserts an empty row and reads the table maximum back as the
 * new id. Both methods log an SQLException instead of throwing it.
 */
package com.quasaria.alarmserver.client;

import com.quasaria.prod.dbmanager.ISqlProvider;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

public class ClientIDStore implements IClientIDStore{

	private static final String CLIENT_TABLE = "client";
	private static final String CLIENT_ID_COL = "clientID";
	
	private Logger logger = Logger.getLogger(ClientIDStore.class.getName());
	
	private ISqlProvider sqlProvider;
	
    public ClientIDStore(ISqlProvider sqlProvider){
        this.sqlProvider = sqlProvider;
    }
    
	public Set getClientIDSet() {
		
		Set clientIDS = new HashSet();
		StringBuffer query = new StringBuffer();
		// Builds "SELECT clientID FROM client".
		query.append("SELECT ").append(CLIENT_ID_COL).append(" FROM ").append(CLIENT_TABLE);
		
		ResultSet rs = sqlProvider.getSQLConnection().getResultSet(query.toString());
		
		try{
			while(rs.next()){
				int clientID;
				clientID = rs.getInt(CLIENT_ID_COL);
				clientIDS.add(new Integer(clientID));
			}
		}
		catch(SQLException sqlEX){
			// If reading fails partway, the ids gathered so far are still returned.
			logger.severe("Failed to extract client id's from store: "+sqlEX.toString());
		}
		finally{
			try{
				rs.close();
			}
			catch(SQLException closeEX){
				logger.warning("Failed to close client id result set: "+closeEX.toString());
			}
		}
		
		return clientIDS;
	}

	/**
	 * Synchronized so that two callers of this store cannot interleave their insert and maximum
	 * read and get the same id.
	 */
	public synchronized int getNextAvailableClientIdentifier() {

		ResultSet rs = null;
		try{
			// The new id is taken as the table's maximum after this insert. For example, if the
			// insert yields id 8 and no larger id exists, MAX returns 8.
			String insertion = "INSERT INTO client values();"; 
			sqlProvider.getSQLConnection().writeEvent(insertion);

			StringBuffer query = new StringBuffer();
			query.append("SELECT MAX(").append(CLIENT_ID_COL).append(") as greatest FROM ").append(CLIENT_TABLE);

			rs = sqlProvider.getSQLConnection().getResultSet(query.toString());
			// The aggregate query gives exactly one row, so the cursor is advanced once.
			rs.next();
			
			return rs.getInt("greatest");
		}
		catch(SQLException sqlEX){
			logger.severe("Failed to extract greatest ID from store: "+sqlEX.toString());
		}
		finally{
			if(rs != null){
				try{
					rs.close();
				}
				catch(SQLException closeEX){
					logger.warning("Failed to close greatest ID result set: "+closeEX.toString());
				}
			}
		}
		
		// Reached only after an SQLException, so -1 means that no id was obtained.
		return -1;
	}

}
