/*
 * Displays a scrolling text log of Jini multicast discovery traffic. The constructor builds the
 * text area and then starts two background threads on the Jini discovery port, one joined to the
 * announcement group and one to the request group. Each thread blocks on its socket and parses
 * every received datagram into an announcement or request object. It then appends a timestamped
 * summary to a StringBuffer that both threads share. After each packet or error, the whole buffer
 * is copied into the text area, so the display shows the full log gathered since construction.
 */
package com.quasaria.prod.jini.gui.monitor;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.lookup.ServiceID;
import net.jini.discovery.Constants;
import net.jini.discovery.IncomingMulticastAnnouncement;
import net.jini.discovery.IncomingMulticastRequest;

public class SnifferPanel extends JPanel
{
    private JTextArea textArea;
    /**
     * Log text shared by both threads; each update replaces the text area's contents with the
     * buffer's entire contents rather than adding to the area.
     */
    private StringBuffer textBuf;

    private static final String ANNOUNCE_THREAD_IP = "224.0.1.84";
    private static final String REQUEST_THREAD_IP = "224.0.1.85";

    public SnifferPanel()
    {
        setLayout(new BorderLayout());

        JScrollPane textPane = new JScrollPane();
        textArea = new JTextArea();

        textPane.getViewport().add(textArea);

        // The buffer and text area must exist before the threads are constructed, because the
        // request thread's constructor writes its errors to both.
        textBuf = new StringBuffer();

        add(textPane);

        AnnounceThread athread = new AnnounceThread(ANNOUNCE_THREAD_IP, Constants.discoveryPort);
        athread.start();

        RequestThread rthread = new RequestThread(REQUEST_THREAD_IP, Constants.discoveryPort);
        rthread.start();
    }

    class AnnounceThread extends Thread
    {
        InetAddress iaAnnounce = null;
        /**
         * Reused for every packet; a datagram longer than this is truncated by receive.
         */
        byte[] buffer = new byte[576];
        DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
        IncomingMulticastAnnouncement ima = null;
        MulticastSocket ms = null;

        /**
         * Resolves the group address and joins it on a socket bound to the given port; if the
         * socket cannot be created, the stack trace is printed and ms stays null, which run
         * detects.
         */
        public AnnounceThread(String ip, int port)
        {
            super("SnifferPanel: AnnounceThread");
            try
            {
                iaAnnounce = InetAddress.getByName(ip);
               
                ms = new MulticastSocket(port);
                ms.joinGroup(iaAnnounce);
            }
            catch (UnknownHostException ex)
            {
                ex.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        public void run()
        {
            // This header only becomes visible at the next setText, that is, after the first
            // packet or error.
            textBuf.append("Starting multicast announce sniffer (").append(ANNOUNCE_THREAD_IP).append("):\n");

            try
            {
                while (!isInterrupted())
                {
                    // receive shrinks the packet's length to the size of the datagram it got, so
                    // the length is reset to the full buffer before each call; without this, a
                    // later, longer packet would be cut to the previous one's size.
                    dp.setLength(buffer.length);
                    try
                    {
                        // Blocks until a datagram arrives; a null ms means the constructor could
                        // not create the socket, and the resulting NullPointerException ends the
                        // thread without logging.
                        ms.receive(dp);
                    }
                    catch (NullPointerException npe)
                    {
                        // socket could not be created
                        return;
                    }

                    // A packet that cannot be parsed, such as a malformed one, is noted in the log
                    // and skipped.
                    try
                    {
                        ima = new IncomingMulticastAnnouncement(dp);
                    }
                    catch (Exception e)
                    {
                        textBuf.append(e).append('\n');
                        textArea.setText(textBuf.toString());
                        continue;
                    }

                    String[] groups = ima.getGroups();
                    LookupLocator locator = ima.getLocator();
                    ServiceID id = ima.getServiceID();

                    // The timestamp is the local receipt time, formatted in the default locale's
                    // date-time style.
                    Date date = new Date(System.currentTimeMillis());
                    DateFormat df = DateFormat.getDateTimeInstance();

                    textBuf.append(df.format(date)).append('\n');
                    textBuf.append("Multicast Announcement from ").append('\n');
                    textBuf.append("Host " + locator.getHost()).append('\n');
                    textBuf.append("Port " + locator.getPort()).append('\n');
                    textBuf.append("Groups: ").append('\n');
                    // One tab-indented line per group; an empty array prints just the heading.
                    for(int x = 0; x < groups.length; x++)
                    {
                        textBuf.append('\t').append(groups[x]).append('\n');
                    }
                    textBuf.append("Service ID " + id).append('\n');
                    textBuf.append("***********************************************").append('\n').append('\n');

                    textArea.setText(textBuf.toString());
                }
            }
            catch (Exception e)
            {
                // Any other failure, such as an IOException from receive, is logged once and ends
                // the loop and the thread.
                textBuf.append(e).append('\n');
                textArea.setText(textBuf.toString());
            }
        }
    }

    class RequestThread extends Thread
    {
        InetAddress iaRequest = null;
        byte[] buffer = new byte[576];
        DatagramPacket dp =
            new DatagramPacket(buffer, buffer.length);
        IncomingMulticastRequest imr = null;
        MulticastSocket ms = null;

        /**
         * Unlike the announce thread, this constructor writes its errors to the shared log and
         * text area, which relies on both already being set.
         */
        public RequestThread(String ip, int port)
        {
            super("SnifferPanel: RequestThread");
            try
            {
                iaRequest = InetAddress.getByName(ip);
                ms = new MulticastSocket(port);
                ms.joinGroup(iaRequest);
            }
            catch (Exception e)
            {
                textBuf.append(e).append('\n');
                textArea.setText(textBuf.toString());
            }
        }

        public void run()
        {
            textBuf.append("Starting multicast request sniffer (").append(REQUEST_THREAD_IP).append("):\n");
            try
            {
                while (!isInterrupted())
                {
                    dp.setLength(buffer.length);
                    try
                    {
                        // As in the announce thread, a socket that was never created ends this
                        // thread here.
                        ms.receive(dp);
                    }
                    catch (NullPointerException e)
                    {
                        // socket could not be created
                        return;
                    }

                    // A packet that cannot be parsed is noted in the log and skipped.
                    try
                    {
                        imr = new IncomingMulticastRequest(dp);
                    }
                    catch (Exception e)
                    {
                        textBuf.append(e).append('\n');
                        textArea.setText(textBuf.toString());
                        continue;
                    }

                    String[] groups = imr.getGroups();
                    ServiceID[] ids = imr.getServiceIDs();

                    Date date = new Date(System.currentTimeMillis());
                    DateFormat df = DateFormat.getDateTimeInstance();

                    textBuf.append(df.format(date)).append('\n');
                    textBuf.append("Multicast request from ").append('\n');
                    // Host and port come from the request datagram itself, whereas the announce
                    // thread reads them from the announced locator.
                    textBuf.append("Host " + imr.getAddress()).append('\n');
                    textBuf.append("Port " + imr.getPort()).append('\n');
                    textBuf.append("Groups: ").append('\n');
                    for(int x = 0; x < groups.length; x++)
                    {
                        textBuf.append('\t').append(groups[x]).append('\n');
                    }
                    textBuf.append("Service IDs: ").append('\n');
                    // Lists the service IDs carried in the request, one per line.
                    for(int x = 0; x < ids.length; x++)
                    {
                        textBuf.append('\t').append(ids[x]).append('\n');
                    }
                    textBuf.append("***********************************************").append('\n').append('\n');

                    textArea.setText(textBuf.toString());
                }
            }
            catch (Exception e)
            {
                textBuf.append(e).append('\n');
                textArea.setText(textBuf.toString());
            }
        }
    }
}
