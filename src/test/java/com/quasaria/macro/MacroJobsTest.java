/*
 * Starts the alarm server harness, logs one client on and reaches the server's macro services as
 * RMI proxies on the loopback address at the configured RMI port. The setup imports SCRIPT once,
 * so every test shares the macros Greeting and Cycle, the server's database and the client's
 * record of received calls. Tests that import more macros use names of their own, because each
 * import lands in the same server. Each check fetches a fresh proxy from services and goes through
 * the macro graph, the exporter, the executor or direct SQL.
 */
package com.quasaria.macro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.quasaria.alarmserver.ClientHarness;
import com.quasaria.alarmserver.ServerHarness;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.macro.exporter.IMacroExporter;
import com.quasaria.macro.importer.IMacroImporter;
import com.quasaria.macro.manager.IMacroManager;
import com.quasaria.macro.manager.cycling.ICyclingMacroMonitor;
import com.quasaria.macro.manager.graph.MacroGraph;
import com.quasaria.macro.manager.history.IMacroHistoryManager;
import com.quasaria.macro.manager.history.recorder.IMacroRecorderManager;
import com.quasaria.macro.manager.history.recorder.RecorderSession;
import com.quasaria.macro.persistence.db.IMacroPersistor;
import com.quasaria.macro.server.IConfigLoadMacro;
import com.quasaria.macro.server.IServerMacroExecutor;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.model.MacroGroup;
import com.quasaria.prod.model.ManagedMacro;
import com.quasaria.remote.DefaultServiceNameGenerator;
import com.quasaria.remote.RMIServiceURLBuilder;
import com.quasaria.remote.client.RMIRemoteProxyFactory;

/** Macros imported, exported, run and cycled by a client through the server's published macro services. */
public class MacroJobsTest
{
	/**
	 * Two top-level macros: a ServerMsg named Greeting and a CyclingMacro named Cycle with a
	 * nested ServerMsg named Tick. The export test reads Cycle back, and the run test expects
	 * Cycle to keep sending "tick" until terminateAll.
	 */
	private static final String SCRIPT = "obj ServerMsg(\"Greeting\") {\n msg = \"hello clients\"\n}\n"
		+ "obj CyclingMacro(\"Cycle\") {\n count = \"-1\"\n pauseCycles = \"200\"\n obj ServerMsg(\"Tick\") {\n msg = \"tick\"\n }\n}\n";

	/**
	 * Records the calls the server makes on the logged-on client; the run test reads it through
	 * waitForCall and calls().
	 */
	private static ClientHarness client;
	private static RMIRemoteProxyFactory services;

	@BeforeClass
	public static void start() throws Exception
	{
		// The server has to be running before logOn and before the bean lookup that supplies the
		// RMI port.
		ServerHarness.start();
		client = ClientHarness.logOn();
		int port = ((IAlarmServerConfig) ServerHarness.bean("alarmServerConfig")).getRMIPort();
		services = new RMIRemoteProxyFactory(new RMIServiceURLBuilder("127.0.0.1", port, new DefaultServiceNameGenerator()));
		((IMacroImporter) services.createService(IMacroImporter.class)).importMacros(SCRIPT);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		// Only the client is logged off; nothing here stops the server.
		client.logOff();
	}

	/**
	 * Looks the macro up by name in the current graph and unwraps the managed entry. A name the
	 * graph does not hold makes getMacro(name) return nothing to unwrap, so callers pass only
	 * names they imported.
	 */
	private static IMacro macro(String name) throws Exception
	{
		IMacroManager manager = (IMacroManager) services.createService(IMacroManager.class);
		return manager.getMacroGraph().getMacro(name).getMacro();
	}

	@Test
	public void importedMacrosAreStoredAndExportAsScript() throws Exception
	{
		Sql sql = ((ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection();
		// Exactly one row is expected, with both the name and the macro token matching.
		assertEquals(1, Sql.getRowCount(sql.getResultSet("select * from macro where name='Cycle' and macroToken='CyclingMacro'")));
		String script = ((IMacroExporter) services.createService(IMacroExporter.class)).exportMacros(new IMacro[] { macro("Cycle") });
		// The exported script has to begin with Cycle itself and still contain the nested Tick
		// with its msg value.
		assertTrue(script, script.startsWith("obj CyclingMacro(\"Cycle\")"));
		assertTrue(script, script.contains("obj ServerMsg(\"Tick\")") && script.contains("msg = \"tick\""));
	}

	@Test
	public void macrosAfterACommentClosedByTwoBangsAreImported() throws Exception
	{
		// "!!#" closes a "#!" comment: the second '!' must not reset the match.
		((IMacroImporter) services.createService(IMacroImporter.class)).importMacros("#! note !!#\nobj ServerMsg(\"AfterComment\") {\n msg = \"a\"\n}\n");
		IMacroManager manager = (IMacroManager) services.createService(IMacroManager.class);
		assertNotNull("the macro after the comment was not imported", manager.getMacroGraph().getMacro("AfterComment"));
	}

	@Test
	public void quotedNamesAndTemplateLinksAreStored() throws Exception
	{
		IMacroImporter importer = (IMacroImporter) services.createService(IMacroImporter.class);
		// T is imported in an earlier call than M, so T already exists when M's template = "T" is
		// resolved.
		importer.importMacros("obj ServerMsg(\"Bob's msg\") {\n msg = \"it's Bob\"\n}\nobj ServerMsg(\"T\") {\n msg = \"t\"\n}\n");
		importer.importMacros("obj ServerMsg(\"M\") {\n template = \"T\"\n msg = \"m\"\n}\n");
		Sql sql = ((ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection();
		// The quote inside the name is escaped with a backslash in this SQL literal.
		assertEquals(1, Sql.getRowCount(sql.getResultSet("select * from macro where name='Bob\\'s msg'")));
		IMacro stored = ((IMacroPersistor) ServerHarness.bean("macroPersistor")).loadMacroByName("Bob's msg");
		assertNotNull("stored library does not find Bob's msg by name", stored);
		// The persistor's lookup by name and the live graph have to agree on the ID.
		assertEquals(macro("Bob's msg").getID(), stored.getID());

		// Updating template T (which has no template itself) must keep M's reference to it.
		String templateLink = "select * from macro_attribute where uid='" + macro("M").getID() + "' and attToken='template' and attValue='" + macro("T").getID() + "'";
		// The link row is counted before and after updating T; if the update drops M's reference,
		// the count falls from 1 to 0.
		assertEquals(1, Sql.getRowCount(sql.getResultSet(templateLink)));
		IMacroManager manager = (IMacroManager) services.createService(IMacroManager.class);
		manager.updateMacro(manager.getMacroGraph().getMacro("T"));
		assertEquals(1, Sql.getRowCount(sql.getResultSet(templateLink)));
	}

	@Test
	public void createdRecorderSessionsAreListed() throws Exception
	{
		IMacroRecorderManager recorders = (IMacroRecorderManager) services.createService(IMacroRecorderManager.class);
		recorders.create(new RecorderSession("rec-1", "Recording"));
		// Only index 0 is checked, so this holds only while rec-1 is the first session the manager
		// lists.
		assertEquals("rec-1", recorders.getSessions()[0].getId());
	}

	@Test
	public void configLoadMacroKeepsAConfigurationNotStoredYet() throws Exception
	{
		((IMacroImporter) services.createService(IMacroImporter.class)).importMacros("obj ConfigLoadMacro(\"LoadLater\") {\n config = \"cfg-later\"\n}\n");
		// cfg-later is never stored, yet the imported macro must still report a configuration with
		// that UID.
		assertEquals("cfg-later", ((IConfigLoadMacro) macro("LoadLater")).getConfiguration().getUID());
	}

	@Test
	public void hexValuesWithLettersAreImportedWhole() throws Exception
	{
		((IMacroImporter) services.createService(IMacroImporter.class)).importMacros("obj ServerMsg(\"Hex\") {\n msg = 0x1F\n}\n");
		String script = ((IMacroExporter) services.createService(IMacroExporter.class)).exportMacros(new IMacro[] { macro("Hex") });
		// The unquoted hex 0x1F has to export whole, as the quoted "&01F", not cut off at its
		// letters.
		assertTrue(script, script.contains("msg = \"&01F\""));
	}

	@Test
	public void graphValidateFailsWhenListsAndRelationsDisagree() throws Exception
	{
		((IMacroManager) services.createService(IMacroManager.class)).getMacroGraph().validate();
		// A local graph, separate from the server's, so the inconsistency is built by hand.
		MacroGraph graph = new MacroGraph();
		MacroGroup group = new MacroGroup("Group", "g1");
		graph.addMacroGroup(null, group);
		graph.addMacro(group, new ManagedMacro(new ShellMacro("m1")));
		// Passes while the group and m1 are both in the lists and in the relations.
		graph.validate();
		// Moving a macro the graph does not list gives it a relation but no list entry.
		graph.moveMacro(null, group, new ManagedMacro(new ShellMacro("m2")));
		try
		{
			// Has to throw IllegalStateException; returning normally reaches fail.
			graph.validate();
			fail("validate passed with an unlisted macro in the relations");
		}
		catch (IllegalStateException expected)
		{
		}
	}

	@Test
	public void macrosRunCycleAndEnterHistory() throws Exception
	{
		IServerMacroExecutor executor = (IServerMacroExecutor) services.createService(IServerMacroExecutor.class);
		executor.run(macro("Greeting"));
		// Waits up to 10 seconds for the server's serverMsg call and compares its first argument
		// with Greeting's msg.
		assertEquals("hello clients", client.waitForCall("serverMsg", 10000).args[0]);
		assertTrue(((IMacroHistoryManager) services.createService(IMacroHistoryManager.class)).getHistory().toString().contains("Greeting"));

		executor.run(macro("Cycle"));
		ICyclingMacroMonitor monitor = (ICyclingMacroMonitor) services.createService(ICyclingMacroMonitor.class);
		// Polls up to 50 times, 100 ms apart (about 5 seconds), until the cycle shows up as
		// active.
		for (int i = 0; i < 50 && monitor.getActiveCyclingMacros().isEmpty(); i++)
			Thread.sleep(100);
		// "[Cycle]" means exactly one active cycling macro, and it is Cycle.
		assertEquals("[Cycle]", monitor.getActiveCyclingMacros().toString());
		// One second of running has to produce at least two "tick" messages among all the calls
		// the client has recorded.
		Thread.sleep(1000);
		int ticks = 0;
		for (ClientHarness.Call c : client.calls())
			if (c.method.equals("serverMsg") && "tick".equals(c.args[0]))
				ticks++;
		assertTrue("ticks " + ticks, ticks >= 2);
		monitor.terminateAll();
		// Waits up to about 5 seconds for terminateAll to empty the active list.
		for (int i = 0; i < 50 && !monitor.getActiveCyclingMacros().isEmpty(); i++)
			Thread.sleep(100);
		assertTrue(monitor.getActiveCyclingMacros().isEmpty());
	}
}
