package com.quasaria.dependency.feature;

/**
 * createFeature returns null for any object that isFeature rejects.
 */
public interface IFeatureFactory {

  /**
   * Creates the given feature if this factory knows how.
   */
  public IFeature createFeature(Object o);
  
  /**
   * @return true if the given object type is a possible feature to create.
   */
  public boolean isFeature(Object o);
}
