/*
 * Starts the server through the harness with the verbose flag. It then checks for a showing main
 * window with a File menu, a working database connection, and the server's remote object bound in
 * the RMI registry.
 */
package com.quasaria.alarmserver.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.rmi.registry.LocateRegistry;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.quasaria.alarmserver.ServerHarness;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.prod.dbmanager.Sql;

/** The server starts from Main to its main window, with every startup process running. */
public class ServerStartTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		ServerHarness.start("-verbose");
	}

	@Test
	public void startsToItsMainWindowWithDatabaseAndRemoteAccess() throws Exception
	{
		assertTrue(ServerHarness.frame().isShowing());
		assertNotNull(ServerHarness.findMenuItem("File"));
		Sql sql = ((com.quasaria.prod.dbmanager.ISqlProvider) ServerHarness.bean("mySQLManager")).getSQLConnection();
		// A query with where 1=0 needs a working connection and an existing traplog table but
		// returns no rows.
		assertEquals(0, Sql.getRowCount(sql.getResultSet("select * from traplog where 1=0")));
		IAlarmServerConfig config = (IAlarmServerConfig) ServerHarness.bean("alarmServerConfig");
		String[] bound = LocateRegistry.getRegistry("127.0.0.1", config.getRMIPort()).list();
		assertTrue(Arrays.toString(bound), Arrays.asList(bound).contains("QuasariaAlarmServer"));
	}
}
