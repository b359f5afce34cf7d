/*
 * Starts the alarm server. The constructor loads the IOC container, then main parses command-line
 * flags into static settings, and startup shows a splash screen and the main frame before running
 * the server starter. Flags such as verbose output, NCP disabling and license overrides are stored
 * in their static holders before the server starter runs. An exception from the starter is shown
 * in a dialog with its stack trace and ends the process with status 1. Other startup exceptions
 * are printed and also exit with status 1.
 */
package com.quasaria.alarmserver;

import com.quasaria.alarmserver.gui.frame.AlarmServerFrame;
import com.quasaria.alarmserver.handler.ClientHandler;
import com.quasaria.alarmserver.ioc.IOCLoader;
import com.quasaria.alarmserver.lifecycle.startup.process.NCPProcessStarter;
import com.quasaria.alarmserver.logger.varbind.TrapBindingExtractor;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.product.ServerProductUpdateManager;
import com.quasaria.config.ProductConfigManager;
import com.quasaria.prod.splash.DefaultSplashScreen;
import com.quasaria.prod.splash.ISplash;
import com.quasaria.resource.image.CommonImageConstants;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Main
{

    private AlarmServerFrame serverFrame;
    private IOCLoader iocLoader;

    /**
     * The IOC container is built here, before processArguments sets any flag.
     */
    public Main()
    {
        iocLoader = new IOCLoader();
        iocLoader.load();
    }

    public static void main(String[] args)
    {
        Main main = new Main();
        main.processArguments(args);
        main.startup();
    }

    private void startup()
    {
        ISplash alarmSplashScreen = null;
        try
        {
            alarmSplashScreen = new DefaultSplashScreen();
            alarmSplashScreen.setSplashScreenImage(CommonImageConstants.VISTA_EYES_IMAGE);
            alarmSplashScreen.init();
            alarmSplashScreen.setSplashScreenMsg("Starting... ");
            alarmSplashScreen.centerOnScreen();
            alarmSplashScreen.setSplashScreenVisible(true);

            displayServerFrame();
            serverFrame.setVisible(true);

            // A start failure gets its own handler so the user sees the error and its full stack
            // trace in a dialog over the frame. The process then exits without hiding the splash.
            try
            {
                iocLoader.getServerStarter().start();
            }
            catch (Exception ex)
            {
                StringWriter sw = new StringWriter();
                PrintWriter stackTrace = new PrintWriter(sw);
                ex.printStackTrace(stackTrace);
                JOptionPane.showMessageDialog(serverFrame, "VistaLINK PRO has encountered an error during the startup process.\n"
                        + "Startup has been aborted.\n" + ex.toString() + "\nStack Trace:\n" + sw.toString());
                System.exit(1);
            }

            // Reached only after start() returns normally.
            alarmSplashScreen.setSplashScreenVisible(false);
        }
        catch (Exception e)
        {
            // Any other startup failure is printed to the standard streams and ends the process
            // with status 1.
            e.printStackTrace();
            alarmSplashScreen.setSplashScreenVisible(false);
            System.out.println("Error starting alarm server, Exception=" + e.getMessage());
            System.exit(1);
        }

    }

    private void processArguments(String[] args)
    {
        // Verbose output is reset to false first, so only a -verbose flag in this run turns it on.
        ServerTextMessenger.setDoUseVerboseOutput(false);

        List arguments = new ArrayList();

        for (int i = 0; i < args.length; i++)
        {
            String arg = args[i];

            // joins a quoted argument that was split across several tokens
            if (arg.startsWith("\""))
            {
                // Joins tokens up to the one that ends with a quote. For example, tokens "\"my"
                // and "dir\"" become "\"my dir\"". A lone quote token both starts and ends with a
                // quote, so it is not joined. With no closing quote, all remaining tokens are
                // joined.
                while (i + 1 < args.length && !arg.endsWith("\""))
                {
                    arg += " " + args[++i];
                }
            }
            arguments.add(arg);
        }

        // This second pass goes over the joined arguments, and flags are matched case-sensitively.
        // The value token after -productJarDir is visited here too, but it matches no flag unless
        // it looks like one.
        for (int i = 0; i < arguments.size(); i++)
        {
            String arg = (String) arguments.get(i);

            if (arg.equals("-verbose"))
            {
                System.out.println("ALARMSERVER - verbose mode set");
                ServerTextMessenger.setDoUseVerboseOutput(true);
            }
            // overrides the jar directory used by the system
            else if (arg.startsWith("-productJarDir"))
            {
                // The directory is the next argument with every double quote removed, so a quoted
                // path joined above becomes plain. It is given to both the product config and the
                // update manager.
                String jarDir = (String) arguments.get(i + 1);
                jarDir = jarDir.replaceAll("\"", "");
                ProductConfigManager.getInstance().setJarDir(jarDir);
                System.out.println("ALARMSERVER - product jar dir - " + jarDir);
                ServerProductUpdateManager.setProductLibraryDirectory(jarDir);
            }
            else if (arg.equals("-advtimestamp"))
            {

                System.out.println("ALARMSERVER - advance time stap display set");
                TrapBindingExtractor.USE_ADVANCED_TIMESTAMP_DISPLAY = true;
            }
            // disables NCP system from starting up
            else if (arg.equals("-disablencp"))
            {
                System.out.println("ALARMSERVER - disable ncp functionality");
                NCPManager.IS_NCP_SYSTEM_DISABLED = true;
            }
            else if (arg.startsWith("-ncpip"))
            {
                // The address is everything after the first colon, so -ncpip:x gives x. With no
                // colon, indexOf returns -1 and the whole argument is passed. Each occurrence adds
                // one more address.
                String szNCPIP = arg.substring(arg.indexOf(":") + 1, arg.length());
                NCPProcessStarter.addNCPIP(szNCPIP);
            }
            else if (arg.equals("-overridelicense"))
            {
                System.out.println("ALARMSERVER - graphic system enabled");
                ClientHandler.OVERRIDE_PLUS_LICENSE = true;
            }
            else if (arg.equals("-enablelikeclient"))
            {
                ClientHandler.ALLOW_MULTIPLE_LIKECLIENTS_FROM_SAME_MACHINE = true;
            }
            else if (arg.equals("-?"))
            {
                // Prints help only. Parsing goes on and the server still starts.
                System.out.println("Alarm Server Command Line Options");
                System.out.println("-verbose : verbose output mode for alarm log");
                System.out.println("-debug : general debug information to stdout");
                System.out.println("-trapdebug : trap information to stdout");
                System.out.println("-dbdebug : database informatino to stdout");
                System.out.println("-uselocalxml : use local copy of product xml file");
                System.out.println("-advtimestamp : displays alarm event timestamp with millisecond to stdout");
                System.out.println("-disablencp : disables ncp functionality");
                System.out.println("-ncpip:[ipaddress] : will cause alarm server to load ncp unit with specified ip");
                System.out.println("-ncpdebug : displays ncp specific ncp information");
                System.out.println("-overridelicense : allow general licenses to run graphics");
                System.out.println("-enablelikeclient : allows more then one of the same client type to log in");
                System.out.println("                    from the same machine");
            }
        }
    }

    /**
     * Applies the configured look and feel, takes the frame from the IOC container and points
     * server messages at its console panel. It then centres the frame and shows it.
     */
    private void displayServerFrame()
    {
        try
        {
            // A look-and-feel failure is only printed, so the frame still opens with the look
            // already in place.
            UIManager.setLookAndFeel(iocLoader.getLookAndFeelManager().getCurrentLookAndFeel());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        serverFrame = iocLoader.getAlarmServerFrame();
        // From here on, ServerTextMessenger writes to this console panel and the logger instead of
        // stdout.
        ServerTextMessenger.setConsoleInformationPanel(iocLoader.getConsole());

        // center the frame on screen, clamped to the screen size
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = serverFrame.getSize();

        // Only the local Dimension is clamped and the frame is never resized. This keeps an
        // oversized frame at offset 0 rather than a negative one.
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }

        // Example: a 1920x1080 screen and an 800x600 frame give a location of (560, 240).
        serverFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

        serverFrame.setVisible(true);
    }
}
