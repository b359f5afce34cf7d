package com.quasaria.dependency.feature;

/**
 * An interface allowing an object to adapt another object and provide a unique identifier for it.
 */
public interface IdentityAdapter {

  /**
   * The returned id decides feature equality, and null makes the feature equal to nothing.
   */
  public String getID(Object target);
}
