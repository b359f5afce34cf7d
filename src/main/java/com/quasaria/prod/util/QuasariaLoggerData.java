package com.quasaria.prod.util;

/**
 * This object represents the transfer object
 * for a device or product's logger settings
 */
public class QuasariaLoggerData
{			
	public static int NORMAL = 0;
	public static int BUFFERED = 1;
	public static int DISABLED = 2;
	
	private int miLoggerSetting;
	
	public QuasariaLoggerData(int iSetting)
	{
		this();
		setSettingData(iSetting);
	}	
	
	public QuasariaLoggerData()
	{
		miLoggerSetting = NORMAL;
	}
	
	public void setSettingData(int iSetting)
	{
		// Any value other than the three constants falls back to NORMAL instead of throwing; only
		// a console message records it.
		if (iSetting != NORMAL && 
		    iSetting != BUFFERED && 
		    iSetting != DISABLED)
		{
			System.out.println("invalid logger setting sent to Quasaria Logger Data");
			miLoggerSetting = NORMAL;
		}
		else
		{
			miLoggerSetting = iSetting;
		}
	}
	
	public int getSettingData()
	{
		return miLoggerSetting;
	}
	
	/**
	 * Check if the provided object's data is the same
	 * 
	 * @param loggerData the logger data to compare with
	 * @return true if this object and the provided object and have the same data, false otherwise
	 */
	public boolean equals(QuasariaLoggerData loggerData)
	{
		// This overloads rather than overrides equals(Object), so collections still compare by
		// identity; a null argument throws NullPointerException.
		if (getSettingData() != loggerData.getSettingData())
			return false;
		else
			return true;		
	}
}
