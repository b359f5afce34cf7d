package com.quasaria.dependency.feature;

import java.util.Set;

/**
 * Finds the features an object refers to. The Set overload lets callers gather once and then test
 * many features.
 */
public interface IFeatureDependencyGatherer {
  
  /**
   * Gets the features the given object is dependent upon.
   * @param toGetDepsFor the object to gather deps for
   */
  public Set getDependencies(Object toGetDepsFor);
  
  /**
   * @return true if the given dependcies are dependet upon the given feature.
   */
  public boolean isDependentUpon(Set dependencies, IFeature feature);
  
  /**
   * Determines if the given object contains the aforementioned feature. 
   * 
   * @return true if the given toCheck object is dependent upon the given feature
   */
  public boolean isDependentUpon(Object toCheck, IFeature feature);
}
