package com.quasaria.dependency.feature;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A dependency registry that uses the indicated adapters for detecting dependency. Note that it
 * will check for the exact type as well as subtypes using isAssignableFrom.
 */
public class FeatureDependenceRegistry implements IFeatureDependenceRegistry {
  
  /**
   * Maps each registered Class to its IdentityAdapter. Registering a type again replaces its
   * adapter.
   */
  private Map types = new HashMap();

  public void addType(Class type, IdentityAdapter identityAdapter) {
    types.put(type, identityAdapter);
  }

  public boolean isFeature(Object o) {
    if(o == null) return false;
    
    return getIdentityAdapter(o instanceof Class ? (Class) o : o.getClass()) != null;
  }
  
  public IdentityAdapter getIdentityAdapter(Class type) {
    if(type == null) return null;
    
    // An exact match wins. Otherwise the first assignable supertype is used, and with several such
    // supertypes the choice follows HashMap iteration order, which is unspecified.
    if(types.containsKey(type)) return (IdentityAdapter) types.get(type);
      
    Iterator typeIt = types.keySet().iterator();
    while(typeIt.hasNext()) {
      Class thisType = (Class) typeIt.next();
      if(thisType.isAssignableFrom(type)) {
        return (IdentityAdapter) types.get(thisType);
      }
    }
    
    return null;
  }
  
  public IdentityAdapter getIdentityAdapter(Object o) {
    if(o == null) return null;
    
    return getIdentityAdapter(o instanceof Class ? (Class) o : o.getClass());
  }

  public Set getTypes() {
    // Returns a copy, so callers can't alter the registry through it.
    return new HashSet(types.keySet());
  }
}
