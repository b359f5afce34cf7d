/*
 * Starts the NCP manager during server startup and registers its process item with the process
 * manager. Startup IPs are queued beforehand through the static addNCPIP. start then fetches the
 * item and manager beans from the bean factory, hooks a listener that clears detail logs on new
 * actions, and initializes the manager. Unless the NCP system is disabled, it then starts the
 * manager, enables the queued IPs and loads known devices from the database. setBeanFactory must
 * have run before start, since both beans come from the factory.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLog;
import com.quasaria.alarmserver.managers.ncplogs.proto.entry.LogEntry;
import com.quasaria.alarmserver.managers.ncplogs.proto.listener.NCPLogListener;
import com.quasaria.alarmserver.ncp.INCPManager;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class NCPProcessStarter implements IProcessStarter, BeanFactoryAware {
    /**
     * Static, so IPs queued through addNCPIP before any instance starts are shared by every
     * instance; start reads this list but never empties it.
     */
    private static List ncpStartupIPList = new ArrayList();

    private Logger logger = Logger.getLogger(NCPProcessStarter.class.getName());
    private IProcessManager processManager;
    private BeanFactory beanFactory;
    private IAlarmServerConfig alarmServerConfig;
    
    public NCPProcessStarter(IProcessManager processManager, IAlarmServerConfig alarmServerConfig) {
        this.processManager = processManager;
        this.alarmServerConfig = alarmServerConfig;
    }
    
    
    public static void addNCPIP(String ip) {
        ncpStartupIPList.add(ip);
    }
    

    public void start() {
        // Fetched outside the try so the catch can still record the failure message on the item
        // and register it.
        ProcessItem item = (ProcessItem)this.beanFactory.getBean("ncpManagerProcessItem");
        try {
            NCPManager ncpManager = (NCPManager)this.beanFactory.getBean("ncpManager");            
            
            // The listener is attached before initialize, so it is in place for entries logged
            // from then on.
            addClearOnCheckListener(ncpManager.getNCPActionLog(), ncpManager.getNCPDetailLog());
            
            ncpManager.initialize();
            // The monitor object is set even when the system is disabled, because the disabled
            // branch below runs after this line.
            item.setMonitorObject(ncpManager);
            
            // When disabled, the item is registered here with DISABLED_STATE and the method
            // returns, so the addProcessItem at the end is skipped and the item is added only
            // once.
            if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
                this.processManager.addProcessItem(item);
                item.setCurrentState(ProcessItem.DISABLED_STATE);
                return;
            }
            
            ncpManager.start();
            
            if (ncpStartupIPList.size() > 0) {
                if (!NCPManager.IS_NCP_SYSTEM_DISABLED) {
                    addNCPUnits(ncpStartupIPList, ncpManager);
                }
            }
            
            loadStoredNCPUnits(ncpManager);
            
            item.clearStatusMessage();
        } catch (Exception ex) {
            String msg = "QuasariaAlarmServer: ncp startup failed: " + ex.getMessage();
            logger.log(Level.SEVERE, msg);
            ex.printStackTrace();
            item.setStatusMessage(msg);
        }
        this.processManager.addProcessItem(item);
    }

    private void loadStoredNCPUnits(INCPManager ncpManager) {
        if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
            return;
        }
        
        ncpManager.loadKnownNCPDevicesFromDatabase();
    }

    private void addClearOnCheckListener(NCPLog actionLog, NCPLog detailLog) {
        actionLog.addListener(new LogClearer(detailLog));
    }

    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }
    
    private void addNCPUnits(List ncpIPs, INCPManager ncpManager) {
        if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
            logger.info("NCPHandler: received add ncp requested but system disabled by command line");
            return;
        }

        for (int i = 0; i < ncpIPs.size(); i++) {
            enableNCPUnitInManager((String) ncpIPs.get(i), true, ncpManager);
        }
    }

    private void enableNCPUnitInManager(String ip, boolean enabled, INCPManager ncpManager) {
        if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
            logger.info("NCPHandler: received enabled ncp requested but system disabled by command line");
            return;
        }

        // Skips an IP already in the manager's unit list, and does nothing when the manager is
        // null.
        if (ncpManager != null && !ncpManager.getNCPUnits().contains(ip)) {
            ncpManager.enableNCPUnit(ip, enabled);
        }
    }

    /**
     * Clears an address's detail log when an action-started entry arrives for it, if the config
     * allows.
     */
    class LogClearer implements NCPLogListener {
        private NCPLog detailLog;
        
        public LogClearer(NCPLog detailLog) {
            this.detailLog = detailLog;
        }
        
        public void addNCPEntry(LogEntry entry) {
            if (alarmServerConfig.doWeClearNCPDetailsTableOnNewAction() && entry.getType() == AlarmServerConstants.ACTION_STARTED_IDENTIFIER) {
                this.detailLog.clearLog(entry.getIp());
            }
                
        }

        public void clearNCPLog(String ip) {
        }
    }

}
