/*
 * Listener type for graph events, sharing the notifier's method set.
 */
package com.quasaria.prod.mvp.dvls.persistors.graph.event;

public interface DvlGraphListener extends IDvlGraphEvent {}
