/*
 * Implemented by a monitored object that ProcessMonitor can probe during an extended health check.
 */
package com.quasaria.prod.process.manager;

public interface ITestableProcess
{
    public ProcessTestResult test();
}
