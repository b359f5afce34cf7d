package com.quasaria.prod.util;

/**
 * Classes should implement this interface if they wish to participate in a prioritized
 * execution context.
 */
public interface IPrioritizable
{
    // Stable values that can be used in the application
    public static final int DEFAULT_PRIORITY = 0;
    public static final int MODERATE_PRIORITY = 10000;
    /**
     * Prioritizer puts higher values first, so MAX_PRIORITY sorts ahead of every other level.
     */
    public static final int MAX_PRIORITY = Integer.MAX_VALUE;
    
    public int getPriorityLevel();
}
