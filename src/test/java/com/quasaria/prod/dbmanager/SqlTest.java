/*
 * Checks a full round trip of one traplog row against a live MariaDB. The class setup probes
 * db.host's default loopback address on db.port and starts mysqld when the connection is refused.
 * The test then inserts a row through the Sql helper, reads it back, updates it through the result
 * set, and finally deletes it.
 */
package com.quasaria.prod.dbmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * Uses MariaDB at db.host:db.port (default 127.0.0.1:3066); when none answers there it starts one
 * with the program's own start script, mysql/bin/mysqld. Fails when none answers.
 */
public class SqlTest
{
  @org.junit.BeforeClass
  public static void database() throws Exception
  {
    // Only opens and closes a socket; a refused connection is what triggers the start below.
    try (java.net.Socket s = new java.net.Socket("127.0.0.1", Integer.parseInt(System.getProperty("db.port", "3066"))))
    {
    }
    catch (java.io.IOException notRunning)
    {
      // Starts the server in the background and does not wait for it to accept connections.
      new ProcessBuilder("mysql/bin/mysqld", "--port=" + System.getProperty("db.port", "3066")).start();
    }
  }

  @Test
  public void logsReadsAndAcknowledgesATrap() throws Exception
  {
    ConnectionManager.setConnectionInformation(System.getProperty("db.host", "127.0.0.1"),
      Integer.parseInt(System.getProperty("db.port", "3066")));
    Sql sql = ConnectionManager.getInstance().getSqlConnObject();
    assertNotNull("no database server answers", sql);

    // Holds a single quote, double quotes and a backslash, so the assertion on column 4 proves
    // fixStrForWrite escaped them and the text came back unchanged.
    String desc = "Card's \"video\" loss \\ input 1";
    Statement statement = sql.produceStatement(false);
    sql.writeEventOrThrowException(statement, "insert into traplog values (0,'2026-01-02','03:04:05','"
      + Sql.fixStrForWrite(desc) + "','10.0.0.5',3,'Card',2,0,'2026-01-02','03:04:05','',1,7,'','','','',"
      + "123,0,'','2026-01-02','03:04:05',0,'','','1.3.6.1.4.1.6827.50.1.5.1.0.7','quasaria','','','','','','','');");
    // The new event_ID is read from the MySQL driver's statement, so the statement has to come
    // from that driver.
    long id = ((com.mysql.jdbc.Statement)statement).getLastInsertID();
    assertTrue(id > 0);

    ResultSet rs = sql.getResultSetOrThrowException("select * from traplog where event_ID=" + id + ";");
    assertEquals(1, Sql.getRowCount(rs));
    assertTrue(rs.next());
    assertEquals(desc, rs.getString(4));
    // Both columns are changed on the open result set, and updateRow writes them back; the query
    // below confirms that column 12 is event_ackuser.
    rs.updateBoolean(9, true);
    rs.updateString(12, "admin");
    rs.updateRow();
    assertEquals("admin", sql.getResultSingle("select event_ackuser from traplog where event_ID=" + id));

    // Deleting the row keeps repeated runs from piling up test traps; the count query returns the
    // string "0" once it is gone.
    sql.writeEventOrThrowException("delete from traplog where event_ID=" + id + ";");
    assertEquals("0", sql.getResultSingle("select count(*) from traplog where event_ID=" + id));
  }
}
