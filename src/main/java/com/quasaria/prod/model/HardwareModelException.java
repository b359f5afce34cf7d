/*
 * Checked exception that carries only a message string.
 */
package com.quasaria.prod.model;

public class HardwareModelException extends Exception {

  public HardwareModelException(String msg) {
    super(msg);
  }
}
