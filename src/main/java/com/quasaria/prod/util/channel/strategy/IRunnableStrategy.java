package com.quasaria.prod.util.channel.strategy;

/**
 * The goal is to be able to run the Runnable object passed in in different scenarios.
 * 
 *  
 */
public interface IRunnableStrategy {

    /**
     * Called by the channel consumer for each item. It may run the item in place or hand it off,
     * and it may block.
     */
    public abstract void run(Runnable runnable) throws InterruptedException;

}
