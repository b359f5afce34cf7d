package com.quasaria.prod.snmpmanager.agentinterrogate;

import com.quasaria.discovery.IDiscoverDataProvider;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.prod.snmpmanager.MutableSnmpDiscoverData;
import com.quasaria.prod.snmpmanager.SnmpDiscoverData;
import com.quasaria.prod.snmpmanager.SnmpManager;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentFrameInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentInfoFactory;

import java.util.HashMap;
import java.util.Vector;

/**
 * Interrogates a frame: besides the agent itself, it reads the frame's slot table and gives each
 * occupied slot the discover data of the product found in it.
 */
public class SnmpFrameInterrogator extends SnmpAgentInterrogator implements IFrameInterrogator
{
	private SnmpAgentFrameInfo frameInfo;
	private IDiscoverDataProvider discoverDataProvider;

	public SnmpFrameInterrogator(SnmpAgentFrameInfo frameInfo, SnmpAgentInterrogationListener listener, SnmpAgentInfoFactory infoFactory,
			ISnmpCommunityStringsManager communityStrings, IDiscoverDataProvider discoverDataProvider)
	{
		super(frameInfo, listener, infoFactory, communityStrings);
		this.frameInfo = frameInfo;
		this.discoverDataProvider = discoverDataProvider;
	}

	protected void readAgent(SnmpManager manager)
	{
		super.readAgent(manager);

		Vector frameProducts = new Vector();
		for (int slot = 0; slot < frameInfo.getMaxSlots(); slot++)
		{
			MutableSnmpDiscoverData productData = null;
			String productOID = readCardOID(manager, slot);
			if (productOID != null)
			{
				SnmpDiscoverData known = discoverDataProvider.getDiscoverData(productOID);
				if (known == null)
					logger.warning("unknown product " + productOID + " in slot " + slot + " of " + frameInfo.getAgentIP());
				else
				{
					productData = known.createCopy();
					productData.setProductSlot(slot);
					productData.setProductAgentIP(readCardIP(manager, slot));
					productData.setProductStatus(SnmpDiscoverData.STATUS_ACTIVE);
				}
			}
			frameProducts.add(productData);
		}
		frameInfo.setFrameProducts(frameProducts);
	}

	public HashMap getCardIPs()
	{
		SnmpManager manager = connect();
		if (manager == null)
			return null;
		try
		{
			HashMap cardIPs = new HashMap();
			for (int slot = 0; slot < frameInfo.getMaxSlots(); slot++)
			{
				if (readCardOID(manager, slot) != null)
					cardIPs.put(new Integer(slot), readCardIP(manager, slot));
			}
			return cardIPs;
		}
		finally
		{
			manager.disconnect();
		}
	}

	public String getCardIP(int slot)
	{
		SnmpManager manager = connect();
		if (manager == null)
			return null;
		try
		{
			return readCardOID(manager, slot) == null ? null : readCardIP(manager, slot);
		}
		finally
		{
			manager.disconnect();
		}
	}

	public String getCardOID(int slot)
	{
		SnmpManager manager = connect();
		if (manager == null)
			return null;
		try
		{
			return readCardOID(manager, slot);
		}
		finally
		{
			manager.disconnect();
		}
	}

	/**
	 * @return the product OID in the slot, or null for an empty slot
	 */
	private String readCardOID(SnmpManager manager, int slot)
	{
		return value(manager.get(frameInfo.getSlotProductColumnOID() + "." + slot));
	}

	/**
	 * A card without an address of its own answers through the frame's.
	 */
	private String readCardIP(SnmpManager manager, int slot)
	{
		String ip = value(manager.get(frameInfo.getSlotIPColumnOID() + "." + slot));
		return ip == null ? frameInfo.getAgentIP() : ip;
	}

	/**
	 * @return the value trimmed, or null for no value, an empty one or a zero OID or address
	 */
	private static String value(String value)
	{
		if (value == null)
			return null;
		value = value.trim();
		return value.length() == 0 || value.equals("0.0") || value.equals("0.0.0.0") ? null : value;
	}
}
