/*
 * Callbacks that SnapShotUnraveler fires when extraction starts, fails, or completes.
 */
package com.quasaria.prod.util.snapshot;

public interface SnapShotUnravellingListener
{
    
    public void unravellingStarted();
    
    public void unravellingFailed (String msg);
    
    public void unravellingCompleted();
    
}
