/*
 * Builds a text identity of the local host from InetAddress.getLocalHost. The constructor fills
 * the address fields first and then builds both descriptions from them, so that order must be
 * kept. If the local host lookup fails, the address fields stay null and the descriptions are
 * built from those nulls.
 */
package com.quasaria.thumbnail.server;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Logger;

public class MachineIdentity implements IMachineIdentity {
	private String fullDescription;
	private String description;
	private String hostAddress;
	private String canonicalHostName;
	private String hostName;
	/**
	 * Being transient, the logger is null after deserialization; getLogger recreates it on demand.
	 */
	private transient Logger logger;

	public MachineIdentity() {
		super();
		processAddress();
		makeDescriptions();
	}

	private void processAddress() {
		InetAddress inetAddress = null;
		try {
			inetAddress = InetAddress.getLocalHost();
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			return;
		}
		canonicalHostName = inetAddress.getCanonicalHostName();
		hostAddress = inetAddress.getHostAddress();
		hostName = inetAddress.getHostName();
		
		getLogger().info("canonicalHostName: "+canonicalHostName);
		getLogger().info("hostAddress: "+hostAddress);
		getLogger().info("hostName: "+hostName);
	}

	private void makeDescriptions() {
		StringBuffer fullDescriptionBuffer = new StringBuffer();
		// A null hostAddress is appended as the text "null".
		fullDescriptionBuffer.append(hostAddress);

		if (hasHostName()) {
			// With address a, name n and canonical name c, the result is "a [n]  canonical: c",
			// with two spaces before "canonical".
			fullDescriptionBuffer.append(" [").append(hostName).append("] ");
		}
		
		if (canonicalHostName != null
				&& !canonicalHostName.equals("")) {
			fullDescriptionBuffer.append(" canonical: ").append(
					canonicalHostName);
		}
		
		fullDescription = fullDescriptionBuffer.toString();
		
		// Falls back to the address when the host name is null or empty, and is null if the
		// address is null too.
		description = hasHostName() ? hostName : hostAddress; 
	}

	private boolean hasHostName() {
		return (hostName != null && !hostName
				.equals(""));
	}

	public String getDescription() {
		return description;
	}

	public boolean equals(Object obj) {
		// Equality is Object identity only, so two instances built on the same host are unequal.
		return super.equals(obj);
	}

	public int hashCode() {
		return super.hashCode();
	}

	private Logger getLogger() {
		if(logger == null)
			logger = Logger.getLogger(MachineIdentity.class.getName());
		return logger;
	}


	public String getFullDescription() {
		return fullDescription;
	}

}
