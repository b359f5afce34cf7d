/*
 * Runs the sub-macros as repeated cycles on a new thread started from protectedRun, so
 * protectedRun returns before the cycles finish. Each cycle runs the inherited sub-macro loop with
 * a fresh ExecutionStack built on the caller's stack, then sleeps pauseBetweenCycles milliseconds;
 * pauseBetweenSubMacros is slept before each sub-macro. The terminate flag and the cycle count are
 * checked only between cycles. Callback success comes from the thread once the loop ends, not from
 * protectedRun.
 */
package com.quasaria.macro;

import com.quasaria.macro.executor.notifier.IMacroExecutionCallback;
import com.quasaria.macro.executor.stack.ExecutionStack;
import com.quasaria.macro.executor.stack.IExecutionStack;

/**
 * Runs its sub-macros repeatedly on a separate thread until
 * terminated or until the cycle count has been reached.
 */
public class CyclingMacro extends AbstractMacro implements ICyclingMacro {


    /**
     * Volatile because terminate is called from a thread other than the cycling one.
     */
    private volatile boolean isTerminated;

    private Long pauseBetweenSubMacros = new Long(0);
    private Long pauseBetweenCycles = new Long(0);
    /**
     * INFINITE_CYCLE_COUNT (-1) means cycle until terminated.
     */
    private Integer cycleCount = new Integer(INFINITE_CYCLE_COUNT);

    private int cycleCounter;

    public CyclingMacro() {
    }

    public CyclingMacro(String id) {
        super(id);
    }

    public void terminate() {
        this.isTerminated = true;
    }

    public String getDesc() {
        return "Repeatedly call sub-macros until terminated.";
    }

    // this call is made to allow the sub-macro cycling
    // to run on it's own thread

    protected void callToRunSubMacros(final IMacroExecutionCallback callback, final IExecutionStack parentStack) {
        // Reset on every run, so an earlier terminate or an exhausted count does not stop a new
        // run.
        isTerminated = false;
        cycleCounter = 0;
        new Thread(new Runnable() {

            public void run() {
                doCallToRunSubMacros(callback, parentStack);
            }
        }, "CyclingMacro: " + getName()).start();
    }

    private void doCallToRunSubMacros(IMacroExecutionCallback callback, IExecutionStack parentStack) {
        while (!isTerminated && !haveCyclesBeenConsumed()) {

            // Each cycle gets its own stack, built from the parent's.
            ExecutionStack innerCallStack = new ExecutionStack(parentStack);

            super.callToRunSubMacros(callback, innerCallStack);

            cycleCounter++;
            synchronized (this) {
                try {
                    Thread.sleep(pauseBetweenCycles.longValue());
                } catch (InterruptedException ex) {
                }
            }
        }
        // Sent once after the loop, whether it ended by terminate or by the count.
        callback.success(this);
    }

    private boolean haveCyclesBeenConsumed() {
        if (getCycleCount().intValue() == INFINITE_CYCLE_COUNT) {
            return false;
        }
        // E.g. a count of 3 runs cycles at counter 0, 1 and 2 and stops at 3; a count of 0, or any
        // negative count other than -1, runs none.
        return cycleCounter >= getCycleCount().intValue();
    }

    protected void signifyCompletion(IMacroExecutionCallback callback) {
        // do nothing - notification is handled elsewhere for this macro
    }

    protected void callToExecuteSubMacro(IMacro subMacro, IMacroExecutionCallback callback,
                                           IExecutionStack callStack) throws MacroExecutionException {

        // A pause of 0 skips the sleep entirely.
        if (pauseBetweenSubMacros > 0) {
            synchronized (this) {
                try {
                    Thread.sleep(pauseBetweenSubMacros.longValue());
                } catch (InterruptedException ex) {
                }
            }
        }
        subMacro.protectedRun(callback, callStack);
    }

    // -----------------------------------------------
    // getters and setters
    // -----------------------------------------------

    public void setPauseBetweenSubMacros(Long pausePeriodMilliSeconds) {
        this.pauseBetweenSubMacros = (pausePeriodMilliSeconds == null) ? new Long(DEFAULT_PAUSE_BETWEEN_SUB_MACROS) : pausePeriodMilliSeconds;
    }

    public Long getPauseBetweenSubMacros() {
        return this.pauseBetweenSubMacros;
    }

    public void setPauseBetweenCycles(Long pausePeriodMilliSeconds) {
        this.pauseBetweenCycles = (pausePeriodMilliSeconds == null) ? new Long(DEFAULT_PAUSE_BETWEEN_CYCLES) : pausePeriodMilliSeconds;
    }

    public Long getPauseBetweenCycles() {
        return this.pauseBetweenCycles;
    }

    public void setCycleCount(Integer cycleCount) {
        this.cycleCount = (cycleCount == null) ? new Integer(DEFAULT_CYCLE_COUNT) : cycleCount;
    }

    public Integer getCycleCount() {
        return this.cycleCount;
    }
}
