/*
 * Base mutable stream keyed by IP. Equality compares getIP against any IThumbnailStream, and the
 * hash code is the hash of the IP string, cached at construction. Width, height and status can
 * change later through the setters without affecting identity, while the transport code is
 * normalized once in the constructor.
 */
package com.quasaria.thumbnail.stream;

import com.quasaria.thumbnail.stream.status.IThumbnailStatus;

import java.awt.Dimension;

public class ThumbnailStream
  implements IMutableThumbnailStream
{
  protected String ip;
  private int hashcode;
  /**
   * New streams start as ALIVE until setStatus changes them.
   */
  private IThumbnailStatus status = ALIVE;
  private int width;
  private int height;
  private String fileExtension;
  private int src = UNKNOWN_SRC;

  public ThumbnailStream(String ip, int width, int height, String extension, int src)
  {
    this.ip = ip;
    this.width = width;
    this.height = height;
    this.fileExtension = extension;
    // Source values other than UDP_SRC or FTP_SRC become UNKNOWN_SRC, so getSRCType returns only
    // those three.
    switch (src) {
    case UDP_SRC:
      this.src = UDP_SRC;
      break;
    case FTP_SRC:
      this.src = FTP_SRC;
      break;
    default:
      this.src = UNKNOWN_SRC;
    }

    // Cached only after ip is assigned; ip has no setter, so the cached value stays consistent
    // with equals. A null ip throws NullPointerException here.
    this.hashcode = buildHashcode();
  }

  public String getIP() {
    return this.ip;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof IThumbnailStream)) {
      return false;
    }
    IThumbnailStream ts = (IThumbnailStream)obj;
    // Only the IP counts, so streams that differ in size, status or type are equal when their IPs
    // match.
    return ts.getIP().equals(getIP());
  }

  public int hashCode() {
    return this.hashcode;
  }

  private int buildHashcode() {
    return this.ip.hashCode();
  }

  public IThumbnailStatus getStatus()
  {
    return this.status;
  }

  public void setStatus(IThumbnailStatus status) {
    this.status = status;
  }

  public String toString() {
    return "ThumbnailStream: ip: " + this.ip;
  }

  public int getWidth()
  {
    return this.width;
  }

  public int getHeight() {
    return this.height;
  }

  public Dimension getSize() {
    // Returns a new Dimension on each call, so changing the returned object does not alter the
    // stream.
    return new Dimension(this.width, this.height);
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public String getLabel() {
    return this.ip;
  }

  public String getExtension() {
    return this.fileExtension;
  }

  public int getSRCType()
  {
    return this.src;
  }

  /**
   * Returns the same normalized code as getSRCType.
   */
  public int getSRC()
  {
    return this.src;
  }
}
