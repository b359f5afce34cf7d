/*
 * Gives the display label for one hardware element.
 */
package com.quasaria.prod.model;

public interface IDeviceLabelProvider {
  public String getLabel(HardwareElement element);
}
