/*
 * Initialises the snapshot transferer with the MySQL manager and registers the manager's own
 * process item with the process manager. The manager is started here only when redundancy is off;
 * otherwise it is registered without being started. Its current state then depends on whether an
 * SQL connection could be obtained. On failure the status message is set and the exception is
 * rethrown.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.mysql.ProcessAwareMySQLManager;
import com.quasaria.alarmserver.mysql.SnapshotTransferManager;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;

public class MySQLProcessStarter implements IProcessStarter {

	private IProcessManager processManager;
	private ProcessAwareMySQLManager mySQLManager;
	private SnapshotTransferManager snapshotTransferer;
	private IAlarmServerConfig alarmServerConfig;

	public MySQLProcessStarter(IProcessManager processManager, ProcessAwareMySQLManager mySQLManager, SnapshotTransferManager snapshotTransferer, IAlarmServerConfig alarmServerConfig) {
		this.processManager = processManager;
		this.mySQLManager = mySQLManager;
		this.snapshotTransferer = snapshotTransferer;
		this.alarmServerConfig = alarmServerConfig;
	}

	public void start() throws Exception {
		ProcessItem mySQLProcess = mySQLManager.getProcessItem();

		try {
			// The transferer is initialised before any redundancy check, so it receives the
			// manager in both modes.
			snapshotTransferer.init(mySQLManager);

			if (!alarmServerConfig.getDoUseRedundancy()) {
				// MySQL manager starts itself immediately only when NOT redundant
				mySQLManager.start();
				Sql sqlConnection = mySQLManager.getSQLConnection();
				// The state becomes 0 when no SQL connection is returned and 1 when one is.
				mySQLProcess.setCurrentState(sqlConnection == null ? 0
						: 1);
			}

			mySQLProcess.setMonitorObject(mySQLManager);
			// Registration comes after the start attempt, so an exception thrown earlier leaves
			// the item unregistered even though its status message is set.
			processManager.addProcessItem(mySQLProcess);
			mySQLProcess.clearStatusMessage();
		} catch (Exception ex) {
			String em = "Could not start SQL Server Process: " + ex.toString();
			mySQLProcess.setStatusMessage(em);
			throw ex;
		}
	}
}
