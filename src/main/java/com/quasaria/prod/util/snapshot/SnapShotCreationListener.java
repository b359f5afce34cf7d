/*
 * Callbacks that SnapshotCreator fires when a snapshot starts, fails, or completes.
 */
package com.quasaria.prod.util.snapshot;

public interface SnapShotCreationListener
{
    
    public void snapshotStarted();
    
    public void snapshotFailed (String msg);
    
    public void snapshotCompleted();
    
}
