package com.quasaria.prod.jini.service;

import net.jini.entry.AbstractEntry;

/**
 * The Jini entry that every service of the product registers with. Its fields are public object
 * references, as Entry matching requires, so an instance with no fields set matches any of the
 * product's services when used as a lookup template.
 */
public class VLProService extends AbstractEntry {

	public String host;

	/**
	 * Friendly name of the host; empty or unset means none.
	 */
	public String hostAlias;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * Falls back to the host when no alias is set, so there is always something to show.
	 */
	public String getHostAlias() {
		return (hostAlias == null || hostAlias.length() == 0) ? host : hostAlias;
	}

	public void setHostAlias(String hostAlias) {
		this.hostAlias = hostAlias;
	}
}
