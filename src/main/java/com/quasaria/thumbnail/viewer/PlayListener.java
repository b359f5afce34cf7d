/*
 * Callback pair for being told when playback starts and when it stops.
 */
package com.quasaria.thumbnail.viewer;

public interface PlayListener {
    public void playStopped();
    public void playStarted();
}
