package com.quasaria.alarmserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.PDUv1;

import com.quasaria.alarmserver.gui.frame.infopanels.thirdparty.ThirdPartyInformationPanel;
import com.quasaria.alarmserver.logger.trapdata.TrapDataManager;
import com.quasaria.alarmserver.thirdparty.IThirdPartyManager;
import com.quasaria.alarmserver.thirdparty.state.ThirdPartyAgentDescriptor;
import com.quasaria.prod.containers.ViewGroupElement;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.alarm.relay.TrapForwardingPersistence;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.builder.IHardwareBuilder;
import com.quasaria.prod.model.LaunchGroup;
import com.quasaria.prod.model.Service;
import com.quasaria.prod.model.ThumbnailGroup;
import com.quasaria.prod.model.gfx.view.GfxView;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.service.ServicePersistenceManager;
import com.quasaria.prod.snmpmanager.TrapRelayDestination;
import com.quasaria.prod.traps.manager.QuasariaTrapKey;

/**
 * A third-party agent jar added through the third-party panel is taken into management.
 * A service built by a client over a card of the stand-in frame gets summary alarms.
 * One client changes launches, graphics, images, streams and thumbnails through
 * the server, and the other logged-on clients hear of each change.
 */
public class ClientSyncJobsTest
{
	/**
	 * editor sends requests and watcher only records callbacks; because both live for the whole
	 * class, watcher.waitForCall scans every call recorded since log-on, so a same-named callback
	 * from an earlier test would also match.
	 */
	private static ClientHarness editor;
	private static ClientHarness watcher;
	/**
	 * Handle on the simulator child process; stop destroys it after both clients have logged off.
	 */
	private static Process device;

	@BeforeClass
	public static void start() throws Exception
	{
		TrapSupport.useFreeTrapPort();
		// The child runs the current JVM's java binary with the same class path, is given
		// SnmpDevice.java as its main argument, and writes stdout and stderr merged into
		// device-127.0.0.5.log.
		device = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
			"stubs/snmp-device/SnmpDevice.java", "agent", "stubs/snmp-device/frame-7700.txt", "127.0.0.5/161").redirectErrorStream(true)
			.redirectOutput(new File("device-127.0.0.5.log")).start();
		// The server must start before the clients log on, because ClientHarness reads the RMI
		// port from the server's alarmServerConfig bean and looks up the registry there.
		ServerHarness.start("-enablelikeclient");
		editor = ClientHarness.logOn();
		watcher = ClientHarness.logOn();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		editor.logOff();
		watcher.logOff();
		device.destroy();
	}

	/** Add on the third-party panel, pick the agent jar; the agent is stored and listed, and its removal leaves another agent's traps. */
	@Test
	public void thirdPartyAgentJarAddedFromPanel() throws Exception
	{
		// Builds a minimal agent jar in the working directory: the descriptor XML copied from
		// config plus one directory entry.
		File jar = new File("example-agent.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new JarEntry("ThirdPartyAgentInformation.xml"));
		out.write(Files.readAllBytes(new File("config/thirdparty/ThirdPartyAgentInformation.xml").toPath()));
		out.putNextEntry(new JarEntry("images/graphics/iconfaces/")); // a folder entry, as `jar cf` writes
		out.close();

		IThirdPartyManager manager = (IThirdPartyManager) ServerHarness.bean("thirdPartyManager");
		// Removes every existing agent so the table can be polled down to zero rows; each poll
		// loop waits at most 100 × 100 ms = 10 s for the panel to catch up.
		for (Object agent : manager.getThirdPartyAgents())
			manager.removeThirdPartyAgent((ThirdPartyAgentDescriptor) agent);
		Container panel = (Container) ServerHarness.findComponent(ServerHarness.frame(), ThirdPartyInformationPanel.class, null);
		JTable table = (JTable) ServerHarness.findComponent(panel, JTable.class, null);
		for (int i = 0; i < 100 && table.getRowCount() > 0; i++)
			Thread.sleep(100);
		assertEquals(0, table.getRowCount());
		ServerHarness.pressButton(panel, "Add");
		Window open = ServerHarness.waitForWindow("Open", 10000);
		final JFileChooser chooser = (JFileChooser) ServerHarness.findComponent(open, JFileChooser.class, null);
		final File chosen = jar.getAbsoluteFile();
		// The chooser is driven on the Swing event thread; approveSelection accepts the chosen jar
		// as if the user had picked it.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				chooser.setSelectedFile(chosen);
				chooser.approveSelection();
			}
		});
		for (int i = 0; i < 100 && table.getRowCount() == 0; i++)
			Thread.sleep(100);
		assertEquals(1, table.getRowCount());
		// Column 2 of the table shows the agent's OID base taken from the descriptor.
		assertEquals("1.3.6.1.4.1.99999.1", table.getValueAt(0, 2));
		Sql sql = ((ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection();
		// The stored agent row is looked up by the identifier written in the descriptor.
		assertEquals(1, Sql.getRowCount(sql.getResultSet("select * from agents_third_party where identifier='EXAMPLE-AGENT'")));

		// a second agent whose OID base begins with the first one's keeps its traps when the first is removed
		File other = new File("other-agent.jar");
		out = new JarOutputStream(new FileOutputStream(other));
		out.putNextEntry(new JarEntry("ThirdPartyAgentInformation.xml"));
		// The text replacements produce OID base 1.3.6.1.4.1.99999.10, which has the first agent's
		// base 1.3.6.1.4.1.99999.1 as a string prefix, together with a distinct identifier.
		out.write(new String(Files.readAllBytes(new File("config/thirdparty/ThirdPartyAgentInformation.xml").toPath()), "UTF-8")
			.replace("99999.1", "99999.10").replace("EXAMPLE-AGENT", "OTHER-AGENT").getBytes("UTF-8"));
		out.close();
		manager.addThirdPartyAgent(other);
		// Removes the agent at index 0; the asserts that follow expect it to be EXAMPLE-AGENT,
		// whose trap rows must go while OTHER-AGENT's stay.
		manager.removeThirdPartyAgent((ThirdPartyAgentDescriptor) manager.getThirdPartyAgents().get(0));
		assertEquals(0, Sql.getRowCount(sql.getResultSet("select * from trapdata_third_party where trapOID='1.3.6.1.4.1.99999.1.0.1'")));
		assertEquals(1, Sql.getRowCount(sql.getResultSet("select * from trapdata_third_party where trapOID='1.3.6.1.4.1.99999.10.0.1'")));
		TrapDataManager trapData = (TrapDataManager) ServerHarness.bean("trapDataManager");
		trapData.loadTrapData();
		QuasariaTrapKey key = new QuasariaTrapKey("127.0.0.1");
		key.setOid("1.3.6.1.4.1.99999.10.0.1");
		assertEquals(1, trapData.getTrapProductInformation(key).getTrapCount());
		// Removes the remaining agent, after which both the panel table and agents_third_party
		// must be empty.
		manager.removeThirdPartyAgent((ThirdPartyAgentDescriptor) manager.getThirdPartyAgents().get(0));
		for (int i = 0; i < 100 && table.getRowCount() > 0; i++)
			Thread.sleep(100);
		assertEquals(0, table.getRowCount());
		assertEquals(0, Sql.getRowCount(sql.getResultSet("select * from agents_third_party")));
	}

	/** An alarm on hardware of a service raises a summary alarm, relayed to the summary destinations. */
	@Test
	public void alarmOnServiceHardwareRaisesSummaryAlarm() throws Exception
	{
		TrapSupport.Receiver receiver = new TrapSupport.Receiver();
		ISqlProvider sql = (ISqlProvider) ServerHarness.bean("mySQLManager");
		// Constructed with true, this persistence holds the summary destinations; the finally
		// block deletes the inserted destination again.
		TrapForwardingPersistence summaryDestinations = new TrapForwardingPersistence(sql, true);
		TrapRelayDestination destination = new TrapRelayDestination();
		destination.setHost("127.0.0.9");
		destination.setPort(receiver.port);
		try
		{
			summaryDestinations.insert(destination);
			// Tells the server to pick up the newly inserted destination.
			editor.request(RemoteAlarmServerInt.TRAP_RELAY_DESTINATION_UPDATE);

			// the 7700DA7's trap 1, as a product update (Help > Apply update > Product) stores it
			sql.getSQLConnection().writeEventOrThrowException("delete from trapdata where trapdata_productOID='1.3.6.1.4.1.6827.10.101.4'");
			TrapSupport.loadTrapData("('1.3.6.1.4.1.6827.10.101.4', 1, 'Video input lost', 4, 1, 0, 1, 0, 0)");
			TrapSupport.sendTrap(1);
			IHardwareBuilder builder = (IHardwareBuilder) ServerHarness.bean("hardwareBuilder");
			Card card = null;
			for (int i = 0; i < 100 && card == null; i++, Thread.sleep(100))
				card = builder.getHardwareGraph().getCardAtSlot("127.0.0.5", 1);
			assertNotNull("no card in the hardware model", card);
			// Each change is written to the database first and then announced with a request; the
			// watcher's serverServiceHardwareAdded callback shows the server has processed the
			// hardware addition.
			ServicePersistenceManager persistence = new ServicePersistenceManager(null, sql, editor.server, null);
			String uid = persistence.getServiceUID();
			persistence.addService("Studio B feed", uid);
			editor.request(RemoteAlarmServerInt.SERVICE_ADDED, "Studio B feed");
			persistence.addHardwareToService(new Service("Studio B feed", uid), card);
			editor.request(RemoteAlarmServerInt.SERVICE_HARDWARE_ADDED, "Studio B feed", card);
			assertEquals("Studio B feed", watcher.waitForCall("serverServiceHardwareAdded", 10000).args[0]);
			// Clears traps received so far so that only traps sent after the service exists are
			// inspected; poll waits up to 10 s.
			receiver.received.clear();

			TrapSupport.sendTrap(1);
			PDUv1 summary = (PDUv1) receiver.received.poll(10, TimeUnit.SECONDS);
			assertNotNull("no summary alarm", summary);
			assertEquals("1.3.6.1.4.1.6827.10.92", summary.getEnterprise().toDottedString());
			// The summary trap must carry enterprise 1.3.6.1.4.1.6827.10.92, specific trap 1000,
			// and the service name in its first variable binding.
			assertEquals(1000, summary.getSpecificTrap());
			assertEquals("Studio B feed", summary.get(0).getVariable().toString());
		}
		finally
		{
			summaryDestinations.delete(destination);
			receiver.close();
		}
	}

	/** A new launch item reaches the other clients. */
	@Test
	public void launchAddedReachesClients() throws Exception
	{
		LaunchGroup group = new LaunchGroup("Tools", "LG1");
		Launch launch = new Launch("host1", "Web page", "http://127.0.0.1/", Launch.LAUNCH_URL, "L1");
		// An INVOKE_NOW response carries the transaction ID editor received when it registered.
		RemoteClientResponse r = editor.request(RemoteAlarmServerInt.LAUNCH_ADDED, group, launch);
		assertEquals(editor.transactionID, r.getTransactionID());
		ClientHarness.Call call = watcher.waitForCall("serverAddLaunch", 10000);
		assertEquals("Tools", call.args[0].toString());
		assertEquals("http://127.0.0.1/", ((Launch) call.args[1]).getLaunchable());
	}

	/** A graphics view reaches the other clients; image directories are listed, made and served. */
	@Test
	public void graphicsViewAndImageSets() throws Exception
	{
		editor.request(RemoteAlarmServerInt.GRAPHICS_ADD_VIEW, new ViewGroupElement("Views", "VG1"), new GfxView("Control room", "V1"));
		assertEquals("V1", ((GfxView) watcher.waitForCall("serverAddView", 10000).args[1]).getUID());

		File base = new File("images/hardware");
		// madeBase is true only if this test created images/hardware, so the finally block removes
		// the base directory only in that case.
		boolean madeBase = base.mkdir();
		File dir = new File(base, "featTestSet");
		try
		{
			// The set's image is 8 × 6 pixels; the later width checks of 8 confirm the served
			// image is this one.
			editor.request(RemoteAlarmServerInt.CREATE_IMAGE_DIRECTORY, "featTestSet", new ImageIcon(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB)));
			assertEquals("featTestSet", watcher.waitForCall("customImageDirCreated", 10000).args[0]);
			// The directory list is the first element of the response.
			ArrayList dirs = (ArrayList) editor.request(RemoteAlarmServerInt.REQUEST_IMAGE_DIRECTORIES).get(0);
			assertTrue(dirs.toString(), dirs.contains("featTestSet"));
			ImageIcon icon = (ImageIcon) editor.request(RemoteAlarmServerInt.REQUEST_IMAGE, "featTestSet.png", "images/hardware/featTestSet/").get(0);
			assertEquals(8, icon.getIconWidth());
			// a bare set name with the base directory gives the set's main image
			icon = (ImageIcon) editor.request(RemoteAlarmServerInt.REQUEST_IMAGE, "featTestSet", "images/hardware/").get(0);
			assertNotNull("no image for the set name featTestSet", icon);
			assertEquals(8, icon.getIconWidth());
		}
		finally
		{
			new File(dir, "featTestSet.png").delete();
			dir.delete();
			if (madeBase)
				base.delete();
		}
	}

	/** Streams and thumbnails added by one client reach the others. */
	@Test
	public void streamAndThumbnailReachClients() throws Exception
	{
		editor.request(RemoteAlarmServerInt.STREAM_ADDED, "SG1", "Camera 1", "S1");
		ClientHarness.Call call = watcher.waitForCall("serverAddStream", 10000);
		// The watcher's callback arguments must be group, name and UID in the order they were
		// sent.
		assertEquals("[SG1, Camera 1, S1]", java.util.Arrays.toString(call.args));

		editor.request(RemoteAlarmServerInt.THUMBNAIL_GROUP_ADDED, new ThumbnailGroup("Thumbs", "TG0"), new ThumbnailGroup("Cameras", "TG1"));
		// The second callback argument must be the added group named Cameras.
		assertEquals("Cameras", watcher.waitForCall("serverAddThumbnailGroup", 10000).args[1].toString());
	}
}
