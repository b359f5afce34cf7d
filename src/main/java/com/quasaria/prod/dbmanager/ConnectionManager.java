package com.quasaria.prod.dbmanager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

/**
 * Holds the server's one Sql connection. The first connection applies the schema (vistalink.sql
 * beside this class), which creates the database and any missing table, and so leaves existing
 * data alone.
 */
public class ConnectionManager implements IConnectionManager, ISqlProvider
{
  static final String USER = "root";
  static final String PASSWORD = "";
  private static final String DATABASE = "vistalink";
  private static final String SCHEMA = "vistalink.sql";
  private static final int CONNECT_ATTEMPTS = 20;

  private static Logger logger = Logger.getLogger(ConnectionManager.class.getName());

  private static String host = "localhost";
  private static int port = 3306;
  private static ConnectionManager instance;

  private Sql sql;

  static
  {
    try
    {
      Class.forName("com.mysql.jdbc.Driver");
    }
    catch (ClassNotFoundException e)
    {
      logger.severe("ConnectionManager: MySQL JDBC driver not found: " + e.toString());
    }
  }

  private ConnectionManager()
  {
  }

  /**
   * A change of host or port closes the current connection; the next request opens a new one.
   */
  public static synchronized void setConnectionInformation(String dbHost, int dbPort)
  {
    if (dbHost.equals(host) && dbPort == port)
    {
      return;
    }
    host = dbHost;
    port = dbPort;
    if (instance != null && instance.sql != null)
    {
      instance.sql.disconnect();
      instance.sql = null;
    }
  }

  public static synchronized ConnectionManager getInstance()
  {
    if (instance == null)
    {
      instance = new ConnectionManager();
    }
    return instance;
  }

  /**
   * Returns null when the server cannot be reached. A server that refuses connections is given
   * CONNECT_ATTEMPTS seconds, since a server started moments ago (and a new data directory being
   * made) may not be listening yet.
   */
  public Sql getSqlConnObject()
  {
    synchronized (ConnectionManager.class)
    {
      for (int attempt = 1; this.sql == null; attempt++)
      {
        try
        {
          this.applySchema();
          this.sql = new Sql(url(DATABASE));
        }
        catch (Exception e)
        {
          boolean refused = (e instanceof SQLException) && "08S01".equals(((SQLException)e).getSQLState());
          if (!refused || attempt >= CONNECT_ATTEMPTS)
          {
            logger.severe("ConnectionManager: cannot connect to " + url(DATABASE) + ": " + e.toString());
            break;
          }
          try
          {
            Thread.sleep(1000);
          }
          catch (InterruptedException ie)
          {
            break;
          }
        }
      }
      return this.sql;
    }
  }

  public Sql getSQLConnection()
  {
    return this.getSqlConnObject();
  }

  private static String url(String database)
  {
    return "jdbc:mysql://" + host + ":" + port + "/" + database
      + "?useUnicode=true&characterEncoding=UTF-8&dontTrackOpenResources=true&connectTimeout=10000";
  }

  /**
   * Statements in the schema end with a semicolon at the end of a line; lines starting with "--"
   * are comments.
   */
  private void applySchema() throws SQLException, IOException
  {
    InputStream in = ConnectionManager.class.getResourceAsStream(SCHEMA);
    if (in == null)
    {
      throw new IOException("schema " + SCHEMA + " not on the class path");
    }
    Connection connection = null;
    try
    {
      connection = DriverManager.getConnection(url(""), USER, PASSWORD);
      Statement statement = connection.createStatement();
      BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      StringBuffer buf = new StringBuffer();
      String line;
      while ((line = reader.readLine()) != null)
      {
        line = line.trim();
        if (line.startsWith("--"))
        {
          continue;
        }
        buf.append(line).append('\n');
        if (line.endsWith(";"))
        {
          statement.execute(buf.toString());
          buf.setLength(0);
        }
      }
    }
    finally
    {
      in.close();
      if (connection != null)
      {
        connection.close();
      }
    }
  }
}
