package com.quasaria.dependency.feature;

public class TestFeature extends AbstractFeature {

  public TestFeature( String id ) {
    super(id);
    
//  Do nothing: just a test class
  }

  /**
   * The output ends with the id, or "null" if no id is set.
   */
  public String toString() {
    return new StringBuffer().append("This is a test of features: ").append(getID()).toString();
  }
}
