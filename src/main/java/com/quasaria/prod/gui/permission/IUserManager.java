/*
 * Storage operations for User records, keyed by user name, plus access to a permissions template
 * string.
 */
package com.quasaria.prod.gui.permission;

import java.util.List;

public interface IUserManager
{
  public List getUsers();
  public User getUser(String userName);
  public void addUser(User user);
  public void deleteUser(String userName);
  public void updateUser(User user);
  public String getPermissionsTemplate();
  public boolean hasUser(String userName);
}
