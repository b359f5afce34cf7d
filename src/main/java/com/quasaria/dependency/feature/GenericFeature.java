/*
 * A feature whose ID is computed from a target object by an identity adapter and recomputed
 * whenever either one is set.
 */
package com.quasaria.dependency.feature;

public class GenericFeature extends AbstractFeature {
  
  private Object target;
  private IdentityAdapter identityAdapter;
  
  public GenericFeature(Object target) {
    this.target = target;
  }
  
  public void setTarget( Object target ) {
    this.target = target;
    resetID();
  }

  public void setIdAdapter( IdentityAdapter identityAdapter ) {
    this.identityAdapter = identityAdapter;
    resetID();
  }

  private void resetID() {
    // Until both are present the ID stays null, and such a feature never equals another.
    if(identityAdapter != null && target != null) {
      super.setID(identityAdapter.getID(target));
    }
  }
}
