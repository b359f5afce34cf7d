/*
 * Server info for slave servers, adding a slave ID that is stored boxed like the other entry
 * fields and appended to the inherited full description.
 */
package com.quasaria.prod.jini.service;

/** 
 *
 * @phase:design
 */
public class SlaveServerInfo extends ServerInfo implements ISlaveServerInfo {

    public final static String SLAVE_TYPE = "Slave";

    public Integer slaveID;

    public String getTypeString() {
        return SLAVE_TYPE;
    }
    
    public int getSlaveID() {
        // An unset slave ID reads as 0, unlike the -1 returned for other unset numbers.
        return slaveID == null ? 0 : slaveID.intValue();
    }
    
    public void setSlaveID(int id) {
        this.slaveID = new Integer(id);
    }
    
   	public String getFullDescription() {
   		String desc = super.getFullDescription();
   		desc += "\n\t" + "Slave ID: " + getSlaveID();
		return desc;   	  
   	}
}
