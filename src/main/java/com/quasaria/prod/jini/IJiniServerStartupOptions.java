package com.quasaria.prod.jini;

import com.quasaria.prod.util.IExposedHost;

/**
 * The host comes from IExposedHost.
 */
public interface IJiniServerStartupOptions extends IExposedHost
{
	/**
	 * @return The port that the service exporter will run on
	 */
	public int getServiceExporterPort();
}
