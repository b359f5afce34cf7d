/*
 * User account value that holds a logon name, a password and an authorisation string. Identity
 * rests on the name alone, compared without regard to case.
 */
package com.quasaria.prod.gui.permission;

import java.io.Serializable;

public class User implements Comparable, Serializable
{
  private String name;
  private String password;
  private String authString;
  
  public User(String logon, String password, String authString)
  {
    name = logon;
    this.password = password;
    this.authString = authString;
  }
  
  public boolean equals(Object o)
  {
    if (! (o instanceof User))
    {
      return false;
    }
    
    // Names that differ only in case, such as "Bob" and "BOB", are equal.
    return (name.equalsIgnoreCase( ((User)o).name.toString()));
  }
  
  public int hashCode()
  {
    int h = 0;
    for (int i = 0; i < name.length(); i++)
    {
      // Folding each character to lower case gives "Bob" and "BOB" the same hash, which matches
      // equals.
      h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
    }
    return h;
  }
  
  public String getAuthString()
  {
    return authString;
  }
  
  public boolean isPasswordEqualTo(String password)
  {
    return this.password.equals(password);
  }
  
  protected String getPassword()
  {
    return password;
  }
  
  public void setAuthString(String authString)
  {
    this.authString = authString;
  }
  
  protected void setPassword(String password)
  {
    this.password = password;
  }
  
  public String toString()
  {
    return name;
  }
  
  public String getUserName()
  {
    return name;
  }

  public int compareTo(Object o)
  {
    if (! (o instanceof User))
    {
      return 0;
    }
    
    User data = (User)o;
    // Ordering is by name with case-sensitive String comparison, and UserManager.getUsers sorts
    // with it.
    return toString().compareTo(data.toString());
  }
}
