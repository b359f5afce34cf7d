package com.quasaria.prod.jini;

import com.sun.jini.start.ServiceStarter;

import java.io.File;
import java.io.FileWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.lookup.ServiceRegistrar;
import net.jini.discovery.Constants;

/**
 * Starts a local Jini lookup service (Reggie) unless one already answers on the configured port on
 * localhost. After starting one, it confirms the start by contacting it.
 */
public class Reggie 
{
	
    private Logger logger = Logger.getLogger(Reggie.class.getName());

    private static final String START_REGGIE_CONFIG_FILE_PATH = "config/jini/start-reggie.config";
	private static final String JRMP_REGGIE_CONFIG_FILE_PATH  = "config/jini/jrmp-reggie-tmp.config";
	
	private static final String[] DEFAULT_GROUP = {"jini-group.example"};
	private static final int DEFAULT_SERVICE_REGISTRAR_PORT = Constants.discoveryPort;
    private static final int DEFAULT_SERVICE_EXPORTER_PORT = 0;
    
    /**
     * Time in milliseconds to wait while trying to contact a local registrar to determine whether one
     * is already running locally.
     */
    private static final int MAX_REGGIE_STARTUP_WAIT_PERIOD = (int)3e3;
    
	
	private IReggieStartupOptions reggieStartupOptions;

	public Reggie (final IReggieStartupOptions reggieStartupOptions) 
	{
        
        this.reggieStartupOptions = reggieStartupOptions;
	}
	
	/**
	 * Does nothing if a registrar already answers locally. In that case no config file is written.
	 */
	public void start () throws ReggieStartupException
	{
		logger.log (Level.INFO, "Reggie: start");
        
        // attempt to contact an existing reggie to see if one is running locally first
        if (isReggieRunningLocally() == false)
        {
    		// create a JRMP reggie config file on the fly
    		create_JRMP_REGGIE_ConfigFile();
    
    		// start reggie
        	String[] args = new String[] { START_REGGIE_CONFIG_FILE_PATH };
            // Runs the service starter with the start config. The JRMP config file has already
            // been written by this point.
            ServiceStarter.main( args );
            
            // A second probe is the only proof of success. If the new registrar does not answer
            // within the wait period, startup is reported as failed, even if it is still coming
            // up.
            if( isReggieRunningLocally() == false )
            {
                logger.log (Level.SEVERE, 
                            "Failed to startup Reggie - or at least, " +
                            "could not contact it after attempting to start it.");
                throw new ReggieStartupException ("Could not confirm that a Service Registrar (Reggie) was started.");
            }
        }
	}
    
    /**
     * Reads the port from the startup options, or uses the default port when they are null. Any exception,
     * including a timeout or refused connection, counts as not running.
     */
    private boolean isReggieRunningLocally()
    {
        logger.log(Level.INFO, "Attempting to contact reggie to see if its running locally");

        // look for another reggie running on localhost
        LookupLocator lookupLocator = new LookupLocator("localhost", reggieStartupOptions == null ? DEFAULT_SERVICE_REGISTRAR_PORT : reggieStartupOptions.getServiceRegistrarPort());
        
        try 
        {
            // Blocks for at most MAX_REGGIE_STARTUP_WAIT_PERIOD, which is 3000 ms.
            ServiceRegistrar registrar = lookupLocator.getRegistrar(MAX_REGGIE_STARTUP_WAIT_PERIOD);
            if (registrar != null) 
            {
                logger.log (Level.INFO, "Got registrar: " + registrar.getLocator().getHost());
                return true;
            }
            else 
            {
                logger.log (Level.INFO, "Failed to contact local registrar");
                return false;
            }
        }
        catch (Exception e) {
            logger.log (Level.INFO, 
                        "Encountered exception attempting to contact local registrar: " + e.toString());
        }
        
        return false;
    }

    /**
     * Only logs. The registrar started through ServiceStarter is not stopped here.
     */
    public void shutdown () 
	{
		logger.log (Level.INFO, "REGGIE: shutdown");
	}

	/**
	* create a JRMP reggie config file on the fly
	*/
	private void create_JRMP_REGGIE_ConfigFile()
	{
        // Null options fall back to the default group and ports.
        String[] jiniGroups = reggieStartupOptions == null ? DEFAULT_GROUP : reggieStartupOptions.getJiniGroups();
        String jiniGroupsToJoin = makeString(jiniGroups);
        int serviceRegistrarPort = reggieStartupOptions == null ? DEFAULT_SERVICE_REGISTRAR_PORT : reggieStartupOptions.getServiceRegistrarPort();
        // With port 0, the Jeri exporter listens on an anonymous port.
        int serviceExporterPort = reggieStartupOptions == null ? DEFAULT_SERVICE_EXPORTER_PORT : reggieStartupOptions.getServiceExporterPort();
        
        logger.log (Level.INFO, 
                    "Configuring Reggie to federate services on groups: " + jiniGroupsToJoin);
        
		StringBuffer jrmp_buf = new StringBuffer();
		// For example, port 4160 with groups {"a","b"} gives "initialUnicastDiscoveryPort = 4160;"
		// and "initialMemberGroups = new String[] { "a","b" };".
		jrmp_buf.append("/* Configure source file for JRMP reggie */\n\n")
			   .append("import net.jini.jeri.*;\n\n")
			   .append("import net.jini.jeri.tcp.*;\n\n")
			   .append("com.sun.jini.reggie {\n\n")
               .append("\tinitialUnicastDiscoveryPort = ").append(String.valueOf(serviceRegistrarPort)).append(";\n")
			   .append("\tunicastDiscoveryHost = \"").append(reggieStartupOptions == null ? "localhost" : reggieStartupOptions.getHostAddress()).append("\";\n")
               .append("\tserverExporter = new BasicJeriExporter(TcpServerEndpoint.getInstance(").append(String.valueOf(serviceExporterPort)).append("), new BasicILFactory());\n")
			   .append("\tinitialMemberGroups = new String[] { ").append(jiniGroupsToJoin).append(" };\n\n")
			   .append("}//end com.sun.jini.reggie\n");

		File  jrmp_file = new File(JRMP_REGGIE_CONFIG_FILE_PATH);
        
		// Write failures are only logged. start then runs the starter with whatever file is on
		// disk, and the follow-up probe decides success.
		try
		{
			// write the buffer to the file
			FileWriter fw = new FileWriter (jrmp_file);
			fw.write(jrmp_buf.toString());
			fw.flush();
	        fw.close();
		}
		catch (Exception ex)
		{
			logger.log (Level.SEVERE, 
                        "Error creating jrmp-reggie.config file on the fly: " + ex.toString());
		}
	}

	/**
	* takes a string array of group names and returns a properly formateed String which will fit in the config file
	* e.g. "groupA","groupB"
	*/
	private String makeString(String []s)
	{
		 StringBuffer buf	= new StringBuffer();
		 for(int x =0; x<s.length;x++)
		 {
			 buf.append("\"").append(s[x]).append("\"");
			 if( x+1 < s.length)
			 {
				 buf.append(',');
			 }
		 }//end for

		 return buf.toString();
	}


    /**
     * Manual entry point: starts with null options, waits 20 seconds, then calls shutdown.
     */
    public static void main (String[] args) 
	{		
		Reggie reggie = new Reggie(null);
		try {
			reggie.start();
			Thread.sleep(20000);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
	    reggie.shutdown ();
	}
}
