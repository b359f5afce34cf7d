/*
 * Wraps objects the registry recognizes in GenericFeature instances whose ID comes from the
 * identity adapter the registry holds for that object.
 */
package com.quasaria.dependency.feature;

public class FeatureFactory implements IFeatureFactory {

  private IFeatureDependenceRegistry registry;
  
  public FeatureFactory(IFeatureDependenceRegistry registry) {
    this.registry = registry;
  }
  
  public IFeature createFeature(Object o) {
    // Unrecognized objects yield null rather than an exception.
    if(!isFeature(o)) return null;
    
    IdentityAdapter idAdapter = registry.getIdentityAdapter(o);
    if(idAdapter == null) return null;
    
    GenericFeature genericFeature = new GenericFeature(o);
    genericFeature.setIdAdapter(idAdapter);
    
    return genericFeature;
  }

  public boolean isFeature(Object o) {
    return registry.isFeature(o);
  }
}
