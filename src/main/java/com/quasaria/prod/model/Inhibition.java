/*
 * Keeps a direct and an inherited inhibit flag for a target object, and sets the inherited flag
 * from a parent depending on the parent's target type. setInhibitInherited ignores calls while the
 * target is a BaseAgent, but inheritParentInhibitOptions writes the field directly. The flags are
 * passed as a two-element array: index 0 is direct and index 1 is inherited.
 */
package com.quasaria.prod.model;

import java.io.Serializable;

public class Inhibition implements IInhibitable, Serializable {
  private boolean isInhibited;
  private boolean isInhibitInherited;
  private Object inhibitionTarget;

  public boolean isInhibited() {
    return isInhibited;
  }
  
  public boolean isInhibitInherited() {
    return isInhibitInherited;
  }
  
  public void setInhibitDirect(boolean inhibit) {
    this.isInhibited  = inhibit;
  }

  public void setInhibitInherited(boolean inhibit) {
    if (!isInhibitingAgent()) {
      this.isInhibitInherited = inhibit;
    }
  } 
  
  private boolean isInhibitingAgent() {
    return (inhibitionTarget != null && inhibitionTarget instanceof BaseAgent);
  }

  /**
   * A Bundle or Card parent can only turn the inherited flag on. A BaseAgent parent copies its
   * direct flag, so an uninhibited agent clears it. A Service parent, or any other target, leaves
   * it alone. For example, a Card parent that is not inhibited but inherits sets it to true.
   */
  public void inheritParentInhibitOptions(IInhibitable parent) {
    if (parent.getInhibitionTarget() instanceof Bundle) {
      if (parent.isInhibited()) {
        this.isInhibitInherited = true;
      }
    } else if (parent.getInhibitionTarget() instanceof Service) {
      return;
    } else if (parent.getInhibitionTarget() instanceof BaseAgent) {
      this.isInhibitInherited = parent.isInhibited();
    } else if (parent.getInhibitionTarget() instanceof Card) {
      if (parent.isInhibited()) {
        this.isInhibitInherited = true;
      }
      if (parent.isInhibitInherited()) {
        this.isInhibitInherited = true;
      }
    }
  }

  public boolean[] toInhibitOptions() {
    boolean bInhibitOptions[] = new boolean[2];
    bInhibitOptions[0] = isInhibited;
    bInhibitOptions[1] = isInhibitInherited;
    return bInhibitOptions;
  }

  /**
   * A null array clears both flags, but the inherited flag stays as is while the target is an
   * agent. An array shorter than two elements throws ArrayIndexOutOfBoundsException.
   */
  public void updateInhibitOptions(boolean[] inhibitOptions) {
    if (inhibitOptions != null) {
      setInhibitDirect(inhibitOptions[0]);
      setInhibitInherited(inhibitOptions[1]);
    } else {
      setInhibitDirect(false);
      setInhibitInherited(false);
    }
  }

  public Object getInhibitionTarget() {
    return inhibitionTarget;
  }
  
  public void setInhibitionTarget(Object object) {
    this.inhibitionTarget = object;
  }
}
