/*
 * Element whose name can be read and replaced.
 */
package com.quasaria.prod.model;

public interface INamedElement {

  public String getName();
  public void setName(String name);
}
