package com.quasaria.alarmserver.logger.suppression;

import com.quasaria.prod.alarm.VLAlarmSuppression;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;

/**
 * Keeps per-key counters for suppression values 0 and 1, in memory as an int[2] per key and in a
 * database table.
 */
public abstract class AbstractSuppressionManager implements ISuppressionManager
{


	/**
	 * Integer key to int[2]; the array index is the suppression value.
	 */
	protected Map suppressionMap = new Hashtable();
	
	protected ISqlProvider sqlProvider;
	
	protected VLAlarmSuppression suppressionType;
	
	public AbstractSuppressionManager(ISqlProvider sqlProvider, VLAlarmSuppression suppressionType)
	{
		this.sqlProvider = sqlProvider;
		
		this.suppressionType = suppressionType;
	}
	
	public void addSuppressionKeyToDatabase(int iHashcodeKey, int iSuppressionValue )
	{

		StringBuffer szbSuppress = new StringBuffer();
		//if we can get the row, then the row is there, so update it
		szbSuppress.append("SELECT * FROM ").append(this.getTableName()).append(" WHERE ").
		append(this.getKeyCol()).append("=").append(iHashcodeKey).append(";");
		
		
		//we need to lock this guy so we don't do that get or update/remove at the same time
		try
		{
			// Select and write share one lock, so concurrent add and remove calls on this manager
			// cannot read the same count.
			synchronized(this)
			{
				ResultSet rsSuppress = sqlProvider.getSQLConnection().getResultSetOrThrowException(szbSuppress.toString());
		
				if ((rsSuppress != null)&&(Sql.getRowCount(rsSuppress) != 0))
				{
						szbSuppress.delete(0, szbSuppress.length());
						
						String col = this.getColumnName(iSuppressionValue);
						
						if (col == null)
						{
							System.out.println("addSuppressionKeyToDatabase(), unknown suppression value: " + iSuppressionValue);
							
							return;
						}
						
						String updateString = this.getSuppressionUpdateString(rsSuppress, col);
						
						if (updateString.length() == 0)
						{
							return;
						}
						
						szbSuppress.append(updateString);
						
						// The WHERE clause limits the built UPDATE to this key's row.
						szbSuppress.append(" WHERE ").append(this.getKeyCol()).append("=").append(iHashcodeKey).append(";");
						sqlProvider.getSQLConnection().writeEvent(szbSuppress.toString());
				}
				else
				{
					//we must make a row
						szbSuppress.delete(0, szbSuppress.length());
						
						// A new row starts at 1 in the given value's column and 0 in the other;
						// e.g. value 1 gives VALUES(key,0,1).
						szbSuppress.append("INSERT INTO ").append(this.getTableName()).append("(")
						.append(this.getKeyCol()).append(",").append(this.getColumnName(0)).append(",").append(this.getColumnName(1)).append(") VALUES(")
						.append(iHashcodeKey).append((iSuppressionValue == 0) ? ",1" : ",0").append((iSuppressionValue == 1) ? ",1" : ",0").append(");");
						
						sqlProvider.getSQLConnection().writeEvent(szbSuppress.toString());
					
				}
			}
		}
		catch(SQLException e)
		{
			System.out.println("addSuppressionKeyToDatabase(), exception = "+e.getMessage());
		}
	} 
	
	

	/**
	 * Decrements the stored count for the value and deletes the row once both counts reach zero;
	 * with no row nothing is written.
	 */
	public void removeSuppressionKeyFromDatabase(int iHashcodeKey, int iSuppressionValue)
	{
		StringBuffer selectBuffer = new StringBuffer();
		selectBuffer.append("SELECT * FROM ").append(this.getTableName()).append(" WHERE ").
		append(this.getKeyCol()).append("=").append(iHashcodeKey).append(";");
		
		try
		{
			//we need to lock this guy so we don't do that get or update/remove at the same time
			synchronized(this)
			{
				//if we can get the row, then the row is there, so update it
				ResultSet rsSuppress = sqlProvider.getSQLConnection().getResultSetOrThrowException(selectBuffer.toString());
					if ((rsSuppress != null) && (Sql.getRowCount(rsSuppress) != 0))
					{
				
						rsSuppress.next();
					
						int[] dbValues = new int[2];
						dbValues[0] = rsSuppress.getInt(this.getColumnName(0));
						dbValues[1] = rsSuppress.getInt(this.getColumnName(1));
					
						// The decrement happens inside this clause, so dbValues holds the new
						// count before the sum; e.g. counts 1 and 0 with value 0 total 0 and give
						// a DELETE.
						String updateSubClause = this.getColumnName(iSuppressionValue) +"="+(dbValues[iSuppressionValue] > 0 ? --dbValues[iSuppressionValue] : 0);
						int counterTotal = 0;
						
						//we need to know what the total is to determine whether to remove the row...
						for(int x = 0; x<dbValues.length; x++)
						{
							counterTotal+=dbValues[x];
						}
					
						StringBuffer update_removeBuf = new StringBuffer();
					
						//if the count is zero, we must remove the row, otherwise update
						if(counterTotal == 0)
						{
						
							update_removeBuf.append("DELETE FROM ").append(this.getTableName()).append(" WHERE ").append(this.getKeyCol()).append("=").append(iHashcodeKey).append(';');							
						}
						else
						{
							update_removeBuf.append("UPDATE ").append(this.getTableName()).append(" SET ").append(updateSubClause).append(" WHERE ")
							.append(this.getKeyCol()).append("=").append(iHashcodeKey).append(';');
						}
					
						//update/remove
							sqlProvider.getSQLConnection().writeEvent(update_removeBuf.toString());
						}
			}
		}
		catch(SQLException e)
		{
			System.out.println("removeSuppressionKeyFromDatabase(), exception = "+e.getMessage());
		}
	}
	
	/**
	 * Sets each stored key's in-memory counts to its stored counts, so a second call changes
	 * nothing.
	 */
	public void loadSuppressions()
	{
		try
		{
			synchronized(this)
			{
				ResultSet rsSuppress = sqlProvider.getSQLConnection().getResultSetOrThrowException("select * from "+this.getTableName()+";");
				
				if (rsSuppress != null)
				{
					while (rsSuppress.next())
					{
						int iHashcodeValue = rsSuppress.getInt(this.getKeyCol());
						
						int iCount0 = rsSuppress.getInt(this.getColumnName(0));
						int iCount1 = rsSuppress.getInt(this.getColumnName(1));
						
						if (iCount0 > 0 || iCount1 > 0)
						{
							suppressionMap.put(new Integer(iHashcodeValue), new int[]{iCount0, iCount1});
						}
					}
				}
			}
		}
		catch(SQLException e)
		{
			System.out.println("loadSuppressions(), exception = "+e.getMessage());
		}	
	}

	/**
	 * adds a suppressed alarm trap hashtable key to the internal hash table
	 * @param iHashtableKey
	 * @return True if the key was added to the list
	 * @return False if the key could not added to the list.  The list may not exist.
	 */
	public boolean addSuppressionKeyToList(int iHashtableKey, int iSuppressValue)
	{

		// Only values 0 and 1 fit the int[2]; any other throws ArrayIndexOutOfBoundsException.
		Integer iHashInt = new Integer(iHashtableKey);

		if (suppressionMap != null)
		{
			synchronized(this)
			{
				int[] suppressionOptions = (int[])suppressionMap.get(iHashInt);
				
				if(suppressionOptions == null){
					// First use of a key creates counters of zero.
					suppressionMap.put(iHashInt, suppressionOptions = new int[2]);
				}
				
				int existingVal = suppressionOptions[iSuppressValue];
				
				existingVal++;
				
				suppressionOptions[iSuppressValue] = existingVal;
				
			}
			
			return true;
		}

		return false;
	}

	/**
	 * checks if the passed hashtable key is suppressed
	 * @param iHashtableKey
	 * @return True if the suppressed key can be found
	 * @return False if the suppressed key was not found or the list does not exist
	 */
	public boolean isSuppressed(int iHashtableKey)
	{
		if (suppressionMap != null)
		{
			
			synchronized(this)
			{
					// Any entry means suppressed, whatever its counts.
					return suppressionMap.get(new Integer(iHashtableKey)) != null;
			}
			
		}

		return false;
	}

	/**
	 * returns the suppressed status of the given hashkey
	 * @param hashtableKey - the key to use to find the status of suppression
	 * @return Object - the status of the given hashkey, null otherwise
	 */
	public Object getSuppressionStatusForKey(Integer hashtableKey)
	{
		try
		{
			synchronized(this)
			{
					// Null for an unknown key, else one flag per value, true where its count is
					// above zero.
					boolean[] zs = null;
					int[] intArr = (int[])suppressionMap.get(hashtableKey);
					
					if(intArr != null)
					{
						zs = new boolean[intArr.length];
						
						for(int x = 0; x<intArr.length; x++)
						{
							int val = intArr[x];
							
							zs[x] = val > 0;
						}
					}
					
				return zs;
			}
		}
		catch(Exception e){return null;}
		

	}

	/**
	 * sets the suppressed status of the given key to the given status
	 * @param iHashtableKey - the key to set the status of
	 * @param bStatus - the status to be set - true means suppressed
	 * @return boolean - false if the key still has a remaining count after clearing, true otherwise
	 */
	public boolean setStatusForKey(int iHashtableKey, boolean bStatus, int iSetValue)
	{
		
		// The in-memory change comes first, then the database row is raised or lowered to match.
		boolean wasSetSignificant = this.doSetStatusForKey(iHashtableKey, bStatus, iSetValue);
		
		if(bStatus)
			addSuppressionKeyToDatabase(iHashtableKey, iSetValue);
		else
			removeSuppressionKeyFromDatabase(iHashtableKey, iSetValue);
	
		return wasSetSignificant;
	}
	
	private boolean doSetStatusForKey(int iHashtableKey, boolean bStatus, int iSetValue)
	{
		// Values other than 0 and 1 are rejected before they can index the counters.
		if(iSetValue != 0 && iSetValue != 1)		
		{
			System.out.println("setStatusForKey(), unknown suppression value");
			
			return false;
		}
		
		boolean wasSetSignificant=true;
		
		Integer iHashInt = new Integer(iHashtableKey);
		
		if(!bStatus)
		{
			synchronized(this)
			{
				int[] options = (int[])suppressionMap.get(iHashInt);
				
				// Clearing an unknown key changes nothing and still reports true.
				if(options == null) return wasSetSignificant;
				
				int existingVal = options[iSetValue];
				
				//else clear the key
				if(existingVal > 0) --existingVal;
				
				options[iSetValue] = existingVal;
				
				// A count still above zero means that suppression remains, so the clear is
				// reported as not significant.
				if(existingVal > 0) wasSetSignificant = false;
				
				// The entry is dropped only when both counts are exactly zero.
				if(options[0] == 0 && options[1] == 0)
					suppressionMap.remove(iHashInt);	
			}
		}
		else
			this.addSuppressionKeyToList(iHashtableKey, iSetValue);

		return wasSetSignificant;
	}

	protected String getTableName() {return this.suppressionType.getTable();}
	
	protected String getKeyCol() {return this.suppressionType.getKeyCol();}
	
	protected String getColumnName(int suppressionInt) {return this.suppressionType.getCol(suppressionInt);}
	
	/**
	 * Moves rs to its first row and builds "UPDATE table SET col=n+1" from the stored n, without a
	 * WHERE; errors are printed and give an empty string.
	 */
	protected String getSuppressionUpdateString(ResultSet rs, String colName)
	{
		
		String tableName = getTableName();
		//setup a string buffer for the string...
			StringBuffer buf = new StringBuffer();
				
			try
			{
				// E.g. a stored 2 gives SET col=3.
				rs.next();
					
				int val = rs.getInt(colName);
					
				buf.append("UPDATE ").append(tableName).append(" SET ").append(colName).append("=").append(++val);
					
			}
			catch(Exception ex)
			{
				System.out.println("ERROR: QuasariaLogger: getSuppressionUpdateString(): "+ex.toString());
			}
					
			return buf.toString();
	}

}
