package com.quasaria.discovery;

import com.quasaria.prod.model.HardwareElement;

import java.util.HashMap;

/**
 * Queries hardware presence, card IPs and version info live over SNMP, by element or by frame IP
 * and slot.
 */
public interface IHardwareQueryService
{

	/**
	 * Returns true if the hardware element is present and active
	 * @param hardware
	 * @return
	 */
	public boolean isHardwarePresentAndActive(HardwareElement hardware);
	/**
	 * This method will return true if the <code>oid</code> for the card at <code>slot</code>
	 * in frame with IP<code>frameIP</code> matches the oid in the list . 
	 * @param oid
	 * @param frameIP
	 * @param slot
	 * @return
	 */
	public boolean isHardwarePresentAndActive(String oid, String frameIP, int slot);
	/**
	 * This method will return  hostip if the <code>oid</code> for the card at <code>slot</code>
	 * in frame with IP<code>frameIP</code> matches the oid in the list . 
	 * @param oid
	 * @param frameIP
	 * @param slot
	 * @return
	 */
	public String getHardwarePresentAndActiveHostIP(String oid, String frameIP, int slot);	
	/**
	 * Returns the card agent IP for a given frame IP at a specific slot.
	 * @param frameIP
	 * @param slot
	 * @return
	 */
	public String getCardAgentIPForFrame(String frameIP,int slot);
	/**
	 * Checks if the agent at <code>agentHostIP</code> matches the <code>agentID</code>.
	 * 
	 * @param agentHostIP
	 * @param agentID
	 * @return
	 */
	public boolean isAgentPresentAndActive(String agentHostIP, String agentID);
	/**
	 * Card IPs for the whole frame. In HardwareQueryService this is null when the frame gives no
	 * descriptor, is not frame info, or has no frame interrogator.
	 */
	public HashMap getAllCardsIPForFrame(String frameIP);
	/**
	 * In HardwareQueryService this is null only for a missing host IP or a card instance without a
	 * card. Other failures give slot -1 or version "0".
	 */
	public DiscoveryCardVersionInfo getDiscoveryCardVersionInfo(HardwareElement hardwareElement);
	
	

}
