package com.quasaria.prod.model;

import java.io.Serializable;

/**
 * Two flags: a direct inhibit flag and one inherited from a parent.
 */
public interface IInhibitable extends Serializable {
 
  /*
   * Indicates wether or not the hardware should be inhibited from being polled
   */
  public boolean isInhibited();
 
  /*
   * Indicates wether or not polling should be inhibited for the children of this
   * hardware.
   */
  public boolean isInhibitInherited();
  
  public void setInhibitDirect(boolean inhibit);
  public void setInhibitInherited(boolean inhibit);
  
  /**
   * In Inhibition, the effect depends on the parent's target type.
   */
  public void inheritParentInhibitOptions(IInhibitable parent);
  
  /**
   * @return an array of two booleans: element 0 is whether this hardware is inhibited, element 1 is whether this hardware inherits inhibit
   */
  public boolean[] toInhibitOptions();
  
  /**
   * Takes the array layout of toInhibitOptions; Inhibition treats null as both flags false.
   */
  public void updateInhibitOptions(boolean[] inhibitOptions);

  public Object getInhibitionTarget();
}
