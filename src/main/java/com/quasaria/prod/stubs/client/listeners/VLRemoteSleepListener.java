/*
 * Single callback reporting a change in sleep state for an ISleepable element.
 */
package com.quasaria.prod.stubs.client.listeners;

import com.quasaria.prod.model.ISleepable;

public interface VLRemoteSleepListener {
    
    public void serverSleepStatusUpdated(int source, ISleepable element, boolean isSleepingUpdate, int sleepState);

}
