package com.quasaria.prod.dbmanager;

/**
 * Hands out the shared database connection. Callers must handle null when the server cannot be
 * reached.
 */
public interface ISqlProvider
{
  public Sql getSQLConnection();
}
