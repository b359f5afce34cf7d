package com.quasaria.alarmserver.email;

import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Keeps one session and one current message per instance. Only getMailerObject and
 * sendEmailMessage are synchronized; the setters and getMsgObject are not.
 */
public class Mailer
{
	protected Session session;
	private ArrayList users=new ArrayList();
	private EmailReader mEmailUser;
	private String emailHost;
	private String emailFrom;
	private Message msg;
	/*
	 * Registers a mail user and returns this mailer
	 * @param _mailServer is the Mail server
	 * @param _mailFrom is the From address of the email
	 * @param _userName is the username needed to send mail
	 * @param _userPassword is the password needed to send mail
	 */
	public synchronized Mailer getMailerObject(String _mailServer, String _mailFrom, String _userName, String _userPassword) 
	{
		try
		{
			// Each call appends another EmailReader, so users grows with repeated calls until
			// shutdown clears it.
			mEmailUser = new EmailReader(_mailServer, _mailFrom, _userName, _userPassword);
			users.add(mEmailUser);
			return this;
		}
		catch(Exception e)
		{
			System.out.println("E-mail System Error(Mailer.getMailerObject()): " + e.getMessage());    
		}
		// Reached only when building or adding the reader throws, so callers must handle null.
		return null;
	}

	/*
	 * sendEmailMessage() - sets up the Email message to be sent
	 * @param _cc is the CC recipient of the Email
	 * @param _to is the TO recipient of the Email
	 * @param _subject is the subject line of the Email
	 * @param _body is the body of the Email
	 */
	public synchronized void sendEmailMessage(String _cc, String _to, String _subject, String _body) throws javax.mail.MessagingException 
	{
		try 
		{
			// initEmailMessage prints its own failures and then throws them, so send() is not
			// reached with a stale message.
			initEmailMessage(_cc, _to, _subject, _body);
			send();
		}
		catch (javax.mail.MessagingException ue) 
		{
			// The nested exception's message is preferred when present; only the message text is
			// carried over, with no cause attached.
			if(ue.getNextException()==null) {throw new javax.mail.MessagingException(ue.getMessage());}
			else throw new javax.mail.MessagingException(ue.getNextException().getMessage());
		}
	}

	/*
	 * initEmailMessage() - initializes the Email message to be sent
	 * @param _cc is the CC recipient of the Email
	 * @param _to is the TO recipient of the Email
	 * @param _subject is the subject line of the Email
	 * @param _body is the body of the Email
	 */
	private void initEmailMessage(String _cc, String _to, String _subject, String _body) throws javax.mail.MessagingException 
	{
		try 
		{
			session = getSession();

			msg = new MimeMessage(session); //This is the message object
			msg.setFrom(new InternetAddress(getEmailFrom())); //This is the from Address

			// InternetAddress.parse accepts a comma-separated list, so _to may name several
			// recipients.
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(_to)); //This is the To tag of the Email

			if(_cc != null && _cc.length() > 0)
			{
				msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(_cc)); //This is the CC tag of the Email
			}

			msg.setSubject(_subject); //This sets the subject of the Email

			msg.setText(_body); //This sets the body of the Email

			msg.setHeader("Mailer", "qMail"); //This marks the name of the mailer

			msg.setSentDate(new Date()); //This sets the date of the email
		}
		catch (Exception  e) 
		{
			System.out.println("E-mail System Error(initEmailMessage()): " + e.toString());    
			throw new MessagingException(e.toString(), e);
		}//end try
	}

	/*
	 * getSession() - gets the session and creates one if one does not exist 
	 * @return a session
	 */
	private Session getSession() 
	{
		// The session is built once and reused. It picks up a new host only after shutdown clears
		// it. The host is written into the JVM-wide system properties.
		if(session == null) 
		{
			Properties props = System.getProperties();
			props.put("mail.smtp.host", getEmailHost());
			session = Session.getDefaultInstance(props, null);
		}
		return session;
	}

	/*
	 * send() - sends the email
	 */
	private void send() throws javax.mail.MessagingException 
	{
		// The user name and password given to getMailerObject log on to the server; without a
		// user name the message is sent without logging on.
		Transport.send(getMsgObject(), mEmailUser == null ? null : mEmailUser.userName, mEmailUser == null ? null : mEmailUser.password);
	}
	
	/**
	 * Sets the email host.
	 * @param _emailHost the SMTP host to send the message through
	 */
	public void setEmailHost(String _emailHost) 
	{
		this.emailHost = _emailHost;
	}
	
	/**
	 * Gets the email host.
	 * @return the email host.
	 */
	private String getEmailHost() 
	{
		return emailHost;
	}

	/**
	 * Sets the address that the email is sent from.
	 * @param _emailFrom the address to send the message from
	 */
	public void setEmailFrom(String _emailFrom) 
	{
		this.emailFrom= _emailFrom;
	}
	
	/**
	 * Returns the address that the email is sent from.
	 * @return the address to send the message from
	 */
	private String getEmailFrom() 
	{
		return this.emailFrom;
	}
	
	/**
	 * Public Accessor : Returns the Email Message
	 * @return the Message Object
	 */
	public Message getMsgObject() 
	{
		return msg;
	}

	/**
	 * Clearing session makes the next send call getSession again.
	 */
	public void shutdown() 
	{
		mEmailUser = null;
		users.clear();
		msg = null;
		session = null;

	}//shutdown

	/**
	 * Holds the server, sender and credentials passed to getMailerObject; only the sender has a
	 * getter.
	 */
	class EmailReader
	{
		protected String mailHost, from, userName, password;
		//Constructor
		public EmailReader(String mailHost, String from, String userName, String userPassword)
		{
			setMailHost(mailHost);
			setFrom(from);
			setUserName(userName);
			setUserPassword(userPassword);
		}
		public void setMailHost(String mailHost)
		{
			this.mailHost = mailHost;
		}
		public String getFrom()
		{
			return from;
		}
		public void setFrom(String fm)
		{
			from = fm;
		}
		public void setUserName(String userName)
		{
			this.userName = userName;
		}
		public void setUserPassword(String userPassword)
		{
			this.password = userPassword;
		}
	}//EmailReader
}
