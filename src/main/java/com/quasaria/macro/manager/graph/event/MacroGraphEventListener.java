package com.quasaria.macro.manager.graph.event;

/**
 * A listener interface for macro tree events.  If a listener is interested in handling all 
 * the events, this is the interface such a listener should wish to implement.
 * 
 * This listener and MacroGraphEventNotifier share the superinterface MacroGraphEventInterface.
 * Because a notifier object gets generated thru a factory this is a handy way to 
 * define the set of methods for which a notifier and listener hold in common.
 */
public interface MacroGraphEventListener extends MacroGraphEventInterface 
{
	
	
}
