package com.quasaria.prod.ncp;

import java.io.Serializable;

public class VLNCPQuickSetData  implements Serializable {
	
	/**
	 * Kinds held in parameterState. For QUICKSERVICE rows parameter_OID holds a service UID and
	 * for QUICKCONFIG a config name, which is what the manager's lookups match on.
	 */
	public static final int INVALID = 1;
	public static final int QUICKACCESS = 2;
	public static final int QUICKFRAME = 3;
	public static final int QUICKCARD = 4;
	public static final int QUICKSERVICE = 5;
	public static final int QUICKCONFIG = 6;
	
	public static final int INVALIDVALUE = -99999;
	
	/**
	 * Values for encoder; new objects start at MASK_OFF.
	 */
	public static final int MASK_OFF = 1;
	public static final int MASK_ON = 2;
	
	
	private String ncp_IP;
	private int quickAccessButton_ID;
	private String frame_IP;
	private int slot;
	private String parameter_OID;
	private int parameterValue;
	/**
	 * Written to the database as 1 or 0 and read back with getBoolean.
	 */
	private boolean parameterValUsed;
	/**
	 * One of the kind constants above; the default of 0 matches none of them.
	 */
	private int parameterState;
	/**
	 * Stored in the parameterEncoder column, which isQuickAccessButtonAssigned filters on.
	 */
	private int encoder;
	
	//The default constructor
	public VLNCPQuickSetData(){
		ncp_IP = "";
		quickAccessButton_ID = -1;
		frame_IP = "";
		slot = -1;
		parameter_OID = "";
		parameterValue = 0;
		parameterValUsed = false;
		parameterState = 0;
		this.encoder = MASK_OFF;
	}
	
	//A simple constructor that just takes in all the fields
	public VLNCPQuickSetData(String deviceIP,int qabID,String frID,int slt,String paraOID,int paraValue,boolean paraValueUsed,int paraState,int paraEncoder){
		// Arguments follow the column order of ncp_quick_access_actions, so the manager can build
		// an entry straight from columns 1 to 9 of a row.
		ncp_IP = deviceIP;
		quickAccessButton_ID = qabID;
		frame_IP = frID;
		slot = slt;
		parameter_OID = paraOID;
		parameterValue = paraValue;
		parameterValUsed = paraValueUsed;
		parameterState = paraState;
		encoder = paraEncoder;
	}
	
	//Gets the Frame_IP associated with this QuickSet (RetVal - the Frame_IP for this data) 
	public String getFrame_IP(){
		return frame_IP;
	}
	
	//Gets the NCP_IP associated with this QuickSet (RetVal - the NCP_IP for this QuickSet)
	public String getNcp_IP(){
		return ncp_IP;
	}
	
	//Gets the Parameter OID associated with this QuickSet (RetVal - the Parameter OID for this QuickSet)
	public String getParameter_OID(){
		return parameter_OID;
	}
	
	//Gets the Parameter Value associated with this QuickSet (RetVal - the value of the parameter OID)
	public int getParameterValue(){
		return parameterValue;
	}
	
	//Gets the Quick Access Button ID associated with this QuickSet (RetVal - the ID of the quick access button) 
	public int getQuickAccessButton_ID(){
		return quickAccessButton_ID;
	}
	
	//Gets the Slot associated with this QuickSet (RetVal - the slot number)
	public int getSlot(){
		return slot;
	}
	
	//Sets the Frame_IP (Param - the frame IP of this quickset)
	public void setFrame_IP(String inputString){
		frame_IP = inputString;
	}
	
	//Sets the Ncp_IP (Param - the ncp IP of this quickset)
	public void setNcp_IP(String inputString){
		ncp_IP = inputString;
	}
	
	//Sets the Parameter OID (Param - the OID that is this parameter)
	public void setParameter_OID(String inputString){
		parameter_OID = inputString;
	}
	
	//Sets the Parameter Value
	public void setParameterValue(int inputInt){
		parameterValue = inputInt;
	}
	
	//Sets the Quick Access button id
	public void setQuickAccessButton_ID(int inputInt){
		quickAccessButton_ID = inputInt;
	}
	
	//Sets the Slot number
	public void setSlot(int inputInt){
		slot = inputInt;
	}

	//Get the parameterValueUsed field
	public boolean isParameterValueUsed() {
		return parameterValUsed;
	}

	//Set the parameterValUsed field
	public void setParameterValueUsed(boolean in) {
		this.parameterValUsed = in;
	}
	
	//Get the state of parameter
	public int getParameterState() {
		return parameterState;
	}
	
	//Set the parameter state to the input
	public void setParameterState(int paraState) {
		this.parameterState = paraState;
	}

		
	public int getEncoder() {
		return encoder;
	}

	public void setEncoder(int encoder) {
		this.encoder = encoder;
	}

}
