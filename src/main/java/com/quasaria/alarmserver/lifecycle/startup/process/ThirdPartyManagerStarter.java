/*
 * Looks up the third-party manager bean and attaches it to its preconfigured process item, which
 * is then registered with the process manager.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.alarmserver.thirdparty.IThirdPartyManager;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class ThirdPartyManagerStarter implements IProcessStarter, BeanFactoryAware {

    private Logger logger = Logger.getLogger(ThirdPartyManagerStarter.class.getName());
    private IProcessManager processManager;
    private BeanFactory beanFactory;
    
    public ThirdPartyManagerStarter(IProcessManager processManager) {
        this.processManager = processManager;
    }

    public void start() {
        // Both the item and the manager come from the bean factory, so setBeanFactory must precede
        // start; the item lookup sits outside the try, so a failure there propagates.
        ProcessItem item = (ProcessItem) this.beanFactory.getBean("thirdPartyManagerProcessItem");
        try {
	        IThirdPartyManager thirdPartyManager = (IThirdPartyManager)this.beanFactory.getBean("thirdPartyManager");
	        item.setMonitorObject(thirdPartyManager);
	        item.clearStatusMessage();
        } catch (Exception ex) {
            ex.printStackTrace();
            String message = "QuasariaAlarmServer: third party management startup failed: " + ex.getMessage();
            logger.severe(message);
            item.setStatusMessage(message);
        }
        this.processManager.addProcessItem(item);
    }

    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }
    
}
