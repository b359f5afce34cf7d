package com.quasaria.macro;

/**
 * A macro that repeatedly runs its sub-macros.
 */
public interface ICyclingMacro extends IMacro {

    /**
     * Pauses are in milliseconds; the default pause between cycles is 5000 ms, i.e. 5 s.
     */
    public static final long DEFAULT_PAUSE_BETWEEN_SUB_MACROS = 0;
    public static final long DEFAULT_PAUSE_BETWEEN_CYCLES = 5000;
    /**
     * Cycle count meaning no limit; the macro runs until terminate is called.
     */
    public static final int INFINITE_CYCLE_COUNT = -1;
    public static final int DEFAULT_CYCLE_COUNT = INFINITE_CYCLE_COUNT;

    /**
     * Use this method to stop macro execution. Note that if this is called
     * the macro is not immediately stopped.  Rather, the current set of
     * sub-macros is allowed to finish execution, after which time
     * macro execution is fully terminated.
     */
    public void terminate();

    public void setPauseBetweenSubMacros(Long pausePeriodMilliSeconds);

    public Long getPauseBetweenSubMacros();

    public void setPauseBetweenCycles(Long pausePeriodMilliSeconds);

    public Long getPauseBetweenCycles();

    public void setCycleCount(Integer cycleCount);

    public Integer getCycleCount();
}
