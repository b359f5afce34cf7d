/*
 * Sends SNMPv1 traps built with SNMP4J over UDP loopback to an SnmpManager and reads what its
 * listeners receive through a blocking queue. The trap port reaches each manager through a system
 * property set just before its listener is added. The first test checks the decoded fields and
 * varbinds. The second starts a manager as the relay target before the sending manager, whose list
 * of relay destinations points at it. tearDown disconnects both managers and clears the property
 * between tests.
 */
package com.quasaria.prod.snmpmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import uk.co.westhawk.snmp.stack.AsnInteger;
import uk.co.westhawk.snmp.stack.AsnOctets;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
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

/**
 * Traps sent with SNMP4J to the manager's trap port reach its listeners decoded, and are
 * re-sent to the relay destinations.
 */
public class SnmpManagerTrapTest
{
	/**
	 * Enterprise OID of every trap sent here; the varbind OIDs and the expected trap OID are built
	 * from it.
	 */
	private static final String ENTERPRISE = "1.3.6.1.4.1.6827.10.50";

	private SnmpManager manager;
	private SnmpManager relayReceiver;

	@After
	public void tearDown()
	{
		// Either manager may be null, because each test creates only the ones it needs.
		if (manager != null)
			manager.disconnect();
		if (relayReceiver != null)
			relayReceiver.disconnect();
		// Cleared so that the next test's port setting starts from nothing.
		System.clearProperty(SnmpManager.TRAP_PORT_PROPERTY);
	}

	@Test
	public void trapReachesListenerDecoded() throws Exception
	{
		int port = freePort();
		manager = new SnmpManager();
		BlockingQueue traps = listen(manager, port, false);

		sendV1Trap(port, 101);

		// Waits at most 5 seconds; a null result means the trap never reached the listener.
		SnmpTrapEvent trap = (SnmpTrapEvent)traps.poll(5, TimeUnit.SECONDS);
		assertNotNull("no trap received", trap);
		assertEquals(ENTERPRISE, trap.getEnterprise());
		// The expected trap OID is the enterprise, then 0, then the specific trap, for example
		// ENTERPRISE + ".0.101".
		assertEquals(ENTERPRISE + ".0.101", trap.getEnterpriseTrapOID());
		assertEquals(PDUv1.ENTERPRISE_SPECIFIC, trap.getGenericTrap());
		assertEquals(101, trap.getSpecificTrap());
		assertEquals("10.1.2.3", trap.getIpAddress());
		assertEquals(2, trap.getVarbinds().size());
		// Sent as SNMP4J Integer32 and OctetString, the values have to arrive as AsnInteger 3 and
		// AsnOctets holding the bytes of "Input lost".
		assertEquals(3, ((AsnInteger)trap.getVarbinds().get(0)).getValue());
		assertEquals("Input lost", new String(((AsnOctets)trap.getVarbinds().get(1)).getBytes(), "UTF-8"));
	}

	@Test
	public void trapIsRelayedToDestination() throws Exception
	{
		int relayPort = freePort();
		// The relay target is a second manager, listening before the sending manager starts, so
		// that a relayed trap is not sent before anyone listens.
		relayReceiver = new SnmpManager();
		BlockingQueue relayed = listen(relayReceiver, relayPort, false);

		TrapRelayDestination destination = new TrapRelayDestination();
		destination.setHost("127.0.0.1");
		destination.setPort(relayPort);
		int port = freePort();
		// The one destination points at relayReceiver's port.
		manager = new SnmpManager(Collections.singletonList(destination));
		// Passes true as the relay flag, which the first test leaves false; this manager's own
		// queue is not read.
		listen(manager, port, true);

		sendV1Trap(port, 102);

		SnmpTrapEvent trap = (SnmpTrapEvent)relayed.poll(5, TimeUnit.SECONDS);
		assertNotNull("trap not relayed", trap);
		// The specific trap and agent address have to survive the relay, and the second varbind
		// has to still be an octet string.
		assertEquals(102, trap.getSpecificTrap());
		assertEquals("10.1.2.3", trap.getIpAddress());
		assertTrue(trap.getVarbinds().get(1) instanceof AsnOctets);
	}

	private static BlockingQueue listen(SnmpManager snmpManager, int port, boolean relay)
	{
		// Holds up to 10 events; add throws once the queue is full.
		final BlockingQueue traps = new ArrayBlockingQueue(10);
		// The port goes through the system property, so the property must be set before
		// addTrapListener runs.
		System.setProperty(SnmpManager.TRAP_PORT_PROPERTY, String.valueOf(port));
		snmpManager.addTrapListener(new SnmpTrapListener()
		{
			public void trap(SnmpTrapEvent trapEvent)
			{
				traps.add(trapEvent);
			}

			public void portBindingFailure(String msg)
			{
				// A failed port bind throws instead of leaving the queue silently empty.
				throw new AssertionError(msg);
			}
		}, relay);
		return traps;
	}

	private static void sendV1Trap(int port, int specificTrap) throws Exception
	{
		PDUv1 pdu = new PDUv1();
		pdu.setType(PDU.V1TRAP);
		pdu.setEnterprise(new OID(ENTERPRISE));
		pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
		pdu.setSpecificTrap(specificTrap);
		pdu.setAgentAddress(new IpAddress("10.1.2.3"));
		pdu.add(new VariableBinding(new OID(ENTERPRISE + ".3.1"), new Integer32(3)));
		pdu.add(new VariableBinding(new OID(ENTERPRISE + ".3.2"), new OctetString("Input lost")));
		// Targets loopback on the given port with community public, and setVersion makes SNMP4J
		// send it as version 1.
		CommunityTarget target = new CommunityTarget(new UdpAddress(InetAddress.getLoopbackAddress(), port), new OctetString("public"));
		target.setVersion(SnmpConstants.version1);
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.send(pdu, target);
		// The SNMP4J session is closed after one send, so each trap uses its own transport.
		snmp.close();
	}

	private static int freePort() throws Exception
	{
		// Binding UDP port 0 on loopback gets a free port, which is then closed and handed to a
		// manager.
		DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}
}
