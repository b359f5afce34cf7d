/*
 * Serializable holder for a resolved agent name, with a getter and a setter.
 */
package com.quasaria.prod.model;

import java.io.Serializable;

public interface IResolvedAgentInfo extends Serializable {
 
  public String getResolvedAgentName();
  public void setResolvedAgentName(String resolvedAgentName);
    
}
