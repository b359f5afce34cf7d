/*
 * Declares how user-defined labels are loaded, and how a host, product (host plus slot) or
 * instance label is looked up for its user-defined replacement.
 */
package com.quasaria.alarmserver.logger.traplabel;

import java.sql.SQLException;

public interface ITrapLabelManager 
{
	public void loadUserDefinedLabels() throws SQLException;
	
	public String getUserDefinedHostLabel( String hostLabel );
	
	public String getUserDefinedProductLabel( String hostLabel, String productLabel, int iSlot );
	
	public String getUserDefinedInstanceLabel( String hostLabel, String instanceLabel, int iSlot, int iInstanceNumber );
}
