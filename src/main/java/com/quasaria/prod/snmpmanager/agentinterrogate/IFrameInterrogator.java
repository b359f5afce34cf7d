package com.quasaria.prod.snmpmanager.agentinterrogate;

import java.util.HashMap;

/**
 * Interrogator of a frame, which also reads the frame's slot table on demand.
 */
public interface IFrameInterrogator extends ISnmpAgentInterrogator
{
	/**
	 * @return slot (Integer) -> IP address (String) of every card in the frame, or null when the
	 *         frame does not answer
	 */
	public HashMap getCardIPs();

	/**
	 * @return the IP address of the card in the slot, or null when the slot is empty or the frame
	 *         does not answer
	 */
	public String getCardIP(int slot);

	/**
	 * @return the product OID of the card in the slot, or null when the slot is empty or the frame
	 *         does not answer
	 */
	public String getCardOID(int slot);
}
