/*
 * Checks e-mail alarm notification end to end. A local SMTP server catches what the server sends,
 * and recipients with different day schedules decide who should receive it. Setup starts that SMTP
 * server and copies a product jar into the upgrades folder before starting the harness, so the
 * product is in place at startup. The mail test registers recipients through the address manager
 * bean, enables notification and sets the SMTP host in the Email dialog, then writes an alarm row
 * and hands its id to the dispatcher as the logger would. The second test checks that closing the
 * Add Recipient dialog by its window control leaves the recipient list unchanged.
 */
package com.quasaria.alarmserver.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.util.Calendar;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.quasaria.alarmserver.ServerHarness;
import com.quasaria.alarmserver.logger.QuasariaLoggerCorrectionData;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.email.IEmailAddressManager;
import com.quasaria.prod.email.scheddialog.xml.RecipientSchedInfo;
import com.quasaria.prod.email.scheddialog.xml.SchedInfoData;

/** Alarms are mailed, per recipient schedule, through the SMTP server set in Tools > Email. */
public class EmailJobTest
{
	/**
	 * Receives the server's outgoing mail. It is started before the harness and stopped after all
	 * tests.
	 */
	private static GreenMail smtp;

	@BeforeClass
	public static void start() throws Exception
	{
		// The mailer sends to the default SMTP port of the host named in the settings.
		smtp = new GreenMail(new ServerSetup(ServerSetup.PORT_SMTP, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// the example product 7700DA7 (no trap notes) applied as a product update, whose notes the default columns mail
		new File("lib/productUpgrades").mkdirs();
		Files.copy(new File("lib/products/7700DA7.jar").toPath(), new File("lib/productUpgrades/7700DA7.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
		ServerHarness.start();
	}

	@AfterClass
	public static void stop()
	{
		smtp.stop();
	}

	@Test
	public void alarmIsMailedToTheRecipientsScheduledNow() throws Exception
	{
		IEmailAddressManager addresses = (IEmailAddressManager) ServerHarness.bean("emailAddressManager");
		// Deleting first keeps reruns from adding the same address twice.
		addresses.deleteAddress("oncall@example.com");
		addresses.deleteAddress("offduty@example.com");
		addresses.addAddress("oncall@example.com", "");
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so % 7 + 1 gives tomorrow: Saturday 7
		// gives 1, and Monday 2 gives 3. The off-duty recipient is therefore scheduled only for a
		// day other than today, while the on-call one has an empty schedule string.
		addresses.addAddress("offduty@example.com", scheduleForDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1));

		ServerHarness.clickMenu("Email...");
		final Window dialog = ServerHarness.waitForWindow("Email", 10000);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// The box is clicked only when unticked, because doClick would otherwise switch
				// notification off.
				AbstractButton enable = (AbstractButton) ServerHarness.findComponent(dialog, AbstractButton.class, "Enable Notification");
				if (!enable.isSelected())
					enable.doClick();
				// The first text field found is taken to be the SMTP server field.
				JTextField server = (JTextField) ServerHarness.findComponent(dialog, JTextField.class, null);
				server.setText("127.0.0.1");
			}
		});
		ServerHarness.pressButton(dialog, "OK");
		// Either confirmation may or may not appear. Each gets three seconds and is answered Yes
		// if shown.
		answerIfAsked("Options Selection");
		answerIfAsked("E-mail Configuration");

		Sql sql = ((ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection();
		sql.writeEvent("insert into traplog values (0, curdate(), curtime(), 'Video input lost', '127.0.0.2', 3, 'Test card', 3, 0, curdate(), "
			+ "curtime(), '', 1, 1, '', 'frame', 'card', '', 0, 0, '', curdate(), curtime(), 0, '', '', '1.3.6.1.4.1.6827.10.101.4.0.1', 'quasaria', '', '', '', '', '', '', '')");
		// The highest id is taken as the row just written.
		ResultSet rs = sql.getResultSet("select max(event_ID) from traplog");
		rs.next();
		// what the logger does for a trap marked for e-mail once its row is written
		((IEmailDispatcher) ServerHarness.bean("emailServer")).appendToMessageBuffer(new QuasariaLoggerCorrectionData(rs.getInt(1)));

		assertTrue("mail received", smtp.waitForIncomingEmail(30000, 1));
		// The extra wait lets any second message arrive, so a count of one shows the off-duty
		// recipient got nothing.
		Thread.sleep(2000);
		MimeMessage[] received = smtp.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("oncall@example.com", received[0].getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals(1, received[0].getAllRecipients().length);
		assertEquals("VistaLINK PRO Alarm", received[0].getSubject());
		assertTrue(GreenMailUtil.getBody(received[0]), GreenMailUtil.getBody(received[0]).contains("Video input lost"));
	}

	@Test
	public void addRecipientClosedByTheWindowControlAddsNoRecipient() throws Exception
	{
		ServerHarness.clickMenu("Email...");
		final Window dialog = ServerHarness.waitForWindow("Email", 10000);
		final JList recipients = (JList) ServerHarness.findComponent(dialog, JList.class, null);
		// Read before the add dialog opens, so the comparison sees only what closing it did.
		final int before = recipients.getModel().getSize();
		ServerHarness.pressButton(dialog, "Add...");
		final Window add = ServerHarness.waitForWindow("Add Recipient", 10000);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Sends the event the title-bar close button would send, on the event thread.
				add.dispatchEvent(new WindowEvent(add, WindowEvent.WINDOW_CLOSING));
			}
		});
		// A one-element array lets the event-thread runnable hand the size back to the test
		// thread.
		final int[] after = new int[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				after[0] = recipients.getModel().getSize();
				// The Email dialog is closed as well, so it does not stay open for later tests.
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			}
		});
		assertEquals(before, after[0]);
	}

	/**
	 * waitForWindow reports a window that never appears with an AssertionError, taken here to mean
	 * the question was not asked.
	 */
	private static void answerIfAsked(String title) throws Exception
	{
		try
		{
			ServerHarness.pressButton(ServerHarness.waitForWindow(title, 3000), "Yes");
		}
		catch (AssertionError notAsked)
		{
		}
	}

	/**
	 * Builds a schedule that enables only the given Calendar day, then marshals it to the XML
	 * string the address manager stores with a recipient. For Calendar.TUESDAY, only the Tuesday
	 * flag is true.
	 */
	private static String scheduleForDay(int day) throws Exception
	{
		RecipientSchedInfo info = new RecipientSchedInfo();
		info.setSun(day == Calendar.SUNDAY);
		info.setMon(day == Calendar.MONDAY);
		info.setTue(day == Calendar.TUESDAY);
		info.setWen(day == Calendar.WEDNESDAY);
		info.setThu(day == Calendar.THURSDAY);
		info.setFri(day == Calendar.FRIDAY);
		info.setSat(day == Calendar.SATURDAY);
		SchedInfoData data = new SchedInfoData();
		data.addRecipientSchedInfo(info);
		StringWriter xml = new StringWriter();
		data.marshal(xml);
		return xml.toString();
	}
}
