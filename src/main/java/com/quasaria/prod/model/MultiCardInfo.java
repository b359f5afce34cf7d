/*
 * Pairs a MIB string with display text; identity depends on the MIB string alone.
 */
package com.quasaria.prod.model;

import java.io.Serializable;

public class MultiCardInfo implements Serializable
{
 	
	private String mibString;
	private String text;
	
	public MultiCardInfo(String mibString, String text)
	{
		this.mibString = mibString;
		this.text = text;
	 }
	
	public String getMibString() 
	{
	    return mibString;
	}

	public String getText() 
	{
		return text;
	}
	
    public boolean equals(Object obj)
    {
        if(!(obj instanceof MultiCardInfo))
           return false;
        
        MultiCardInfo multiCardInfo = (MultiCardInfo)obj;
        
        // Text is ignored, so two entries with the same MIB string but different text are equal.
        // hashCode likewise hashes only the MIB string, with 0 for null.
        if(!multiCardInfo.getMibString().equals(getMibString()))
           return false;
        
        return true;
    }

    public int hashCode()
    {
        return mibString == null ? 0 : mibString.hashCode();
    }

}
