package com.quasaria.dependency.feature;

import java.util.Set;

/**
 * Maps types to the adapters that give their instances an id. The implementation also matches
 * subtypes of registered types.
 */
public interface IFeatureDependenceRegistry {

  /**
   * Registers a type with the given identity adapter.
   */
  public void addType(Class type, IdentityAdapter identityAdapter);
  
  /**
   * True if the registry recognizes the given object as a feature.
   */
  public boolean isFeature(Object o);
  
  /**
   * Gets the adapter associated to objects of this type.
   */
  public IdentityAdapter getIdentityAdapter(Class type);
  
  /**
   * Gets the adapter associated to objects of this type.
   */
  public IdentityAdapter getIdentityAdapter(Object o);
  
  /**
   * @return the set of types currently known to this registry
   */
  public Set getTypes();
}
