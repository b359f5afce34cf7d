/*
 * Holds the OID, name, group and non-verify flag shared by the loaded configuration components,
 * and typed subclasses add a value. The no-argument constructor leaves all three strings null and
 * nonVerify false.
 */
package com.quasaria.prod.config.load;

public class VLConfigLoadComp {
	private String mszOID;
	private String mszName;
	private String mszGroup;
	/*
	 * Set for configuration components that
	 * should not be verified.
	 */
	private boolean nonVerify = false;
	
	public VLConfigLoadComp()
	{
		
	}
	
	public VLConfigLoadComp(String szOID, String szName, String szGroup, boolean nonVerify)
	{
		mszOID = szOID;
		mszName = szName;
		mszGroup = szGroup;
		this.nonVerify = nonVerify;
	}
	
	public String getOID ()
	{
		return mszOID;
	}
	
	public String getName ()
	{
		return mszName;
	}

	public String getGroup ()
	{
		return mszGroup;
	}
	
	public boolean isNonVerify() {
		return nonVerify;
	}
}
