package com.quasaria.prod.mvp.managers;

/**
 * Class to hold OID constants 
 * for this sub package. <P>
 */
public class MVPAckConstants
{
	/** Base OID for MVP OV traps */
	public static final String MVP_OV_BASE_OID = "1.3.6.1.4.1.6827.50.1.5.1.0";
	
	/** Base OID for MVP GI traps */
	public static final String MVP_GI_BASE_OID = "1.3.6.1.4.1.6827.50.27.5.1.0";
	
	/** OID to look for in a trap when a fault is on */
	public static final String OV_FAULT_ON_OID = "1.3.6.1.4.1.6827.50.1.4.4.0";
	
	/** OID to look for in a trap when a fault is off */
	public static final String OV_FAULT_OFF_OID = "1.3.6.1.4.1.6827.50.1.4.5.0";
	
	/** OID to look for in a trap when a GI fault is on */
	public static final String GI_FAULT_ON_OID = "1.3.6.1.4.1.6827.50.27.4.4.0";
	
	/** OID to look for in a trap when a GI fault is off */
	public static final String GI_FAULT_OFF_OID = "1.3.6.1.4.1.6827.50.27.4.5.0";
	
}
