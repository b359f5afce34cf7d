package com.quasaria.macro.executor.notifier;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.executor.stack.IExecutionStack;

/**
 * A notification facility for macro execution.
 */
public interface IMacroExecutionCallback {

    /**
     * Notified that macro execution is ready to begin. This gives the
     * callback an opportunity to veto execution if desired.
     * @param macro which has been requested to execution.
     * @return true if execution should commence; false if the macro should be
     * aborted.
     */
    public boolean willStart(IMacro macro);

    /**
     * Notified that macro execution is starting.
     * @param macro being executed.
     */
    public void start(IMacro macro);

    /**
     * Notified that a macro has completed execution with a status of success.
     * @param macro being executed.
     */
    public void success(IMacro macro);

    /**
     * Notified that a macro has completed execution with a status of failure.
     * @param callStack the chain of macro calls that led to the failure.
     * @param failureReason
     */
    public void failure(IExecutionStack callStack, String failureReason);

}
