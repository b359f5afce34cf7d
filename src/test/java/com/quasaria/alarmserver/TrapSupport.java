package com.quasaria.alarmserver;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import com.quasaria.alarmserver.logger.trapdata.TrapDataManager;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.snmpmanager.SnmpManager;

/** Test code: SNMP traps to and from a server started by ServerHarness. */
public class TrapSupport
{
	/** Receives traps at a free port of 127.0.0.9. */
	public static class Receiver
	{
		public final BlockingQueue<PDU> received = new ArrayBlockingQueue<PDU>(10);
		public final int port;
		private final Snmp snmp;

		public Receiver() throws IOException
		{
			DefaultUdpTransportMapping listen = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.9/0"));
			snmp = new Snmp(listen);
			snmp.addCommandResponder(new CommandResponder()
			{
				public void processPdu(CommandResponderEvent e)
				{
					received.add(e.getPDU());
				}
			});
			snmp.listen();
			port = listen.getListenAddress().getPort();
		}

		public void close() throws IOException
		{
			snmp.close();
		}
	}

	/** Sets the server's trap port (to be started in this JVM) to a free port. */
	public static void useFreeTrapPort() throws IOException
	{
		DatagramSocket free = new DatagramSocket(0);
		int trapPort = free.getLocalPort();
		free.close();
		System.setProperty(SnmpManager.TRAP_PORT_PROPERTY, String.valueOf(trapPort));
	}

	/** Sends trap 1 "Video input lost" of the 7700DA7 as the card in the given slot of a frame at 127.0.0.5. */
	public static void sendTrap(int slot) throws Exception
	{
		String oid = "1.3.6.1.4.1.6827.10.101.4";
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.5/0")));
		PDUv1 pdu = new PDUv1();
		pdu.setType(PDU.V1TRAP);
		pdu.setEnterprise(new OID(oid));
		pdu.setAgentAddress(new IpAddress("127.0.0.5"));
		pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
		pdu.setSpecificTrap(1);
		pdu.add(new VariableBinding(new OID(oid + ".3.1"), new Integer32(slot)));
		pdu.add(new VariableBinding(new OID(oid + ".3.2"), new OctetString("Input lost")));
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + System.getProperty(SnmpManager.TRAP_PORT_PROPERTY)), new OctetString("public"));
		target.setVersion(SnmpConstants.version1);
		snmp.send(pdu, target);
		snmp.close();
	}

	/** Stores trapdata rows (the SQL values list) as a product update stores a product's traps, and has the server reload them. */
	public static void loadTrapData(String values) throws Exception
	{
		((ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection().writeEventOrThrowException("insert into trapdata (trapdata_productOID, trapdata_trapId, "
			+ "trapdata_desc, trapdata_severity, trapdata_instance, trapdata_autoack, trapdata_loggingstatus, trapdata_trapLink, trapdata_emailstatus) values " + values);
		((TrapDataManager) ServerHarness.bean("trapDataManager")).loadTrapData();
	}
}
