/*
 * The listener-side view of the same events; the notification handler registers instances of it.
 */
package com.quasaria.macro.executor.notifier;

public interface MacroExecutionListener extends IMacroExcecutionEvent {

}
