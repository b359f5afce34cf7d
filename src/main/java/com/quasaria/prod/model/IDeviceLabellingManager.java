/*
 * Label provider that can also set or remove labels, by element or by identity string, and expose
 * the full label map; each change reports a boolean.
 */
package com.quasaria.prod.model;

import java.util.Map;

public interface IDeviceLabellingManager extends IDeviceLabelProvider {
  public boolean setLabel(HardwareElement element, String label);
  public boolean removeLabel(HardwareElement element);
  public boolean removeLabel(String identity);
  
  public Map getLabelMap();
}
