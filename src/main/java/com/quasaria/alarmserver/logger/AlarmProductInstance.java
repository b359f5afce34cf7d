/*
 * Immutable holder pairing an instance description with an instance OID value and a minimum and
 * maximum trap value, all fixed at construction.
 */
package com.quasaria.alarmserver.logger;

public class AlarmProductInstance {

	private String mszInstanceDesc = null;
	private int miInstanceOid; 
	private int miMinTrap;
	private int miMaxTrap;
	
	public AlarmProductInstance(String szInstanceDesc, int iInstanceOid, int iMinTrap, int iMaxTrap)
	{
		miInstanceOid = iInstanceOid;
		miMinTrap = iMinTrap;
		miMaxTrap = iMaxTrap;
		// Copies the description into a new String, so a null description throws
		// NullPointerException here.
		mszInstanceDesc = new String(szInstanceDesc);
	}
	
	public String getInstanceDesc()
	{
		return mszInstanceDesc;
	}
	
	public int getInstanceOidValue()
	{
		return miInstanceOid;
	}
	
	public int getMinTrapValue()
	{
		return miMinTrap;
	}
	
	public int getMaxTrapValue()
	{
		return miMaxTrap;
	}
}
