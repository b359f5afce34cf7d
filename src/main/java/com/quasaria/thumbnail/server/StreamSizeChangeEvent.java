/*
 * Serializable event naming the stream whose size changed. getNewSize builds a new Dimension from
 * the stream's current width and height on each call, rather than storing the size when the event
 * is made.
 */
package com.quasaria.thumbnail.server;

import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.awt.Dimension;
import java.io.Serializable;

public class StreamSizeChangeEvent implements Serializable {
    
    private IThumbnailStream streamChanged;
    
    public StreamSizeChangeEvent(IThumbnailStream changedStream) {
    	streamChanged = changedStream;
    }
    
    public IThumbnailStream getChangedStream() {
    	return streamChanged;
    }
    
    public Dimension getNewSize() {
    	return new Dimension(streamChanged.getWidth(), streamChanged.getHeight());
    }
}
