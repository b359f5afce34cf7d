package com.quasaria.prod.snmpmanager;

import uk.co.westhawk.snmp.stack.AsnObject;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One received trap, v1 or v2c, in v1 terms. A v2c trap is read as RFC 3584 maps it:
 * snmpTrapOID "E.0.S" (or "E.S") gives enterprise E and specific trap S, and the standard traps
 * 1.3.6.1.6.3.1.1.5.n give generic trap n-1. The trap OID of a v1 trap is made the same way
 * backwards, so both versions give the same getEnterpriseTrapOID.
 */
public class SnmpTrapEvent
{
	private String ipAddress;
	private String enterprise;
	private String enterpriseTrapOID;
	private int genericTrap;
	private int specificTrap;
	private long timeTicks;
	private List varbinds = new ArrayList();

	/**
	 * @param pdu a V1TRAP or TRAP PDU
	 * @param sourceAddress the address the datagram came from
	 */
	SnmpTrapEvent(PDU pdu, String sourceAddress)
	{
		ipAddress = sourceAddress;
		if (pdu instanceof PDUv1)
		{
			PDUv1 v1 = (PDUv1)pdu;
			String agentAddress = v1.getAgentAddress().toString();
			if (!agentAddress.equals("0.0.0.0"))
				ipAddress = agentAddress;
			enterprise = v1.getEnterprise().toDottedString();
			genericTrap = v1.getGenericTrap();
			specificTrap = v1.getSpecificTrap();
			timeTicks = v1.getTimestamp();
			if (genericTrap == PDUv1.ENTERPRISE_SPECIFIC)
				enterpriseTrapOID = enterprise + ".0." + specificTrap;
			else
				enterpriseTrapOID = new OID(SnmpConstants.snmpTraps).append(genericTrap + 1).toDottedString();
			for (Iterator it = pdu.getVariableBindings().iterator(); it.hasNext(); )
				varbinds.add(AsnObject.fromVariable(((VariableBinding)it.next()).getVariable()));
			return;
		}

		OID trapOID = null;
		String trapEnterprise = null;
		for (Iterator it = pdu.getVariableBindings().iterator(); it.hasNext(); )
		{
			VariableBinding vb = (VariableBinding)it.next();
			if (vb.getOid().equals(SnmpConstants.sysUpTime))
				timeTicks = vb.getVariable().toLong();
			else if (vb.getOid().equals(SnmpConstants.snmpTrapOID))
				trapOID = new OID(vb.getVariable().toString());
			else if (vb.getOid().equals(SnmpConstants.snmpTrapEnterprise))
				trapEnterprise = vb.getVariable().toString();
			else if (vb.getOid().equals(SnmpConstants.snmpTrapAddress))
				ipAddress = vb.getVariable().toString();
			else
				varbinds.add(AsnObject.fromVariable(vb.getVariable()));
		}
		if (trapOID == null || trapOID.size() < 2)
		{
			enterpriseTrapOID = enterprise = trapOID == null ? "" : trapOID.toDottedString();
			genericTrap = PDUv1.ENTERPRISE_SPECIFIC;
			return;
		}
		enterpriseTrapOID = trapOID.toDottedString();
		if (trapOID.size() == SnmpConstants.snmpTraps.size() + 1 && trapOID.startsWith(SnmpConstants.snmpTraps))
		{
			genericTrap = trapOID.last() - 1;
			enterprise = trapEnterprise != null ? trapEnterprise : SnmpConstants.snmpTraps.toDottedString();
		}
		else
		{
			genericTrap = PDUv1.ENTERPRISE_SPECIFIC;
			specificTrap = trapOID.last();
			OID enterpriseOID = new OID(trapOID).trim();
			if (enterpriseOID.last() == 0)
				enterpriseOID = enterpriseOID.trim();
			enterprise = enterpriseOID.toDottedString();
		}
	}

	/**
	 * The agent the trap names as its source: a v1 trap's agent address, a relayed v2c trap's
	 * snmpTrapAddress, otherwise the sender's address.
	 */
	public String getIpAddress()
	{
		return ipAddress;
	}

	public String getEnterprise()
	{
		return enterprise;
	}

	/**
	 * The full trap OID, e.g. enterprise 1.3.6.1.4.1.6827.10.92 with specific trap 1000 gives
	 * 1.3.6.1.4.1.6827.10.92.0.1000.
	 */
	public String getEnterpriseTrapOID()
	{
		return enterpriseTrapOID;
	}

	/**
	 * The enterprise followed by the specific trap number, e.g. 1.3.6.1.4.1.6827.10.92.1000.
	 */
	public String getSpecificTrapOid()
	{
		return enterprise + "." + specificTrap;
	}

	public int getGenericTrap()
	{
		return genericTrap;
	}

	public int getSpecificTrap()
	{
		return specificTrap;
	}

	/**
	 * The sender's up time in hundredths of a second.
	 */
	public long getTimeTicks()
	{
		return timeTicks;
	}

	/**
	 * The values of the trap's own varbinds in order (AsnObject elements: AsnOctets for OCTET
	 * STRINGs, AsnInteger for INTEGERs); a v2c trap's sysUpTime, snmpTrapOID, snmpTrapEnterprise
	 * and snmpTrapAddress are left out.
	 */
	public List getVarbinds()
	{
		return varbinds;
	}
}
