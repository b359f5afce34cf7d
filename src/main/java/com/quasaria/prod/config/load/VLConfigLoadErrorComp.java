/*
 * Component carrying a string value. Passing null to the constructor replaces the empty-string
 * default with null.
 */
package com.quasaria.prod.config.load;

public class VLConfigLoadErrorComp extends VLConfigLoadComp
{
	private String mszValue = "";
	
	public VLConfigLoadErrorComp(String szOID, String szName, String szGroup, String szValue, boolean nonVerify)
	{
		super (szOID, szName, szGroup, nonVerify);
		mszValue = szValue;
	}
	
	public String getValue ()
	{
		return mszValue;
	}
}
