/*
 * Stream contract that adds agent, slot and instance identity; the constants name an unknown agent
 * and the agent ID treated as VIP.
 */
package com.quasaria.thumbnail.stream;

public abstract interface IQuasariaThumbnailStream extends IThumbnailStream
{
  public static final String UNKNOWN_ID = "UNKNOWN";
  public static final String VIP_ID = "7767VIP";

  public abstract boolean isVIP();

  public abstract String getAgentID();

  public abstract int getSlot();

  public abstract int getInstance();
}
