package com.quasaria.prod.model;

/**
 * The class <code>HardwareAddress</code> is a convenience class designed to facilitate 
 * splitting or creating a hardware address string.
 * 
 * Instances are typically constructed as follows:
 * <pre><code>String addr = "192.168.0.152::1::0";
 * HardwareAddress addrInfo = new HardwareAddress(addr);
 * // split address into parts
 * </code></pre>
 * 
 */
public class HardwareAddress {

  /**
   * These defaults mean "not given": empty IPs, and -1 for slot and instance.
   */
  private String hostIP = "";
  /**
   * The parsing constructor never sets this field; only setFrameHostIP does.
   */
  private String frameHostIP = "";
  private int slot = -1;
  private int slotInstance = -1;

  public HardwareAddress() {
  }

  /**
   * This instance initializes a <code>HardwareAddress</code> using values
   * parsed from an address string. It assumes that the elements are delimited
   * with the token "::".
   * @param address the address string
   */
  public HardwareAddress(String address) {
    String[] tokens = address.split("::");
    if (tokens.length >= 1) {
      hostIP = tokens[0];
    }
    if (tokens.length >= 2) {
      try {
        slot = Integer.parseInt(tokens[1]);
      } catch (Exception ex) {
        // do nothing, just leave it at default
      }
    }
    if (tokens.length >= 3) {
      try {
        slotInstance = Integer.parseInt(tokens[2]);
      } catch (Exception ex) {
        // do nothing, just leave it at default
      }
    }
  }

  public String getHostIP() {
    return hostIP;
  }

  public String getFrameHostIP() {
    return frameHostIP;
  }

  public int getSlot() {
    return slot;
  }

  public int getSlotInstance() {
    return slotInstance;
  }

  public void setHostIP(String hostIP) {
    this.hostIP = hostIP;
  }

  public void setFrameHostIP(String frameHostIP) {
    this.frameHostIP = frameHostIP;
  }

  public void setSlot(int slot) {
    this.slot = slot;
  }

  public void setSlotInstance(int slotInstance) {
    this.slotInstance = slotInstance;
  }

  
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(hostIP).append("::").append(String.valueOf(slot)).append("::")
				.append(String.valueOf(slotInstance));
		return buf.toString();
	}
}
