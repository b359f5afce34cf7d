package com.quasaria.prod.dbmanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One JDBC connection to the vistalink database, shared by the whole server. A lost connection is
 * reopened and the statement run once more; so is a statement that hit a crashed table, after the
 * table has been repaired. Result sets are scrollable, so getRowCount works on them; those of
 * SELECTs on one table that include its primary key are updatable.
 */
public class Sql
{
  private static Logger logger = Logger.getLogger(Sql.class.getName());

  /**
   * Server errors that ask for a table repair: the MyISAM crash codes and ER_NOT_KEYFILE,
   * ER_CRASHED_ON_USAGE, ER_CRASHED_ON_REPAIR.
   */
  private static final String CRASH_CODES = ",126,127,144,145,1034,1194,1195,";

  private String url;
  private Connection connection;
  private TableRepairCallback tableRepairCallback;

  Sql(String url) throws SQLException
  {
    this.url = url;
    this.connect();
  }

  /**
   * Escapes quotes and backslashes so the string can stand inside a quoted SQL literal.
   */
  public static String fixStrForWrite(String str)
  {
    if (str == null)
    {
      return null;
    }
    StringBuffer buf = new StringBuffer(str.length() + 8);
    for (int x = 0; x < str.length(); x++)
    {
      char ch = str.charAt(x);
      if (ch == '\\' || ch == '\'' || ch == '"')
      {
        buf.append('\\');
      }
      buf.append(ch);
    }
    return buf.toString();
  }

  /**
   * Counts the rows of a scrollable result set and puts the cursor back where it was.
   */
  public static int getRowCount(ResultSet rs) throws SQLException
  {
    int current = rs.getRow();
    rs.last();
    int count = rs.getRow();
    if (current == 0)
    {
      rs.beforeFirst();
    }
    else
    {
      rs.absolute(current);
    }
    return count;
  }

  public void setTableRepairCallback(TableRepairCallback tableRepairCallback)
  {
    this.tableRepairCallback = tableRepairCallback;
  }

  /**
   * Returns null when the query fails.
   */
  public ResultSet getResultSet(String query)
  {
    try
    {
      return this.getResultSetOrThrowException(query);
    }
    catch (SQLException e)
    {
      logger.severe("Sql: query failed: " + query + ": " + e.toString());
      return null;
    }
  }

  public ResultSet getResultSetOrThrowException(String query) throws SQLException
  {
    return this.run(null, query, true);
  }

  /**
   * The first column of the first row as a string, or null when there is no row or the query
   * fails.
   */
  public String getResultSingle(String query)
  {
    ResultSet rs = this.getResultSet(query);
    try
    {
      return (rs != null && rs.next()) ? rs.getString(1) : null;
    }
    catch (SQLException e)
    {
      logger.severe("Sql: query failed: " + query + ": " + e.toString());
      return null;
    }
    finally
    {
      closeWithStatement(rs);
    }
  }

  /**
   * Runs an insert, update or delete and returns the generated keys, or null when it fails.
   */
  public ResultSet writeEvent(String update)
  {
    try
    {
      return this.run(null, update, false);
    }
    catch (SQLException e)
    {
      logger.severe("Sql: update failed: " + update + ": " + e.toString());
      return null;
    }
  }

  public void writeEventOrThrowException(String update) throws SQLException
  {
    closeWithStatement(this.run(null, update, false));
  }

  /**
   * Runs the update on the caller's statement, so the caller can read the insert id from it.
   */
  public void writeEventOrThrowException(Statement statement, String update) throws SQLException
  {
    this.run(statement, update, false);
  }

  /**
   * The open JDBC connection, reopened first if it was closed.
   */
  public synchronized Connection getConnection() throws SQLException
  {
    if (this.connection == null || this.connection.isClosed())
    {
      this.connect();
    }
    return this.connection;
  }

  public Statement produceStatement(boolean updatable) throws SQLException
  {
    return this.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
      updatable ? ResultSet.CONCUR_UPDATABLE : ResultSet.CONCUR_READ_ONLY);
  }

  /**
   * Returns null when no statement can be made.
   */
  public Statement createUpdatableStatement()
  {
    try
    {
      return this.produceStatement(true);
    }
    catch (SQLException e)
    {
      logger.severe("Sql: could not create statement: " + e.toString());
      return null;
    }
  }

  public synchronized void disconnect()
  {
    if (this.connection != null)
    {
      try
      {
        this.connection.close();
      }
      catch (SQLException e)
      {
        logger.log(Level.FINE, "Sql: close failed", e);
      }
      this.connection = null;
    }
  }

  /**
   * Closes the result set together with the statement that produced it.
   */
  public static void closeWithStatement(ResultSet rs)
  {
    if (rs == null)
    {
      return;
    }
    try
    {
      Statement st = rs.getStatement();
      rs.close();
      if (st != null)
      {
        st.close();
      }
    }
    catch (SQLException e)
    {
      logger.log(Level.FINE, "Sql: close failed", e);
    }
  }

  private void connect() throws SQLException
  {
    this.connection = DriverManager.getConnection(this.url, ConnectionManager.USER, ConnectionManager.PASSWORD);
  }

  private synchronized ResultSet run(Statement statement, String sql, boolean query) throws SQLException
  {
    boolean retried = false;
    while (true)
    {
      try
      {
        Statement st = (statement != null) ? statement
          : this.produceStatement(query && sql.trim().toLowerCase().startsWith("select"));
        if (query)
        {
          return st.executeQuery(sql);
        }
        st.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
        return st.getGeneratedKeys();
      }
      catch (SQLException e)
      {
        if (retried || !this.recover(e))
        {
          throw e;
        }
        retried = true;
      }
    }
  }

  /**
   * Reconnects after a lost connection, or repairs a table reported as crashed. Returns true when
   * the statement is worth running again.
   */
  private boolean recover(SQLException e)
  {
    String state = e.getSQLState();
    if (state != null && state.startsWith("08"))
    {
      logger.warning("Sql: connection lost, reconnecting: " + e.toString());
      this.disconnect();
      return true;
    }

    int code = e.getErrorCode();
    String msg = e.getMessage();
    int open = (msg == null) ? -1 : msg.indexOf('\'');
    int close = (open < 0) ? -1 : msg.indexOf('\'', open + 1);
    if (CRASH_CODES.indexOf("," + code + ",") < 0 || close < 0)
    {
      return false;
    }
    // e.g. "Index for table './vistalink/traplog.MYI' is corrupt" names table traplog
    String table = msg.substring(open + 1, close);
    table = table.substring(table.lastIndexOf('/') + 1);
    if (table.indexOf('.') > 0)
    {
      table = table.substring(0, table.indexOf('.'));
    }

    if (this.tableRepairCallback != null)
    {
      this.tableRepairCallback.tableRepairWillBeUndertaken("Repairing database table " + table);
    }
    boolean repaired = false;
    try
    {
      Statement st = this.produceStatement(false);
      try
      {
        st.execute("REPAIR TABLE " + table);
      }
      finally
      {
        st.close();
      }
      repaired = true;
    }
    catch (SQLException ex)
    {
      logger.severe("Sql: repair of table " + table + " failed: " + ex.toString());
    }
    if (this.tableRepairCallback != null)
    {
      this.tableRepairCallback.tableRepairUndertaken(repaired ? "Database table " + table + " repaired"
        : "Repair of database table " + table + " failed");
    }
    return repaired;
  }
}
