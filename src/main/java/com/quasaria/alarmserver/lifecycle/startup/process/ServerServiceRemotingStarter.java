/*
 * Starts the server service remoting module by building a service loader from the bean factory.
 * The result is recorded on a process item that is registered whenever start returns normally.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.alarmserver.ioc.process.service.ServiceIOCLoader;
import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.remote.server.RemotingException;

import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class ServerServiceRemotingStarter implements IProcessStarter, BeanFactoryAware {

    private Logger logger = Logger.getLogger(ServerServiceRemotingStarter.class.getName());
    private IProcessManager processManager;
    private ServiceIOCLoader serviceIOCLoader;
    private BeanFactory bf;

    public ServerServiceRemotingStarter(IProcessManager processManager) {
        this.processManager = processManager;
    }

    public void start() {
        logger.info("Starting Server Service Remoting Module");
        ProcessItem item = this.processManager.createProcessItem(IProcessConstants.SERVICE_SERVER_SERVICE_REMOTING);
        // Needs bf, so setBeanFactory must have run before start; a new loader is built on each
        // call.
        serviceIOCLoader = new ServiceIOCLoader(bf);
        // Set before start so the item refers to the loader even if starting it fails.
        item.setMonitorObject(serviceIOCLoader);
        try {
            serviceIOCLoader.start();
            item.clearStatusMessage();
            item.setCurrentState(ProcessItem.RUNNING_STATE);
        }
        catch (RemotingException re) {
            String errMsg = "Failed to start remote services: " + re.toString();
            logger.severe(errMsg);
            item.setStatusMessage(errMsg);
            item.setCurrentState(ProcessItem.UNKNOWN_STATE);
        }
        
        this.processManager.addProcessItem(item);
        
    }

    public void setBeanFactory(BeanFactory bf) throws BeansException {
        this.bf = bf;
    }
}
