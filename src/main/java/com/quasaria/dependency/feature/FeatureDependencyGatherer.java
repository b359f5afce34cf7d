/*
 * Finds the features an object depends on by reflectively calling each of its getters and turning
 * every returned value that the factory recognizes into an IFeature. Membership checks then use
 * the features' ID-based equality, so a feature built elsewhere matches when its ID matches.
 */
package com.quasaria.dependency.feature;

import com.quasaria.prod.util.reflection.MethodUtilities;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

public class FeatureDependencyGatherer implements IFeatureDependencyGatherer {

  /**
   * Static and created lazily on first use, then shared by every instance.
   */
  private static Logger logger;

  private IFeatureFactory featureFactory;

  public FeatureDependencyGatherer( IFeatureFactory featureFactory ) {
    this.featureFactory = featureFactory;
  }

  public Set getDependencies( Object toGetDepsFor ) {
    // A HashSet, so features with equal IDs collapse into one entry.
    Set dependencies = new HashSet();

    Method[] getters = MethodUtilities.getGetters( toGetDepsFor.getClass() );

    for ( int x = 0; x < getters.length; x++ ) {
      try {
        // getClass is skipped because its Class result could be taken by the registry as a
        // registered type.
        if ( !getters[x].getName().equals( "getClass" ) ) {
          // Called with no arguments; a getter that throws is logged and skipped, so the returned
          // set may be partial.
          Object value = getters[x].invoke( toGetDepsFor, null );

          if ( featureFactory.isFeature( value ) ) {
            dependencies.add( featureFactory.createFeature( value ) );
          }
        }
      } catch ( Exception e ) {
        getLogger()
            .severe(
                new StringBuffer().append(
                    "Failed to test object getter method to see if result is a feature: " )
                    .append( e.toString() ).toString() );
      }
    }

    return dependencies;
  }

  public boolean isDependentUpon( Object toCheck, IFeature feature ) {
    return isDependentUpon( getDependencies( toCheck ), feature );
  }

  public boolean isDependentUpon( Set dependencies, IFeature feature ) {
    return dependencies.contains( feature );
  }

  private Logger getLogger() {
    if ( logger == null ) {
      logger = Logger.getLogger( FeatureDependencyGatherer.class.getName() );
    }

    return logger;
  }
}
