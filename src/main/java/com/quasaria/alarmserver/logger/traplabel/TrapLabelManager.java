/*
 * Replaces host, product and instance labels with user-defined ones, taken from the device_Tag and
 * device_Label columns of device_lookup. loadUserDefinedLabels fills the map; until it succeeds,
 * the map is empty and every lookup returns the label it was given. Each lookup builds a tag from
 * its arguments ("host", "host:slot" or "host:slot:instance:label") and returns the stored label
 * for that tag, or the given label when there is no entry.
 */
package com.quasaria.alarmserver.logger.traplabel;

import com.quasaria.prod.dbmanager.ISqlProvider;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;

public class TrapLabelManager implements ITrapLabelManager 
{
	private static final String DEVICE_TABLE = "device_lookup";
	private static final String DEVICE_TAG_KEY = "device_Tag";
	private static final String DEVICE_LABEL_KEY = "device_Label";

	private ISqlProvider sqlProvider;
	private Map deviceLabelMap;

	public TrapLabelManager( ISqlProvider sqlProvider )
	{
		this.sqlProvider = sqlProvider;
		this.deviceLabelMap = new Hashtable();
	}

	public void loadUserDefinedLabels() throws SQLException 
	{	
		// The new map is filled aside and assigned only once the load has succeeded. During a load,
		// or after a failed one, lookups see the previous labels.
		Map newDeviceLabelMap = new Hashtable();
		
		try
		{
			ResultSet rsDevices = sqlProvider.getSQLConnection().getResultSet( "select " + DEVICE_TAG_KEY + ", " + DEVICE_LABEL_KEY + " FROM " + DEVICE_TABLE + ";"  );
			
			synchronized ( this )
			{
				// Hashtable rejects nulls, so a row with a NULL tag or label throws
				// NullPointerException and leaves the earlier map in place.
				while( rsDevices.next() )
					newDeviceLabelMap.put( rsDevices.getString( DEVICE_TAG_KEY ), rsDevices.getString( DEVICE_LABEL_KEY ) );
			}
			
			rsDevices.close();
			this.deviceLabelMap = newDeviceLabelMap;
		}
		catch( SQLException e )
		{
			throw e;
		}
	}

	public String getUserDefinedHostLabel( String hostLabel ) 
	{
		// A null hostLabel throws NullPointerException, because Hashtable.get does not accept null
		// keys.
		String userDefinedLabel = (String)this.deviceLabelMap.get( hostLabel );
		return ( userDefinedLabel != null ) ? userDefinedLabel : hostLabel;
	}

	public String getUserDefinedProductLabel( String hostLabel, String productLabel, int iSlot ) 
	{
		// For host "h1" and slot 3 the tag is "h1:3", and the given productLabel is returned when
		// that tag has no entry.
		String userDefinedLabel = (String)this.deviceLabelMap.get( new StringBuffer( hostLabel ).append( ":" ).append( iSlot ).toString() );
		return ( userDefinedLabel != null ) ? userDefinedLabel : productLabel;
	}

	public String getUserDefinedInstanceLabel( String hostLabel, String instanceLabel, int iSlot, int iInstanceNumber ) 
	{	
		// For host "h1", slot 3, instance 2 and label "Port" the tag is "h1:3:2:Port"; the
		// original label is part of the tag as well as the fallback.
		String userDefinedLabel = (String)this.deviceLabelMap.get( new StringBuffer( hostLabel ).append( ":" ).append( iSlot ).append( ":" ).append( iInstanceNumber ).append( ":" ).append( instanceLabel ).toString() );
		return ( userDefinedLabel != null ) ? userDefinedLabel : instanceLabel;
	}
}
