/*
 * Drives one running alarm server end to end. A class-wide setup copies a product jar into the
 * upgrades folder, starts the server verbose and logs one client on. Each test then sends SNMP
 * traps through TrapSupport, or works the GUI, and checks the results by polling: traplog rows
 * through the server's SQL bean, the console panel's table read on the Swing thread, and the
 * listener calls the client records. All tests share the one server, database and client, so each
 * filters rows by event_ID above the maximum taken before its trap, and uses a slot number of its
 * own.
 */
package com.quasaria.alarmserver.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;

import com.quasaria.alarmserver.ClientHarness;
import com.quasaria.alarmserver.ServerHarness;
import com.quasaria.alarmserver.TrapSupport;
import com.quasaria.alarmserver.gui.frame.infopanels.console.ConsoleInformationPanel;
import com.quasaria.prod.alarm.InhibitHashcodeBuilder;
import com.quasaria.prod.alarm.SeverityHashcodeBuilder;
import com.quasaria.prod.alarm.VLSeverity;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.serialized.QuasariaSeverityGroup;
import com.quasaria.prod.serialized.QuasariaSeverityItem;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * Trap to alarm, alarm handling by clients and alarm forwarding, on one server
 * started with its trap port on a free port and the example product 7700DA7 applied as a product
 * update (whose trap definitions the logger looks up).
 */
public class AlarmJobsTest
{
	/**
	 * Enterprise OID of the traps sent; the logged full OID and the console line add .0. and the
	 * specific trap number to it, e.g. .0.1 for trap 1.
	 */
	private static final String TRAP_OID = "1.3.6.1.4.1.6827.10.101.4";

	/**
	 * One logged-on client shared by every test; its recorded calls pile up across tests, so
	 * lookups match on an argument value rather than taking the newest call.
	 */
	private static ClientHarness client;

	@BeforeClass
	public static void start() throws Exception
	{
		TrapSupport.useFreeTrapPort();
		// mkdirs does nothing when the folder exists, and REPLACE_EXISTING lets a rerun overwrite
		// a jar left by an earlier run instead of failing with FileAlreadyExistsException.
		new File("lib/productUpgrades").mkdirs();
		Files.copy(new File("lib/products/7700DA7.jar").toPath(), new File("lib/productUpgrades/7700DA7.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
		// -verbose: the program then writes each trap it receives to the console
		ServerHarness.start("-verbose");
		// Logged on only after the server is up; the returned harness keeps the listener calls
		// that waitForCall searches.
		client = ClientHarness.logOn();
	}

	/**
	 * Polls traplog up to 100 times, 200 ms apart (about 20 s), and returns the result set already
	 * on the first matching row. The where text goes into the query as it is, so string values
	 * need their own quotes. Throws AssertionError when nothing matches in time.
	 */
	static ResultSet waitForRow(String where) throws Exception
	{
		ISqlProvider sql = (ISqlProvider) ServerHarness.bean("mySQLManager");
		for (int i = 0; i < 100; i++)
		{
			ResultSet rs = sql.getSQLConnection().getResultSet("select * from traplog where " + where);
			// next() both tests for a row and moves the cursor onto it, so the caller reads
			// columns without calling next again.
			if (rs.next())
				return rs;
			Thread.sleep(200);
		}
		throw new AssertionError("no traplog row where " + where);
	}

	/**
	 * Joins every cell of the console panel's table into one string, cells split by a space and
	 * rows ended by a newline; a row with cells A and B gives "A B\n".
	 */
	static String consoleText() throws Exception
	{
		final StringBuilder text = new StringBuilder();
		// invokeAndWait runs the read on the event dispatch thread and blocks until it ends, so
		// the table is not read while Swing changes it and the builder is complete when returned.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				ConsoleInformationPanel console = (ConsoleInformationPanel) ServerHarness.findComponent(ServerHarness.frame(), ConsoleInformationPanel.class, null);
				JTable table = (JTable) ServerHarness.findComponent(console, JTable.class, null);
				// A space follows every cell but the last of a row; with 3 columns, c = 0 and 1
				// append a space and c = 2 a newline.
				for (int r = 0; r < table.getRowCount(); r++)
					for (int c = 0; c < table.getColumnCount(); c++)
						text.append(table.getValueAt(r, c)).append(c + 1 < table.getColumnCount() ? " " : "\n");
			}
		});
		return text.toString();
	}

	/** The callback of this listener method whose argument at index arg is value. */
	static ClientHarness.Call waitForCall(String method, int arg, Object value) throws InterruptedException
	{
		// Rescans all recorded calls up to 100 times, 100 ms apart, about 10 s in all. The first
		// recorded match wins, so an older call with the same value would be returned.
		for (int i = 0; i < 100; i++)
		{
			// equals is called on the expected value, so a null argument compares without
			// throwing; an Integer matches only an Integer argument of equal value.
			for (ClientHarness.Call call : client.calls())
				if (call.method.equals(method) && value.equals(call.args[arg]))
					return call;
			Thread.sleep(100);
		}
		throw new AssertionError("no " + method + " with " + value + "; got " + client.calls());
	}

	/**
	 * Asks the server for the severity group of the given alarm key and returns its CRITICAL item,
	 * whose per-type counts the acknowledge test compares before and after each change.
	 */
	static QuasariaSeverityItem criticalItem(int hashKey) throws Exception
	{
		RemoteClientResponse r = client.request(RemoteAlarmServerInt.GET_SEVERITY_INFO, Integer.valueOf(hashKey));
		return ((QuasariaSeverityGroup) r.get(0)).getSeverityItem(VLSeverity.CRITICAL);
	}

	@Test
	public void deviceTrapIsLoggedShownOnTheConsoleAndSentToClients() throws Exception
	{
		// Maximum event ID before sending, so the row found below comes from this trap and not
		// from one an earlier test left.
		int before = maxEventId();
		TrapSupport.sendTrap(3);
		ResultSet row = waitForRow("event_ID>" + before + " and event_hostIp='127.0.0.5' and event_slot=3");
		assertEquals("Video input lost", row.getString("event_desc"));
		assertEquals("7700DA7 Video Distribution Amplifier", row.getString("event_product"));
		assertEquals(4, row.getInt("event_severity"));
		assertEquals(1, row.getInt("event_trapId"));
		assertEquals(TRAP_OID + ".0.1", row.getString("event_fullTrapOid"));
		assertEquals(false, row.getBoolean("event_ackstatus"));
		String console = consoleText();
		assertTrue(console, console.contains("IP=127.0.0.5, Oid=" + TRAP_OID + ".0.1, Slot=3, Trap#=1"));
		// Argument 1 of serverLogUpdated is matched against the new row's event_ID, which picks
		// this trap's call among those recorded by other tests; argument 0 must then equal the
		// logged severity 4.
		ClientHarness.Call update = waitForCall("serverLogUpdated", 1, Integer.valueOf(row.getInt("event_ID")));
		assertEquals(4, update.args[0]);
		assertEquals("127.0.0.5", ((HardwareElement) update.args[2]).getHostIp());
	}

	@Test
	public void clientQueriesAcknowledgesAndClearsAnAlarm() throws Exception
	{
		int before = maxEventId();
		TrapSupport.sendTrap(7);
		ResultSet row = waitForRow("event_ID>" + before + " and event_hostIp='127.0.0.5' and event_slot=7");
		Integer eventId = Integer.valueOf(row.getInt("event_ID"));
		// The key comes from the row's host, product, slot, video instance and instance hash code,
		// and is the key the GET_SEVERITY_INFO and update requests below are given.
		int hashKey = SeverityHashcodeBuilder.createHashcode(row.getString("event_hostIp"), row.getString("event_product"),
			row.getInt("event_slot"), row.getInt("event_videoinstance"), row.getInt("event_instanceHashCode"));
		// Waiting for the client call before reading counts means the server got at least as far
		// as telling clients about this trap.
		waitForCall("serverLogUpdated", 1, eventId);
		QuasariaSeverityItem raised = criticalItem(hashKey);
		// The raised alarm must be counted for acknowledgement; the later checks expect exactly
		// one less after each step.
		assertTrue(raised.getCount(QuasariaSeverityItem.TYPE_ACK) > 0);

		// Arguments: event ID, alarm key, the new acknowledged state, the user, and a last flag
		// given as FALSE.
		assertNotNull(client.request(RemoteAlarmServerInt.UPDATE_LOG_ACK_INFO, eventId, Integer.valueOf(hashKey), Boolean.TRUE, "admin", Boolean.FALSE));
		ClientHarness.Call ack = waitForCall("serverLogAckUpdated", 0, eventId);
		assertEquals(Boolean.TRUE, ack.args[1]);
		assertEquals("admin", ack.args[2]);
		row = waitForRow("event_ID=" + eventId + " and event_ackstatus=1 and event_ackuser='admin'");
		// Acknowledging takes this one alarm out of the count: if it was 3 when raised, it must be
		// 2 now.
		assertEquals(raised.getCount(QuasariaSeverityItem.TYPE_ACK) - 1, criticalItem(hashKey).getCount(QuasariaSeverityItem.TYPE_ACK));

		// Same request shape as the acknowledgement, without the user; correcting lowers the
		// corrected count by one from its value when raised.
		assertNotNull(client.request(RemoteAlarmServerInt.UPDATE_LOG_CORRECT_INFO, eventId, Integer.valueOf(hashKey), Boolean.TRUE, Boolean.FALSE));
		ClientHarness.Call clear = waitForCall("serverLogCorrectUpdated", 0, eventId);
		assertEquals(Boolean.TRUE, clear.args[1]);
		// Waits for the row itself to show event_corstatus=1, beyond the call already seen.
		waitForRow("event_ID=" + eventId + " and event_corstatus=1");
		assertEquals(raised.getCount(QuasariaSeverityItem.TYPE_CORRECTED) - 1, criticalItem(hashKey).getCount(QuasariaSeverityItem.TYPE_CORRECTED));
	}

	@Test
	public void trapIsLoggedAgainAfterAnExtraUninhibit() throws Exception
	{
		int key = InhibitHashcodeBuilder.createCardHashcode("127.0.0.5", "7700DA7 Video Distribution Amplifier", 9);
		// The card is inhibited directly (value 0) and through its frame (value 1); the direct
		// uninhibit comes twice (e.g. from two clients), then the frame's uninhibit.
		client.request(RemoteAlarmServerInt.SET_INHIBIT_STATUS, key, null, Boolean.TRUE, 0);
		client.request(RemoteAlarmServerInt.SET_INHIBIT_STATUS, key, null, Boolean.TRUE, 1);
		client.request(RemoteAlarmServerInt.SET_INHIBIT_STATUS, key, null, Boolean.FALSE, 0);
		client.request(RemoteAlarmServerInt.SET_INHIBIT_STATUS, key, null, Boolean.FALSE, 0);
		// After both sources are lifted, a repeated direct uninhibit included, the card must not
		// stay inhibited.
		client.request(RemoteAlarmServerInt.SET_INHIBIT_STATUS, key, null, Boolean.FALSE, 1);
		int before = maxEventId();
		TrapSupport.sendTrap(9);
		// Only the row's existence is checked: waitForRow fails after about 20 s if the card's
		// trap was not logged.
		waitForRow("event_ID>" + before + " and event_hostIp='127.0.0.5' and event_slot=9");
	}

	/**
	 * coalesce gives 0 on an empty traplog, where max alone gives NULL, so the first test on a
	 * fresh database still gets a number to compare with.
	 */
	static int maxEventId() throws Exception
	{
		ResultSet rs = ((ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection().getResultSet("select coalesce(max(event_ID),0) from traplog");
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void trapIsForwardedToTheDestinationSetInTheDialog() throws Exception
	{
		// A trap listener on a port of its own; the destination typed into the dialog points at
		// this port.
		TrapSupport.Receiver receiver = new TrapSupport.Receiver();
		try
		{
			ServerHarness.clickMenu("Alarm Forwarding...");
			Window dialog = ServerHarness.waitForWindow("Alarm Forwarding", 10000);
			// Every press is followed by a wait for the next window or for the close, so the GUI
			// steps run in order.
			ServerHarness.pressButton(dialog, "Add");
			final Window add = ServerHarness.waitForWindow("Alarm Destination Info", 10000);
			final int port = receiver.port;
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					// Text fields gathered depth first in container order; the first three receive
					// the address, the text monitor and the receiver's port.
					java.util.List<JTextField> fields = new java.util.ArrayList<JTextField>();
					collect(add, fields);
					fields.get(0).setText("127.0.0.9");
					fields.get(1).setText("monitor");
					fields.get(2).setText(String.valueOf(port));
				}
			});
			ServerHarness.pressButton(add, "OK");
			// The destination window must be closed before OK is pressed on the outer dialog.
			waitClosed(add);
			ServerHarness.pressButton(dialog, "OK");
			waitClosed(dialog);

			// Slot 5 comes back as the first variable of the forwarded PDU.
			TrapSupport.sendTrap(5);
			// poll waits up to 10 s and gives null on timeout, which the next assertion turns into
			// a failure naming the destination.
			PDU forwarded = receiver.received.poll(10, TimeUnit.SECONDS);
			assertNotNull("no trap forwarded to 127.0.0.9:" + port, forwarded);
			// The forwarded trap is expected in SNMPv1 form; any other PDU type fails the cast
			// with ClassCastException.
			PDUv1 v1 = (PDUv1) forwarded;
			assertEquals(TRAP_OID, v1.getEnterprise().toDottedString());
			assertEquals(1, v1.getSpecificTrap());
			assertEquals("127.0.0.5", v1.getAgentAddress().toString());
			assertEquals(5, v1.get(0).getVariable().toInt());
		}
		finally
		{
			// In finally so the receiver's port is released whether or not the assertions pass.
			receiver.close();
		}
	}

	/**
	 * Depth-first search: a JTextField is collected and not searched further, any other container
	 * is descended into, in getComponents order.
	 */
	private static void collect(java.awt.Container c, java.util.List<JTextField> fields)
	{
		for (java.awt.Component child : c.getComponents())
		{
			if (child instanceof JTextField)
				fields.add((JTextField) child);
			else if (child instanceof java.awt.Container)
				collect((java.awt.Container) child, fields);
		}
	}

	/**
	 * Polls isShowing up to 100 times, 100 ms apart; the assertion fails if the window is still
	 * shown after about 10 s.
	 */
	private static void waitClosed(Window w) throws InterruptedException
	{
		for (int i = 0; i < 100 && w.isShowing(); i++)
			Thread.sleep(100);
		assertTrue(w + " still open", !w.isShowing());
	}
}
