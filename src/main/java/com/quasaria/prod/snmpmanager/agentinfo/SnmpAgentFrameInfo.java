package com.quasaria.prod.snmpmanager.agentinfo;

import com.quasaria.prod.snmpmanager.SnmpDiscoverData;

import java.util.Vector;

/**
 * Agent info of a frame: an agent whose slots hold cards. The frame's slot table answers, for slot
 * n, the card's product OID at the slot table OID + ".2.n" and the card's own IP address (empty
 * when the card has none) at the slot table OID + ".3.n".
 */
public abstract class SnmpAgentFrameInfo extends SnmpAgentBaseInfo
{
	/**
	 * Discover data of each slot's card, indexed by slot; null for an empty slot.
	 */
	private Vector frameProducts = new Vector();

	private int maxSlots;

	private String slotTableOID;

	/**
	 * @param maxSlots the number of slots, numbered from 0
	 * @param slotTableOID the OID of the frame's slot table entry, without a trailing dot
	 */
	protected SnmpAgentFrameInfo(String agentIP, SnmpAgent agent, int maxSlots, String slotTableOID)
	{
		super(agentIP, agent);
		this.maxSlots = maxSlots;
		this.slotTableOID = slotTableOID;
	}

	public int getMaxSlots()
	{
		return maxSlots;
	}

	/**
	 * @return the slot table column of card product OIDs, indexed by slot
	 */
	public String getSlotProductColumnOID()
	{
		return slotTableOID + ".2";
	}

	/**
	 * @return the slot table column of card IP addresses, indexed by slot
	 */
	public String getSlotIPColumnOID()
	{
		return slotTableOID + ".3";
	}

	public void setFrameProducts(Vector frameProducts)
	{
		this.frameProducts = frameProducts;
	}

	/**
	 * @return the discover data of the card in the slot, or null when the slot is empty
	 */
	public SnmpDiscoverData getFrameProduct(int slot)
	{
		if (slot < 0 || slot >= frameProducts.size())
			return null;
		return (SnmpDiscoverData) frameProducts.get(slot);
	}
}
