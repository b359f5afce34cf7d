package com.quasaria.macro.executor;

import com.quasaria.macro.IMacro;

import java.io.Serializable;

/**
 * Being Serializable, implementations need serializable or transient fields to be written out.
 */
public interface IMacroRequest extends Serializable {

  /**
   * Returns the macro contained in this request.
   */
  public IMacro getMacro();

  /**
   * Provides a short description of this request.
   */
  public String getDescription();
}
