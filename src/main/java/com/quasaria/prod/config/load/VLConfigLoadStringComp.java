/*
 * Component with a string value and a maximum length. The limit is only stored, and the
 * constructor does not check the value against it.
 */
package com.quasaria.prod.config.load;

public class VLConfigLoadStringComp extends VLConfigLoadComp
{
	private String mszValue = "";
	private int miMaxLength = 0;
	
	public VLConfigLoadStringComp(String szOID, String szName, String szGroup, String szValue, int iMaxLength, boolean nonVerify)
	{
		super (szOID, szName, szGroup, nonVerify);
		mszValue = szValue;
		miMaxLength = iMaxLength;
	}
	
	public String getValue ()
	{
		return mszValue;
	}
	
	public int getMaxLength ()
	{
		return miMaxLength;
	}
}
