/*
 * Extends the stream contract with setters for status, width and height, so holders of this type
 * can update a stream in place.
 */
package com.quasaria.thumbnail.stream;

import com.quasaria.thumbnail.stream.status.IThumbnailStatus;

public abstract interface IMutableThumbnailStream extends IThumbnailStream
{
  public abstract void setStatus(IThumbnailStatus status);

  public abstract void setWidth(int width);

  public abstract void setHeight(int height);
}
