package com.quasaria.alarmserver.redundancy;

/**
 * <p>RedundancyStartupException class.</p>
 */
public class RedundancyStartupException extends Exception {

  /**
   * <p>Constructor for RedundancyStartupException.</p>
   *
   * @param msg a {@link java.lang.String} object.
   */
  public RedundancyStartupException(String msg) {
    super(msg);
  }

  /** {@inheritDoc} */
  public String toString() {
    // Anything that prints the exception with toString gets this prefix, e.g. "Could not start
    // redundancy manager: timeout".
    return "Could not start redundancy manager: " + getMessage();
  }
}
