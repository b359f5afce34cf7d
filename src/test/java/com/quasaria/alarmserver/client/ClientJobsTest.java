/*
 * Drives the alarm server that ServerHarness starts once per JVM, through remote clients logged on
 * over RMI (ClientHarness), the server's Swing menus and dialogs, and its database beans, then
 * checks what clients receive, what the clients table lists and what the audit, user and masking
 * stores hold. Each test logs its clients off in a finally block. The server refuses a second like
 * client, and the first test expects the clients table to be empty after its own logoff, so a
 * client left behind would break later tests.
 */
package com.quasaria.alarmserver.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.quasaria.alarmserver.ClientHarness;
import com.quasaria.alarmserver.ServerHarness;
import com.quasaria.alarmserver.dbadmin.QuasariaDBAdmin;
import com.quasaria.alarmserver.gui.frame.infopanels.clients.ClientInformationPanel;
import com.quasaria.alarmserver.ioc.ui.PostStartupUIProvider;
import com.quasaria.prod.audit.AuditDataSet;
import com.quasaria.prod.audit.AuditEvent;
import com.quasaria.prod.audit.AuditManager;
import com.quasaria.prod.audit.IAuditManager;
import com.quasaria.prod.audit.VLAuditUpdater;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.gui.permission.IUserManager;
import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.gui.permission.UserManager;
import com.quasaria.prod.gui.permission.VLLogon;
import com.quasaria.prod.interfaces.IUniqueIDGenConstants;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.permission.VLCredentials;
import com.quasaria.prod.permission.masking.IMaskingAccessManager;
import com.quasaria.prod.permission.masking.MaskingAccessManager;
import com.quasaria.prod.serialized.QuasariaAlarmServerData;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.uid.IUniqueIDGenerator;
import com.quasaria.prod.util.VLAbout;

/** Remote clients log on over RMI and are served; users and audit trail. */
public class ClientJobsTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// ServerHarness.start returns at once if a server already runs in this JVM; its first
		// start also logs the server console on as admin.
		ServerHarness.start();
	}

	private static JTable clientsTable()
	{
		// Takes the first ClientInformationPanel in the main frame's component tree, then the
		// first JTable inside that panel.
		ClientInformationPanel panel = (ClientInformationPanel) ServerHarness.findComponent(ServerHarness.frame(), ClientInformationPanel.class, null);
		return (JTable) ServerHarness.findComponent(panel, JTable.class, null);
	}

	private static String clientsListing() throws Exception
	{
		// The fixed pause gives the table time to catch up with a logon or logoff just made; rows
		// are then read without further waiting.
		Thread.sleep(300);
		JTable t = clientsTable();
		StringBuilder s = new StringBuilder();
		// Each row becomes its first three columns joined by '|' plus a newline, so cells A, B, C
		// give "A|B|C\n" and an empty table gives "".
		for (int r = 0; r < t.getRowCount(); r++)
			s.append(t.getValueAt(r, 0)).append('|').append(t.getValueAt(r, 1)).append('|').append(t.getValueAt(r, 2)).append('\n');
		return s.toString();
	}

	private static ISqlProvider sql() throws Exception
	{
		// The server's own mySQLManager bean, so tests read and write the same database the server
		// uses.
		return (ISqlProvider) ServerHarness.bean("mySQLManager");
	}

	/** A client logs on and is listed, a like client from the same machine is refused, logoff unlists it. */
	@Test
	public void logonListLikeClientRefusedLogoff() throws Exception
	{
		ClientHarness c = ClientHarness.logOn(RemoteAlarmServerInt.CLIENT_SYSTEM_REGISTER, null);
		try
		{
			// The listing is taken twice, once as the failure message; a client logged on with a
			// null user shows as <not logged in>.
			assertTrue(clientsListing(), clientsListing().contains("<not logged in>|VistaLINK PRO Client"));
			// Should the like client be admitted, it is logged off at once so it does not stay
			// registered before fail reports it.
			ClientHarness.logOn(RemoteAlarmServerInt.CLIENT_SYSTEM_REGISTER, null).logOff();
			fail("like client admitted");
		}
		catch (AlarmRegisterException expected)
		{
			// The refusal arrives as AlarmRegisterException, naming the client as already
			// registered.
			assertTrue(expected.getMessage(), expected.getMessage().contains("is already registered"));
		}
		finally
		{
			c.logOff();
		}
		// Empty means no rows at all, so any client another test left logged on fails this check.
		assertEquals("", clientsListing());
	}

	/** Tools > Send Message reaches a logged-on client and is written to the audit trail. */
	@Test
	public void sendMessageReachesClientAndIsAudited() throws Exception
	{
		ClientHarness c = ClientHarness.logOn(RemoteAlarmServerInt.CLIENT_SYSTEM_REGISTER, null);
		try
		{
			// clickMenu returns without waiting, since the command may open a modal dialog;
			// waitForWindow then polls for it.
			ServerHarness.clickMenu("Send Message...");
			Window w = ServerHarness.waitForWindow("Server Messaging", 10000);
			// An empty invokeAndWait returns only after the events queued before it have run; a
			// second round also covers work the first round queued.
			for (int i = 0; i < 2; i++) // the dialog clears its text once shown: let that run first
				javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
			((JTextArea) ServerHarness.findComponent(w, JTextArea.class, null)).setText("studio 4 going down");
			// pressButton clicks on the event thread without waiting, so the client's serverMsg
			// callback is polled for up to 10 s.
			ServerHarness.pressButton(w, "Send");
			assertEquals("studio 4 going down", c.waitForCall("serverMsg", 10000).args[0]);
			AuditDataSet audit = ((IAuditManager) ServerHarness.bean("auditManager")).buildAuditDataSet(false, 0, null);
			// The test reads entry 0 of the data set as the newest entry.
			AuditEvent newest = audit.getData(0);
			// Description, details and user are joined by spaces; the user is admin, the user the
			// harness logged the console on with.
			assertEquals(IAuditManager.AUDIT_REMOTE_SERVER_MESSAGE + " studio 4 going down admin",
				newest.getDescription() + " " + newest.getDetails() + " " + newest.getUser());
		}
		finally
		{
			c.logOff();
		}
	}

	/** A client's audit entry with a notification is written, announced to the clients, offered to the notified user and read back. */
	@Test(timeout = 60000)
	public void clientAuditEntryIsAnnouncedAndReadBack() throws Exception
	{
		// The writer is a client logged on as bob; the reader is a monitor logged on as admin, the
		// user named in the notification.
		ClientHarness writer = ClientHarness.logOn(RemoteAlarmServerInt.CLIENT_SYSTEM_REGISTER, "bob");
		ClientHarness reader = ClientHarness.logOn(RemoteAlarmServerInt.MONITOR_SYSTEM_REGISTER, "admin");
		try
		{
			// A separate AuditManager over the server's database and the writer's server handle
			// writes the entry the way a client does, with the notification flag true and
			// ":admin:" as the users to notify.
			new AuditManager(sql(), writer.server).updateAuditLog(IAuditManager.AUDIT_ALARM_ACKNOWLEDGED, "acked 10.0.0.7 slot 3", true, ":admin:", "bob");
			ClientHarness.Call call = reader.waitForCall("serverAuditLogUpdated", 10000);
			// The first two arguments repeat the flag and the notified users; the third is the new
			// entry's id, used below.
			assertEquals(Arrays.asList(Boolean.TRUE, ":admin:"), Arrays.asList(call.args).subList(0, 2));
			AuditManager readBack = new AuditManager(sql(), reader.server);
			VLCredentials admin = new VLCredentials();
			admin.setUser(new User("admin", "", ""));
			// The listener comes from a VLAuditUpdater holding admin's credentials; it is what
			// brings up the "Pending Audit Log Entry" dialog waited for below.
			readBack.addAuditListener(new VLAuditUpdater(readBack, admin, null).getAuditListener());
			// what the client does with the announcement: the callback returns without waiting on the user's answer
			readBack.serverAuditLogUpdated(true, (String) call.args[1], ((Integer) call.args[2]).intValue());
			// The dialog is answered No so it closes; the entry is then read back by its announced
			// id.
			ServerHarness.pressButton(ServerHarness.waitForWindow("Pending Audit Log Entry", 10000), "No");
			AuditEvent event = readBack.getAuditEvent(((Integer) call.args[2]).intValue());
			assertEquals("acked 10.0.0.7 slot 3 bob", event.getDetails() + " " + event.getUser());
			// The test expects this entry to be the last of admin's unread messages.
			java.util.List unread = readBack.getUnreadAuditMessages("admin");
			assertEquals(event.getId(), ((AuditEvent) unread.get(unread.size() - 1)).getId());
		}
		finally
		{
			writer.logOff();
			reader.logOff();
		}
	}

	/** Tools > Users adds a user with a grid masked; setting its hardware restrictions keeps its crosspoint one; a client's logon with a wrong password is refused, the right one is listed. */
	@Test
	public void userAddedByDialogLogsOnOnlyWithItsPassword() throws Exception
	{
		// The clock suffix keeps names apart across runs on the same database: 987654321 % 100000
		// = 54321 gives "operator54321".
		String name = "operator" + System.currentTimeMillis() % 100000;
		// The grid is inserted straight into the database so the Add dialog's grid list offers it.
		sql().getSQLConnection().writeEvent("insert into monitor_grids (gridName) values ('Grid " + name + "')");
		ServerHarness.clickMenu("Users...");
		Window users = ServerHarness.waitForWindow("User Access Control", 10000);
		ServerHarness.pressButton(users, "Add...");
		Window add = ServerHarness.waitForWindow("Add New User", 10000);
		// Fields are reached by their private names, not by component search, because the dialog
		// holds two password fields and findComponent returns only the first.
		ServerHarness.field(add, "logon", JTextField.class).setText(name);
		ServerHarness.field(add, "password", JPasswordField.class).setText("s3cret");
		ServerHarness.field(add, "passwordConfirm", JPasswordField.class).setText("s3cret");
		// The grid selected here is moved across with ">" before OK, and it is then checked below
		// as the user's grid restriction.
		ServerHarness.field(add, "gridsSelectList", JList.class).setSelectedValue("Grid " + name, false);
		ServerHarness.pressButton(add, ">");
		ServerHarness.pressButton(add, "OK");
		IUserManager userManager = new UserManager(sql());
		// OK is clicked on the event thread without waiting, so this polls up to 50 × 100 ms = 5 s
		// for the new user to reach the database.
		for (int i = 0; i < 50 && userManager.getUser(name) == null; i++)
			Thread.sleep(100);
		assertTrue(userManager.getUser(name).isPasswordEqualTo("s3cret"));
		ServerHarness.pressButton(users, "Close");
		assertEquals(Arrays.asList("Grid " + name), Arrays.asList(new MaskingAccessManager(null, sql().getSQLConnection()).getGridRestrictionList(name)));
		// Reaches the masking manager used by the Users command through the frame's private
		// postStartupUIProvider.
		Object usersCommand = ServerHarness.field(ServerHarness.frame(), "postStartupUIProvider", PostStartupUIProvider.class).getBean("configureUsersCommand");
		IMaskingAccessManager masking = ServerHarness.field(usersCommand, "maskingAccessManager", IMaskingAccessManager.class);
		masking.setCrosspointRestrictions(Arrays.asList(new Crosspoint("xp-" + name, "Studio 4 feed")), name);
		// Clearing the hardware restrictions afterwards must leave the crosspoint restriction, so
		// the key set stays "[xp-operator54321]" for the name above.
		masking.setHardwareRestrictions(Collections.EMPTY_LIST, name);
		assertEquals("[xp-" + name + "]", masking.getCrosspointRestrictions(name).keySet().toString());

		final ClientHarness c = ClientHarness.logOn(RemoteAlarmServerInt.CLIENT_SYSTEM_REGISTER, null);
		try
		{
			final VLLogon[] logon = new VLLogon[1];
			// The logon dialog is built and shown on the event thread without waiting, because
			// showing a modal dialog does not return until it closes.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// sqlQuietly is used because Runnable.run cannot throw a checked exception.
					logon[0] = new VLLogon(null, c.server, new UserManager(sqlQuietly()), new VLCredentials(), false, c.client);
					logon[0].pack();
					logon[0].setVisible(true);
				}
			});
			Window dialog = ServerHarness.waitForWindow("VistaLINK PRO Logon", 10000);
			ServerHarness.logOn(dialog, name, "wrong");
			// The wrong password brings up "Logon Failed"; after OK the same logon dialog is
			// filled in again below.
			ServerHarness.pressButton(ServerHarness.waitForWindow("Logon Failed", 10000), "OK");
			assertTrue(clientsListing(), clientsListing().contains("<not logged in>|VistaLINK PRO Client"));
			ServerHarness.logOn(dialog, name, "s3cret");
			// Polls up to 5 s for the logon dialog to close after the right password.
			for (int i = 0; i < 50 && dialog.isShowing(); i++)
				Thread.sleep(100);
			// After a user logon the row's second column holds the user name instead of <not
			// logged in>.
			assertTrue(clientsListing(), clientsListing().contains("|" + name + "|VistaLINK PRO Client"));
		}
		finally
		{
			c.logOff();
		}
	}

	private static ISqlProvider sqlQuietly()
	{
		try
		{
			return sql();
		}
		catch (Exception e)
		{
			// Wraps the checked exception so callers inside a Runnable can use it.
			throw new IllegalStateException(e);
		}
	}

	/** Paging, audio and profile changes from one client are answered and reach the others. */
	@Test
	public void pagingAudioAndProfileChangesReachOtherClients() throws Exception
	{
		ClientHarness editor = ClientHarness.logOn(RemoteAlarmServerInt.CLIENT_SYSTEM_REGISTER, null);
		ClientHarness viewer = ClientHarness.logOn(RemoteAlarmServerInt.MONITOR_SYSTEM_REGISTER, null);
		try
		{
			// Each request is answered with a response carrying the editor's own transaction id.
			assertEquals(editor.transactionID, editor.request(RemoteAlarmServerInt.PAGING_PAGE_RENAMED, "page-1", "Gallery").getTransactionID());
			// A Call prints as the method name followed by its arguments in brackets.
			assertEquals("serverPageRenamed[page-1, Gallery]", viewer.waitForCall("serverPageRenamed", 10000).toString());
			editor.request(RemoteAlarmServerInt.PAGING_VIEW_MOVED_IN_PAGE, "page-1", "view-9", new java.awt.Point(40, 60));
			assertEquals("serverViewMovedInPage[page-1, view-9, java.awt.Point[x=40,y=60]]", viewer.waitForCall("serverViewMovedInPage", 10000).toString());
			editor.request(RemoteAlarmServerInt.PAGING_PAGE_DELETED, "page-1");
			viewer.waitForCall("serverPageDeleted", 10000);
			assertEquals(editor.transactionID, editor.request(RemoteAlarmServerInt.AUDIO_CONFIGURATION_UPDATED, Boolean.TRUE).getTransactionID());
			assertEquals(Boolean.TRUE, viewer.waitForCall("serverFireAudioConfigurationUpdate", 10000).args[0]);
			editor.request(RemoteAlarmServerInt.UPDATE_PROFILE_INFO, 2, 5, "Evening");
			assertEquals("serverProfileInfoUpdated[2, 5, Evening]", viewer.waitForCall("serverProfileInfoUpdated", 10000).toString());
			editor.request(RemoteAlarmServerInt.NOTIFY_PROFILE_MESSAGE, new Date(0), "Evening", "profile applied", 1);
			// The third argument of the notification callback is the message text.
			assertEquals("profile applied", viewer.waitForCall("showNotificationMessageFromAutoConfigSystem", 10000).args[2]);
			// Only page callbacks are checked: the editor must not receive its own page changes
			// back.
			for (ClientHarness.Call call : editor.calls())
				assertTrue("an own change came back: " + call, !call.method.startsWith("serverPage"));
		}
		finally
		{
			editor.logOff();
			viewer.logOff();
		}
	}

	/** General server calls: product information, unique identifiers, a client's message to the others, settings reread. */
	@Test
	public void generalServerCalls() throws Exception
	{
		ClientHarness a = ClientHarness.logOn(RemoteAlarmServerInt.CLIENT_SYSTEM_REGISTER, null);
		ClientHarness b = ClientHarness.logOn(RemoteAlarmServerInt.MONITOR_SYSTEM_REGISTER, null);
		try
		{
			// The first element of the answer is the server's product information.
			QuasariaAlarmServerData info = (QuasariaAlarmServerData) a.request(RemoteAlarmServerInt.GET_SERVER_INFO).get(0);
			assertEquals(VLAbout.getReleaseVersion(), info.getVersionString());
			assertTrue(info.isLicensedForClient());
			RemoteClientResponse id1 = a.request(RemoteAlarmServerInt.REQUEST_ELEMENT_ID, IUniqueIDGenConstants.ID_REQUEST_VIEWGROUP), id2 = a.request(RemoteAlarmServerInt.REQUEST_ELEMENT_ID, IUniqueIDGenConstants.ID_REQUEST_VIEWGROUP);
			// Two identifiers of the same kind requested one after the other must differ.
			assertTrue(id1.get(0) + " " + id2.get(0), !id1.get(0).equals(id2.get(0)));
			IUniqueIDGenerator ids = (IUniqueIDGenerator) ServerHarness.bean("uniqueIDGenerator");
			Date now = new Date();
			// The same kind and the same date are asked for twice, with a request of another kind
			// in between; the two must still differ.
			String first = ids.getUniqueID(IUniqueIDGenConstants.ID_REQUEST_VIEW, now), other = ids.getUniqueID(IUniqueIDGenConstants.ID_REQUEST_VIEWGROUP, now), third = ids.getUniqueID(IUniqueIDGenConstants.ID_REQUEST_VIEW, now);
			assertTrue(first + " " + other + " " + third, !first.equals(third));
			a.request(RemoteAlarmServerInt.REMOTE_SERVER_MESSAGE, "hello from a");
			assertEquals("hello from a", b.waitForCall("serverMsg", 10000).args[0]);
			sql().getSQLConnection().writeEvent("update system_settings set Sys_DatabaseLogCount=54321");
			// The setting is changed directly in the database, then this request makes the server
			// reread it, which dbAdmin then reports.
			a.request(RemoteAlarmServerInt.UPDATE_REMOTE_SERVER);
			assertEquals(54321, ((QuasariaDBAdmin) ServerHarness.bean("dbAdmin")).getAdminData().getLogLargestSize());
		}
		finally
		{
			// Puts the log count back to 100000 whether or not the checks passed, so later tests
			// on this database see that value.
			sql().getSQLConnection().writeEvent("update system_settings set Sys_DatabaseLogCount=100000");
			a.logOff();
			b.logOff();
		}
	}
}
