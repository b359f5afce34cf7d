package com.quasaria.prod.snmpmanager;

import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.varbind;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.TimeoutModel;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * The server's SNMP manager. Once connected to an agent it makes blocking GETs and asynchronous
 * GETs and SETs (SNMP v1), whose answers go to the SnmpListeners. With trap listeners added, it
 * also listens on the trap port (system property snmp.trap.port, 162 when unset), hands every v1
 * or v2c trap to them and re-sends it to each trap relay destination.
 */
public class SnmpManager
{
	public static final String TRAP_PORT_PROPERTY = "snmp.trap.port";

	private static final Logger logger = Logger.getLogger(SnmpManager.class.getName());

	private static int lastRequestId = (int)(System.currentTimeMillis() & 0xFFFFF);

	private Snmp snmp;
	private CommunityTarget readTarget;
	private CommunityTarget writeTarget;
	private int[] retryIntervals = {1500, 3000};
	private Vector listeners = new Vector();

	private Snmp trapSession;
	private Vector trapListeners = new Vector();
	private boolean relayTraps;
	private List trapRelayers = new ArrayList();

	public SnmpManager()
	{
	}

	/**
	 * @param trapRelayDestinations TrapRelayDestination elements that received traps are sent on
	 *            to, or null for none
	 */
	public SnmpManager(List trapRelayDestinations)
	{
		updateTrapRelayDestinations(trapRelayDestinations);
	}

	/**
	 * Opens the session for requests to the agent at host and port. The agent is not contacted.
	 *
	 * @return false when the host is unknown or no socket could be opened
	 */
	public synchronized boolean connect(String host, int port, ISnmpCommunityStringsManager communityStrings)
	{
		closeSession();
		if (communityStrings == null)
			communityStrings = new SnmpCommunityStringsManager();
		try
		{
			UdpAddress address = new UdpAddress(InetAddress.getByName(host), port);
			readTarget = createTarget(address, communityStrings.getReadCommunityString());
			writeTarget = createTarget(address, communityStrings.getWriteCommunityString());
			snmp = new Snmp(new DefaultUdpTransportMapping());
			snmp.setTimeoutModel(new IntervalTimeoutModel());
			snmp.listen();
			return true;
		}
		catch (IOException ex)
		{
			logger.severe("SnmpManager - unable to connect to " + host + ":" + port + ": " + ex.getMessage());
			closeSession();
			return false;
		}
	}

	/**
	 * Closes the request session (requests still waiting are answered as errors), stops listening
	 * for traps and closes the relays.
	 */
	public void disconnect()
	{
		closeSession();
		closeTrapSession();
		synchronized (trapRelayers)
		{
			disposeRelayers();
		}
	}

	/**
	 * Each request is sent once per interval, waiting that many milliseconds for the answer:
	 * {800, 3000} sends it at most twice.
	 */
	public synchronized void setRetryIntervals(int[] intervals)
	{
		if (intervals == null || intervals.length == 0)
			return;
		retryIntervals = (int[])intervals.clone();
		if (readTarget != null)
		{
			applyRetries(readTarget);
			applyRetries(writeTarget);
		}
	}

	public void addListener(SnmpListener listener)
	{
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(SnmpListener listener)
	{
		listeners.remove(listener);
	}

	public String get(String oid)
	{
		return get(oid, false, false);
	}

	public String get(String oid, boolean byteFormat)
	{
		return get(oid, byteFormat, false);
	}

	/**
	 * Blocking GET.
	 *
	 * @param byteFormat an OCTET STRING is given as hex digits, two per byte ("FF00A1")
	 * @param utf8 an OCTET STRING is decoded as UTF-8 rather than ISO-8859-1
	 * @return the value as text, or null on timeout, error, missing object or no connection
	 */
	public String get(String oid, boolean byteFormat, boolean utf8)
	{
		VariableBinding vb = request(oid);
		return vb == null ? null : toText(vb.getVariable(), byteFormat, utf8);
	}

	/**
	 * One GET of all the oids; the answer comes to the listeners' dataGet or dataGetError.
	 */
	public int asyncGet(String[] oids)
	{
		return sendRequest(PDU.GET, oids, null);
	}

	public int asyncSet(String oid, String value)
	{
		return asyncSet(oid, value, false, false);
	}

	public int asyncSet(String oid, String value, boolean byteFormat)
	{
		return asyncSet(oid, value, byteFormat, false);
	}

	/**
	 * @param byteFormat value holds hex digits, two per byte, which are sent as the bytes
	 * @param utf8 value is sent encoded as UTF-8 rather than ISO-8859-1
	 */
	public int asyncSet(String oid, String value, boolean byteFormat, boolean utf8)
	{
		Variable variable = byteFormat ? new OctetString(hexToBytes(value)) : new OctetString(encode(value, utf8));
		return sendRequest(PDU.SET, new String[] {oid}, new Variable[] {variable});
	}

	public int asyncSet(String oid, int value)
	{
		return sendRequest(PDU.SET, new String[] {oid}, new Variable[] {new Integer32(value)});
	}

	public int asyncSet(String oid, InetAddress value)
	{
		return sendRequest(PDU.SET, new String[] {oid}, new Variable[] {new IpAddress(value)});
	}

	/**
	 * One SET of all the pairs oids[i] = values[i]. Integers go as INTEGER, InetAddresses as
	 * IpAddress, byte arrays and Strings (ISO-8859-1) as OCTET STRING.
	 */
	public int asyncSet(String[] oids, Object[] values)
	{
		Variable[] variables = new Variable[values.length];
		for (int i = 0; i < values.length; i++)
			variables[i] = toVariable(values[i]);
		return sendRequest(PDU.SET, oids, variables);
	}

	/**
	 * A text field read from an agent ends at its first NUL and is no longer than maxLength
	 * (when maxLength is positive).
	 */
	public static String checkCorrectTextFieldGetString(String value, int maxLength)
	{
		if (value == null)
			return null;
		int nul = value.indexOf('\0');
		if (nul >= 0)
			value = value.substring(0, nul);
		if (maxLength > 0 && value.length() > maxLength)
			value = value.substring(0, maxLength);
		return value;
	}

	/**
	 * Starts listening on the trap port with the first listener. When the port cannot be opened,
	 * the listener's portBindingFailure is called instead.
	 *
	 * @param relay received traps are also sent on to the trap relay destinations
	 */
	public void addTrapListener(SnmpTrapListener listener, boolean relay)
	{
		if (!trapListeners.contains(listener))
			trapListeners.add(listener);
		if (relay)
			relayTraps = true;
		String failure = openTrapSession();
		if (failure != null)
			listener.portBindingFailure(failure);
	}

	/**
	 * Stops listening for traps when the last listener goes.
	 */
	public void removeTrapListener(SnmpTrapListener listener)
	{
		trapListeners.remove(listener);
		if (trapListeners.isEmpty())
			closeTrapSession();
	}

	/**
	 * @param trapRelayDestinations TrapRelayDestination elements, or null for none
	 */
	public void updateTrapRelayDestinations(List trapRelayDestinations)
	{
		synchronized (trapRelayers)
		{
			disposeRelayers();
			if (trapRelayDestinations == null)
				return;
			for (Iterator it = trapRelayDestinations.iterator(); it.hasNext(); )
				trapRelayers.add(new TrapRelayer((TrapRelayDestination)it.next()));
		}
	}

	private void disposeRelayers()
	{
		for (Iterator it = trapRelayers.iterator(); it.hasNext(); )
			((TrapRelayer)it.next()).dispose();
		trapRelayers.clear();
	}

	private synchronized String openTrapSession()
	{
		if (trapSession != null)
			return null;
		int port = Integer.getInteger(TRAP_PORT_PROPERTY, SnmpConstants.DEFAULT_NOTIFICATION_RECEIVER_PORT).intValue();
		try
		{
			trapSession = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + port)));
			trapSession.addCommandResponder(new TrapResponder());
			trapSession.listen();
			logger.info("SnmpManager - listening for traps on port " + port);
			return null;
		}
		catch (IOException ex)
		{
			trapSession = null;
			logger.severe("SnmpManager - unable to listen for traps on port " + port + ": " + ex.getMessage());
			return "port " + port + ": " + ex.getMessage();
		}
	}

	private synchronized void closeTrapSession()
	{
		if (trapSession == null)
			return;
		close(trapSession);
		trapSession = null;
	}

	private void closeSession()
	{
		Snmp session;
		synchronized (this)
		{
			session = snmp;
			snmp = null;
		}
		if (session != null)
			close(session);
	}

	private static void close(Snmp session)
	{
		// Closing interrupts the session's listen thread, which is this thread when a listener
		// disconnects from its own callback; that interrupt is not left to the caller.
		boolean interrupted = Thread.currentThread().isInterrupted();
		try
		{
			session.close();
		}
		catch (IOException ex)
		{
			logger.warning("SnmpManager - error closing session: " + ex.getMessage());
		}
		if (!interrupted)
			Thread.interrupted();
	}

	private CommunityTarget createTarget(UdpAddress address, String community)
	{
		CommunityTarget target = new CommunityTarget(address, new OctetString(community));
		target.setVersion(SnmpConstants.version1);
		applyRetries(target);
		return target;
	}

	private void applyRetries(CommunityTarget target)
	{
		target.setRetries(retryIntervals.length - 1);
		target.setTimeout(retryIntervals[0]);
	}

	private VariableBinding request(String oid)
	{
		Snmp session;
		CommunityTarget target;
		synchronized (this)
		{
			session = snmp;
			target = readTarget;
		}
		if (session == null)
			return null;
		// Callers' threads are woken by interrupts (the NCP manager); one pending must not end a GET at once.
		boolean interrupted = Thread.interrupted();
		try
		{
			PDU pdu = createPDU(PDU.GET, new String[] {oid}, null);
			ResponseEvent event = session.send(pdu, target);
			PDU response = event == null ? null : event.getResponse();
			if (response == null || response.getErrorStatus() != PDU.noError || response.size() == 0)
				return null;
			VariableBinding vb = response.get(0);
			return vb.isException() ? null : vb;
		}
		catch (Exception ex)
		{
			logger.warning("SnmpManager - request for " + oid + " failed: " + ex.getMessage());
			return null;
		}
		finally
		{
			if (interrupted)
				Thread.currentThread().interrupt();
		}
	}

	private int sendRequest(final int type, String[] oids, Variable[] values)
	{
		final int reqId = nextRequestId();
		Snmp session;
		CommunityTarget target;
		synchronized (this)
		{
			session = snmp;
			target = type == PDU.SET ? writeTarget : readTarget;
		}
		try
		{
			if (session == null)
				throw new IOException("not connected");
			PDU pdu = createPDU(type, oids, values);
			pdu.setRequestID(new Integer32(reqId));
			session.send(pdu, target, null, new ResponseListener()
			{
				public void onResponse(ResponseEvent event)
				{
					((Snmp)event.getSource()).cancel(event.getRequest(), this);
					fireResponse(reqId, type, event.getResponse());
				}
			});
		}
		catch (Exception ex)
		{
			logger.warning("SnmpManager - request " + reqId + " not sent: " + ex.getMessage());
			// Answered from another thread, as a real answer would be, so that a caller that
			// waits after this call is woken.
			new Thread("SnmpManager request " + reqId)
			{
				public void run()
				{
					fireResponse(reqId, type, null);
				}
			}.start();
		}
		return reqId;
	}

	private static synchronized int nextRequestId()
	{
		lastRequestId = (lastRequestId % Integer.MAX_VALUE) + 1;
		return lastRequestId;
	}

	private PDU createPDU(int type, String[] oids, Variable[] values)
	{
		PDU pdu = new PDU();
		pdu.setType(type);
		for (int i = 0; i < oids.length; i++)
			pdu.add(new VariableBinding(new OID(oids[i]), values == null ? Null.instance : values[i]));
		return pdu;
	}

	private void fireResponse(int reqId, int type, PDU response)
	{
		boolean ok = response != null && response.getErrorStatus() == PDU.noError;
		List answer = new ArrayList();
		if (ok)
		{
			for (Iterator it = response.getVariableBindings().iterator(); it.hasNext(); )
				answer.add(new varbind((VariableBinding)it.next()));
		}
		Object[] current = listeners.toArray();
		for (int i = 0; i < current.length; i++)
		{
			SnmpListener listener = (SnmpListener)current[i];
			try
			{
				if (type == PDU.SET)
				{
					if (ok)
						listener.dataSet(reqId);
					else
						listener.dataSetError(reqId);
				}
				else if (ok)
					listener.dataGet(reqId, answer, answer.size());
				else
					listener.dataGetError(reqId);
			}
			catch (RuntimeException ex)
			{
				logger.severe("SnmpManager - listener failed on request " + reqId + ": " + ex);
			}
		}
	}

	private static String toText(Variable variable, boolean byteFormat, boolean utf8)
	{
		if (!(variable instanceof OctetString))
			return variable.toString();
		byte[] bytes = ((OctetString)variable).getValue();
		if (byteFormat)
		{
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < bytes.length; i++)
			{
				hex.append(Character.toUpperCase(Character.forDigit((bytes[i] >> 4) & 0xF, 16)));
				hex.append(Character.toUpperCase(Character.forDigit(bytes[i] & 0xF, 16)));
			}
			return hex.toString();
		}
		try
		{
			return new String(bytes, utf8 ? "UTF-8" : "ISO-8859-1");
		}
		catch (UnsupportedEncodingException ex)
		{
			throw new IllegalStateException(ex.toString());
		}
	}

	private static byte[] encode(String value, boolean utf8)
	{
		try
		{
			return value.getBytes(utf8 ? "UTF-8" : "ISO-8859-1");
		}
		catch (UnsupportedEncodingException ex)
		{
			throw new IllegalStateException(ex.toString());
		}
	}

	/**
	 * "FF00A1" (separators such as ':' or spaces are skipped) to its bytes.
	 */
	private static byte[] hexToBytes(String hex)
	{
		StringBuffer digits = new StringBuffer();
		for (int i = 0; i < hex.length(); i++)
		{
			if (Character.digit(hex.charAt(i), 16) >= 0)
				digits.append(hex.charAt(i));
		}
		byte[] bytes = new byte[digits.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte)Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}

	private static Variable toVariable(Object value)
	{
		if (value instanceof Integer)
			return new Integer32(((Integer)value).intValue());
		if (value instanceof InetAddress)
			return new IpAddress((InetAddress)value);
		if (value instanceof byte[])
			return new OctetString((byte[])value);
		if (value instanceof AsnObject)
			return ((AsnObject)value).toVariable();
		return new OctetString(encode(String.valueOf(value), false));
	}

	/**
	 * Waits retryIntervals[n] for the answer to the n-th sending of a request.
	 */
	private class IntervalTimeoutModel implements TimeoutModel
	{
		public long getRetryTimeout(int retryCount, int totalNumberOfRetries, long targetTimeout)
		{
			int[] intervals = retryIntervals;
			return intervals[Math.min(retryCount, intervals.length - 1)];
		}

		public long getRequestTimeout(int totalNumberOfRetries, long targetTimeout)
		{
			long total = 0;
			for (int i = 0; i <= totalNumberOfRetries; i++)
				total += getRetryTimeout(i, totalNumberOfRetries, targetTimeout);
			return total;
		}
	}

	private class TrapResponder implements CommandResponder
	{
		public void processPdu(CommandResponderEvent event)
		{
			PDU pdu = event.getPDU();
			if (pdu == null || (pdu.getType() != PDU.TRAP && pdu.getType() != PDU.V1TRAP))
				return;
			event.setProcessed(true);
			InetAddress source = ((UdpAddress)event.getPeerAddress()).getInetAddress();
			SnmpTrapEvent trapEvent = new SnmpTrapEvent(pdu, source.getHostAddress());
			Object[] current = trapListeners.toArray();
			for (int i = 0; i < current.length; i++)
			{
				try
				{
					((SnmpTrapListener)current[i]).trap(trapEvent);
				}
				catch (RuntimeException ex)
				{
					logger.severe("SnmpManager - trap listener failed: " + ex);
				}
			}
			if (relayTraps)
				relay(pdu, event.getMessageProcessingModel(), new OctetString(event.getSecurityName()), source);
		}

		private void relay(PDU pdu, int version, OctetString community, InetAddress source)
		{
			synchronized (trapRelayers)
			{
				for (Iterator it = trapRelayers.iterator(); it.hasNext(); )
				{
					TrapRelayer relayer = (TrapRelayer)it.next();
					try
					{
						relayer.forward(pdu, version, community, source);
					}
					catch (IOException ex)
					{
						logger.warning("SnmpManager - relay to " + relayer.getHostIP() + ":" + relayer.getPort() + " failed: " + ex.getMessage());
					}
				}
			}
		}
	}
}
