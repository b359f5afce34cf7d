/*
 * Declares the contract for one MIB control entry: a unique id, an OID with its name, description
 * and type, a type label, an index within its set, and a method that takes another control for
 * property synchronization.
 */
package com.quasaria.prod.model.mibcontrol.interfaces;

public interface IMIBControl
{		
	/**
	 * String names for the value types; getType and setType carry the type as a plain string
	 * rather than an enum.
	 */
	public final static String STRING = "String";
	public final static String INTEGER = "Integer";
	public final static String IPADDRESS = "IpAddress";
	public final static String TIMETICKS = "TimeTicks";
	
	public String getUID();	
	
	public String toString();
	
	public boolean equals(Object obj);
	
	public String getTypeLabel();
	
	public String getMibOID();
	public void setMibOID(String oid);
	
	public String getMibOIDDescription();
	public void setMibOIDDescription(String desc);
	
	public String getType();
	public void setType(String type);
	
	public String getMibOIDName();
	public void setMibOIDName(String name);

        public void setSetIndex(int index);
        public int getSetIndex();

	public void synchronizePropertiesTo(IMIBControl control);
		
}
