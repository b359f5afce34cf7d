/*
 * Runs each given Runnable directly on the calling thread.
 */
package com.quasaria.prod.util.channel.strategy;

public class RunInlineStrategy implements IRunnableStrategy {

    public void run(Runnable runnable) {
        runnable.run();
    }

}
