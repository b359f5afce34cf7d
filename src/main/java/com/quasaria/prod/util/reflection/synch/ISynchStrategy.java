/*
 * Custom synchronization step from a source object onto its target.
 */
package com.quasaria.prod.util.reflection.synch;

public interface ISynchStrategy {
    void synch(Object toApply, Object toApplyAgainst, ISynchronizer synchronizer);
}
