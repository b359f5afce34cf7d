/*
 * A tree group node that holds the advanced configuration elements for one agent, card or card
 * instance. The constructor computes its identity once from title, host IP, slot and instance ID.
 * equals and hashCode use that cached value. AdvancedHardwareConfiguration matches titles through
 * these getters when removing them.
 */
package com.quasaria.prod.config.advance;

import com.quasaria.prod.containers.TreeGroupElement;

public class AdvancedConfigElementsContainer extends TreeGroupElement
{
	private String szCardVersion;
	private String szHardwareVersion;
	private String viewClass;
	private String hostip;
	private String frameID;
	private int slot = 0;
	private String cardShortTextLabel;
	private int     instanceID = 0;
	private int     hashCode;
	private String frameHostIp;

	public AdvancedConfigElementsContainer(String containerTitle, String szCardVersion, String szHardwareVersion,
										   String viewClass, String hostip, String frameID, int slot,
										   String cardShortTextLabel, int instanceID, String frameHostIp)
	{
		super(containerTitle, "CONTAINER - ADVANCEDELEMENTS");
		this.szCardVersion = szCardVersion;
		this.szHardwareVersion = szHardwareVersion;
		this.viewClass = viewClass;
		this.hostip = hostip;
		this.frameID = frameID;
		this.slot = slot;
		this.cardShortTextLabel = cardShortTextLabel;
		this.instanceID =  instanceID;
		this.frameHostIp = frameHostIp;
		// Must run after every field is set, because the hash reads the host IP, slot and instance
		// ID.
		buildHashCode();
	}

	public String getCardVersion()
	{
		return szCardVersion;
	}

	public String getHardwareVersion()
	{
		return szHardwareVersion;
	}

	public String getConfigViewClass()
	{
		return viewClass;
	}

	public String getHostIp()
	{
		return hostip;
	}
	
	public String getFrameHostIp()
	{
		// A null or empty frame host IP falls back to the card's own host IP.
		if(frameHostIp == null || frameHostIp.equals("") )
		{
			return hostip;
		}
		else
		{
			return frameHostIp;
		}
	}

	public String getFrameID()
	{
		return frameID;
	}

	public int getSlot()
	{
		return slot;
	}

	public String getCardShortTextLabel()
	{
		return cardShortTextLabel;
	}

	public int getInstanceID()
	{
		return instanceID;
	}

	public boolean equals(Object obj)
	{
		if(obj instanceof AdvancedConfigElementsContainer)
		{
			if(((TreeGroupElement)obj).getText().equals(getText()))
			{
				// Containers with equal text and equal cached hash count as equal, even when their
				// frame ID or versions differ.
				if(((TreeGroupElement)obj).hashCode() == this.hashCode())
					return true;
			}
			return false;
		}
		return false;
	}

	public int hashCode()
	{
		return hashCode;
	}

	private void buildHashCode()
	{
		// For example, title "Card A", host "h1", slot 3 and instance 0 hash the string "Card
		// A:h1:3:0".
		hashCode = (getText()+":"+getHostIp()+":"+getSlot()+":"+getInstanceID()).hashCode();
	}
}
