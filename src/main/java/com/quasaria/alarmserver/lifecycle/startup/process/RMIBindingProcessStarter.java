/*
 * Binds the remote alarm server over RMI on the configured port and registers an RMI server
 * process item that reflects the outcome.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.alarmserver.RMIBindingManager;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RMIBindingProcessStarter implements IProcessStarter {

    private Logger logger = Logger.getLogger(RMIBindingProcessStarter.class.getName());
    private IProcessManager processManager;
    private RemoteAlarmServerInt remoteAlarmServer;
    private IAlarmServerConfig alarmServerConfig;
    
    public RMIBindingProcessStarter(IProcessManager processManager, RemoteAlarmServerInt remoteAlarmServer, IAlarmServerConfig alarmServerConfig) {
        this.processManager = processManager;
        this.remoteAlarmServer = remoteAlarmServer;
        this.alarmServerConfig = alarmServerConfig;
    }

    public void start() {
        // The item is created before binding so both outcomes can be recorded on it; it is
        // registered at the end whether or not binding succeeded.
        ProcessItem item = this.processManager.createProcessItem(IProcessConstants.SERVICE_RMI_SERVER);
        RMIBindingManager binding = new RMIBindingManager(this.remoteAlarmServer, this.alarmServerConfig.getRMIPort());
        try {
            binding.start();
            // The binding becomes the monitor object only after start returns without throwing.
            item.setMonitorObject(binding);
            item.setCurrentState(ProcessItem.RUNNING_STATE);
            item.clearStatusMessage();
        } catch (Exception e) {
            String msg = "Could not start RMI Server Process: " + e.toString();
            logger.log(Level.SEVERE, msg);
            item.setStatusMessage(msg);
            item.setCurrentState(ProcessItem.UNKNOWN_STATE);
        }
        this.processManager.addProcessItem(item);
    }

}
