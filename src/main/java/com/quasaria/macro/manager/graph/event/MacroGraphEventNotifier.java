/*
 * Marker type for the notifier side of macro graph events; it adds no methods.
 */
package com.quasaria.macro.manager.graph.event;

public interface MacroGraphEventNotifier extends MacroGraphEventInterface 
{
}
