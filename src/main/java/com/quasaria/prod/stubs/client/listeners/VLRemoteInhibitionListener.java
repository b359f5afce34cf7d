package com.quasaria.prod.stubs.client.listeners;

import com.quasaria.prod.model.IInhibitable;

/**
 * Listener interface for inhibition updates. All methods are subscribe-able, even if they deal with a single client.
 * 
 */
public interface VLRemoteInhibitionListener {

    /**
     * The element is typed as IInhibitable, so any model object implementing it can be reported
     * here.
     */
    public void serverInhibitStatusUpdated(int type, IInhibitable element, boolean isInhibitUpdate, int inhibitedCount);

}
