/*
 * Exercises the administration menu items and the health panel of a running server, each test
 * opening a dialog or tab and reading its components. Static helpers serve the tests: one gathers
 * visible label texts from a component tree, one gathers text-field contents, and one selects a
 * file in a file-chooser dialog. Another sets a private field by reflection so a test can swap a
 * bean's collaborator. All tests share one server started once for the class, so state they
 * change, such as the lock state, look and feel or product versions, carries over to the tests
 * after them.
 */
package com.quasaria.alarmserver.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.rmi.registry.LocateRegistry;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.quasaria.alarmserver.ServerHarness;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.gui.frame.infopanels.productlog.ProductLogInformationPanel;
import com.quasaria.alarmserver.product.ProductUpdateHandler;
import com.quasaria.config.ProductConfigManager;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.config.productlog.ProductLogManager;
import com.quasaria.config.productlog.castor.Product;
import com.quasaria.config.productlog.castor.ProductLog;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.licensing.AlarmServerLicensing;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.licensing.LicenseFileDataFactory;
import com.quasaria.prod.licensing.LicenseParser;
import com.quasaria.prod.licensing.LicenseToXML;
import com.quasaria.prod.permission.ICredentialManager;
import com.quasaria.prod.server.ServerPropertyEditor;
import com.quasaria.prod.util.filetransfer.client.FileReceiver;
import com.quasaria.prod.util.product.IProductJarTransferer;

/** The administration items of the server's menus and health panel. */
public class AdminJobsTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		ServerHarness.start();
	}

	/**
	 * Walks the tree depth first and returns the texts of visible JLabels in that order. A label's
	 * own children are walked too, since JLabel is a Container. Visibility is checked on each
	 * label only, so labels inside a hidden panel are still included.
	 */
	static List<String> texts(Container c)
	{
		List<String> list = new ArrayList<String>();
		for (Component child : c.getComponents())
		{
			if (child instanceof JLabel && child.isVisible())
				list.add(((JLabel) child).getText());
			if (child instanceof Container)
				list.addAll(texts((Container) child));
		}
		return list;
	}

	/**
	 * Sets the file as both the single and the multiple selection so either selection mode sees
	 * it, then approves it. All of this runs on the event thread, and the method waits for it to
	 * finish.
	 */
	static void choose(Window chooserDialog, final File file) throws Exception
	{
		final JFileChooser fc = (JFileChooser) ServerHarness.findComponent(chooserDialog, JFileChooser.class, null);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				fc.setSelectedFile(file);
				fc.setSelectedFiles(new File[] {file});
				fc.approveSelection();
			}
		});
	}

	/**
	 * Looks only at fields declared by the object's runtime class, not its superclasses. An
	 * unknown name throws NoSuchFieldException.
	 */
	static void set(Object o, String name, Object value) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	@Test
	public void clearConsoleEmptiesTheServerLog() throws Exception
	{
		JTable console = (JTable) ServerHarness.findComponent((Container) ServerHarness.bean("consoleInformationPanel"), JTable.class, null);
		// The console must already hold rows from startup, or an empty table after clearing would
		// prove nothing.
		assertTrue(console.getRowCount() > 0);
		ServerHarness.clickMenu("Clear Server Log");
		Thread.sleep(500);
		assertEquals(0, console.getRowCount());
	}

	@Test
	public void propertyEditorRunsStandalone() throws Exception
	{
		// The exit the editor requests on Close is captured as an ExitRequested carrying its
		// status instead of ending the JVM.
		final Throwable[] exit = ServerHarness.catchUncaught();
		// main runs on its own thread so the test thread stays free to drive the editor dialog.
		Thread main = new Thread()
		{
			public void run()
			{
				ServerPropertyEditor.main(new String[0]);
			}
		};
		main.start();
		Window editor = ServerHarness.waitForWindow("VistaLINK PRO Server Property Editor", 10000);
		List<String> fields = fieldTexts(editor);
		assertTrue(fields.toString(), fields.contains("my alias") && fields.contains("test"));
		ServerHarness.pressButton(editor, "Close");
		Thread.sleep(1000);
		// Removes the capturing handler so later uncaught exceptions are not swallowed.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(0, ((ServerHarness.ExitRequested) exit[0]).status);
		// Close ends the process there; here the exit was stopped, so the test closes the dialog.
		editor.dispose();
		main.join(10000);
		assertFalse(main.isAlive());
	}

	/**
	 * Unlike texts, collects the text of every JTextField, visible or not, and checks the
	 * component itself before its children.
	 */
	static List<String> fieldTexts(Component c)
	{
		List<String> list = new ArrayList<String>();
		if (c instanceof JTextField)
			list.add(((JTextField) c).getText());
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				list.addAll(fieldTexts(child));
		return list;
	}

	@Test
	public void lockAndUnlockThroughTheLogonDialog() throws Exception
	{
		ICredentialManager credentials = (ICredentialManager) ServerHarness.bean("credentialManager");
		ServerHarness.clickMenu("Lock Server");
		Window logon = ServerHarness.waitForWindow("VistaLINK PRO Logon", 10000);
		// After locking, no user is logged on.
		assertEquals(null, credentials.getUser());
		ServerHarness.logOn(logon, "admin", "admin");
		Thread.sleep(1000);
		assertFalse(logon.isShowing());
		assertEquals("admin", credentials.getUser().getUserName());
		assertTrue(ServerHarness.findMenuItem("Shutdown Server").isEnabled());
	}

	@Test
	public void lookAndFeelIsSavedToStyleSettings() throws Exception
	{
		ServerHarness.clickMenu("Style Settings");
		Window w = ServerHarness.waitForWindow("Look And Feel Selection", 10000);
		final JComboBox box = (JComboBox) ServerHarness.findComponent(w, JComboBox.class, null);
		// Picks whichever of the two is not selected, so the check can pass only if the file was
		// rewritten.
		final String other = "Metal".equals(box.getSelectedItem()) ? "Plastic" : "Metal";
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				box.setSelectedItem(other);
			}
		});
		ServerHarness.pressButton(w, "OK");
		Thread.sleep(1000);
		assertTrue(new String(Files.readAllBytes(new File("config/StyleSettings.xml").toPath())).contains("<look-and-feel>" + other + "</look-and-feel>"));
	}

	@Test
	public void activationRefusesAnEncryptedLicenceFile() throws Exception
	{
		File file = File.createTempFile("licence", ".xml");
		// The file is "Encrypted" padded with spaces to 142 characters, followed by text that is
		// not a licence.
		StringBuilder header = new StringBuilder("Encrypted");
		while (header.length() < 142)
			header.append(' ');
		Files.write(file.toPath(), (header + "cipher text").getBytes());
		// The activation reads the file through the program's own licence manager, holding the test licence.
		AlarmServerLicensing real = new AlarmServerLicensing(new LicenseFileDataFactory(new LicenseParser(), new LicenseToXML()));
		set(real, "license", ((ILicenseManager) ServerHarness.bean("licenseManager")).getLicense());
		set(ServerHarness.bean("applyLicenseUpdateCommand"), "licenseManager", real);
		// The command bean now calls a real licensing object that holds the harness's licence, so
		// the file is actually read and decoded.
		ServerHarness.clickMenu("Activate License...");
		Window preamble = ServerHarness.waitForWindow("VistaLINK PRO Activation", 10000);
		ServerHarness.pressButton(preamble, "Update");
		choose(ServerHarness.waitForWindow("Locate Activation File", 10000), file);
		Window error = ServerHarness.waitForWindow("License Activation Error", 10000);
		assertTrue(texts(error).toString(), texts(error).toString().contains("cannot decrypt the licence file"));
		ServerHarness.pressButton(error, "OK");
		// After the error the chooser opens again, and cancelling it ends the activation.
		Window again = ServerHarness.waitForWindow("Locate Activation File", 10000);
		ServerHarness.pressButton(again, "Cancel");
	}

	@Test
	public void productUpdateReachesTheProductLogAndClients() throws Exception
	{
		String oid = "1.3.6.1.4.1.6827.10.101";
		// Built before the update, this client-side log lists the old version that the server must
		// later report as changed.
		ProductLog clientLog = new ProductLogManager().buildProductLog(ProductConfigManager.getInstance());
		int version = ProductConfigManager.getInstance().getProductByProductOID(oid).getVersion() + 1;
		File jar = new File(Files.createTempDirectory("upgrade").toFile(), "7700DA7.jar");
		String xml;
		try (ZipFile old = new ZipFile("lib/products/7700DA7.jar"))
		{
			xml = new String(old.getInputStream(old.getEntry("product.xml")).readAllBytes(), "UTF-8");
		}
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar)))
		{
			out.putNextEntry(new ZipEntry("product.xml"));
			// Only the first version attribute is rewritten, so version="3" becomes version="4"
			// when the current version is 3. The new jar holds just product.xml.
			out.write(xml.replaceFirst(" version=\"\\d+\"", " version=\"" + version + "\"").getBytes("UTF-8"));
		}
		ServerHarness.clickMenu("Product...");
		choose(ServerHarness.waitForWindow("Open", 10000), jar);
		ServerHarness.pressButton(ServerHarness.waitForWindow("Please Restart Your Alarm Server", 10000), "OK");
		// The chosen jar is copied into the upgrades folder to be applied at the next start.
		assertTrue(new File("lib/productUpgrades/7700DA7.jar").exists());
		// What the restart does: a fresh product registry, and once the database is up the update handler applies the upgrade.
		ProductConfigManager.getInstance().clearRegistry();
		((ProductUpdateHandler) ServerHarness.bean("productUpdateHandler")).init();
		assertEquals(version, ProductConfigManager.getInstance().getProductByProductOID(oid).getVersion());

		ServerHarness.clickMenu("Show/Hide Product Update Log...");
		Thread.sleep(1500);
		Container tab = (Container) ServerHarness.findComponent(ServerHarness.frame().getContentPane(), ProductLogInformationPanel.class, null);
		JTable log = (JTable) ServerHarness.findComponent(tab, JTable.class, null);
		// Row 0 is expected to be the new entry, with the product name in column 1 and the version
		// as text in column 3.
		assertEquals("7700DA7", log.getValueAt(0, 1));
		assertEquals(String.valueOf(version), log.getValueAt(0, 3));

		// A client holding the old jar asks the server, over RMI, for the difference and the new jar.
		IAlarmServerConfig config = (IAlarmServerConfig) ServerHarness.bean("alarmServerConfig");
		// Looks up the server's remote object in the RMI registry on the configured port, as a
		// client would.
		RemoteAlarmServerInt server = (RemoteAlarmServerInt) LocateRegistry.getRegistry("127.0.0.1", config.getRMIPort()).lookup("QuasariaAlarmServer");
		IProductJarTransferer transferer = server.getProductJarTransferer();
		Product updated = (Product) transferer.getLogDifferences(clientLog).getVersionUpdatedProduct().iterator().next();
		assertEquals(version, updated.getVersion());
		File received = new File(jar.getParentFile(), "received.jar");
		FileReceiver receiver = new FileReceiver(received);
		transferer.getJarUpdate(oid, receiver, receiver);
		// Polls every 100 ms, up to 100 times (10 s), until the received file exists and matches
		// the sent jar byte for byte. A missing file is compared as null, so Arrays.equals returns
		// false.
		for (int i = 0; i < 100 && !Arrays.equals(Files.readAllBytes(jar.toPath()), received.exists() ? Files.readAllBytes(received.toPath()) : null); i++)
			Thread.sleep(100);
		assertTrue(Arrays.equals(Files.readAllBytes(jar.toPath()), Files.readAllBytes(received.toPath())));
	}

	@Test
	public void aboutShowsVersionAndLicence() throws Exception
	{
		ServerHarness.clickMenu("About...");
		Window about = ServerHarness.waitForWindow("About VistaLINK PRO", 10000);
		assertTrue(texts(about).toString(), texts(about).toString().contains("Test licensee"));
	}

	@Test
	public void healthPanelAndStatistics() throws Exception
	{
		Container panel = (Container) ServerHarness.bean("serverHealthPanel");
		List<String> labels = texts(panel);
		// These client counts are expected to come from the test licence.
		assertTrue(labels.toString(), labels.contains("10 General Clients") && labels.contains("10 Plus Clients") && labels.contains("5 Third Party Support"));
		ServerHarness.pressButton(panel, "System Statistics");
		Window stats = ServerHarness.waitForWindow("System Statistics", 10000);
		JTable table = (JTable) ServerHarness.findComponent(stats, JTable.class, null);
		Sql sql = ((ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection();
		ResultSet count = sql.getResultSet("select count(*) from traplog");
		count.next();
		// Row 1 should show the database with a timestamp in yyyy-MM-dd, HH:mm:ss form. Row 6
		// should show the alarm count, compared with the count queried just above.
		assertEquals("Database", table.getValueAt(1, 0));
		assertTrue(table.getValueAt(1, 1).toString().matches("\\d{4}-\\d\\d-\\d\\d, \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("- in database: " + count.getInt(1), table.getValueAt(6, 0));
		ServerHarness.pressButton(stats, "Close");
	}
}
