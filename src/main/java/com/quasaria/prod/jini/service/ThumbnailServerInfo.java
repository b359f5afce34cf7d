/*
 * Describes a thumbnail server entry with its port and service start time; when unset, these read
 * as -1 and 0. It has no database, so the database getters always return the N/A placeholders. Two
 * entries are equal when host, port and start time all match, and hashCode joins the same three
 * values into one string, so equal entries hash alike.
 */
package com.quasaria.prod.jini.service;

import java.util.Date;

public class ThumbnailServerInfo extends VLProService implements IThumbnailServerInfo {

    public Long serviceStartTime;
    /**
     * Public boxed fields let the entry serve as a Jini template, where null matches any value.
     */
    public Integer port;

    public void setServiceStartTime(long serviceStartTime) {
        this.serviceStartTime = new Long(serviceStartTime);
    }

    public void setPort(int port) {
        this.port = new Integer(port);
    }

    public String getTypeString() {
        return IThumbnailServerInfo.THUMBNAIL_SERVER_TYPE; 
    }

    public long getServiceStartTime() {
        return serviceStartTime == null ? 0 : serviceStartTime.longValue();
    }

    public String getDatabaseHost() {
        return IVLProService.NOT_APPLICABLE;
    }

    /* (non-Javadoc)
	 * @see com.quasaria.prod.jini.service.IVLProService#getDatabasePort()
	 */
	public int getDatabasePort() {
		return IVLProService.NOT_APPLICABLE_INT;
	}

	public int getPort() {
        return port == null ? IVLProService.NOT_APPLICABLE_INT : port.intValue();
    }
	
	public boolean equals(Object obj) {
		if (!(obj instanceof IThumbnailServerInfo)) {
			return false;
		}
		IThumbnailServerInfo tsi = (IThumbnailServerInfo) obj;
		// Because the start time is compared, a server restarted on the same host and port counts
		// as a different entry.
		return getHost().equals(tsi.getHost()) && getPort() == tsi.getPort() && getServiceStartTime() == tsi.getServiceStartTime();
	}
	
	public int hashCode() {
		// For example, host h, port 8080 and an unset start time hash the string "h_8080_0", built
		// from the same getters that equals compares.
		return (getHost() + "_" + getPort() + "_" + getServiceStartTime()).hashCode();
	}
	
	public String toString() {
		return "ThumbnailServerInfo: " + getHost() + ": " + getPort();
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.service.IVLProService#getFullDescription()
	 */
	public String getFullDescription() {
		StringBuffer buf = new StringBuffer();
		// The raw port field is appended, so an unset port prints as null rather than -1.
		buf.append('\t').append("Type: ").append(getTypeString()).append('\n')
		.append('\t').append("Host: ").append(host).append('\n')
		.append('\t').append("Host: ").append(getHostAlias()).append('\n')
		.append('\t').append("Port: ").append(port).append('\n')  		
		.append('\t').append("Server Start Time: ").append(new Date(getServiceStartTime()).toString());
		return buf.toString();   	 
	}

}
