package com.quasaria.prod.model;

/**
 * Two flags: a direct sleep flag and one inherited from a parent.
 */
public interface ISleepable {
 
  public boolean isSleeping();
  
  public boolean isSleepingInherited();
  
  public void setSleepDirect(boolean sleep);
  public void setSleepInherited(boolean sleep);
  
  public void inheritParentSleepOptions(ISleepable parent);
  
  /**
   * @return an array of two booleans: element 0 is whether this hardware is sleeping, element 1 is whether this hardware inherits sleep
   */
  public boolean[] toSleepOptions();
  
  /**
   * Takes the array layout of toSleepOptions.
   */
  public void updateSleepOptions(boolean[] sleepOptions);

  public Object getSleepTarget();
}
