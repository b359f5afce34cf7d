/*
 * Serializable marker type implemented by the alive, dead and suspended status values.
 */
package com.quasaria.thumbnail.stream.status;

import java.io.Serializable;

public interface IThumbnailStatus extends Serializable {
    
}
