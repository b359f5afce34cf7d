/*
 * Stream identified by IP, slot and instance, plus an agent ID that sets the VIP flag and the
 * toString prefix. The constructor computes the hash code and label once, from fields that have no
 * setters, so they stay valid. Both equals and hashCode use only IP, slot and instance, and ignore
 * agent, size and status.
 */
package com.quasaria.thumbnail.stream;

public class QuasariaThumbnailStream extends ThumbnailStream
  implements IQuasariaThumbnailStream
{
  private int slot;
  private int instance;
  private int hashcode;
  private String agentID;
  private String label;

  public QuasariaThumbnailStream(String agentID, String ip, int width, int height, int slot, int instance, int srcType)
  {
    // Delegates to the full constructor with an empty extension.
    this(agentID, ip, width, height, slot, instance, "", srcType);
  }

  public QuasariaThumbnailStream(String agentID, String ip, int width, int height, int slot, int instance, String extension, int srcType)
  {
    super(ip, width, height, extension, srcType);
    this.agentID = agentID;

    this.slot = slot;
    this.instance = instance;
    // Both values are computed after slot and instance are assigned; computing them earlier would
    // use zeros for those fields.
    this.hashcode = buildHashcode();
    this.label = buildLabel();
  }

  public int getSlot() {
    return this.slot;
  }

  public int getInstance() {
    return this.instance;
  }

  public String getAgentID() {
    return this.agentID;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof QuasariaThumbnailStream)) {
      return false;
    }
    QuasariaThumbnailStream ets = (QuasariaThumbnailStream)obj;
    // The agent ID is ignored: two streams on the same IP with slot 2 and instance 0 are equal
    // even if their agents differ.
    return (ets.ip.equals(this.ip)) && (ets.slot == this.slot) && (ets.instance == this.instance);
  }

  public int hashCode() {
    return this.hashcode;
  }

  public String toString() {
    String agentIDStr = this.agentID.equals("UNKNOWN") ? "" : new StringBuffer().append(this.agentID).append(": ").toString();
    if (isVIP())
      return agentIDStr + getIP() + ": " + getInstance();
    if (getInstance() != 0) {
      return agentIDStr + getIP() + ": " + getSlot() + ": " + getInstance();
    }
    return agentIDStr + getIP() + ": " + getSlot();
  }

  public String getLabel()
  {
    return this.label;
  }

  private String buildLabel() {
    return getIP() + ": " + getSlot() + ": " + getInstance();
  }

  private int buildHashcode() {
    StringBuffer buf = new StringBuffer();
    // The separators keep distinct triples from producing the same string, for example slot 1 with
    // instance 23 versus slot 12 with instance 3.
    buf.append(this.ip).append('_').append(this.slot).append('_').append(this.instance).append('_');
    return buf.toString().hashCode();
  }

  public boolean isVIP() {
    // The comparison ignores case, so any casing of the VIP constant counts as VIP.
    return this.agentID.equalsIgnoreCase("7767VIP");
  }
}
