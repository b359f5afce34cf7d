/*
 * Contract for a channel that accepts Runnables between a start and a stop call.
 */
package com.quasaria.prod.util.channel;

public interface IExecutionChannel {
    public abstract void startChannel();
    public abstract void stopChannel() throws InterruptedException;
    public abstract void add(Runnable execution) throws InterruptedException;
}
