/*
 * Declares the operations of an e-mail dispatcher. Callers can start, restart and shut it down,
 * set its dispatch data and whether e-mail is enabled, buffer logger correction data, and send
 * test or ordinary messages, which return a String result.
 */
package com.quasaria.alarmserver.email;

import com.quasaria.alarmserver.logger.QuasariaLoggerCorrectionData;
import com.quasaria.prod.email.EmailDispatchData;
import com.quasaria.prod.process.manager.ProcessItem;

import java.sql.SQLException;
import java.util.List;

public interface IEmailDispatcher 
{
	void startDispatcher() throws SQLException;
	void restart(ProcessItem forceToRun) throws SQLException;
	void shutdown();
	void setEmailDispatchData(EmailDispatchData data);
	void setEnabledEmailSystem(boolean enabledEmailSystem, boolean fromConfiguration);
	void appendToMessageBuffer(QuasariaLoggerCorrectionData data);
	void clearMessageBuffer();
	String sendTest(String emailAddress);
	String sendEmail(String emailAddress,
					 String subject,
					 List attachmentFiles,
					 String body);
}
