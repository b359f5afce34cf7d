/*
 * Describes a client entry advertised as a Jini attribute, holding its master server info, the
 * master's ID and a start time. Database host and port are not stored here but read through the
 * master. getFullDescription builds a tab-indented text block that embeds the master's own
 * description, or a note when there is none.
 */
package com.quasaria.prod.jini.service;

import java.util.Date;

/** 
 *
 * @phase:design
 */
public class ClientInfo extends VLProService implements IClientInfo {

	public final static String CLIENT_TYPE = "Client";

	/**
	 * Fields are public object types, as Jini entry matching requires; a null field acts as a
	 * wildcard in templates.
	 */
	public IMasterServerInfo master;
	public String masterID;

	public Long serviceStartTime;

	public String getDatabaseHost() {
		return (master != null) ? master.getDatabaseHost() : null;
	}

	public int getDatabasePort() {
		// Without a master the port reads as -1, the same value as NOT_APPLICABLE_INT.
		return (master != null) ? master.getDatabasePort() : -1;
	}

	public long getServiceStartTime() {
		// setServiceStartTime must have been called first, because the boxed field is unboxed here
		// without a null check.
		return serviceStartTime.longValue();
	}

	public IMasterServerInfo getMaster() {
		return master;
	}

	public String getMasterID() {
		return masterID;
	}

	public String getTypeString() {		
		return CLIENT_TYPE;
	}

	public void setMaster(IMasterServerInfo master) {
		this.master = master;
	}

	public void setMasterID(String masterID) {
		this.masterID = masterID;
	}

	public void setServiceStartTime(long serviceStartTime) {
		this.serviceStartTime = new Long(serviceStartTime);
	}

	public String getFullDescription() {
		StringBuffer buf = new StringBuffer();
		buf.append('\t').append("Type: ").append(getTypeString()).append('\n')
		.append('\t').append("Host: ").append(host).append('\n')
		.append('\t').append("Alias: ").append(getHostAlias()).append('\n')
		.append('\t').append("Client Start Time: ").append(new Date(getServiceStartTime()).toString())		
		.append("'\tClient's Master Server--");
		if (getMaster() != null) {
			buf.append(getMaster().getFullDescription());
		} else {
			buf.append("This Client has no Master!");
		}
		buf.append("'\t--End Description of Client's Master Server");
		return buf.toString();
	}

}
