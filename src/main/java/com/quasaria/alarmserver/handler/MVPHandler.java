package com.quasaria.alarmserver.handler;

import com.quasaria.prod.interfaces.handler.IRemoteMVPHandler;
import com.quasaria.prod.mvp.managers.IMVPAckManager;

/**
 * Acts as a proxy to the MVP acknowledgement manager.
 */
public class MVPHandler implements IRemoteMVPHandler {
    private IMVPAckManager mvpAckManager;
    
    /**
     * Creates an MVPHandler object. Must supply the ack manager since that does the acknowledging.
     * 
     * @param mvpAckManager MVP acknowledgement manager
     */
    public MVPHandler(IMVPAckManager mvpAckManager) {
        this.mvpAckManager = mvpAckManager;
    }
    
    /**
     * Only passes the flag to the manager. No clients are notified and no response is returned.
     */
    public void enableMVPAck(boolean enableMVPAck) {
        mvpAckManager.setAcknowledging(enableMVPAck);
    }
}
