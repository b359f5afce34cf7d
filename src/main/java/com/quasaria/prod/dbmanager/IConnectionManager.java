/*
 * Hands out the Sql connection, which ConnectionManager returns as null when the server is
 * unreachable.
 */
package com.quasaria.prod.dbmanager;

public interface IConnectionManager
{
  public Sql getSqlConnObject();
}
