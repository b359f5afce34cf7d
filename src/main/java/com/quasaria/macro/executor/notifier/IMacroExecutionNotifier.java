/*
 * Adds nothing to the event methods; the notifier factory is asked to build this type.
 */
package com.quasaria.macro.executor.notifier;

public interface IMacroExecutionNotifier extends IMacroExcecutionEvent {

  
}
