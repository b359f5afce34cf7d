/*
 * Signals a failed database start; toString prefixes Failed to start MySQL to the message.
 */
package com.quasaria.alarmserver.mysql;

public class MySQLManagerStartException extends Exception
{
  public MySQLManagerStartException(String msg)
  {
    super(msg);
  }

  public String toString()
  {
    return "Failed to start MySQL: " + this.getMessage();
  }

}
