package com.quasaria.alarmserver;

import com.quasaria.alarmserver.gui.frame.infopanels.console.IConsoleInformationPanel;

import java.util.logging.Logger;

/**
 * This class provides static serverTextMsg methods which
 * will display general text information to the alarm server console
 */
public class ServerTextMessenger
{
    private static Logger logger = Logger.getLogger(ServerTextMessenger.class.getName());

    /**
     * Static and process-wide; Main resets it to false before reading -verbose.
     */
    private static boolean USE_VERBOSE_OUTPUT = false;

    private static IConsoleInformationPanel console;

    /** 
     * Indicates whether the alarm server is running in verbose mode or not.
     * This mode in general provides more textual information to console.
     */
    public static boolean isVerboseOutput()
    {
        return USE_VERBOSE_OUTPUT;
    }

    public static void setDoUseVerboseOutput(boolean useVerboseOutput)
    {
        USE_VERBOSE_OUTPUT = useVerboseOutput;
    }

    /**
     * Use this method to print a serverTextMessage to the alarm server console.
     * It can be used to print message to the console
     * indicating alarm server systems performing activities.
     *                
     * @param sbServerMessage StringBuffer containing message you want printed.
     */
    public static void serverTextMsg(StringBuffer sbServerMessage)
    {
        serverTextMsg(sbServerMessage.toString());
    }
    
    /**
     * Use this method to print a serverTextMessage to the alarm server console.
     * It can be used to print message 
     * to the console indicating alarm server systems performing activities.
     * 
     * @param strServerMessage Message you want printed to the console.
     */
    public static void serverTextMsg(String strServerMessage)
    {
        // Until a console panel is set, messages go only to stdout. Once it is set, they go to the
        // panel and the logger and no longer to stdout.
        if (console == null)
        {
            System.out.println(strServerMessage.toString());
        }
        else
        {
            console.addMessageToConsole(strServerMessage);
            logger.info(strServerMessage);
        }
    }

    /** 
     * Set the console information panel for use in outputting to the 
     * text console. 
     * 
     * @param console console information panel for outputting to.
     */
    public static void setConsoleInformationPanel(IConsoleInformationPanel console)
    {
        // Passing null sends later messages back to stdout.
        ServerTextMessenger.console = console;
    }
}
