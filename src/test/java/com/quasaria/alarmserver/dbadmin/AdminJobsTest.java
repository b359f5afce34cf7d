/*
 * Drives the running server through its menus and dialogs, then checks the results in the alarm
 * database over the same SQL connection the server uses. A class-level start brings the server up
 * once and keeps that connection in a shared field, which the row-writing and counting helpers
 * read, so it must run before any test. Each test inserts its own rows, starts a job from the
 * interface, then polls a count query until the job's effect shows or a timeout passes, because
 * the jobs run on other threads and finish later.
 */
package com.quasaria.alarmserver.dbadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.sql.ResultSet;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.quasaria.alarmserver.ServerHarness;
import com.quasaria.alarmserver.gui.frame.infopanels.dbadmin.DBAdminLogInformationPanel;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;

/** Scheduled archive of the alarm log, purges, SQL update: through the server's menus. */
public class AdminJobsTest
{
	/**
	 * Shared by every helper and set only in start, so it is null until the harness is up.
	 */
	private static Sql sql;

	@BeforeClass
	public static void start() throws Exception
	{
		ServerHarness.start();
		sql = ((ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection();
	}

	/**
	 * Writes one alarm row dated daysAgo days before the database server's current date, filling
	 * every column the way the logger does. desc goes between single quotes unescaped, so it must
	 * contain no quote. With daysAgo 40, all three date columns read 40 days back.
	 */
	private static void logAlarm(String desc, int daysAgo)
	{
		// every column filled, as the logger writes a row
		String day = "curdate() - interval " + daysAgo + " day";
		sql.writeEvent("insert into traplog values (0, " + day + ", curtime(), '" + desc + "', '127.0.0.2', 1, 'Test card', 3, 0, " + day
			+ ", curtime(), '', 1, 5, '', 'frame', 'card', '', 0, 0, '', " + day + ", curtime(), 0, '', '', '1.3.6.1.4.1.99.1', 'quasaria', '', '', '', '', '', '', '')");
	}

	/**
	 * Returns the first column of the first row. A count(*) query always yields exactly one row,
	 * which is why the result of next() is not checked.
	 */
	private static int count(String query) throws Exception
	{
		ResultSet rs = sql.getResultSet(query);
		rs.next();
		return rs.getInt(1);
	}

	/**
	 * Polls every 250 ms and returns true once the count equals expected, or false once the
	 * deadline has passed. The count is queried before the deadline is checked, so even a zero
	 * wait makes one attempt.
	 */
	private static boolean waitFor(String countQuery, int expected, long millis) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		while (count(countQuery) != expected)
		{
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(250);
		}
		return true;
	}

	/**
	 * Runs r on the Swing event thread and blocks until it returns, so component changes are
	 * complete before the test goes on.
	 */
	private static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	public void purgeMenusEmptyAlarmAndAuditLogsAfterConfirmation() throws Exception
	{
		// Both logs get a row first, so an empty result shows the purge removed something rather
		// than finding empty tables.
		logAlarm("purge me", 0);
		sql.writeEvent("insert into auditlog (event_datestamp, event_timestamp, event_desc, event_user) values (curdate(), curtime(), 'audit', 'admin')");
		ServerHarness.clickMenu("Purge Alarms...");
		ServerHarness.pressButton(ServerHarness.waitForWindow("Purge Alarm Database", 10000), "Delete");
		assertTrue(waitFor("select count(*) from traplog", 0, 10000));
		ServerHarness.clickMenu("Purge Audits...");
		ServerHarness.pressButton(ServerHarness.waitForWindow("Purge Audit System", 10000), "Delete");
		// Only the row inserted above is counted, so other rows in the audit log don't affect the
		// check.
		assertTrue(waitFor("select count(*) from auditlog where event_desc = 'audit'", 0, 10000));
	}

	@Test
	public void scheduledDBAdminArchivesOldAlarmsAndShowsTheRunInItsLogTab() throws Exception
	{
		// Counts the runs that archived exactly one alarm. Taking this count before and expecting
		// one more after tells the new run apart from earlier ones.
		String runsWithOneArchived = "select count(*) from db_backup_info where info_alarmRecords = 1";
		int runsBefore = count(runsWithOneArchived);
		// The 40-day-old alarm is expected to be archived and removed, while today's is kept.
		logAlarm("old alarm", 40);
		logAlarm("new alarm", 0);
		// The timer runs on whole hours: the JVM's clock zone is moved so the next hour starts in 30-90 s.
		long secondsInHour = System.currentTimeMillis() / 1000 % 3600;
		// Worked example: 600 s into the hour gives (3570 - 600) / 60 = 49. The zone becomes
		// GMT+00:49, so local time reads 59:00 into the hour, leaving 60 s until the next one.
		long minutes = Math.floorMod((3570 - secondsInHour) / 60, 60);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+00:%02d", minutes)));
		// Read after the zone change so the hour follows the shifted clock. The hour after 23
		// wraps to 0.
		final int runHour = (java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + 1) % 24;

		ServerHarness.clickMenu("Logging...");
		final Window logging = ServerHarness.waitForWindow("Logging", 10000);
		ServerHarness.pressButton(logging, "Schedule...");
		final Window schedule = ServerHarness.waitForWindow("DBAdmin Schedule", 10000);
		// The schedule list names midnight "24:00" rather than "00:00", so hour 0 is selected as
		// 24.
		onEdt(new Runnable()
		{
			public void run()
			{
				((JComboBox) ServerHarness.findComponent(schedule, JComboBox.class, null)).setSelectedItem(String.format("%02d:00", runHour == 0 ? 24 : runHour));
			}
		});
		ServerHarness.pressButton(schedule, "Add");
		ServerHarness.pressButton(schedule, "Close");
		onEdt(new Runnable()
		{
			public void run()
			{
				// The box is clicked only when unticked, because doClick toggles and would switch
				// an already enabled job off.
				AbstractButton enable = (AbstractButton) ServerHarness.findComponent(logging, AbstractButton.class, "Enable DBAdmin");
				if (!enable.isSelected())
					enable.doClick();
			}
		});
		ServerHarness.pressButton(logging, "OK");

		// Allows 100 s because the run starts only at the next whole hour.
		assertTrue("old alarm archived", waitFor("select count(*) from traplog where event_desc = 'old alarm'", 0, 100000));
		assertEquals(1, count("select count(*) from traplog where event_desc = 'new alarm'"));
		assertTrue(waitFor(runsWithOneArchived, runsBefore + 1, 10000));

		ServerHarness.clickMenu("Show/Hide DB Admin Log...");
		long end = System.currentTimeMillis() + 10000;
		Component panel;
		// The log tab appears after the menu click has been handled, so the panel is looked up
		// every 200 ms for up to 10 s.
		while ((panel = ServerHarness.findComponent(ServerHarness.frame(), DBAdminLogInformationPanel.class, null)) == null && System.currentTimeMillis() < end)
			Thread.sleep(200);
		JTable runs = (JTable) ServerHarness.findComponent((java.awt.Container) panel, JTable.class, null);
		assertTrue(runs.getRowCount() >= 1);
	}

	@Test
	public void sqlUpdateIsAppliedAndAFailingOneChangesNothing() throws Exception
	{
		// Dropped first so a table left by an earlier run cannot make the count pass.
		sql.writeEvent("drop table if exists adm_update_probe");
		File good = new File("adm-update.sql");
		write(good, "CREATE TABLE IF NOT EXISTS adm_update_probe (id INT);\nINSERT INTO adm_update_probe VALUES (7);\n");
		applyUpdate(good);
		// The restart prompt follows the applied update, so waiting for it orders the count after
		// the work.
		ServerHarness.pressButton(ServerHarness.waitForWindow("Please Restart Your Alarm Server", 20000), "OK");
		assertEquals(1, count("select count(*) from adm_update_probe where id = 7"));

		File bad = new File("adm-bad-update.sql");
		// The first statement fails on a missing table. The second would add id 8 if statements
		// after a failure still ran.
		write(bad, "INSERT INTO adm_no_such_table VALUES (1);\nINSERT INTO adm_update_probe VALUES (8);\n");
		applyUpdate(bad);
		Thread.sleep(5000);
		// Counting all rows, not just id 7, shows that neither statement of the failing file left
		// a row.
		assertEquals(1, count("select count(*) from adm_update_probe"));
	}

	private static void write(File f, String text) throws Exception
	{
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	/**
	 * Opens the update file chooser and checks that its second filter accepts the .sql file and
	 * rejects a .txt one, index 0 being the chooser's default accept-all filter. It then approves
	 * the file. The approval is queued with invokeLater, so this method returns at once and the
	 * caller goes on to wait for what the update shows.
	 */
	private static void applyUpdate(final File file) throws Exception
	{
		ServerHarness.clickMenu("Database...");
		final Window open = ServerHarness.waitForWindow("Open", 10000);
		final JFileChooser chooser = (JFileChooser) ServerHarness.findComponent(open, JFileChooser.class, null);
		assertTrue(chooser.getChoosableFileFilters()[1].accept(file));
		assertTrue(!chooser.getChoosableFileFilters()[1].accept(new File("notes.txt")));
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				chooser.setSelectedFile(file.getAbsoluteFile());
				chooser.approveSelection();
			}
		});
	}
}
