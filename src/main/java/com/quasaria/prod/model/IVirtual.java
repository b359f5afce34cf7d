/*
 * Virtual flag; in HardwareElement, setting it pins status and state and rebuilds the tooltip.
 */
package com.quasaria.prod.model;

public interface IVirtual {
  
  public boolean isVirtual();
  public void setVirtual(boolean isVirtual);
  
}
