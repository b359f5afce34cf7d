/*
 * Stores User records in the logon table through an Sql connection fetched from the provider on
 * each call. Reads build SELECT text, pass names through Sql.fixStrForWrite before quoting them,
 * and turn rows into Users with extractUser. Writes build INSERT, UPDATE or DELETE text and hand
 * it to writeEvent. Read failures are printed rather than thrown, so callers see null or false.
 * The permissions template is read from a file once and then cached.
 */
package com.quasaria.prod.gui.permission;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;

import java.io.FileReader;
import java.io.IOException;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserManager
 implements IUserManager
{
  
  public static final String USER_TABLE = "logon";
  public static final String USER_ID_COL = "username_Id";
  public static final String USERNAME_COL = "username";
  public static final String PASSWORD_COL = "password";
  public static final String PRIVILEGE_LEVEL_COL = "priv_level";
  public static final String LAST_READ_EVENT_ID_COL = "lastread_eventId";
  public static final String PRIVILEGES_COL = "priv_blob";
  
  /**
   * Relative path, resolved against the process working directory.
   */
  private static final String PERMISSIONS_FILE = "config"+System.getProperty("file.separator") + "permissions.xml";
  /**
   * Stays null until the first successful read of PERMISSIONS_FILE.
   */
  private String permissionsTemplate;
  private ISqlProvider sqlProvider;
  
  public UserManager(ISqlProvider sqlProvider)
  {
    this.sqlProvider = sqlProvider;
  }
  
  public User getUser(String userName)
  {
    User user = null;

    // Execute a query to get the user.
    StringBuffer queryBuf = new StringBuffer();
    queryBuf.append("SELECT").append(" * FROM ").append(USER_TABLE)
      .append(" WHERE ").append(USERNAME_COL).append("='").append(
        Sql.fixStrForWrite(userName)).append("';");

    ResultSet rsUsers = getSqlConnection().getResultSet(queryBuf.toString());

    //  Get queried data.
    try
    {
      boolean hasNext = rsUsers.next();

      // Only the first matching row is used; when nothing matches, user stays null.
      if (hasNext)
      {
        user = extractUser(rsUsers);
      }
    }
    catch (Exception e)
    {
      // Any failure is printed and the method returns null; a null result set also lands here,
      // because calling next() on it throws.
      System.out.println("Error loading user '" + userName
        + "' from logon table: " + e.toString());
    }
    finally
    {
      Sql.closeWithStatement(rsUsers);
    }

    return user;
  }
  
  public List getUsers()
  {
    ArrayList users = new ArrayList();
    String queryString = "SELECT * FROM logon;";

    // execute the query
    
    ResultSet rsUsers = getSqlConnection().getResultSet(queryString);

    //  get queried data
    try
    {
      while (rsUsers.next())
      {

        User user = extractUser(rsUsers);
        users.add(user);

      }

      rsUsers.close();
    }
    catch (Exception e)
    {
      System.out.println("Error loading users from logon table: "
        + e.toString());
  
      // An error yields null rather than a partial list, so callers must check for null.
      return null;
    }
    
    // Sorts with User.compareTo, by name and case-sensitive, so "Zoe" comes before "adam".
    Collections.sort(users);
    
    return users;
  }

  public boolean hasUser(String userName)
  {
    String name = null;

    String queryString = "SELECT * FROM logon where username='"+Sql.fixStrForWrite(userName)+"';";
    
    // execute the query
    ResultSet rsUsers = getSqlConnection().getResultSet(queryString);

    // A null result set skips the read, and the user is reported as absent.
    if (rsUsers != null)
    {
      // get queried data
      try
      {
        if (rsUsers.next())
        {
          // The user counts as present when the first row has a non-null value in the user name
          // column.
          name = rsUsers.getString(USERNAME_COL);
        }
      }
      catch (SQLException e)
      {
        System.out.println("User does not currently exist");
      }
      finally
      {
        Sql.closeWithStatement(rsUsers);
      }
    }
    return (name != null);
  }
  
  public void addUser(User userData)
  {
    // The protected password getter is reachable because both classes share a package.
    addUser(userData.getUserName(),userData.getPassword(),userData.getAuthString());
  }

  private void addUser(String userName, String password, String privileges)
  {
    StringBuffer sqlBuf = new StringBuffer();

    // Only the name, password and privilege blob columns are given; the other columns take the
    // table's defaults.
    sqlBuf.append("INSERT INTO ").append(USER_TABLE).append(" (").append(
      USERNAME_COL).append(", ").append(PASSWORD_COL).append(", ").append(
      PRIVILEGES_COL).append(") VALUES ( '").append(
      Sql.fixStrForWrite(userName)).append("', '").append(
      Sql.fixStrForWrite(password)).append("', '").append(
      Sql.fixStrForWrite(privileges)).append("');");

    getSqlConnection().writeEvent(sqlBuf.toString());
  }
  
  public void deleteUser(String userName)
  {
    StringBuffer sqlBuf = new StringBuffer();

    sqlBuf.append("DELETE FROM ").append(USER_TABLE).append(" WHERE ").append(
      USERNAME_COL).append("='").append(Sql.fixStrForWrite(userName)).append(
      "';");

    getSqlConnection().writeEvent(sqlBuf.toString());
  }
 
  public void updateUser(User userData)
  {
    updateUser(userData.getUserName(),userData.getPassword(),userData.getAuthString());
  }
  
  private void updateUser(String userName, String password, String privileges)
  {
    StringBuffer sqlBuf = new StringBuffer();

    // Overwrites the password and privilege blob of each row whose user name matches. The name
    // itself cannot be changed this way.
    sqlBuf.append("UPDATE ").append(USER_TABLE)
      .append(" SET ").append(PASSWORD_COL).append("='")
      .append(Sql.fixStrForWrite(password)).append("', ")
      .append(PRIVILEGES_COL).append("='").append(
        Sql.fixStrForWrite(privileges)).append("' ")
      .append("WHERE ").append(USERNAME_COL).append("='").append(
        Sql.fixStrForWrite(userName)).append("';");

    getSqlConnection().writeEvent(sqlBuf.toString());
  }
  
  public String getPermissionsTemplate()
  {
    // A failed read leaves the field null, so the file is tried again on the next call.
    if (permissionsTemplate == null)
    {
      FileReader fr = null;
      try
      {
        fr = new FileReader(PERMISSIONS_FILE);
        StringBuffer buf = new StringBuffer();
        int ch = 0;
        // Reads one character at a time in the platform default encoding until read returns -1 at
        // end of file.
        while ((ch = fr.read()) != -1)
        {
          buf.append( (char) ch);
        }
        permissionsTemplate = buf.toString();
      }
      catch (Exception e)
      {
        System.out.println(
          "VLCredentials: Error retrieving permissions template: "
          + e.toString());
      }
      finally
      {
        if (fr != null)
        {
          try
          {
            fr.close();
          }
          catch (IOException e)
          {
          }
        }
      }
    }

    return permissionsTemplate;
  }
  
  
  private User extractUser (ResultSet rsUsers) throws Exception
  {
    // Columns are read by position: the second as the name, the third as the password and the
    // sixth as the authorisation blob. The table's column order must match these positions.
    Blob authenticationData = rsUsers.getBlob(6);

    // Blob positions start at 1, so this copies the whole blob, decoded with the platform default
    // charset.
    User user = new User(rsUsers.getString(2), rsUsers.getString(3),
        new String(authenticationData.getBytes(
        1, (int) authenticationData.length())));
    
    return user;
  }
  
  private Sql getSqlConnection()
  {
    // A connection is fetched from the provider on every call; this class keeps none.
    return sqlProvider.getSQLConnection();
  }
}
