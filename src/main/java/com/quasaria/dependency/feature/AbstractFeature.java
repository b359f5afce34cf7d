package com.quasaria.dependency.feature;

public abstract class AbstractFeature implements IFeature {
  
  protected String id;
  
  public AbstractFeature(){
    super();
  }
  
  public AbstractFeature(String id) {
    super();
    
    this.id = id;
  }
  
  /**
   * Equality between features is based upon ID's. If two features have the same id they are said to
   * be equal. If a features id is null then it can never equal another feature.
   */
  public boolean equals(Object obj) {
    // Accepts any IFeature, not just subclasses. Because a null id never matches, a null-id
    // feature isn't equal even to itself.
    if(!(obj instanceof IFeature)) return false;
    
    IFeature mf = (IFeature) obj;
    if(mf.getID() == null) return false;
    
    return mf.getID().equals(getID());
  }
  
  public int hashCode() {
    // Falls back to identity hashing for a null id. Changing the id while stored in a hash set
    // puts it in the wrong bucket.
    return (id != null) ? id.hashCode() : super.hashCode();
  }
  
  public String getID() {
    return id;
  }

  public void setID( String id ) {
    this.id = id;
  }
}
