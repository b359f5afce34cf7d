/*
 * Swing table model that shows one row per ThirdPartyAgentDescriptor held in a Vector, with six
 * text columns. add, remove and clear each change the Vector and then fire a whole-table change
 * event. getValueAt maps a column index to one descriptor getter. getThirdPartyAgent looks up a
 * row by its OID base. Every column reports String as its class, resolved once and cached in a
 * static field.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.thirdparty.table;

import com.quasaria.alarmserver.thirdparty.state.ThirdPartyAgentDescriptor;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ThirdPartyTableModel extends AbstractTableModel
{
    /**
     * Header labels. getColumnCount and getColumnName read this array, so its order must match the
     * case numbers in getValueAt's switch.
     */
    private String [] cols = {"Index", "Device" , "OID Base", "Idle Image", "Detect Image", "Clear Image"};
	private Vector thirdPartyData;
	
	public ThirdPartyTableModel()
	{
		super();
		thirdPartyData = new Vector();
	}
	
	/**
	 * Appends at the end without checking for duplicates. The whole-table event makes the JTable
	 * reread every row, not just the new one.
	 */
	public void addVectorData(ThirdPartyAgentDescriptor thirdPartyData)
	{
		this.thirdPartyData.add(thirdPartyData);
		fireTableDataChanged();
	}
	
	public void removeVectorData(ThirdPartyAgentDescriptor thirdPartyData)
	{
		// Vector.remove matches by equals and drops only the first match. The table is refreshed
		// even when nothing was removed.
		this.thirdPartyData.remove(thirdPartyData);
		fireTableDataChanged();
	}
	public void clearData()
	{
		thirdPartyData.clear();
		fireTableDataChanged();
	}
    public Class getColumnClass(int iCol)
    {
	     // Every column, icon columns included, reports java.lang.String. The class is looked up
	     // on the first call and reused after that.
	     return cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass;
    }
    
    public int getColumnCount()
    {
     		return cols.length;
    }
    public String getColumnName(int iCol)
    {
      	return cols[iCol];
    }
    
    public int getRowCount()
    {
    	
        if(thirdPartyData == null)
        {
           return 0;
        }
       
        return thirdPartyData.size();
    }
    
    // Returns "" when there is no data and null for rows that are out of range.
    public Object getValueAt(int row, int col)
    {
        Object returnObject = null;
        if(thirdPartyData == null)
            returnObject = "";
        else if(row < 0 || row >= thirdPartyData.size())
            return null;
        else
        {
            Object elem = thirdPartyData.get(row);
            ThirdPartyAgentDescriptor agentDescriptor = (elem == null) ? null :  (ThirdPartyAgentDescriptor) elem; 
                if(agentDescriptor == null) 
                    return null;
                    switch(col) 
                  {
                      case 0: 
                         // Shows the row's current position, not a stored id, so rows below a
                         // removed one are renumbered. For example, row 3 shows "3".
                         returnObject = "" + row;
                          break;
                      case 1: 
                        returnObject = agentDescriptor.getDeviceLabel();
                        break;
                      case 2: 
                          returnObject = agentDescriptor.getOidBase();
                          break;
                      case 3:
                          returnObject = agentDescriptor.getActiveIcon();
                          break;
                      case 4:
                          returnObject = agentDescriptor.getDetectIcon();
                          break;
                      case 5:
                          returnObject = agentDescriptor.getClearIcon();
                          break;
                          
                      // Column indexes outside 0 to 5 show an empty string.
                      default:
                          returnObject = "";
                     }//switch(col)
        }
       
       return returnObject;
    }
    public ThirdPartyAgentDescriptor getThirdPartyAgent(String oidBase)
    {
    	// Searches a copy of the Vector and returns the first agent whose OID base equals the
    	// argument, or null if none matches.
    	Vector data = new Vector(thirdPartyData );
    	
    	for( int index = 0;index < data.size();index++)
    	{
    		ThirdPartyAgentDescriptor agent = (ThirdPartyAgentDescriptor)data.get(index);
    		if( agent.getOidBase().equals(oidBase) )
    		{
    			return agent;
    		}
    		
    	}
    	
    	return null;
    }
    
  /**
   * Shared by all instances and filled lazily by getColumnClass.
   */
  static Class cachedStringClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      // Turns the checked ClassNotFoundException into an Error and keeps the original as its
      // cause.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
    }
  }
 
}
