package com.quasaria.prod.util.channel;

import EDU.oswego.cs.dl.util.concurrent.Channel;
import EDU.oswego.cs.dl.util.concurrent.Executor;
import EDU.oswego.cs.dl.util.concurrent.LinkedQueue;
import EDU.oswego.cs.dl.util.concurrent.ThreadedExecutor;

import com.quasaria.prod.util.channel.strategy.IRunnableStrategy;
import com.quasaria.prod.util.channel.strategy.RunInlineStrategy;

import java.util.logging.Logger;

/**
 * ExecutionChannel takes Runnables put on its channel in order and runs each of them with the configured runnable strategy, on a consumer which
 * is started by the executor.
 * 
 */
public class ExecutionChannel implements IExecutionChannel {

    /** The logger utility. */
    private Logger logger = Logger.getLogger(ExecutionChannel.class.getName());

    private Channel channel;

    private Executor executor;

    private boolean isStarted;

    private boolean consumerRunning;

    private IRunnableStrategy runnableStrategy;
    
    public ExecutionChannel() {
        this(null, null);
    }

    public ExecutionChannel(Channel channel, Executor executor) {
        // Null arguments fall back to an unbounded FIFO queue and an executor that starts a new
        // thread for each execute call.
        this.channel = channel == null ? new LinkedQueue() : channel;
        this.executor = executor == null ? new ThreadedExecutor() : executor;
        this.runnableStrategy = new RunInlineStrategy();
    }

    public void setRunnableStrategy(IRunnableStrategy runnableStrategy) {
        this.runnableStrategy = runnableStrategy;
    }

    /**
     * Starts the listener for the queue. The listener will asynchronously receive objects that have been put on the channel.
     */
    public void startChannel() {
        // The guard keeps a repeated start from launching a second consumer on the same channel.
        synchronized (ExecutionChannel.this) {
            if (isStarted) return;
            isStarted = true;
            // A consumer that has not yet reached its terminator keeps serving the channel.
            if (consumerRunning) return;
            consumerRunning = true;
        }
        Runnable updateConsumer = new Runnable() {
            public void run() {
                try {
                    while (true) {
                        Object channelAction = channel.take();
                        if (channelAction instanceof Runnable) {
                            // The strategy is read for each item, so setRunnableStrategy affects
                            // later items. With the default inline strategy, each runnable
                            // finishes before the next is taken.
                            try {
                                runnableStrategy.run((Runnable) channelAction);
                            } catch (RuntimeException ex) {
                                logger.severe("A queued runnable failed: " + ex.toString());
                            }
                            continue;
                        }
                        if (channelAction instanceof Terminator) {
                            // The consumer ends at a terminator only if the channel is stopped and
                            // nothing follows it. Items that are neither Runnable nor Terminator
                            // are skipped.
                            synchronized (ExecutionChannel.this) {
                                if (isStarted || channel.peek() != null) continue;
                                consumerRunning = false;
                            }
                            return;
                        }
                    }
                } catch (InterruptedException ex) {
                    logger.severe("The update consumer was interrupted: " + ex.toString());
                    synchronized (ExecutionChannel.this) {
                        consumerRunning = false;
                    }
                }
            }
        };
        try {
            executor.execute(updateConsumer);
        } catch (InterruptedException e) {
            logger.severe("The executor was interrupted: " + e.toString());
            synchronized (ExecutionChannel.this) {
                consumerRunning = false;
            }
        }
    }

    /**
     * Stops the listener for the queue by putting a terminator on the channel.
     * @throws InterruptedException 
     */
    public void stopChannel() throws InterruptedException {
        synchronized (ExecutionChannel.this) {
            if (!isStarted) return;
            isStarted = false;
            // Runnables already queued still run first. The consumer exits when it reaches the
            // terminator.
            channel.put(new Terminator());
        }
    }

    /**
     * Puts the runnable on the channel if the channel has been started.
     */
    public void add(Runnable execution) throws InterruptedException {
        // Runnables added while the channel is not started are dropped without notice.
        synchronized (ExecutionChannel.this) {
            if (isStarted) channel.put(execution);
        }
    }

    // Local class created to be compared and identify that the thread should die.
    class Terminator {
    };
}
