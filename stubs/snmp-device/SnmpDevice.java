/*
 * Stand-in for an SNMP device (frame, card, router, NCP panel), for testing the server without
 * hardware. Not part of the server. Built on SNMP4J alone.
 *
 *   agent mode: answers GET, GETNEXT and SET (SNMP v1 and v2c, any community) from a data file
 *               of lines "OID=TYPE:value" (TYPE: s string, i integer, a IpAddress, o OID,
 *               t TimeTicks, x hex bytes "FF00A1"; no TYPE means string). SETs change the data in memory.
 *   trap mode:  sends one enterprise-specific trap (v1, or v2c as RFC 3584 maps it) and exits.
 *
 *   java -cp classes:snmp4j.jar SnmpDevice agent <data-file> [listen-address/port]
 *   java -cp classes:snmp4j.jar SnmpDevice trap [--from <ip>] <host/port> <v1|v2c> <enterprise> <specific> [value | OID=value]...
 *
 * A bare trap value gets the OID <enterprise>.3.<position>. --from sends from that local address
 * (and names it as a v1 trap's agent address), so several stand-ins can be told apart on loopback.
 */

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SnmpDevice implements CommandResponder
{
	private final SortedMap<OID, Variable> data = new TreeMap<OID, Variable>();

	public static void main(String[] args) throws Exception
	{
		if (args.length >= 2 && args[0].equals("agent"))
			new SnmpDevice(args[1]).serve(args.length > 2 ? args[2] : "0.0.0.0/161");
		else if (args.length >= 5 && args[0].equals("trap"))
			sendTrap(args);
		else
		{
			System.err.println("usage: SnmpDevice agent <data-file> [listen-address/port]");
			System.err.println("       SnmpDevice trap [--from <ip>] <host/port> <v1|v2c> <enterprise> <specific> [value | OID=value]...");
			System.exit(2);
		}
	}

	private SnmpDevice(String dataFile) throws Exception
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), "UTF-8"));
		String line;
		while ((line = in.readLine()) != null)
		{
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			int eq = line.indexOf('=');
			data.put(new OID(line.substring(0, eq).trim()), parseValue(line.substring(eq + 1).trim()));
		}
		in.close();
	}

	private void serve(String address) throws Exception
	{
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(address)));
		snmp.addCommandResponder(this);
		snmp.listen();
		System.out.println("SnmpDevice: " + data.size() + " objects, listening on " + address);
		Thread.currentThread().join();
	}

	public synchronized void processPdu(CommandResponderEvent event)
	{
		PDU request = event.getPDU();
		if (request == null || (request.getType() != PDU.GET && request.getType() != PDU.GETNEXT && request.getType() != PDU.SET))
			return;
		boolean v1 = event.getMessageProcessingModel() == SnmpConstants.version1;
		PDU response = (PDU)request.clone();
		response.setType(PDU.RESPONSE);
		response.setErrorStatus(PDU.noError);
		response.setErrorIndex(0);
		for (int i = 0; i < response.size(); i++)
		{
			VariableBinding vb = response.get(i);
			if (request.getType() == PDU.SET)
			{
				data.put(vb.getOid(), vb.getVariable());
				System.out.println("SET " + vb);
				continue;
			}
			if (request.getType() == PDU.GET)
			{
				Variable value = data.get(vb.getOid());
				if (value != null)
					vb.setVariable(value);
				else if (v1)
				{
					noSuchName(response, request, i);
					break;
				}
				else
					vb.setVariable(Null.noSuchObject);
				continue;
			}
			SortedMap<OID, Variable> after = data.tailMap(vb.getOid().successor());
			if (!after.isEmpty())
			{
				Map.Entry<OID, Variable> next = after.entrySet().iterator().next();
				vb.setOid(next.getKey());
				vb.setVariable(next.getValue());
			}
			else if (v1)
			{
				noSuchName(response, request, i);
				break;
			}
			else
				vb.setVariable(Null.endOfMibView);
		}
		try
		{
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(), event.getSecurityName(),
					event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
			event.setProcessed(true);
		}
		catch (MessageException ex)
		{
			System.err.println("SnmpDevice: response failed: " + ex.getMessage());
		}
	}

	/**
	 * An SNMPv1 error answer carries the request's varbinds unchanged.
	 */
	private static void noSuchName(PDU response, PDU request, int index)
	{
		response.clear();
		response.setRequestID(request.getRequestID());
		response.addAll(request.getVariableBindings());
		response.setErrorStatus(PDU.noSuchName);
		response.setErrorIndex(index + 1);
	}

	private static Variable parseValue(String text)
	{
		int colon = text.indexOf(':');
		String type = colon == 1 ? text.substring(0, 1) : "s";
		String value = colon == 1 ? text.substring(2) : text;
		if (type.equals("i"))
			return new Integer32(Integer.parseInt(value.trim()));
		if (type.equals("a"))
			return new IpAddress(value.trim());
		if (type.equals("o"))
			return new OID(value.trim());
		if (type.equals("t"))
			return new TimeTicks(Long.parseLong(value.trim()));
		if (type.equals("x"))
			return OctetString.fromHexStringPairs(value.trim().replace(" ", "").replace(":", ""));
		return new OctetString(value);
	}

	private static void sendTrap(String[] args) throws Exception
	{
		int a = 1;
		String from = null;
		if (args[a].equals("--from"))
		{
			from = args[a + 1];
			a += 2;
		}
		UdpAddress destination = new UdpAddress(args[a++]);
		boolean v1 = args[a++].equals("v1");
		OID enterprise = new OID(args[a++]);
		int specific = Integer.parseInt(args[a++]);
		long upTime = System.currentTimeMillis() / 10 % 4294967296L;

		PDU pdu;
		if (v1)
		{
			PDUv1 trap = new PDUv1();
			trap.setType(PDU.V1TRAP);
			trap.setEnterprise(enterprise);
			trap.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
			trap.setSpecificTrap(specific);
			trap.setTimestamp(upTime);
			trap.setAgentAddress(new IpAddress(from != null ? InetAddress.getByName(from) : InetAddress.getByName("0.0.0.0")));
			pdu = trap;
		}
		else
		{
			pdu = new PDU();
			pdu.setType(PDU.TRAP);
			pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(upTime)));
			pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID(enterprise).append(0).append(specific)));
		}
		for (int position = 1; a < args.length; a++, position++)
		{
			int eq = args[a].indexOf('=');
			OID oid = eq > 0 ? new OID(args[a].substring(0, eq)) : new OID(enterprise).append(3).append(position);
			pdu.add(new VariableBinding(oid, parseValue(eq > 0 ? args[a].substring(eq + 1) : args[a])));
		}

		CommunityTarget target = new CommunityTarget(destination, new OctetString("public"));
		target.setVersion(v1 ? SnmpConstants.version1 : SnmpConstants.version2c);
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress((from != null ? from : "0.0.0.0") + "/0")));
		snmp.send(pdu, target);
		snmp.close();
		System.out.println("SnmpDevice: trap sent to " + destination + ": " + pdu);
	}
}
