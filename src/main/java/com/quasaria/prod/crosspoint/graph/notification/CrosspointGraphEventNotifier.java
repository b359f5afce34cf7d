/*
 * Adds no methods to ICrosspointGraphEvent; CrosspointGraphNotificationHandler builds its notifier
 * from this interface.
 */
package com.quasaria.prod.crosspoint.graph.notification;

public interface CrosspointGraphEventNotifier extends ICrosspointGraphEvent
{

}
