/*
 * Runs one server against SNMP device processes launched from stubs/snmp-device/SnmpDevice.java,
 * each listening on its own loopback address on port 161; the same source run in trap mode sends
 * traps to the server's trap port. Class setup writes two product jars, starts the devices and
 * then the server with the NCP address, and teardown kills the devices, deletes the jars and
 * writes the saved ProductLog.xml bytes back. Tests work through server beans, RMI service proxies
 * and logged-on clients, and check results by bounded polling of SNMP values, database rows or
 * recorded client calls.
 */
package com.quasaria.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.quasaria.alarmserver.ClientHarness;
import com.quasaria.alarmserver.ServerHarness;
import com.quasaria.alarmserver.TrapSupport;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLog;
import com.quasaria.alarmserver.managers.ncplogs.proto.entry.LogEntry;
import com.quasaria.alarmserver.ncp.NCPConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.macro.importer.IMacroImporter;
import com.quasaria.macro.manager.IMacroManager;
import com.quasaria.macro.manager.history.IMacroHistoryManager;
import com.quasaria.macro.server.IServerMacroExecutor;
import com.quasaria.prod.config.graph.ConfigurationGraph;
import com.quasaria.prod.config.sql.ConfigurationSQL;
import com.quasaria.prod.config.xml.QuasariaComponent;
import com.quasaria.prod.config.xml.QuasariaConfiguration;
import com.quasaria.prod.config.xml.QuasariaProduct;
import com.quasaria.prod.crosspoint.graph.CrosspointGraph;
import com.quasaria.prod.crosspoint.managers.CrosspointManager;
import com.quasaria.prod.crosspoint.persistors.database.CrosspointDatabasePersistor;
import com.quasaria.prod.dbmanager.ConnectionManager;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;
import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.model.dvl.DvlGroup;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareGraph;
import com.quasaria.prod.model.builder.IHardwareBuilderFactory;
import com.quasaria.prod.model.builder.IHardwareBuilder;
import com.quasaria.prod.mvp.managers.MVPAckConstants;
import com.quasaria.prod.snmpmanager.AgentManager;
import com.quasaria.prod.snmpmanager.SnmpCommunityStringsManager;
import com.quasaria.prod.snmpmanager.SnmpManager;
import com.quasaria.prod.util.RMIServerConnector;
import com.quasaria.remote.DefaultServiceNameGenerator;
import com.quasaria.remote.RMIServiceURLBuilder;
import com.quasaria.remote.client.RMIRemoteProxyFactory;

/** Devices (the SNMP stand-in of stubs/snmp-device on loopback addresses) reached by the server. */
public class DeviceJobsTest
{
	private static final String FRAME_IP = "127.0.0.5";
	private static final String NCP_IP = "127.0.0.6";
	private static final String MVP_IP = "127.0.0.8";
	private static final String ROUTER_IP = "127.0.0.7";
	private static final String ROUTER = "1.3.6.1.4.1.6827.10.140";
	private static final String DA7 = "1.3.6.1.4.1.6827.10.101";
	/**
	 * Every device process started, kept so the class teardown can destroy them.
	 */
	private static final List<Process> devices = new ArrayList<Process>();
	/**
	 * productLog holds the bytes of this file read before the router product is added, and
	 * teardown writes them back.
	 */
	private static final File PRODUCT_LOG = new File("config/product/ProductLog.xml");
	private static byte[] productLog;

	@BeforeClass
	public static void start() throws Exception
	{
		// Called first, so ProductLog.xml is read before the server starts.
		routerProduct();
		device("frame-7700.txt", FRAME_IP);
		device("ncp.txt", NCP_IP);
		device("mvp.txt", MVP_IP);
		// an MVP product (agent type MVP) among the product jars while this class runs; the MVP test stores its trap
		productJar("lib/products/MVP.jar", "<quasaria-config-product version=\"1\" trap-version=\"1\" min-trap-num=\"7\" max-trap-num=\"7\" is-mini-agent=\"false\" ncp-enabled=\"false\">"
				+ "<oid>1.3.6.1.4.1.6827.50.1</oid><name>MVP</name><texttag>MVP</texttag><fulltext>MVP Multi-Viewer</fulltext><desc>MVP</desc>"
				+ "<agent-type>MVP</agent-type><trapoid>1.3.6.1.4.1.6827.50.1.5.1</trapoid><quasaria-trap trap-id=\"7\" severity=\"4\" instance=\"0\" "
				+ "autoack=\"0\" trap-link=\"0\" loggingstatus=\"1\" emailstatus=\"0\"><desc>Video missing</desc></quasaria-trap></quasaria-config-product>");
		device("router.txt", ROUTER_IP);
		// The server starts last, once every device listens and the product jars exist, and is
		// given the NCP panel's address.
		ServerHarness.start("-ncpip:" + NCP_IP);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		// Each device process is ended; the drain threads are daemons and do not hold the JVM.
		for (Process p : devices)
			p.destroy();
		new File("lib/products/MVP.jar").delete();
		// the run directory's products as they were before the router, for the tests after this one
		Files.write(PRODUCT_LOG.toPath(), productLog);
		new File("lib/products/7700XR.jar").delete();
	}

	/** Runs the stand-in from its source (java's single-file mode) and waits until it listens. */
	static void device(String data, String ip) throws Exception
	{
		// Agent mode, with the device data file and address/161 to listen on.
		Process p = stub("agent", "stubs/snmp-device/" + data, ip + "/161");
		devices.add(p);
		final BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
		// The first output line must say listening; a process that ends before printing gives null
		// and fails here.
		String line = out.readLine();
		assertTrue(line, line != null && line.contains("listening"));
		// The rest of the output is read and thrown away so the device never blocks on a full
		// pipe.
		Thread drain = new Thread()
		{
			public void run()
			{
				try
				{
					while (out.readLine() != null)
						;
				}
				catch (java.io.IOException e)
				{
				}
			}
		};
		// Daemon, so a device still printing does not keep the test JVM alive.
		drain.setDaemon(true);
		drain.start();
	}

	/**
	 * Launches SnmpDevice.java as a source file with the test's class path, passing the arguments
	 * on; standard error joins standard output.
	 */
	static Process stub(String... args) throws Exception
	{
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add("stubs/snmp-device/SnmpDevice.java");
		for (String a : args)
			cmd.add(a);
		return new ProcessBuilder(cmd).redirectErrorStream(true).start();
	}

	/** The frame is interrogated over SNMP, and a trap from it builds frame and card into the hardware model. */
	@Test
	public void frameIsInterrogatedAndBuiltIntoTheHardwareModel() throws Exception
	{
		// The frame answers as an active agent of type 7700FC and reports two cards.
		IHardwareQueryService query = (IHardwareQueryService) ServerHarness.bean("hardwareQueryService");
		assertTrue(query.isAgentPresentAndActive(FRAME_IP, "7700FC"));
		assertEquals(FRAME_IP, query.getHardwarePresentAndActiveHostIP(DA7, FRAME_IP, 1));
		HashMap cards = query.getAllCardsIPForFrame(FRAME_IP);
		assertEquals(cards.toString(), 2, cards.size());

		// the 7700DA7's traps as a product update (Help > Apply update > Product) stores them
		TrapSupport.loadTrapData("('" + DA7 + ".4', 1, 'Video input lost', 4, 1, 0, 1, 2, 0), ('" + DA7 + ".4', 2, 'Video input restored', 0, 1, 1, 1, 1, 0)");
		// Trap port from the snmp.trap.port system property, 162 when it is unset; the other trap
		// tests look it up the same way.
		String port = System.getProperty("snmp.trap.port", "162");
		// Trap mode: source address, destination host/port, SNMP version, enterprise OID, specific
		// trap, then typed variables; exit code 0 is required.
		assertEquals(0, stub("trap", "--from", FRAME_IP, "127.0.0.1/" + port, "v1", DA7 + ".4", "1", "i:1", "s:input lost").waitFor());
		IHardwareBuilder builder = (IHardwareBuilder) ServerHarness.bean("hardwareBuilder");
		Frame frame = null;
		// Up to 100 looks, 100 ms apart; the sleep sits in the loop update so it follows each
		// miss, since the frame appears only once the trap is processed.
		for (int i = 0; i < 100 && frame == null; i++, Thread.sleep(100))
			frame = builder.getHardwareGraph().getFrame(FRAME_IP);
		assertNotNull("no frame " + FRAME_IP + " in the hardware model", frame);
		Card card = builder.getHardwareGraph().getCardAtSlot(FRAME_IP, 1);
		assertNotNull(card);
		assertEquals(DA7, card.getOid());
	}

	/** A card configuration saved as a client saves it, loaded to the card when an NCP panel asks for it (trap 103), also after a request for a missing one. */
	@Test
	public void savedCardConfigurationIsLoadedToTheDevice() throws Exception
	{
		// A single component, which the test reads back from the card with .1 added to its OID,
		// holding 37.
		QuasariaComponent gain = new QuasariaComponent();
		gain.setOID(DA7 + ".3.1.1");
		gain.setCompname("Video gain");
		gain.setIntvalue("37");
		QuasariaProduct card = new QuasariaProduct();
		card.setProductOID(DA7);
		card.setAgentIP(FRAME_IP);
		card.setSlot(1);
		card.setCardClass(Card.class.getName());
		card.setCardShortTextLabel("7700DA7");
		card.addQuasariaComponent(gain);
		QuasariaConfiguration settings = new QuasariaConfiguration();
		settings.addQuasariaProduct(card);
		// a name with a quote, stored and looked up as it is
		new ConfigurationSQL(new ConfigurationGraph(), ConnectionManager.getInstance()).addConfiguration(null, new Configuration("DA7's gain", "cfg-1"), settings);

		// first a request for a configuration that does not exist: its load fails, and the next request is still served
		String port = System.getProperty("snmp.trap.port", "162");
		// Trap 103 from the NCP address with the configuration name as the string; this first one
		// names a configuration never saved.
		assertEquals(0, stub("trap", "--from", NCP_IP, "127.0.0.1/" + port, "v1", "1.3.6.1.4.1.6827.500.11", "103", "i:0", "s:No such config").waitFor());
		NCPLog actions = ((NCPManager) ServerHarness.bean("ncpManager")).getNCPActionLog();
		boolean failed = false;
		// Scans the NCP action log of the address until the exact error entry appears or about 10
		// s pass.
		for (int i = 0; i < 100 && !failed; i++, Thread.sleep(100))
			for (Object entry : actions.getLogForIP(NCP_IP).toArray())
				failed |= ((LogEntry) entry).getDescription().equals("No such config - Configuration - Error - Unable to load configuration");
		assertTrue("the load of No such config did not fail", failed);
		// The second request names the saved configuration, quote included.
		assertEquals(0, stub("trap", "--from", NCP_IP, "127.0.0.1/" + port, "v1", "1.3.6.1.4.1.6827.500.11", "103", "i:0", "s:DA7's gain").waitFor());
		SnmpManager frame = AgentManager.getConnectedManager(FRAME_IP, new SnmpCommunityStringsManager());
		// Polls the card's value on the frame until it reads 37, showing the saved value was set
		// on the device.
		assertEquals("37", poll(frame, DA7 + ".3.1.1.1", "37"));
		frame.disconnect();
	}

	/** The NCP panel named by -ncpip is registered and given the server's IP; a client's request sends it its configurations. */
	@Test
	public void ncpPanelIsRegisteredAndUpdatedOnClientRequest() throws Exception
	{
		// The address given by -ncpip is among the NCP units.
		assertTrue(((NCPManager) ServerHarness.bean("ncpManager")).getNCPUnits().contains(NCP_IP));
		SnmpManager ncp = AgentManager.getConnectedManager(NCP_IP, new SnmpCommunityStringsManager());
		assertEquals("127.0.0.1", poll(ncp, NCPConstants.NCP_SERVER_IP, "127.0.0.1"));

		Sql sql = ((ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection();
		// Rows written straight into the tables: configuration cfg-2 named Studio A assigned to
		// the panel, and an assignment of cfg-3, which has no configuration row.
		sql.writeEventOrThrowException("insert into configuration (configName, configUID) values ('Studio A', 'cfg-2')");
		sql.writeEventOrThrowException("insert into ncp_assigned_hwconfig (ncpIP, configUID) values ('" + NCP_IP + "', 'cfg-2')");
		sql.writeEventOrThrowException("insert into ncp_assigned_hwconfig (ncpIP, configUID) values ('" + NCP_IP + "', 'cfg-3')");
		ClientHarness client = ClientHarness.logOn();
		try
		{
			// a configuration removed without its name must not stop the NCP actions that follow
			client.request(RemoteAlarmServerInt.CONFIGURATION_REMOVED, null, null, "cfg-3");
			// Arguments: the panel address and a flag given as FALSE.
			client.request(RemoteAlarmServerInt.SEND_NCP_HWCONFIGURATIONS, NCP_IP, Boolean.FALSE);
			// The configuration name must reach this OID of the panel.
			assertEquals("Studio A", poll(ncp, "1.3.6.1.4.1.6827.500.11.7.1.1.2.510", "Studio A"));
		}
		finally
		{
			client.logOff();
			ncp.disconnect();
		}
	}

	/**
	 * Reads the OID up to 100 times, 100 ms apart, stopping once it equals expected. Returns the
	 * last value read, null or some other value on timeout, so the caller's assertEquals shows
	 * what was there.
	 */
	private static String poll(SnmpManager device, String oid, String expected) throws InterruptedException
	{
		String value = null;
		for (int i = 0; i < 100 && !expected.equals(value); i++, Thread.sleep(100))
			value = device.get(oid);
		return value;
	}

	/** A crosspoint one client adds reaches the other clients. */
	@Test
	public void crosspointAddedByOneClientReachesTheOthers() throws Exception
	{
		// Two clients with different register types; only the second one's calls are checked.
		ClientHarness adder = ClientHarness.logOn(RemoteAlarmServerInt.CLIENT_SYSTEM_REGISTER, "admin");
		ClientHarness other = ClientHarness.logOn(RemoteAlarmServerInt.MONITOR_SYSTEM_REGISTER, "admin");
		try
		{
			adder.request(RemoteAlarmServerInt.CROSSPOINT_ADDED, new CrosspointGroup("grp-1", "Studio A"), new Crosspoint("xp-1", "Cam 1 to Mon 3"));
			// Waits up to 10 s for the call on the second client; its argument 1 is the
			// crosspoint.
			ClientHarness.Call call = other.waitForCall("serverAddCrosspoint", 10000);
			assertEquals("Cam 1 to Mon 3", ((Crosspoint) call.args[1]).getName());
		}
		finally
		{
			adder.logOff();
			other.logOff();
		}
	}

	/** A crosspoint made while the server cannot give an ID (the client not yet connected) still gets one, as a crosspoint group does. */
	@Test
	public void crosspointMadeWithoutTheServerGetsAnId() throws Exception
	{
		Sql sql = ((ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection();
		IHardwareBuilderFactory builders = (IHardwareBuilderFactory) ServerHarness.bean("hardwareBuilderFactory");
		// Built directly, with the connector given a null host and port 0 and a null last
		// argument.
		CrosspointManager manager = new CrosspointManager(new HardwareGraph(), new RMIServerConnector(null, 0), new CrosspointGraph(),
				new CrosspointDatabasePersistor(new CrosspointGraph(), new HardwareGraph(), sql, builders), null);
		Crosspoint crosspoint = manager.createCrosspoint("Cam 1 to Mon 3", new Frame(new HardwareGraph()), "1", "3");
		// The UID must start with CROSSPOINT-; the message shows the UID if it does not.
		assertTrue(crosspoint.getUID(), crosspoint.getUID() != null && crosspoint.getUID().startsWith("CROSSPOINT-"));
	}

	/** A router product (a jar with a crosspoint-router element) applied as a product update at the start. */
	static void routerProduct() throws Exception
	{
		// Read before anything is added, so teardown can restore it.
		productLog = Files.readAllBytes(PRODUCT_LOG.toPath());
		new File("lib/productUpgrades").mkdirs();
		// Its settable input OID is ROUTER.5.1, under which the macro test reads the switched
		// value.
		productJar("lib/productUpgrades/7700XR.jar", "<quasaria-config-product version=\"1\"><oid>" + ROUTER + "</oid><name>7700XR</name><texttag>7700XR</texttag><agent-type>7700FC</agent-type>"
				+ "<trapoid>" + ROUTER + ".4</trapoid><quasaria-crosspoint-router dynamic-oIDs=\"true\"><set-input-oID>" + ROUTER + ".5.1</set-input-oID>"
				+ "</quasaria-crosspoint-router></quasaria-config-product>");
	}

	/** A product jar holding this product.xml. */
	static void productJar(String path, String productXml) throws Exception
	{
		// try-with-resources closes the stream, which writes the zip's closing directory;
		// product.xml is the jar's only entry.
		try (ZipOutputStream jar = new ZipOutputStream(new FileOutputStream(path)))
		{
			jar.putNextEntry(new ZipEntry("product.xml"));
			jar.write(productXml.getBytes("UTF-8"));
		}
	}

	/** A CrosspointLaunchMacro run from the server sets the router's output to the crosspoint's input, and runs without failure. */
	@Test
	public void crosspointLaunchMacroSwitchesTheRouter() throws Exception
	{
		Sql sql = ((ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection();
		// Seven columns in table order; the fourth joins router address, slot, product OID and
		// names with '::', the fifth and sixth hold 2 and 3, and the check below expects 3 at
		// index 2 of the router's input OID.
		PreparedStatement row = sql.getConnection().prepareStatement("insert into crosspoint values (?, ?, ?, ?, ?, ?, ?)");
		String[] values = { "xp-9", "Cam 3 to Mon 2", "CARD-7700", ROUTER_IP + "::1::" + ROUTER + "::7700XR Router::7700XR", "2", "3", "false" };
		for (int i = 0; i < values.length; i++)
			row.setString(i + 1, values[i]);
		row.execute();
		// The server's RMI port from its config bean, used to build service proxies directly.
		int port = ((IAlarmServerConfig) ServerHarness.bean("alarmServerConfig")).getRMIPort();
		RMIRemoteProxyFactory services = new RMIRemoteProxyFactory(new RMIServiceURLBuilder("127.0.0.1", port, new DefaultServiceNameGenerator()));
		// the message goes out only when the switch before it ran without failure
		((IMacroImporter) services.createService(IMacroImporter.class)).importMacros("obj CrosspointLaunchMacro(\"Switch\") {\n crosspoint = \"xp-9\"\n"
				+ " obj ServerMsg(\"Switched\") {\n  msg = \"switched\"\n }\n}\n");
		// Logged on before the macro runs, so it receives the serverMsg call.
		ClientHarness client = ClientHarness.logOn();
		SnmpManager router = AgentManager.getConnectedManager(ROUTER_IP, new SnmpCommunityStringsManager());
		try
		{
			IMacroManager macros = (IMacroManager) services.createService(IMacroManager.class);
			((IServerMacroExecutor) services.createService(IServerMacroExecutor.class)).run(macros.getMacroGraph().getMacro("Switch").getMacro());
			// Index 2 of the router's input OID must read 3 once the switch has run.
			assertEquals("3", poll(router, ROUTER + ".5.1.1.2", "3"));
			assertEquals("switched", client.waitForCall("serverMsg", 10000).args[0]);
			// The macro is in the run history and no Macro Execution Failure audit row exists.
			assertTrue(((IMacroHistoryManager) services.createService(IMacroHistoryManager.class)).getHistory().toString().contains("Switch"));
			assertEquals(0, Sql.getRowCount(sql.getResultSet("select * from auditlog where event_desc='Macro Execution Failure'")));
		}
		finally
		{
			client.logOff();
			router.disconnect();
		}
	}

	/** With MVP acknowledgement on, a client's ack of an MVP's fault trap is set on the MVP; a DVL one client adds, and a DVL group it renames, reach the others. */
	@Test
	public void mvpFaultAckReachesTheMvpAndDvlsReachClients() throws Exception
	{
		// Trap data for the MVP product's trap 7, loaded before the trap is sent.
		TrapSupport.loadTrapData("('1.3.6.1.4.1.6827.50.1.5.1', 7, 'Video missing', 4, 0, 0, 1, 0, 0)");
		String port = System.getProperty("snmp.trap.port", "162");
		assertEquals(0, stub("trap", "--from", MVP_IP, "127.0.0.1/" + port, "v1", "1.3.6.1.4.1.6827.50.1.5.1", "7", "i:1").waitFor());
		Sql sql = ((ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection();
		int eventId = 0;
		// getInt gives 0 for the NULL max while no row matches, so the loop retries until the trap
		// is logged or about 10 s pass.
		for (int i = 0; i < 100 && eventId == 0; i++, Thread.sleep(100))
		{
			java.sql.ResultSet rs = sql.getResultSet("select max(event_ID) from traplog where event_hostIp = '" + MVP_IP + "' and event_fullTrapOid = '1.3.6.1.4.1.6827.50.1.5.1.0.7'");
			rs.next();
			eventId = rs.getInt(1);
			rs.close();
		}
		assertTrue("MVP trap not logged", eventId > 0);
		ClientHarness acker = ClientHarness.logOn(RemoteAlarmServerInt.CLIENT_SYSTEM_REGISTER, "admin");
		ClientHarness other = ClientHarness.logOn(RemoteAlarmServerInt.MONITOR_SYSTEM_REGISTER, "admin");
		SnmpManager mvp = AgentManager.getConnectedManager(MVP_IP, new SnmpCommunityStringsManager());
		try
		{
			// MVP acknowledgement is switched on before the acknowledgement request.
			acker.request(RemoteAlarmServerInt.MVP_ACK_ENABLED, Boolean.TRUE);
			// Acknowledges with alarm key 0; the MVP's fault OID is then polled until it reads 7.
			acker.request(RemoteAlarmServerInt.UPDATE_LOG_ACK_INFO, new Integer(eventId), new Integer(0), Boolean.TRUE, "admin", Boolean.FALSE);
			assertEquals("7", poll(mvp, MVPAckConstants.OV_FAULT_ON_OID, "7"));

			// A DVL is added, then its group renamed; each must reach the second client as a call
			// whose argument 1 is checked.
			acker.request(RemoteAlarmServerInt.DVL_ADDED, new DvlGroup("Gallery", "dvlg-1"), new Dvl(null, null, "Quad split", "dvl-1", "quad", 1));
			assertEquals("Quad split", ((Dvl) other.waitForCall("serverAddDvl", 10000).args[1]).getName());
			acker.request(RemoteAlarmServerInt.DVL_GROUP_RENAMED, new DvlGroup("Gallery", "dvlg-1"), "Wall");
			assertEquals("Wall", other.waitForCall("serverRenameDvlGroup", 10000).args[1]);
		}
		finally
		{
			acker.logOff();
			other.logOff();
			mvp.disconnect();
		}
	}
}
