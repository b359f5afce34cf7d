/*
 * Edits server properties through the property editor, then shuts the server down and checks that
 * everything it started has stopped and that the edits were saved. Method names fix the order. a_
 * changes the alias and checks that an emptied registrar port is refused. b_ shuts down and
 * finally reads the alias back from the saved config file. The shared ALIAS ties the two together.
 * Because shutdown stops the server for good, this class must be the last to use the harness in
 * its JVM.
 */
package com.quasaria.alarmserver.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.lookup.ServiceItem;
import net.jini.core.lookup.ServiceRegistrar;
import net.jini.core.lookup.ServiceTemplate;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.quasaria.alarmserver.ServerHarness;
import com.quasaria.alarmserver.config.IAlarmServerConfig;

/** Server properties are edited, then the shutdown stops everything and saves them. Runs last in its JVM. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShutdownServerTest
{
	/**
	 * Names of the threads the server runs its background processes on. After shutdown, each one
	 * still present is joined and must have ended.
	 */
	static final String[] PROCESS_THREADS = {"QuasariaTrapManager Thread", "AlarmServerDispatchThread", "DBAdmin Thread", "AlarmTimerThread",
		"AlarmServerEmailDispatch Thread", "MVPAckManager Thread", "NCPManager Thread", "ProcessFailThread"};

	/**
	 * Differs on every run, so finding it in the saved file shows that this run wrote it.
	 */
	static final String ALIAS = "edited-" + System.currentTimeMillis();

	@BeforeClass
	public static void start() throws Exception
	{
		ServerHarness.start();
	}

	/** The services in the lookup service other than its own registrar. */
	static int serverServices(ServiceRegistrar registrar) throws Exception
	{
		int count = 0;
		// A template of three nulls matches every service. At most 10 items come back, and
		// registrars are not counted.
		for (ServiceItem item : registrar.lookup(new ServiceTemplate(null, null, null), 10).items)
			if (!(item.service instanceof ServiceRegistrar))
				count++;
		return count;
	}

	@Test
	public void a_configureServerChangesTheSettings() throws Exception
	{
		ServerHarness.clickMenu("Server Properties...");
		final Window editor = ServerHarness.waitForWindow("VistaLINK PRO Server Property Editor", 10000);
		final JTextField alias = ServerHarness.field(editor, "serverAliasField", JTextField.class);
		// The alias field stays disabled until the lock button is pressed.
		assertFalse(alias.isEnabled());
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				try
				{
					ServerHarness.field(editor, "lockButton", JButton.class).doClick();
				}
				catch (Exception e)
				{
					// Reflection's checked exception is rethrown unchecked because Runnable.run
					// cannot declare it.
					throw new RuntimeException(e);
				}
				alias.setText(ALIAS);
			}
		});
		assertTrue(alias.isEnabled());
		ServerHarness.pressButton(editor, "OK");
		ServerHarness.pressButton(ServerHarness.waitForWindow("Server Configuration Updated", 10000), "OK");
		Thread.sleep(500);
		assertFalse(editor.isShowing());
		IAlarmServerConfig config = (IAlarmServerConfig) ServerHarness.bean("alarmServerConfig");
		assertEquals(ALIAS, config.getHostAlias());
		// an emptied registrar port is refused before any setting is applied
		ServerHarness.clickMenu("Server Properties...");
		final Window again = ServerHarness.waitForWindow("VistaLINK PRO Server Property Editor", 10000);
		final JButton lock = ServerHarness.field(again, "lockButton", JButton.class);
		final JTextField group = ServerHarness.field(again, "serverGroupField", JTextField.class);
		final JTextField registrarPort = ServerHarness.field(again, "serviceRegistrarPortField", JTextField.class);
		// Read before the edit, so an unchanged value afterwards shows the refusal applied
		// nothing.
		String oldGroup = config.getServerGroup();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				lock.doClick();
				group.setText("edited-group");
				registrarPort.setText("");
			}
		});
		ServerHarness.pressButton(again, "OK");
		ServerHarness.pressButton(ServerHarness.waitForWindow("Invalid Property Value", 10000), "OK");
		assertEquals(oldGroup, config.getServerGroup());
		// The editor stays open after the refusal, so it is cancelled.
		ServerHarness.pressButton(again, "Cancel");
		Thread.sleep(500);
		assertFalse(again.isShowing());
	}

	@Test
	public void b_shutdownStopsEveryProcess() throws Exception
	{
		// Captures the exit that shutdown requests instead of letting the JVM end.
		final Throwable[] exit = ServerHarness.catchUncaught();
		IAlarmServerConfig config = (IAlarmServerConfig) ServerHarness.bean("alarmServerConfig");
		assertTrue(Arrays.asList(LocateRegistry.getRegistry("127.0.0.1", config.getRMIPort()).list()).contains("QuasariaAlarmServer"));
		// Reaches the database child process through private fields so the test can wait for it to
		// end.
		Process db = ServerHarness.field(ServerHarness.field(ServerHarness.bean("mySQLManager"), "mySQLManager", Object.class), "sqlProcess", Process.class);
		assertTrue(db.isAlive());
		ServiceRegistrar registrar = new LookupLocator("jini://127.0.0.1:" + config.getServiceRegistrarPort()).getRegistrar(10000);
		// Only the server's own service is registered before shutdown.
		assertEquals(1, serverServices(registrar));
		ServerHarness.clickMenu("Shutdown Server");
		ServerHarness.waitForWindow("Shutting Down Alarm Server", 10000);
		// Waits up to 600 polls of 100 ms, 60 s in all, for the exit request.
		for (int i = 0; i < 600 && exit[0] == null; i++)
			Thread.sleep(100);
		assertTrue(String.valueOf(exit[0]), exit[0] instanceof ServerHarness.ExitRequested && ((ServerHarness.ExitRequested) exit[0]).status == 0);
		assertTrue(db.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
		assertEquals(0, serverServices(registrar));
		assertFalse(Arrays.asList(LocateRegistry.getRegistry("127.0.0.1", config.getRMIPort()).list()).contains("QuasariaAlarmServer"));
		// a thread ends after the action it runs: the NCP manager polls a panel that is gone for up to ~40 s
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (Arrays.asList(PROCESS_THREADS).contains(t.getName()))
			{
				// Each listed thread gets up to 60 s to finish before it is checked.
				t.join(60000);
				assertFalse(t.getName(), t.isAlive());
			}
		assertTrue(new String(Files.readAllBytes(new File("config/VistaLinkServerConfig.xml").toPath())).contains(ALIAS));
	}
}
