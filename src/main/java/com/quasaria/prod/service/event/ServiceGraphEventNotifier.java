/*
 * Adds no methods; the notification handler creates its notifier for this type and casts to it so
 * that callers can fire graph events.
 */
package com.quasaria.prod.service.event;

public interface ServiceGraphEventNotifier extends ServiceGraphEventInterface {

}
