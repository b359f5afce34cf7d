/*
 * Fixed once built: every field is set in the constructor and only getters follow.
 * VLAlarm3rdPartyManager.readTraps builds one per table row and files it under its trap OID, so
 * several objects can share one trapOID.
 */
package com.quasaria.prod.alarm;

/**
 * One row of the trapdata_third_party table: a trap definition of a third-party agent.
 */
public class VLAlarm3rdParty {

	private String trapOID;
	private int trapNumber;
	private int trapLink;
	private int severity;
	private String description;
	private String customDesc;
	private int instance;
	private int autoAck;
	private int loggingStatus;
	private int emailStatus;

	/**
	 * Arguments come in the order readTraps reads them after the OID: the trapNumber, trapLink,
	 * severity, description, customdesc, instance, autoack, loggingstatus and emailstatus columns.
	 */
	public VLAlarm3rdParty(String trapOID, int trapNumber, int trapLink, int severity, String description,
			String customDesc, int instance, int autoAck, int loggingStatus, int emailStatus) {
		this.trapOID = trapOID;
		this.trapNumber = trapNumber;
		this.trapLink = trapLink;
		this.severity = severity;
		this.description = description;
		this.customDesc = customDesc;
		this.instance = instance;
		this.autoAck = autoAck;
		this.loggingStatus = loggingStatus;
		this.emailStatus = emailStatus;
	}

	public String getTrapOID() {
		return trapOID;
	}

	public int getTrapNumber() {
		return trapNumber;
	}

	public int getTrapLink() {
		return trapLink;
	}

	public int getSeverity() {
		return severity;
	}

	public String getDescription() {
		return description;
	}

	public String getCustomDesc() {
		return customDesc;
	}

	public int getInstance() {
		return instance;
	}

	public int getAutoAck() {
		return autoAck;
	}

	public int getLoggingStatus() {
		return loggingStatus;
	}

	public int getEmailStatus() {
		return emailStatus;
	}
}
