/*
 * Notifier type for IMIBControlSetEvent calls, built by MIBControlSetGraphNotificationHandler.
 */
package com.quasaria.mibcontrol.management.persistors.graph.notification;

public interface IMIBControlSetGraphEventNotifier extends IMIBControlSetEvent {
}
