/*
 * Pairs the Spring exporter that published a service with the URL clients use to reach it.
 */
package com.quasaria.remote.server;

import org.springframework.remoting.support.RemoteExporter;

public class RemoteResult
{
	private RemoteExporter exporter;
	private String url;
	
	public RemoteResult(RemoteExporter exporter, String url)
	{
		this.exporter = exporter;
		this.url = url;
	}
	
	public RemoteExporter getExporter()
	{
		return exporter;
	}
	public String getUrl()
	{
		return url;
	}
}
