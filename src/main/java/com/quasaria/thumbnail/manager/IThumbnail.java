/*
 * A serializable thumbnail with a replaceable stream, a UID and a display label.
 * ThumbnailStreamGraph finds thumbnails by stream or by UID.
 */
package com.quasaria.thumbnail.manager;

import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.io.Serializable;

public interface IThumbnail extends Serializable
{
    public IThumbnailStream getThumbnailStream();
    public void setThumbnailStream(IThumbnailStream stream);
    public String getUID();
    public String getLabel();
}
