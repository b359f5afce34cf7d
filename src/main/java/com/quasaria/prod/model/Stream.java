/*
 * Describes a named video stream with a resolution and a protocol-plus-address URL. The resolution
 * can be set by width and height or picked from four preset labels that round-trip through
 * getResolutionIdentifier.
 */
package com.quasaria.prod.model;

import java.awt.Dimension;

public class Stream extends UIDManagedElement implements IWebSuppressed, INamedElement
{
	public static final String QCIF = "QCIF(176 x 144)";
	public static final String CIF = "CIF (352 x 240)";
	public static final String CIF2 = "2CIF(720 x 480)";
	public static final String DEF = "DEF (160 x 120)";

	/**
	 * This Dimension is public and is also the object that getResolution returns, so changing it
	 * from outside changes this stream's resolution.
	 */
	public Dimension resolution = new Dimension(160,120);
	public static final String DEFAULT_PROTOCOL = "rtsp";
	private String streamName;
	private String protocol = Stream.DEFAULT_PROTOCOL;
	private String streamAddress;
	
	public Stream(String streamName, String uid)
	{
		super(uid);
		this.streamName = streamName;
	}
	
	public String toString()
	{
		return getName();
	}
	
	
	public String getName()
	{
		return streamName;
	}

	public void setName(String streamName)
	{
		this.streamName = streamName;
	}

	public Dimension getResolution()
	{
		return resolution;
	}
	
	public String getResolutionIdentifier()
	{
		// Only exact matches on the three named sizes get their own label. Any other size, for
		// example 640 x 480, is reported as DEF even though it is not 160 x 120.
		if (resolution.getSize().equals(new Dimension(176,144)))
			return QCIF;
		else if (resolution.getSize().equals(new Dimension(352,240)))
				return CIF;
		else if (resolution.getSize().equals(new Dimension(720,480)))
			return CIF2;
		else return DEF;
	}
	
	
	public void setResolution(String resolution)
	{
		// Only the four label strings exactly as defined above are recognised; null or any other
		// text leaves the current size unchanged.
		if (resolution != null)
		{
			if (resolution.equals(QCIF))
				this.resolution.setSize(176,144);
			else if (resolution.equals(CIF))
				this.resolution.setSize(352,240);
			else if (resolution.equals(CIF2))
				this.resolution.setSize(720,480);
			else if (resolution.equals(DEF))
				this.resolution.setSize(160,120);
		}
	}
	
	public void setResolution(int width, int height)
	{
		this.resolution.setSize(width,height);
	}

	public String getStreamAddress()
	{
		return streamAddress;
	}

	public void setStreamAddress(String ipAddress)
	{
		this.streamAddress = ipAddress;
	}

	public String getProtocol()
	{
		return protocol;
	}

	public void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}
	
	public String getStreamURL()
	{
		return new StringBuffer().append(getProtocol()).append("://").append(getStreamAddress()).toString();
	}

	public String getTypeLabel()
	{
		return "Stream";
	}
	
	
}
