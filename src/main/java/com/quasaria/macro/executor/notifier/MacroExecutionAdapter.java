/*
 * A listener whose methods all do nothing, so a subclass overrides only the events it needs.
 */
package com.quasaria.macro.executor.notifier;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.executor.stack.IExecutionStack;

public class MacroExecutionAdapter implements MacroExecutionListener {

    public MacroExecutionAdapter() {
    }

    public void macroExecutionStarted( IMacro macro ) { }

    public void macroExecutionCompletedWithSuccess( IMacro macro ) { }

    public void macroExecutionCompletedWithFailure( IExecutionStack callStack, String failureReason ) { }

}
