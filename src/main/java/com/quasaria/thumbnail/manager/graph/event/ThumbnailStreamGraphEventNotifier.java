/*
 * Empty subtype of the callback interface; the notification handler casts its notifier to it.
 */
package com.quasaria.thumbnail.manager.graph.event;

public interface ThumbnailStreamGraphEventNotifier extends ThumbnailStreamGraphEventInterface {

}
