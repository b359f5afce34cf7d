/*
 * Listener-side type for the shared events; the handler adds and removes listeners of this type.
 */
package com.quasaria.prod.config.graph.event;

public interface ConfigurationGraphListener extends ConfigurationGraphEventInterface {

}
