/*
 * Serializable description of one thumbnail source: its IP, status, pixel size, label, file
 * extension and transport type. The constants supply the transport codes, the default 90 by 60
 * size and three shared status instances that implementations hold and compare against.
 */
package com.quasaria.thumbnail.stream;

import com.quasaria.thumbnail.stream.status.AliveStatus;
import com.quasaria.thumbnail.stream.status.DeadStatus;
import com.quasaria.thumbnail.stream.status.IThumbnailStatus;
import com.quasaria.thumbnail.stream.status.SuspendedStatus;

import java.awt.Dimension;
import java.io.Serializable;

public abstract interface IThumbnailStream
  extends Serializable
{
  /**
   * Transport codes returned by getSRCType; ThumbnailStream maps any other input value to
   * UNKNOWN_SRC.
   */
  public static final int UDP_SRC = 0;
  public static final int FTP_SRC = 1;
  public static final int UNKNOWN_SRC = -1;
  public static final int DEFAULT_WIDTH = 90;
  public static final int DEFAULT_HEIGHT = 60;
  /**
   * Single shared status instances; ThumbnailStream starts every stream as ALIVE.
   */
  public static final IThumbnailStatus ALIVE = new AliveStatus();
  public static final IThumbnailStatus DEAD = new DeadStatus();
  public static final IThumbnailStatus SUSPENDED = new SuspendedStatus();

  public abstract String getIP();

  public abstract IThumbnailStatus getStatus();

  public abstract int getWidth();

  public abstract int getHeight();

  public abstract Dimension getSize();

  public abstract String getLabel();

  public abstract String getExtension();

  public abstract int getSRCType();
}
