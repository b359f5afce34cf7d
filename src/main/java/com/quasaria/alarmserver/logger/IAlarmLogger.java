/*
 * Declares the alarm logger's operations: clearing the acknowledgement and correction lists,
 * reading and replacing its logger data, and registering third-party agents. It also covers
 * updating acknowledgement and correction records, managing a trap buffer and reporting log
 * counts.
 */
package com.quasaria.alarmserver.logger;

import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.util.QuasariaLoggerData;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;

public interface IAlarmLogger
{
	public void clearTrapAckList();
	public void clearTrapCorrectionList();
	/**
	 * TableRepairHandler reads the data with getLoggerData, changes its setting and passes it back
	 * through this method.
	 */
	public void setLoggerData(QuasariaLoggerData eld);
	public void addThirdPartyAgentToManagement(String szSnmpName, String szDescription,	String szTrapPrefix);
	public void removeThirdPartyAgentFromManagement(String szSnmpName, String szDescription,	String szTrapPrefix);
	public Object getSeverityInfoForKey(Integer integerHashCode);
	/**
	 * Acknowledgement and correction updates can throw SQLException, so callers must handle
	 * database failures.
	 */
	public boolean updateAckInformation(Integer hashValInt, Integer severityIntVal,	Boolean bAckStatus, String szAckText, Date ttsAckDateStamp, Time tAckTimeStamp) throws SQLException;
	public boolean updateCorrectionInfo(Integer hashValInt, Integer severityIntVal, Boolean bCorrectionStatus, Date ttsCorrectionDateStamp, Time tCorrectionTimeStamp) throws SQLException;
	public QuasariaLoggerData getLoggerData();
	public void updateSeverityGroups();
	public void shutdownLogger();
	public void emptyBuffer();
	public int getBufferSize();
	public void notifyTrapManagerOfTrapRelayUpdate();
	public RemoteClientResponse putTrapOnBuffer(String szSource, String szName,	String szIP, int iSpecificType, int iSlot, String szCardType,
			int iLocalPort, int iRemotePort, String szFulltext, int iTrapSeverity, String szProductType, String szLabel, int iSnmpVersion);
	
	public int getLogCount();
	
	public int getUnknownLogCount();
	
}
