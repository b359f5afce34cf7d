/*
 * Serializable event carrying a stream and the status it had before. The old status is captured at
 * construction, while getNewStatus asks the stream for its status on each call, so it reflects the
 * stream at that moment.
 */
package com.quasaria.thumbnail.server;

import com.quasaria.thumbnail.stream.IThumbnailStream;
import com.quasaria.thumbnail.stream.status.IThumbnailStatus;

import java.io.Serializable;

public class StreamStatusChangeEvent implements Serializable {
    
    private IThumbnailStream streamChanged;
    private IThumbnailStatus oldStatus;
    
    public StreamStatusChangeEvent(IThumbnailStream streamChanged, IThumbnailStatus oldStatus) {
    	this.streamChanged = streamChanged;
    	this.oldStatus = oldStatus;
    }

    
    public IThumbnailStream getStream() {
    	return streamChanged;
    }
    
    public IThumbnailStatus getOldStatus() {
    	return oldStatus;
    }
    
    public IThumbnailStatus getNewStatus() {
    	return streamChanged.getStatus();
    }
}
