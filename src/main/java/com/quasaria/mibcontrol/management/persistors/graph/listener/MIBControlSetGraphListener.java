/*
 * Listener type that adds nothing to IMIBControlSetEvent; graph listeners are registered under it.
 */
package com.quasaria.mibcontrol.management.persistors.graph.listener;

import com.quasaria.mibcontrol.management.persistors.graph.notification.IMIBControlSetEvent;

public interface MIBControlSetGraphListener extends IMIBControlSetEvent {
}
