package com.quasaria.prod.dbmanager;

/**
 * Told by Sql before and after it repairs a table the server reports as crashed.
 */
public interface TableRepairCallback
{
  public void tableRepairWillBeUndertaken(String description);

  public void tableRepairUndertaken(String description);
}
