package com.quasaria.prod.jini;

public class JiniConstants
{

    /**
     * Read by JiniClient and JiniServiceMonitor.
     */
    public static final String CLIENT_CONFIG_FILE = "config/jini/client.config";
    /**
     * JiniServer rewrites this file on every construction and then loads it.
     */
    public static final String JRMP_SERVER_CONFIG_FILE = "config/jini/jrmp-server-tmp.config";
    public static final String JRMP_SERVER_CONFIG_KEY = "com.quasaria.vistalink.Server"; //This has to match the com.quasaria.vistalink.Server specified in jrmp-server-tmp.config
}
