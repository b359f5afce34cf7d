/*
 * HardwareElement reports severity 0 and no flashing while this flag is set.
 */
package com.quasaria.prod.model;

public interface IMaskable {
  
  public boolean isMasked();
  public void setMasked(boolean isMasked);
  
}
