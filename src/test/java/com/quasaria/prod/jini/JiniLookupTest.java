/*
 * Runs three checks of the Jini code. A lookup service is started with Reggie on a free port, with
 * a group named after that port. JiniServer publishes a MasterServerInfo there, and JiniClient has
 * to find it with the same attributes. The service graph has to point its primary master and slave
 * at the newest service objects. The sniffer panel has to show a multicast announcement even after
 * an unreadable packet.
 */
package com.quasaria.prod.jini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quasaria.prod.jini.graph.JiniService;
import com.quasaria.prod.jini.graph.JiniServiceGraph;
import com.quasaria.prod.jini.gui.monitor.SnifferPanel;
import com.quasaria.prod.jini.service.MasterServerInfo;
import com.quasaria.prod.jini.service.SlaveServerInfo;
import com.quasaria.prod.jini.service.util.IRemoteServiceHandle;

import java.io.File;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceItem;
import net.jini.discovery.Constants;
import net.jini.discovery.OutgoingMulticastAnnouncement;

import org.junit.Test;

/**
 * A master registered through JiniServer must be found through JiniClient in a lookup service
 * started by Reggie. Needs the JVM options for River on JDK 17 (patched java.rmi.activation, policy).
 */
public class JiniLookupTest
{
	@Test
	public void publishedMasterIsFoundThroughJiniClient() throws Exception
	{
		File[] tmpConfigs = { new File("config/jini/jrmp-reggie-tmp.config"), new File(JiniConstants.JRMP_SERVER_CONFIG_FILE) };
		// Both config files are saved before Reggie and JiniServer run and are written back in
		// finally, so later runs start from the same contents whatever happens during the test.
		byte[][] saved = { Files.readAllBytes(tmpConfigs[0].toPath()), Files.readAllBytes(tmpConfigs[1].toPath()) };
		// Binding port 0 gets a free port from the system; the socket is closed so that Reggie can
		// bind the same number.
		ServerSocket socket = new ServerSocket(0);
		final int port = socket.getLocalPort();
		socket.close();
		IReggieStartupOptions options = new IReggieStartupOptions() {
			// The group name carries the port, so the client finds only this run's lookup service.
			public String[] getJiniGroups() { return new String[] { "jini-test-" + port }; }
			public int getServiceRegistrarPort() { return port; }
			public int getServiceExporterPort() { return 0; }
			public String getHostAddress() { return "127.0.0.1"; }
		};
		try
		{
			new Reggie(options).start();
			MasterServerInfo info = new MasterServerInfo();
			info.setHost("127.0.0.1");
			info.setPort(port);
			info.setUsurptionFlag(false);
			JiniServer server = new JiniServer(new ServiceDiscoveryManagerFactory(options), options, null);
			server.publishService(info);

			JiniClient client = new JiniClient("jini-test-" + port);
			ServiceItem item = null;
			// Up to 30 lookups are tried before the master counts as not found.
			for (int i = 0; i < 30 && item == null; i++)
				item = client.getMasterServiceItem();
			assertNotNull("master not found", item);
			assertEquals(info, item.attributeSets[0]);
			((IRemoteServiceHandle) item.service).test();
			server.unpublishService();
		}
		finally
		{
			Files.write(tmpConfigs[0].toPath(), saved[0]);
			Files.write(tmpConfigs[1].toPath(), saved[1]);
		}
	}

	@Test
	public void updatedPrimariesHoldTheNewServiceObjects()
	{
		JiniServiceGraph graph = new JiniServiceGraph();
		// Two distinct IDs; the updates below reuse them, so they replace the entries already
		// added rather than adding new ones.
		ServiceID masterID = new ServiceID(1, 1), slaveID = new ServiceID(2, 2);
		graph.addJiniService(new JiniService(masterID, new MasterServerInfo()));
		graph.addJiniService(new JiniService(slaveID, new SlaveServerInfo()));
		MasterServerInfo master = new MasterServerInfo();
		SlaveServerInfo slave = new SlaveServerInfo();
		graph.updateJiniService(new JiniService(masterID, master));
		graph.updateJiniService(new JiniService(slaveID, slave));
		// Identity comparison: the primaries have to hold the exact objects passed to
		// updateJiniService, not the ones added first.
		assertTrue("stale primary master", graph.getPrimaryMaster().getServiceObject() == master);
		assertTrue("stale primary slave", graph.getPrimarySlave().getServiceObject() == slave);
	}

	/**
	 * The timeout is the only bound on the send loop below.
	 */
	@Test(timeout = 20000)
	public void snifferShowsAnnouncementAfterUnreadablePacket() throws Exception
	{
		SnifferPanel panel = new SnifferPanel();
		// Reaches the text area through the panel's first component, which has to be a
		// JScrollPane.
		JTextArea text = (JTextArea) ((JScrollPane) panel.getComponent(0)).getViewport().getView();
		InetAddress group = InetAddress.getByName("224.0.1.84");
		MulticastSocket socket = new MulticastSocket();
		// Four bytes that the sniffer cannot read as an announcement; it is sent before each
		// announcement, so the panel has to keep listening after it.
		byte[] version2 = { 0, 0, 0, 2 };
		// marshal returns packets, and only the first is sent; the group name sniffer-test is what
		// the loop looks for in the panel text.
		DatagramPacket announcement = OutgoingMulticastAnnouncement.marshal(new ServiceID(3, 3),
			new LookupLocator("127.0.0.1", Constants.discoveryPort), new String[] { "sniffer-test" })[0];
		announcement.setAddress(group);
		announcement.setPort(Constants.discoveryPort);
		// sent again until shown, as the sniffer may join the group only after the first pair
		while (!text.getText().contains("sniffer-test"))
		{
			socket.send(new DatagramPacket(version2, version2.length, group, Constants.discoveryPort));
			socket.send(announcement);
			Thread.sleep(100);
		}
		socket.close();
	}
}
