/*
 * Implemented by a monitored object that can be stopped when its process item is shut down.
 */
package com.quasaria.prod.process.manager;

public interface IProcessTarget
{
    public void shutdown() throws Exception;
}
