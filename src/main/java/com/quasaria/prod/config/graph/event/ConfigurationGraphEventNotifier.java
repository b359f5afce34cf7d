/*
 * Notifier-side type for the shared events; the handler has NotifierFactory build its notifier
 * from it.
 */
package com.quasaria.prod.config.graph.event;

public interface ConfigurationGraphEventNotifier extends ConfigurationGraphEventInterface {

}
