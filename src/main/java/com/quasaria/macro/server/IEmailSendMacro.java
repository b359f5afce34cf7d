/*
 * Declares the four string properties an email-sending macro exposes: sender, body, recipients and
 * subject.
 */
package com.quasaria.macro.server;

/**
 * Interface for macro which sends an email.
 */
public interface IEmailSendMacro extends IServerMacro
{	
	public String getFrom();
	public void setFrom(String from);
	
	public String getMsgBody();	
	public void setMsgBody(String msgBody);
	
	/**
	 * Recipients are held as one string, which IEmailSendMacroRB describes as comma-delimited.
	 */
	public String getRecipientList();
	public void setRecipientList(String recipientList);
	
	public String getSubject();
	public void setSubject(String subject);		
}
