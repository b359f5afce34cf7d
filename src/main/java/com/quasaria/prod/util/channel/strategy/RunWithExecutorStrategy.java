/*
 * Hands each Runnable to the supplied Executor, so that executor decides where and when it runs.
 */
package com.quasaria.prod.util.channel.strategy;

import EDU.oswego.cs.dl.util.concurrent.Executor;

public class RunWithExecutorStrategy implements IRunnableStrategy {

    private Executor executor;

    public RunWithExecutorStrategy(Executor executor) {
        this.executor = executor;
    }

    public void run(Runnable runnable) throws InterruptedException {
        executor.execute(runnable);
    }

}
