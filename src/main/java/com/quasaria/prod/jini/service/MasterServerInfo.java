package com.quasaria.prod.jini.service;

/**
 * <br>
 * Allows Emulator additional specific information such as:<br>
 * <br>
 * <li>Override Newer Instance Status
 *  	<ul>isUsurping</ul>
 * </li>
 * <br>
 * <b>Interfaces Implemented</b><br>
 * <br>
 *  com.quasaria.prod.jini.service.ServerInfo<br>
 *  &nbsp; &nbsp; which implements:
 *  <ul>
 *     <li>com.quasaria.prod.jini.service.IVLProService</li>
 *     <li>com.quasaria.prod.jini.service.IServerInfo</li>
 *  </ul>
 * <br>
 * 
 * @see com.quasaria.prod.jini.service.ServerInfo
 */
public class MasterServerInfo extends ServerInfo implements IMasterServerInfo {

	public final static String MASTER_TYPE = "Master";

	/**
	 * A Boolean object, not a primitive, because Jini Entry fields must be object types.
	 */
	public Boolean isUsurping;
	public String license;
	
	public String getTypeString() {
		return MASTER_TYPE;
	}    

    public void setUsurptionFlag(boolean forceUsurption) {
        isUsurping = forceUsurption;
    }
    
    public boolean hasUsurptionFlag() {
        // Unboxes directly, so setUsurptionFlag must run before this is called.
        return isUsurping.booleanValue();
    }
    
   	public String getFullDescription() {
   		String desc = super.getFullDescription();
   		// The flag goes on its own line; an unset flag prints as null.
   		desc += "\n\t" + "IsUsurping: " + isUsurping;
		return desc;   	  
   	}
   	

}
