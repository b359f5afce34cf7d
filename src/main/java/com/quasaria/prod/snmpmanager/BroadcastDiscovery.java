/*
 * While started, a daemon loop sends a GET for the system level descriptor to each broadcast
 * address without waiting for replies; answers arrive later on the session and pass through
 * answered to the listener. start creates the UDP session and the loop together, and stop
 * interrupts the loop and closes the session. broadcast reads the session into a local, so a round
 * that races with stop just ends. Finds are not remembered, so a known agent is reported again in
 * every round it answers.
 */
package com.quasaria.prod.snmpmanager;

import com.quasaria.discovery.IDiscoveryProperties;
import com.quasaria.prod.snmpmanager.agentinfo.IAgentSet;
import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.logging.Logger;

/**
 * Finds agents by broadcasting a GET of the system level descriptor to every address of the IP
 * address manager, once a minute while started. Every agent that answers with a descriptor the
 * agent set knows is reported to the listener.
 */
public class BroadcastDiscovery implements IAgentDiscoverer
{
	/**
	 * sysDescr.0: the extended identifier that agent types are matched against.
	 */
	public static final String SYSTEM_LEVEL_OID = "1.3.6.1.2.1.1.1.0";

	/**
	 * Each request waits 5 seconds with no retry, well inside the 60 second interval, so a round's
	 * requests have all timed out before the next round is sent.
	 */
	private static final long BROADCAST_INTERVAL = 60000;
	private static final long RESPONSE_WAIT = 5000;

	private static final Logger logger = Logger.getLogger(BroadcastDiscovery.class.getName());

	private IDiscoveryProperties discoveryProperties;
	private IAgentSet agentSet;
	private BroadcastDiscoveryListener listener;
	private boolean discoverV2c;
	private Snmp snmp;
	private Thread broadcastThread;

	public BroadcastDiscovery(IDiscoveryProperties discoveryProperties, IAgentSet agentSet)
	{
		this.discoveryProperties = discoveryProperties;
		this.agentSet = agentSet;
	}

	public void setAgentDiscoveryListener(BroadcastDiscoveryListener listener)
	{
		this.listener = listener;
	}

	public void setDiscoverV2c(boolean discoverV2c)
	{
		this.discoverV2c = discoverV2c;
	}

	public synchronized void start()
	{
		// A second start while running does nothing, so there is at most one loop and one session.
		if (broadcastThread != null)
			return;
		try
		{
			snmp = new Snmp(new DefaultUdpTransportMapping());
			// listen must be called before sending, or the answers to the broadcasts would never
			// be received.
			snmp.listen();
		}
		catch (IOException ex)
		{
			logger.severe("BroadcastDiscovery - unable to open a socket: " + ex.getMessage());
			// On failure the thread stays null and the listener is not told, so a later start can
			// try again.
			return;
		}
		broadcastThread = new Thread("BroadcastDiscovery")
		{
			public void run()
			{
				// An interrupt from stop ends the loop either in sleep, through the exception, or
				// at this check if it arrives during a broadcast.
				while (!isInterrupted())
				{
					broadcast();
					try
					{
						sleep(BROADCAST_INTERVAL);
					}
					catch (InterruptedException ex)
					{
						return;
					}
				}
			}
		};
		// Daemon, so a discovery left running does not keep the JVM alive.
		broadcastThread.setDaemon(true);
		broadcastThread.start();
		// Read once into a local, so a listener that another thread replaces or clears between the
		// check and the call cannot cause a NullPointerException.
		BroadcastDiscoveryListener current = listener;
		if (current != null)
			current.discoveryStarted();
	}

	public synchronized void stop()
	{
		if (broadcastThread == null)
			return;
		broadcastThread.interrupt();
		broadcastThread = null;
		try
		{
			snmp.close();
		}
		catch (IOException ex)
		{
			logger.warning("BroadcastDiscovery - error closing socket: " + ex.getMessage());
		}
		snmp = null;
		BroadcastDiscoveryListener current = listener;
		if (current != null)
			current.discoveryStopped();
	}

	private void broadcast()
	{
		Snmp session = snmp;
		if (session == null)
			return;
		String community = discoveryProperties.getSnmpCommunityStringsManager().getReadCommunityString();
		for (Iterator it = discoveryProperties.getIpAddressManager().getBroadcastAddresses().iterator(); it.hasNext(); )
		{
			String address = (String)it.next();
			// Version 1 is always sent; v2c is added per address when enabled, so three addresses
			// with v2c on make six requests per round.
			send(session, address, community, SnmpConstants.version1);
			if (discoverV2c)
				send(session, address, community, SnmpConstants.version2c);
		}
	}

	/**
	 * The request is not cancelled on the first answer, so every agent on the network can answer
	 * until the wait ends.
	 */
	private void send(Snmp session, String address, String community, int version)
	{
		try
		{
			CommunityTarget target = new CommunityTarget(new UdpAddress(InetAddress.getByName(address), AgentManager.AGENT_PORT), new OctetString(community));
			target.setVersion(version);
			target.setRetries(0);
			target.setTimeout(RESPONSE_WAIT);
			PDU pdu = new PDU();
			pdu.setType(PDU.GET);
			pdu.add(new VariableBinding(new OID(SYSTEM_LEVEL_OID)));
			session.send(pdu, target, null, new ResponseListener()
			{
				public void onResponse(ResponseEvent event)
				{
					PDU response = event.getResponse();
					// A null response means the 5 second wait ran out; cancelling drops the
					// request and its listener from the session.
					if (response == null)
						((Snmp)event.getSource()).cancel(event.getRequest(), this);
					else
						answered(((UdpAddress)event.getPeerAddress()).getInetAddress().getHostAddress(), response);
				}
			});
		}
		catch (IOException ex)
		{
			logger.warning("BroadcastDiscovery - broadcast to " + address + " failed: " + ex.getMessage());
		}
	}

	private void answered(String ip, PDU response)
	{
		// Error answers, empty ones and bindings such as noSuchObject are dropped without logging.
		if (response.getErrorStatus() != PDU.noError || response.size() == 0 || response.get(0).isException())
			return;
		String descriptor = response.get(0).getVariable().toString();
		ISnmpAgent agent = agentSet.getAgentFromSet(descriptor);
		BroadcastDiscoveryListener current = listener;
		if (agent == null)
			logger.info("BroadcastDiscovery - " + ip + " answered with unknown descriptor " + descriptor);
		else if (current != null)
			current.agentFound(ip, agent);
	}
}
