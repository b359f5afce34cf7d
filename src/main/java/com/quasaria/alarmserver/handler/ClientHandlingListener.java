/*
 * Callback that receives the registry's full client key set after each change.
 */
package com.quasaria.alarmserver.handler;

import java.util.Set;

public interface ClientHandlingListener {
    void clientListingUpdated(Set remoteClientKeys);
}
