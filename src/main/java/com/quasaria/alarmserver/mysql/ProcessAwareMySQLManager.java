/*
 * Wraps another IMySQLManager so a process manager can watch the database. Every call is forwarded
 * to the wrapped manager. The ProcessItem state is set to running after a successful start, and to
 * unknown after a failed start or whenever no connection can be had. test checks health by running
 * show tables through the connection, retrying once, and shutdown simply stops the database.
 * Stopping leaves the ProcessItem state as it is.
 */
package com.quasaria.alarmserver.mysql;

import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.ISlaveServerInfo;
import com.quasaria.prod.process.manager.IProcessTarget;
import com.quasaria.prod.process.manager.ITestableProcess;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.process.manager.ProcessTestResult;

import java.io.File;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProcessAwareMySQLManager implements IMySQLManager, IProcessTarget, ITestableProcess
{
  private Logger logger = Logger.getLogger(ProcessAwareMySQLManager.class.getName());
  
  /**
   * Its state is the only thing this wrapper adds to the calls it forwards.
   */
  private ProcessItem processItem;
  
  private IMySQLManager mySQLManager;
  
  public ProcessAwareMySQLManager(IMySQLManager mySQLManager, ProcessItem processItem)
  {
    this.processItem = processItem;
    
    this.mySQLManager = mySQLManager;
  }
  
  public ProcessItem getProcessItem()
  {
    return this.processItem;
  }
  
  public void shutdown() throws Exception
  {
    // Goes through stop(), which disconnects the connection before destroying the process.
    this.stop();
  }
  
  /* (non-Javadoc)
   * @see com.quasaria.prod.process.manager.ITestableProcess#test()
   */
  public ProcessTestResult test() 
  {
    logger.log(Level.INFO, "MySQLManager: testing sql connections.");
    
    String failureMessage = "The Master Alarm Server's Database connection has failed: ";
    
    ProcessTestResult testResult = new ProcessTestResult();
    
    try 
    {
      // The second call is a retry, since the wrapped manager initializes again while its
      // connection is null; each null also marks the state unknown.
      if (this.getSQLConnection() == null) 
      {
        if (this.getSQLConnection() == null) 
        {
          testResult.setTestResult(false);
          testResult.setMessage(failureMessage + " (NULL Sql connection)");
          return testResult;
        }
      }
        
      // try twice to test connection.
      try 
      {
        // A first failure is retried once; a second failure falls through to the outer catch and
        // fails the test with its message.
        this.doTest();
      } 
      catch (Exception e) 
      {
        this.doTest();
      }
    } 
    catch (Exception e) 
    {
      // E.g. an exception with message timeout gives The Master Alarm Server's Database connection
      // has failed: (timeout).
      testResult.setTestResult(false);
      testResult.setMessage(failureMessage + "(" + e.getMessage() + ")");
      return testResult;
    }
      
    testResult.setTestResult(true);
    return testResult;
  }

  private void doTest() throws Exception 
  {
    // Goes through this wrapper's getSQLConnection, so a null connection here throws
    // NullPointerException, which test reports as a failure.
    ResultSet rs = getSQLConnection().getResultSet("show tables");
    if (rs != null) 
    {
      // Closed at once; only whether the query throws matters.
      rs.close();
    }
  }
  
  /* (non-Javadoc)
   * @see com.quasaria.alarmserver.mysql.IMySQLManager#getSnapshot()
   */
  public File getSnapshot()
  {
    return this.mySQLManager.getSnapshot();
  }
  
  /* (non-Javadoc)
   * @see com.quasaria.alarmserver.mysql.IMySQLManager#getSQLConnection()
   */
  public Sql getSQLConnection()
  {
    Sql sql = this.mySQLManager.getSQLConnection();
    
    if (sql == null)
    {
      // Null marks the state unknown; a later non-null connection does not set it back to running.
      this.processItem.setCurrentState(ProcessItem.UNKNOWN_STATE);
    }
    
    return sql;
  }
  
  /* (non-Javadoc)
   * @see com.quasaria.alarmserver.mysql.IMySQLManager#start()
   */
  public void start() throws MySQLManagerStartException
  {
    try
    {
      this.mySQLManager.start();
      
      // Set only after the wrapped start returns without throwing.
      this.processItem.setCurrentState(ProcessItem.RUNNING_STATE);
    }
    catch (MySQLManagerStartException e)
    {
      // Rethrown unchanged after marking the state unknown.
      this.processItem.setCurrentState(ProcessItem.UNKNOWN_STATE);
      
      throw e;
    }
  }
  
  /* (non-Javadoc)
   * @see com.quasaria.alarmserver.mysql.IMySQLManager#start(com.quasaria.prod.jini.service.IMasterServerInfo, com.quasaria.prod.jini.service.ISlaveServerInfo)
   */
  public void start(IMasterServerInfo masterInfo, ISlaveServerInfo slaveInfo) throws MySQLManagerStartException
  {
    try
    {
      this.mySQLManager.start(masterInfo, slaveInfo);
      
      // Same state handling as start(), for the master or slave start.
      this.processItem.setCurrentState(ProcessItem.RUNNING_STATE);
    }
    catch (MySQLManagerStartException e)
    {
      this.processItem.setCurrentState(ProcessItem.UNKNOWN_STATE);
      
      throw e;
    }
  }
  
  /* (non-Javadoc)
   * @see com.quasaria.alarmserver.mysql.IMySQLManager#start(com.quasaria.prod.jini.service.IMasterServerInfo)
   */
  public void start(IMasterServerInfo masterInfo) throws MySQLManagerStartException
  {
    try
    {
      // Same state handling as start(), for a master start.
      this.mySQLManager.start(masterInfo);
      
      this.processItem.setCurrentState(ProcessItem.RUNNING_STATE);
    }
    catch (MySQLManagerStartException e)
    {
      this.processItem.setCurrentState(ProcessItem.UNKNOWN_STATE);
      
      throw e;
    }
  }
  
  /* (non-Javadoc)
   * @see com.quasaria.alarmserver.mysql.IMySQLManager#stop()
   */
  public void stop()
  {
    // The process state is not changed by stopping.
    this.mySQLManager.stop();
  }
  
  /* (non-Javadoc)
   * @see com.quasaria.alarmserver.mysql.IMySQLManager#stop(boolean)
   */
  public void stop(boolean waitForCompletion)
  {
    this.mySQLManager.stop(waitForCompletion);
  }
  
  /* (non-Javadoc)
   * @see com.quasaria.alarmserver.mysql.IMySQLManager#isStarted()
   */
  public boolean isStarted()
  {
    return this.mySQLManager.isStarted();
  }
  
  
  
  /* (non-Javadoc)
   * @see com.quasaria.alarmserver.mysql.IMySQLManager#addMylSQLManagementListener(com.quasaria.alarmserver.mysql.MySQLManagementListener)
   */
  public void addMylSQLManagementListener(MySQLManagementListener mySQLManagementListener)
  {
    this.mySQLManager.addMylSQLManagementListener(mySQLManagementListener);
  }
  
  /* (non-Javadoc)
   * @see com.quasaria.alarmserver.mysql.IMySQLManager#removeMysqlManagementListener(com.quasaria.alarmserver.mysql.MySQLManagementListener)
   */
  public void removeMysqlManagementListener(MySQLManagementListener mySQLManagementListener)
  {
    this.mySQLManager.removeMysqlManagementListener(mySQLManagementListener);
  }
}
