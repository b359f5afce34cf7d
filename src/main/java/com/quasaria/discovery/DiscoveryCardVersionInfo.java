package com.quasaria.discovery;

import java.io.Serializable;

/**
 * This class is used to hold discovered card version information for a discovered Quasaria card on 
 * an agent.
 *
 */
public class DiscoveryCardVersionInfo implements Serializable {
    
	/**
	 * A card version is represented by the version string: "major"."minor"
	 * When some version information is needed for a card, but it is not available, the 
	 * value defined by NO_VERSION_VALUE is returned instead.
	 * 
	 */
	public static final String NO_VERSION_VALUE = "0";

	/**
	 * The slot number that this version information corresponds to. 
	 */
	private int slot;

	/**
	 * The IP address of the agent that this version information
	 * corresponds to.
	 */
	private String agentIP;   
	
	/**
	 * The location firmware version of the card - String is MajorVersion.MinorVersion
	 */
	private String cardVersion; 

	/**
	 * The hardware version of the card.
	 */
	private String hardwareVersion;

	/**
	 * Default private constructor - use public constructor
	 * 
	 */ 
	private DiscoveryCardVersionInfo() 
	{
		System.out.println("DISCOVERY CARD VERSION INFO invalid constructor called");
	}  
  
	/**
	 * Public constructor.
	 * This creates an instance of a card version info card and sets the agent IP, the card slot, 
	 * the location firmware version and hardware version information to the passed in values.
	 *   
	 * @param agentIP - The IP address of the agent that this card is on.
	 * @param slot - The location slot number of the card on its agent.
	 * @param cardVersion - The Version string for the card (typically discovered via an SNMP query).
	 * @param hardwareVersion - The hardware version string for the card.
	 */ 
	public DiscoveryCardVersionInfo(String agentIP, int slot, 
								String cardVersion, String hardwareVersion) {
		this.agentIP = agentIP;
		this.slot = slot;
		this.cardVersion = cardVersion;
		this.hardwareVersion = hardwareVersion;
	}

   /**
	 * Gets the Slot number that this version information corresponds to. 
	 * 
	 * @return The slot number this version information corresponds to. 
	 */
	public int getSlot(){ return slot;}

	/**
	 * Sets the Slot number that this version information corresponds to. 
	 * 
	 */
	public void setSlot(int slot){this.slot= slot;}

	/**
	 * Gets the agent IP that this version information describes.
	 * 
	 * @return The agent IP that this version information describes. 
	 */
	public String getAgentIP(){ return agentIP;}

	/**
	 * Sets the agent IP that this version information describes.
	 * 
	 * @param agentIP The agent IP this card version info corresponds to. 
	 */
	public void setAgentIP(String agentIP){this.agentIP= agentIP;}
  
	/**
	 * Gets the location firmware version string of the card. 
	 * 
	 * @return The cardVersionString (i.e. MajorVersion.MinorVersion).
	 * If cardVersion is null it will return DiscoveryCardVersionInfo.NO_VERSION_VALUE
	 */	 
	public String getCardVersion() 
    {
        // A missing version is reported as "0" rather than null.
        if (cardVersion == null) {	
		    return DiscoveryCardVersionInfo.NO_VERSION_VALUE;
        }
		return cardVersion;
	}

	/**
	 * Gets the location firmware "Major" version value. 
	 * 
	 * @return The cardVersion Major-Version Value.
	 */
	public String getCardMajorVersion()
	{
		if (cardVersion == null)
		{
			return DiscoveryCardVersionInfo.NO_VERSION_VALUE;
		}
		// The version is split at the first dot only: "2.15" gives major "2"; "3.1.4" gives major
		// "3"; "7" has no dot and gives "0".
		int index= cardVersion.indexOf(".");
		if (index != -1)
		{
			return cardVersion.substring(0, index);
		}
		return DiscoveryCardVersionInfo.NO_VERSION_VALUE;
	}

	/**
	 * Gets the location firmware "Minor" version value. 
	 * 
	 * @return The cardVersion Minor-Version Value
	 */
	public String getCardMinorVersion()
	{
		if (cardVersion == null)
		{
			return DiscoveryCardVersionInfo.NO_VERSION_VALUE;
		}
		// Everything after the first dot is the minor version: "2.15" gives "15" and "3.1.4" gives
		// "1.4". A version without a dot gives "0".
		int index= cardVersion.indexOf(".");
		if (index != -1)
		{
			return cardVersion.substring(index + 1, cardVersion.length());
		}
		return DiscoveryCardVersionInfo.NO_VERSION_VALUE;
	}
   
	/**
	 * Gets the hardware version string of the card. 
	 * 
	 * @return The hardwareVersionString.
	 * If hardwareVersion is null it will return DiscoveryCardVersionInfo.NO_VERSION_VALUE
	 */
	public String getHardwareVersion() 
    {
        // A missing hardware version is reported as "0" rather than null.
        if (hardwareVersion == null) {	
		    return DiscoveryCardVersionInfo.NO_VERSION_VALUE;
        }
		return hardwareVersion;
	}   
}
