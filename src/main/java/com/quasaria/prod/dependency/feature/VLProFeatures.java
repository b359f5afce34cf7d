/*
 * Registers two identity adapters with a feature dependence registry when the object is built, so
 * the registry can derive an ID string for IUIDEquality objects from getUID and for IMacro objects
 * from getID.
 */
package com.quasaria.prod.dependency.feature;

import com.quasaria.dependency.feature.IFeatureDependenceRegistry;
import com.quasaria.dependency.feature.IdentityAdapter;
import com.quasaria.macro.IMacro;
import com.quasaria.prod.graph.IUIDEquality;

/**
 * Registers the identity adapters that supply the identification String
 * for IUIDEquality and IMacro objects with the feature dependence registry.
 */
public class VLProFeatures {

    private IFeatureDependenceRegistry registry;

    public VLProFeatures(IFeatureDependenceRegistry featureDependenceRegistry) {
        this.registry = featureDependenceRegistry;
		// init runs after the registry field is assigned, because both addType calls go through
		// that field.
		init();
    }
    private void init()
    {
		registry.addType(IUIDEquality.class, new IdentityAdapter() {
		  public String getID(Object adaptee) {
			  if ( adaptee instanceof IUIDEquality ) {
				   IUIDEquality hashCodeEquality = (IUIDEquality)adaptee;
				   return hashCodeEquality.getUID();
			  } else {
				  // Any object that is not an IUIDEquality falls back to its toString as its ID.
				  return adaptee.toString();
			  }
		    }
		  
		});
		
		registry.addType(IMacro.class, new IdentityAdapter() {
			  public String getID(Object adaptee) {
				  if ( adaptee instanceof IMacro ) {
					   IMacro macro = (IMacro)adaptee;
					   return macro.getID();
				  } else {
					  // Same fallback as above: anything other than an IMacro is identified by its
					  // toString.
					  return adaptee.toString();
				  }
			  }
			});
    }
}
