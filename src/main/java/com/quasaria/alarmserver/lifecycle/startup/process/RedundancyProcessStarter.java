/*
 * Initializes and starts the redundancy manager, attaching a redundancy monitor and an audit
 * listener first, then registers a redundancy server process item as running. Listeners are added
 * between init and startup, so they are in place before startup runs. A failure marks the item
 * UNKNOWN_STATE and rethrows the exception, leaving the caller to handle it.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.redundancy.IRedundancyManager;
import com.quasaria.alarmserver.redundancy.RedundancyStatusChangeAdapter;
import com.quasaria.alarmserver.redundancy.logging.RedundancyMonitor;
import com.quasaria.prod.audit.IAuditLogger;
import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class RedundancyProcessStarter implements IProcessStarter, BeanFactoryAware {

    private Logger logger = Logger.getLogger(LoggerProcessStarter.class.getName());
    private IProcessManager processManager;
    private JiniManager jiniManager;
    private BeanFactory beanFactory;
    private IRedundancyManager redundancyManager;
    
    public RedundancyProcessStarter(IProcessManager processManager, JiniManager jiniManager, IRedundancyManager redundancyManager) {
        this.processManager = processManager;
        this.jiniManager = jiniManager;
        this.redundancyManager = redundancyManager;
    }
    
    public void start() throws Exception {
        logger.info("EvertzserverStarter: Starting Redundancy Manager");
        
        ProcessItem item = this.processManager.createProcessItem(IProcessConstants.SERVICE_REDUNDANCY_SERVER);

        try {
            redundancyManager.init();
            redundancyManager.addRedundancyStatusChangeListener(new RedundancyMonitor());
            // This anonymous listener reads jiniManager and beanFactory from the enclosing starter
            // when a transition completes, so setBeanFactory must have been called before then.
            redundancyManager.addRedundancyStatusChangeListener(new RedundancyStatusChangeAdapter() {
                private String errorMsg = "Encountered error logging redundant state change to audit manager";
                public void transitionStarted(int state) {
                    logger.info("TODO: should log abdication with audit manager");
                }
                public void transitionCompleted(int state) {
                    // Only state 1 is acted on; any other completed state is ignored.
                    switch (state) {
                    case 1: {
                        try {
                            String msg = "Mastery Usurption Complete: " + getServerInfoDescription();
                            logger.info(msg);                        
                            getAuditLogger().log("Server Redundancy", msg);
                        } catch (Exception e) {
                            logger.severe(errorMsg + e.toString());
                        }
                    } break;
                    }
                }

                private String getServerInfoDescription() {
                    // Falls back to an empty string when no server info is available, keeping a
                    // null out of the audit message.
                    return jiniManager.getServerInfo() == null ? "" : jiniManager.getServerInfo().toString();
                }            
            });
            redundancyManager.startup();

            item.setMonitorObject(redundancyManager);
            item.setCurrentState(ProcessItem.RUNNING_STATE);
            item.clearStatusMessage();

        } catch (Exception e) {
            String msg = "Could not start Redundancy Manager: " + e.toString();
			logger.severe("StartRedundancyManager: " + msg);
            item.setCurrentState(ProcessItem.UNKNOWN_STATE);
            item.setStatusMessage(msg);
            // Rethrowing skips the addProcessItem below, so a failed startup leaves the item out
            // of the process manager.
            throw e;
        }

        this.processManager.addProcessItem(item);
        
    }

    /**
     * Looked up on each call rather than cached, so the audit logger bean is resolved at the
     * moment a transition completes.
     */
    private IAuditLogger getAuditLogger() {
        return (IAuditLogger)this.beanFactory.getBean("auditLogger");
    }

    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }
    
}
