/*
 * Empty subtype of the callback interface that the handler accepts when registering listeners.
 */
package com.quasaria.thumbnail.manager.graph.event;

public interface ThumbnailStreamGraphListener extends ThumbnailStreamGraphEventInterface {

}
