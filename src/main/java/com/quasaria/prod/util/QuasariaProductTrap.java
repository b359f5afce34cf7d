/*
 * Holds one trap's settings: value, link, severity, instance, descriptions, and integer flags for
 * auto-acknowledge, logging and email. The do* methods read each flag as true only when it is
 * above zero.
 */
package com.quasaria.prod.util;

public class QuasariaProductTrap 
{
	
	private String mszTrapDesc = null;
	private String mszTrapDescCustom = null;	
	
	private int miTrapLink,
				miTrapValue, 
				miTrapInstance, 
				miTrapSeverity,
				miTrapLogging,
				miTrapAutoack,
                miTrapEmail;

	public QuasariaProductTrap(int trapValue, int trapLink, int trapSeverity,
				 String trapDesc, String trapDescCustom, int trapInstance,
				 int trapAutoack, int trapLogging, int trapEmail)
	{
		miTrapInstance = trapInstance;
		miTrapLogging = trapLogging;
		miTrapSeverity = trapSeverity;
		miTrapLink = trapLink;
		miTrapValue = trapValue;
		miTrapAutoack = trapAutoack;
		miTrapEmail = trapEmail;
		// new String copies the text; a null trapDesc throws NullPointerException here.
		mszTrapDesc = new String(trapDesc);
		
		// A null custom description becomes empty, so getPreferredTrapDesc can call length() right
		// after construction.
		if (trapDescCustom == null)
		    mszTrapDescCustom = new String("");
		else
		    mszTrapDescCustom = new String(trapDescCustom);
	}
	
	public String getPreferredTrapDesc()
	{
	    // A non-empty custom description overrides the standard one; an empty one falls back to
	    // mszTrapDesc.
	    if (mszTrapDescCustom.length() != 0)
	        return mszTrapDescCustom;
	    
	    return mszTrapDesc;
	}
	
	public int getTrapAutoack() { return miTrapAutoack; }
	/**
	 * Any positive value enables auto-acknowledge: 1 gives true, while 0 and -1 give false.
	 */
	public boolean doAutoAcknowledge() { return miTrapAutoack > 0; }
	
	public int getTrapEmail()
	{
	    return miTrapEmail;
	}
	
	public boolean doSendEmail()
	{
	    return miTrapEmail > 0;
	}
	
	public int getTrapInstance() { return miTrapInstance; }

	public int getTrapLink() { return miTrapLink; }

	public int getTrapValue() { return miTrapValue; }

	public int getTrapSeverity() { return miTrapSeverity; }

	public int getTrapLogging() { return miTrapLogging; }
	public boolean doLogTrap() { return miTrapLogging > 0; }
	
	public String getTrapDesc() { return mszTrapDesc; }
	
	public String getTrapDescCustom() { return mszTrapDescCustom; }

	public void setTrapAutoack(int autoack) { miTrapAutoack = autoack; }
	
	public void setTrapEmail(int email) { miTrapEmail = email; }
	
	public void setTrapSeverity(int severity) { miTrapSeverity = severity; }

	public void setTrapDescCustom(String descCustom) { mszTrapDescCustom = descCustom; }
}
