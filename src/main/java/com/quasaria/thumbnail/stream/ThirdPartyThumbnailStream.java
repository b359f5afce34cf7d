/*
 * Stream identified by an IP and a thumbnail file name. It inherits IP-only equality and hashing
 * from ThumbnailStream, so two streams on the same IP with different files compare equal.
 */
package com.quasaria.thumbnail.stream;

public class ThirdPartyThumbnailStream extends ThumbnailStream
  implements IThirdPartyThumbnailStream
{
  private String fileName = "";

  public ThirdPartyThumbnailStream(String ip, int width, int height, String fileName, int srcType)
  {
    this(ip, width, height, fileName, "", srcType);
  }

  public ThirdPartyThumbnailStream(String ip, int width, int height, String fileName, String extension, int srcType) {
    super(ip, width, height, extension, srcType);
    this.fileName = fileName;
  }

  public String getThumbnailFileName() {
    return this.fileName;
  }

  public String getLabel() {
    return getIP() + ": " + getThumbnailFileName();
  }
}
