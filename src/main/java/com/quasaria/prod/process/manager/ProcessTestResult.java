/*
 * Outcome of ITestableProcess.test: a pass flag that defaults to false, so a result that is never
 * set counts as failed, and a message that ProcessMonitor copies onto the item when the test
 * fails.
 */
package com.quasaria.prod.process.manager;

public class ProcessTestResult
{
    private boolean wasOK = false;
    private String message;
    
    public boolean didPassTest()
    {
        return wasOK;
    }
    
    public void setTestResult(boolean wasOK)
    {
        this.wasOK = wasOK;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }
    
    
}
