/*
 * Checks redundancy at two scales. One test launches two full server processes running the nested
 * Main and watches the "report " lines they print, through a master's Jini panel, replication of a
 * row, and the slave's promotion after the master is killed. Two tests build a RedundancyManager
 * in this JVM from do-nothing collaborators to check the promotion and demotion listeners. start
 * gives each server a fresh working directory with its own RMI, database and registrar ports
 * written into the copied settings, and every process started is kept in servers so the @After
 * method kills it.
 */
package com.quasaria.alarmserver.redundancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CyclicBarrier;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import com.quasaria.alarmserver.LicensedStart;
import com.quasaria.alarmserver.ServerHarness;
import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.master.MasterStarter;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.slave.SlaveStarter;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.master.MasterStopper;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.slave.SlaveStopper;
import com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector;
import com.quasaria.alarmserver.redundancy.polling.IMasterPollingManager;
import com.quasaria.alarmserver.redundancy.transition.demotion.DemotionHandler;
import com.quasaria.alarmserver.redundancy.transition.demotion.DemotionProgressAdapter;
import com.quasaria.alarmserver.redundancy.transition.promotion.PromotionHandler;
import com.quasaria.alarmserver.redundancy.transition.promotion.PromotionProgressAdapter;
import com.quasaria.prod.jini.gui.monitor.JiniServiceTable;
import com.quasaria.prod.jini.manager.IJiniServiceManager;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.MasterServerInfo;

/**
 * Two alarm servers with redundancy on, each a JVM of its own with its own working directory
 * (settings, ports, database). The first becomes master and its Jini panel lists it; the second finds
 * it through Reggie, starts its database as a slave from the master's snapshot and replicates; when
 * the master stops, the slave is promoted.
 */
public class RedundancyTest
{
	/**
	 * Every server started by the current test; stopAll destroys them after each test, pass or
	 * fail.
	 */
	private final List<Server> servers = new ArrayList<Server>();

	@Test(timeout = 170000)
	public void slaveTakesMastersSnapshotReplicatesAndIsPromoted() throws Exception
	{
		// Ports per server: RMI, database, service registrar; the two servers differ in each so
		// they run side by side.
		Server master = start("master", 1109, 3086, 4170);
		// Report lines are compared for exact equality, so the asterisk is part of the expected
		// text, not a pattern.
		master.await("row Master * 127.0.0.1:3086", 90000);

		Server slave = start("slave", 1119, 3087, 4171);
		// Waited for on the master's panel, so the master has seen the slave before any data is
		// written.
		master.await("row Slave * 127.0.0.1:3087", 90000);
		Connection masterDb = db(3086);
		// Row written on the master's database; the loop below waits up to 20 s for it to reach
		// the slave's.
		masterDb.createStatement().executeUpdate("insert into auditlog (event_desc) values ('redundancy')");
		Connection slaveDb = db(3087);
		long end = System.currentTimeMillis() + 20000;
		while (count(slaveDb, "select count(*) from auditlog where event_desc='redundancy'") == 0 && System.currentTimeMillis() < end)
			Thread.sleep(200);
		// Checked after the loop, so a timeout fails here showing the count found.
		assertEquals(1, count(slaveDb, "select count(*) from auditlog where event_desc='redundancy'"));

		// The master's process tree is killed; Main in the slave presses OK on the promotion
		// notice once it is shown.
		master.stop();
		slave.await("window Promotion Notification", 60000);
		// A new connection to the slave's database after its promotion.
		slaveDb = db(3087);
		// In MySQL, @@log_bin reads 1 when binary logging is on, which the promoted database must
		// have.
		assertEquals(1, count(slaveDb, "select @@log_bin"));
		// The replicated row survives the promotion.
		assertTrue(count(slaveDb, "select count(*) from auditlog where event_desc='redundancy'") == 1);
	}

	@Test(timeout = 20000)
	public void progressListenersHearTheirTransitions() throws Exception
	{
		// Synchronized since listener callbacks may run on threads other than the one polling the
		// list.
		final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
		// A slave manager is asked to usurp and a master one to abdicate, each with its own
		// listener; the test ends once both completions are heard, and the 20 s timeout fails it
		// otherwise.
		manager(true, 0).usurpMastery(new PromotionProgressAdapter() {
			public void promotionCompleted() { heard.add("promoted"); }
		});
		manager(false, 0).abdicateMastery(new DemotionProgressAdapter() {
			public void demotionCompleted() { heard.add("demoted"); }
		});
		while (!(heard.contains("promoted") && heard.contains("demoted")))
			Thread.sleep(50);
	}

	@Test(timeout = 20000)
	public void secondOfTwoSimultaneousTransitionsIsDisregarded() throws Exception
	{
		final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
		// Stopping the slave takes 500 ms here, so the second usurpMastery call comes while the
		// first promotion is still running.
		final RedundancyManager manager = manager(true, 500);
		manager.addPromotionProgressListener(new PromotionProgressAdapter() {
			public void promotionHasBegun() { heard.add("begun"); }
			public void promotionCompleted() { heard.add("promoted"); }
		});
		// Both threads wait at the barrier and are released together, so the two usurpMastery
		// calls start as nearly at once as possible.
		final CyclicBarrier together = new CyclicBarrier(2);
		new Thread() {
			public void run() { try { together.await(); } catch (Exception e) { } manager.usurpMastery(); }
		}.start();
		together.await();
		manager.usurpMastery();
		while (!heard.contains("promoted"))
			Thread.sleep(50);
		// One more second gives a second promotion, had one started, time to report its beginning
		// before counting.
		Thread.sleep(1000);
		// A single promotionHasBegun shows the second call was disregarded.
		assertEquals(1, Collections.frequency(heard, "begun"));
	}

	/** A redundancy manager in this JVM whose promotion and demotion stop and start nothing (stopping the slave takes stopMillis). */
	private static RedundancyManager manager(final boolean slave, final long stopMillis)
	{
		// JiniManager built with null arguments and overridden: the slave flag from the parameter,
		// another master always present, an empty master info and a health check that does
		// nothing.
		final JiniManager jini = new JiniManager(null, null) {
			public IJiniServiceManager getJiniServiceManager() { return nothing(IJiniServiceManager.class); }
			public boolean areWeASlave() { return slave; }
			public boolean isAnotherMasterPresentInEnvironment() { return true; }
			public IMasterServerInfo getMasterServerInfo() { return new MasterServerInfo(); }
			public void verifyServiceHealth() { }
		};
		// Polling manager and master connector are proxies that do nothing; the five last
		// arguments are null.
		RedundancyManager manager = new RedundancyManager(jini, nothing(IMasterPollingManager.class), nothing(IMasterConnector.class),
			new PromotionHandler(jini, new SlaveStopper(null, null, null, null) {
				public void stop() { try { Thread.sleep(stopMillis); } catch (InterruptedException e) { } }
			}, new MasterStarter(null, null, null, null) { public void start(boolean forceUsurption) { } }),
			new DemotionHandler(jini, new MasterStopper(null, null, null, null) { public void stop() { } },
				new SlaveStarter(null, null, null, null, null) { public void start() { } }),
			null, null, null, null, null);
		// init is called here, so callers get a manager ready to use.
		manager.init();
		return manager;
	}

	@SuppressWarnings("unchecked")
	private static <T> T nothing(Class<T> type)
	{
		// The handler gives null for every call; for a method with a primitive return type,
		// java.lang.reflect.Proxy turns that null into a NullPointerException.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> null);
	}

	@After
	public void stopAll()
	{
		// Destroys each server's process tree; a server the test already stopped gets
		// destroyForcibly again, which has no effect on an ended process.
		for (Server s : servers)
			s.stop();
	}

	private static Connection db(int port) throws Exception
	{
		// Loads the MySQL JDBC driver so DriverManager finds it; each call opens a new connection
		// to the database listening on that port.
		Class.forName("com.mysql.jdbc.Driver");
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + port + "/vistalink", "root", "");
	}

	/**
	 * Gives the first column of the first row, e.g. 1 for a count(*) matching one row; the query
	 * must return at least one row.
	 */
	private static int count(Connection c, String sql) throws Exception
	{
		ResultSet rs = c.createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}

	/** A server in target/redundancy-test/NAME: a copy of the settings with its own ports and redundancy on. */
	private Server start(String name, int rmiPort, int dbPort, int registrarPort) throws Exception
	{
		// Absolute, so this JVM and the child, whose working directory it becomes, refer to the
		// same place.
		File dir = new File("target/redundancy-test/" + name).getAbsoluteFile();
		// An earlier run's directory is removed deepest paths first, since reverse order puts
		// children before parents and File.delete cannot remove a non-empty folder.
		if (dir.exists())
			Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		// Each server gets its own copy of these paths from the current working directory.
		for (String part : new String[] {"config", "images", "lib/products", "mysql/bin/mysqld"})
			copy(new File(part), new File(dir, part));
		new File(dir, "lib/productUpgrades").mkdirs();
		File settings = new File(dir, "config/VistaLinkServerConfig.xml");
		// Regex edits of the copied settings: database port, RMI port, registrar port, one shared
		// server group for both servers, and redundancy on with a 2000 ms master polling interval.
		// A pattern with no match leaves that setting unchanged.
		String xml = new String(Files.readAllBytes(settings.toPath()), "UTF-8")
			.replaceAll("<DBPort><content>\\d+", "<DBPort><content>" + dbPort)
			.replaceAll("RMI port=\"\\d+\"", "RMI port=\"" + rmiPort + "\"")
			.replaceAll("service-registrar-port=\"\\d+\"", "service-registrar-port=\"" + registrarPort + "\"")
			.replaceAll("<server-group>[^<]*", "<server-group>redundancy-test")
			.replaceAll("<redundancy do-use=\"\\w+\" master-polling-interval=\"\\d+\"", "<redundancy do-use=\"true\" master-polling-interval=\"2000\"");
		Files.write(settings.toPath(), xml.getBytes("UTF-8"));

		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		// Passes on the test JVM's -D properties and options starting with --, so the child runs
		// with the same settings as the test.
		for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments())
			if (arg.startsWith("--") || arg.startsWith("-D"))
				cmd.add(arg);
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		// The child runs the nested Main, which starts the server itself.
		cmd.add(Main.class.getName());
		// Standard error is merged into standard output so the reader thread in Server logs both.
		Server server = new Server(name, new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start());
		// Recorded before returning so stopAll kills it even if the test fails right after.
		servers.add(server);
		return server;
	}

	private static void copy(File from, File to) throws Exception
	{
		// Copies a file or tree to the same relative place under the target. Files.walk lists each
		// folder before its contents, so folders exist before their files are copied; its first
		// entry is the source itself, which maps to the target. A target that exists makes
		// Files.copy throw, which start avoids by deleting the directory first.
		java.nio.file.Path source = from.getCanonicalFile().toPath();
		to.getParentFile().mkdirs();
		for (java.nio.file.Path p : Files.walk(source).toArray(java.nio.file.Path[]::new))
			Files.copy(p, to.toPath().resolve(source.relativize(p)), StandardCopyOption.COPY_ATTRIBUTES);
	}

	/** A server process; its output goes to target/redundancy-test/NAME.log, its report lines are kept. */
	static class Server
	{
		private final Process process;
		/**
		 * Lines of the child's output that began with "report ", without that prefix; guarded by
		 * synchronizing on the list, since the reader thread adds while await reads.
		 */
		private final List<String> report = new ArrayList<String>();

		Server(String name, final Process process) throws Exception
		{
			this.process = process;
			// Every output line goes to this log, which the reader thread closes when the process
			// output ends.
			final java.io.PrintStream log = new java.io.PrintStream(new File("target/redundancy-test/" + name + ".log"));
			new Thread("output of " + name)
			{
				public void run()
				{
					try
					{
						BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
						for (String line; (line = in.readLine()) != null;)
						{
							log.println(line);
							if (line.startsWith("report "))
								synchronized (report)
								{
									// substring(7) drops the seven characters of "report ".
									report.add(line.substring(7));
								}
						}
					}
					catch (java.io.IOException e)
					{
					}
					log.close();
				}
			}.start();
		}

		/**
		 * Checks every 200 ms until the exact line is in the report or millis have passed, then
		 * fails listing every report line seen.
		 */
		void await(String line, long millis) throws InterruptedException
		{
			long end = System.currentTimeMillis() + millis;
			while (System.currentTimeMillis() < end)
			{
				synchronized (report)
				{
					if (report.contains(line))
						return;
				}
				Thread.sleep(200);
			}
			synchronized (report)
			{
				throw new AssertionError("no '" + line + "' in " + report);
			}
		}

		void stop()
		{
			// Descendants are found and killed while the parent still exists, then the parent
			// itself, so no child of the server outlives it.
			process.descendants().forEach(ProcessHandle::destroyForcibly);
			process.destroyForcibly();
		}
	}

	/**
	 * Test code: the program of each server process. Starts the server behind the licence check, logs
	 * on when asked, closes the promotion notice, and prints "report " lines for the windows shown and
	 * the rows of the Jini panel (type, DB address).
	 */
	public static class Main
	{
		public static void main(String[] args) throws Exception
		{
			// The server runs on its own thread so the main thread can go on watching the windows.
			new Thread("LicensedStart")
			{
				public void run()
				{
					try
					{
						LicensedStart.main(new String[0]);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}.start();
			// Lines already printed; report prints each distinct line once, however many scans
			// find it.
			List<String> reported = new ArrayList<String>();
			while (true)
			{
				Thread.sleep(300);
				// Scans every 300 ms; main never returns, the loop runs until the process is ended
				// from outside.
				for (Window w : Window.getWindows())
				{
					// Only frames and dialogs have titles here; other windows and hidden ones are
					// skipped.
					String title = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
					if (!w.isShowing() || title == null)
						continue;
					report(reported, "window " + title);
					// Keyed on the window's hash code, so each logon window is filled once and a
					// new logon window gets its own turn.
					if (title.contains("Logon") && !reported.contains("logged on " + w.hashCode()))
					{
						ServerHarness.logOn(w, "admin", "admin");
						report(reported, "logged on " + w.hashCode());
					}
					// OK is pressed on each scan while the notice shows; its window line was
					// printed first, which the test waits for.
					if (title.equals("Promotion Notification"))
						ServerHarness.pressButton(w, "OK");
					for (JTable t : jiniTables(w))
						for (int r = 0; r < t.getRowCount(); r++)
							report(reported, "row " + t.getValueAt(r, 0) + " " + t.getValueAt(r, 2));
				}
			}
		}

		private static void report(List<String> reported, String line)
		{
			if (!reported.contains(line))
			{
				reported.add(line);
				System.out.println("report " + line);
			}
		}

		/**
		 * Depth-first search for JiniServiceTable components, returned as JTables in container
		 * order.
		 */
		private static List<JTable> jiniTables(Container c)
		{
			List<JTable> list = new ArrayList<JTable>();
			for (Component child : c.getComponents())
			{
				if (child instanceof JiniServiceTable)
					list.add((JTable) child);
				else if (child instanceof Container)
					list.addAll(jiniTables((Container) child));
			}
			return list;
		}
	}
}
