package com.quasaria.dependency.feature;

/**
 * An interface that can be essentially any object so long as its identity can be differentiated by
 * its id.
 */
public interface IFeature {

  /**
   * AbstractFeature bases equality and hashing on this value.
   */
  public String getID();
  
  public void setID(String id);
}
