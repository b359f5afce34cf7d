/*
 * Adds no methods, so a listener implements exactly the events the notifier declares.
 */
package com.quasaria.prod.crosspoint.graph.notification;

public interface CrosspointGraphListener extends ICrosspointGraphEvent
{
	
}
