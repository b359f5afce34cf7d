/*
 * Serializable severity value with a setter, plus a flashing flag.
 */
package com.quasaria.prod.model;

import java.io.Serializable;

public interface IUpdateableSeverity extends Serializable {
  public int getSeverity();
  public void setSeverity(int severity);
  
  public boolean isFlashing();
  
}
