/*
 * Start failure during slave preparation; getMessage adds a slave prefix, and the inherited
 * toString prefixes it again.
 */
package com.quasaria.alarmserver.mysql;

public class SlaveStartException extends MySQLManagerStartException
{

  public SlaveStartException(String msg)
  {
    super(msg);
  }
  
  public String getMessage()
  {
    return "Encountered error when starting slave database: " + super.getMessage();
  }

}
