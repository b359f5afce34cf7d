/*
 * Event interface that NotifierFactory turns into the broadcasting notifier.
 */
package com.quasaria.prod.mvp.dvls.persistors.graph.event;

public interface DvlGraphEventNotifier extends IDvlGraphEvent {}
