/*
 * Stream contract whose thumbnail is identified by a file name rather than by slot data.
 */
package com.quasaria.thumbnail.stream;

public abstract interface IThirdPartyThumbnailStream extends IThumbnailStream
{
  public abstract String getThumbnailFileName();
}
