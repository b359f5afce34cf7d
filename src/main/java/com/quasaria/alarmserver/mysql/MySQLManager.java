/*
 * Runs a MySQL server as a child process and hands out one shared Sql connection to it. start
 * picks one of three modes: a plain server, a master, or a slave. A master first cleans old
 * replication files and snapshots the vistalink data directory. A slave cleans, backs up, pulls
 * the master's snapshot within 60 seconds, empties the data directory and unzips the snapshot into
 * it. After launching, start drains the process output into the log, waits a second, opens the
 * connection and notifies listeners; stop destroys the process and notifies them again.
 */
package com.quasaria.alarmserver.mysql;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector;
import com.quasaria.alarmserver.util.snapshot.SnapShotConfig;
import com.quasaria.alarmserver.util.snapshot.SnapShotManager;
import com.quasaria.prod.dbmanager.ConnectionManager;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.dbmanager.TableRepairCallback;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.ISlaveServerInfo;
import com.quasaria.prod.util.IActivity;
import com.quasaria.prod.util.ITimedActivityResult;
import com.quasaria.prod.util.TimedActivity;
import com.quasaria.prod.util.filetransfer.client.FileReceiver;
import com.quasaria.prod.util.filetransfer.server.IFileTransferManager;
import com.quasaria.prod.util.snapshot.SnapShotCreationException;
import com.quasaria.prod.util.snapshot.SnapShotCreationListener;
import com.quasaria.prod.util.snapshot.SnapShotUnraveler;
import com.quasaria.prod.util.snapshot.SnapShotUnravellingException;
import com.quasaria.prod.util.snapshot.SnapShotUnravellingListener;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MySQLManager implements IMySQLManager
{
  /**
   * Non-null from a successful exec in start until stop clears it; isStarted reports only this.
   */
  private Process sqlProcess;
  private IAlarmServerConfig alarmServerConfig;
  private SnapShotManager snapShotManager;
  private IMasterConnector masterConnector;
  /**
   * Two directory levels above the startup executable; every data path below is built from it.
   */
  private String mysqlHomePath;
  
  private static Logger logger = Logger.getLogger(MySQLManager.class.getName());
  
  private static final String MYSQL_ERR_FILE = "mysql.err";
    
  /**
   * Lazily created shared connection; null means none is open and the next getSQLConnection call
   * tries again.
   */
  private Sql sqlConnection;
  
  /**
   * Read by both monitoring threads after each byte; stop clears it so they quit.
   */
  private boolean allowMonitorThreadsToRun;
  
  private Thread processInputMonitoringThread;
  private Thread processErrorMonitoringThread;
  
  /**
   * Raw list holding MySQLManagementListener objects, called in registration order by the notify
   * methods.
   */
  private List listeners;
  
  public MySQLManager(IMasterConnector masterConnector, IAlarmServerConfig alarmServerConfig)
  {
    this.masterConnector = masterConnector;
    this.alarmServerConfig = alarmServerConfig;
    
    File mySQLEXE = new File(this.getMySQLBaseCommand());
    // E.g. a startup command of C:/mysql/bin/mysqld.exe gives C:/mysql as home and
    // C:/mysql/data/vistalink as database path; the command needs at least two parent levels or
    // getParentFile returns null here.
    this.mysqlHomePath = mySQLEXE.getParentFile().getParentFile().getPath();
        
    SnapShotConfig snapShotConfig = new SnapShotConfig();
    snapShotConfig.setSnapShotName("snapshot.zip");
    snapShotConfig.setSnapShotDir("dbadmin/snapshot");
    snapShotConfig.setBackupDir("dbadmin/backup");
    // The snapshot target is the same vistalink directory that a slave start empties and refills.
    snapShotConfig.setTargetDir(this.getVistalinkDBPath());
    snapShotConfig.setBackupName("backup.zip");
    snapShotConfig.setBackupRequired(true);
    
    this.snapShotManager = new SnapShotManager(snapShotConfig);
    
    // Runs on every construction, before any start, so a MySQL running as a Windows service is
    // stopped before this manager launches its own process.
    this.terminateMySQLService();
    
    // Created after terminateMySQLService, so no listener exists while construction runs.
    this.listeners = new ArrayList();
  }
  
  public void addMylSQLManagementListener(MySQLManagementListener mySQLManagementListener)
  {
    this.listeners.add(mySQLManagementListener);
  }
  
  public void removeMysqlManagementListener(MySQLManagementListener mySQLManagementListener)
  {
    this.listeners.remove(mySQLManagementListener);
  }
  
  public boolean isStarted()
  {
    return (sqlProcess != null);
  }
  
  private void terminateMySQLService()
  {
    try
    {
      // Windows net command; waitFor blocks until it exits, and its exit code is not checked.
      Process p = Runtime.getRuntime().exec("net stop mysql");
      p.waitFor();
    }
    catch (IOException e)
    {
      logger.severe("Failed to issue sql service termination command: " + e.toString());
    }
    catch (InterruptedException e)
    {
      // An interrupt only prints the trace; construction carries on.
      e.printStackTrace();
    }

  }
  
  public Sql getSQLConnection() 
  {
    logger.log(Level.FINER, "MySQLManager: Checking DB Connection on request for connection object");
    // Locking on this keeps two callers from initializing two connections at once.
    synchronized (this) 
    {
      if (sqlConnection == null) 
      {
        logger.info("MySQLManager: DB Connection closed: initializing");
        sqlConnection = initializeSQLConnection();
      }
    }
    // Null here means initialization failed; the field stays null, so the next call tries again.
    if (sqlConnection == null) {
        logger.severe("MySQLManager: DB FAILED to intialize, returning NULL");
    }
    else {
        logger.log(Level.FINER, "MySQLManager: DB Connection good: returning connection object");
    }

    return sqlConnection;
  }
  
  public void start() throws MySQLManagerStartException
  {
    this.start(null, null);
  }
  
  public void stop()
  {
    // Goes through getSQLConnection, so if no connection is open one is initialized before being
    // disconnected.
    Sql sql = this.getSQLConnection();
    if (sql != null)
    {
      sql.disconnect();
    }
    // This overload never waits for the process to exit.
    this.stop(false);
  }

  public void stop(boolean waitForCompletion)
  {
    logger.info("MySQLManager: Stopping MySQL process.");
    // Cleared before destroy so the monitor threads stop once their next read returns.
    this.allowMonitorThreadsToRun = false;
    
    if (sqlProcess != null)
    {
      sqlProcess.destroy();
      
      if (waitForCompletion)
      {
        // block until process stops
        try
        {
          // An interrupt is ignored; the process is treated as stopped anyway.
          sqlProcess.waitFor();
        }
        catch (InterruptedException e)
        {
        
        }
      }
      // Clearing makes isStarted false; listeners hear mysqlStopped only when a process existed.
      sqlProcess = null;
      
      this.notifyMySQLStopped();
    }
  }
  
  public File getSnapshot()
  {
    return snapShotManager.getSnapShotFile();
  }
  
  public void start(IMasterServerInfo masterInfo) throws MySQLManagerStartException
  {
    this.start(masterInfo, null);
  }
  
  public void start(IMasterServerInfo masterInfo, ISlaveServerInfo slaveInfo) throws MySQLManagerStartException
  {
    MySQLCommandBuilder commandBuilder = new MySQLCommandBuilder();
    String mysqlStartCommand = null;
    
    // Mode choice: no master info gives a plain server on the configured port; master info alone
    // starts a master; both start a slave.
    if (masterInfo == null)
    {
      logger.info("Starting Vanilla Database (No Redundancy Support)");
      ServerTextMessenger.serverTextMsg("Starting Database");
      String port = String.valueOf(this.alarmServerConfig.getDatabasePort());
      mysqlStartCommand = commandBuilder.createMySQLStartCommand(this.getMySQLBaseCommand(), port);
    }
    else if (slaveInfo == null)
    {
      try
      {
        logger.info("Starting Database As Master");
        ServerTextMessenger.serverTextMsg("Starting Master Database");
        this.prepareToStartAsMaster();
        mysqlStartCommand = commandBuilder.createMasterStartCommand(this.getMySQLBaseCommand(), masterInfo);
      }
      catch (Exception e1)
      {
        this.notifyMySQLStartFailure(e1.toString());
        
        // A start exception raised while preparing keeps its own type and message; any other
        // exception, such as a snapshot failure, is wrapped.
        if (e1 instanceof MySQLManagerStartException)
        {
          throw (MySQLManagerStartException)e1;
        }
        
        throw new MySQLManagerStartException(e1.toString());
      }
    }
    else
    {
      try
      {
        logger.info("Starting Database As Slave");
        ServerTextMessenger.serverTextMsg("Starting Redundant Database");
        this.prepareToStartAsSlave();
        mysqlStartCommand = commandBuilder.createSlaveStartCommand(this.getMySQLBaseCommand(), masterInfo, slaveInfo);
      }
      catch (Exception e1)
      {
        this.notifyMySQLStartFailure(e1.toString());
        
        // Everything is wrapped here, SlaveStartException included, so the message nests, e.g.
        // Failed to start MySQL: Failed to start MySQL: Encountered error when starting slave
        // database: x.
        throw new MySQLManagerStartException(e1.toString());  
      }
    }

    logger.info(new StringBuffer("MySQLManager: Starting MySQL with: ").append(mysqlStartCommand).toString());
    try
    {
      this.sqlProcess = Runtime.getRuntime().exec(mysqlStartCommand);
      
      // Set before the threads start, since they stop at once while it is false.
      this.allowMonitorThreadsToRun = true;
      
      // stdout lines are logged at INFO and stderr lines at SEVERE; reading both streams keeps the
      // child from blocking on full output pipes.
      this.processInputMonitoringThread = this.createMonitoringThread(this.sqlProcess.getInputStream(), Level.INFO);
      this.processInputMonitoringThread.start();
      
      this.processErrorMonitoringThread = this.createMonitoringThread(this.sqlProcess.getErrorStream(), Level.SEVERE);
      this.processErrorMonitoringThread.start();
      
    }
    catch (IOException e)
    {
      String msg = "Process start failure: " + e.toString();
      this.notifyMySQLStartFailure(msg);
      
      throw new MySQLManagerStartException(msg);
    }
    
    // Gives the server one second to come up before the first connection attempt.
    if (this.sqlProcess != null)
    {
      try
      {
        Thread.sleep(1000);
      }
      catch (InterruptedException e1)
      {
      
      }
    }
    
    // Now we initialize the connection manager
    this.sqlConnection = this.initializeSQLConnection();

    // Listeners hear of the start even when initializeSQLConnection returned null; callers see
    // that only through getSQLConnection.
    this.notifyMySQLStarted();
  }
  
  private Thread createMonitoringThread(final InputStream is, final Level level)
  {
    Thread monitoringThread = new Thread(new Runnable()
    {
      public void run()
      {
        StringBuffer buf = new StringBuffer();

        int charInt = 0;
        try
        {
          // The flag is checked only after read returns, so a thread blocked in read exits only
          // when the next byte arrives or the stream ends.
          while ((charInt = is.read()) != -1 && allowMonitorThreadsToRun)
          {
            // Each byte becomes one char, so multi-byte text is not decoded.
            char ch = (char)charInt;
            // A CR LF pair logs an extra empty line, and text after the last line break is never
            // logged when the stream ends.
            if (ch == '\n' || ch == '\r')
            {
              logger.log(level, buf.toString());
              
              buf = new StringBuffer();
            }
            else
            {
              buf.append(ch);
            }
          }
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }, "MYSQL Process Input Monitor");
    return monitoringThread;
  }
  
  private void prepareToStartAsMaster() throws SnapShotCreationException, MySQLManagerStartException
  {
    // Old replication files are removed first; a SnapShotCreationException from takeSnapShot
    // reaches start, which wraps it, while the listener only reports progress.
    this.cleanOldMirrorFiles();
    
    this.snapShotManager.takeSnapShot(new SnapShotCreationListener()
    {

      public void snapshotStarted()
      {
        ServerTextMessenger.serverTextMsg("Creating Master Database Snapshot");
        logger.info("MySQLManager: SnapShot creation started...");
      }

      public void snapshotFailed(String exceptionMessage)
      {
        ServerTextMessenger.serverTextMsg("Snapshot Creation has Failed");
        logger.severe("MySQLManager: SnapShot creation failed: " + exceptionMessage);
      }

      public void snapshotCompleted()
      {
        ServerTextMessenger.serverTextMsg("Master Database Snapshot Creation Complete");
        logger.info("MySQLManager: SnapShot creation completed!");  
      }
    });
  }

  private void prepareToStartAsSlave() throws MySQLManagerStartException
  {
    // Order matters: the backup is made before the data directory is wiped, and the snapshot must
    // be on disk before replaceDataWithSnapshot deletes and unzips.
    this.cleanOldMirrorFiles();
    this.doBackup();
    this.getSnapshotFromMaster();
    this.replaceDataWithSnapshot();
  }

  private void doBackup() throws SlaveStartException
  {
    long start = System.currentTimeMillis();
    
    logger.info("MySQLManager: Backing up database prior to pulling snapshot from the master...");
    
    try
    {
      this.snapShotManager.makeBackup();
    }
    catch (BackupException e)
    {
      // A BackupException from makeBackup becomes a SlaveStartException, so start reports it as a
      // failed start.
      throw new SlaveStartException(e.toString());  
    }
    
    long stop = System.currentTimeMillis();
        
    // Duration is in milliseconds.
    logger.info("MySQLManager: Backup duration: " + (stop - start));
  }

  private void getSnapshotFromMaster() throws SlaveStartException
  {
    this.issueStatusUpdate("Retrieving Database Snapshot from Master");

    long maxRetrievalDuration = 60000;
    // Runs the transfer under a 60000 ms limit, which the timeout message shows as 60000 / 1000 =
    // 60 seconds.
    TimedActivity timedActivity = new TimedActivity(new SnapshotRetrievalActivity(), maxRetrievalDuration);
    ITimedActivityResult result = timedActivity.performActivity();
    
    if (result.didActivityCompleteNormally())
    {
      logger.info("Master Snapshot Retrieval complete.");
    }
    else if (result.didActivityThrowException())
    {
      Exception ex = result.getCaughtActivityException();
      
      if (ex instanceof SlaveStartException)
      {
        // Rethrown as is so its message is not prefixed a second time.
        throw (SlaveStartException)ex;
      }
      
      throw new SlaveStartException(ex.toString());
    }
    else if (result.didActivityTimeout())
    {
      String msg = "Master Snapshot Retrieval Timed Out: (took longer than " + (maxRetrievalDuration / 1000) + "seconds)";
      logger.severe(msg);
      
      throw new SlaveStartException(msg);
    }
    
    

  }
  
  /**
   * Pulls the master's snapshot into the local snapshot file; as an inner class it reaches
   * masterConnector and snapShotManager directly.
   */
  class SnapshotRetrievalActivity implements IActivity
  {
    public String getDescription()
    {
      return "Snapshot Retrieval";
    }

    public void execute() throws Exception
    {
      IFileTransferManager snapshotTransferer = null;
      
      try
      {
        // Remote lookup of the master's transferer; a RemoteException here fails the slave start.
        snapshotTransferer = masterConnector.getMasterAlarmServer().getSnapshotTransferer();
      }
      catch (RemoteException e)
      {
        throw new SlaveStartException("Encountered error acquiring remote reference to snapshot transferer: " + e.toString());
      } 
      
      try 
      {
        // Writes to the same file that unzipSnapShot later reads.
        FileReceiver fileReceiver = new FileReceiver(snapShotManager.getSnapShotFile());
        long start = System.currentTimeMillis();
        snapshotTransferer.requestFileTransfer(fileReceiver, fileReceiver);
        
        // Results are read only after requestFileTransfer returns; a failed transfer aborts with
        // the receiver's failure message.
        FileReceiver.FileTransferResult result = fileReceiver.getResults();
        if (!result.wasTransferSuccesful())
        {
          String msg = "Failed to pull snapshot from master: " + result.getFailureMsg();
          logger.severe(msg);
          throw new SlaveStartException(msg);
        }
        
        long stop = System.currentTimeMillis();
        
        logger.info("Done retrieving snapshot...");
        logger.info("SnapShot Pulldown duration: " + (stop - start));
      }
      catch (RemoteException e)
      {
        String msg = "Snapshot retrieval failed: " + e.toString();
        logger.severe(msg);
        throw new SlaveStartException(msg);
      } 
      
    }
  }

  private void issueStatusUpdate(String msg)
  {
    ServerTextMessenger.serverTextMsg(msg);
    
    logger.info("MySQLManager: " + msg);
  }
  
  private void replaceDataWithSnapshot() throws SlaveStartException
  {
    // Deletion comes before unzipping so the snapshot lands in an emptied directory.
    this.deleteDatabaseFiles();
    
    try
    {
      this.unzipSnapShot();  
    }
    catch (SnapShotUnravellingException e)
    {
      throw new SlaveStartException("Was unable to unzip master's database snapshot: " + e.toString());  
    }    
  }
  
  /**
   * Deletes the replication files directly under data (binary and relay logs, master and relay
   * info) and leaves the database files alone; data/vistalink is made if missing (first start).
   * A mysql.err that cannot be deleted is tolerated; any other file that cannot be deleted aborts
   * the start.
   */
  private void cleanOldMirrorFiles() throws MySQLManagerStartException
  {
    logger.info("MySQLManager: Cleaning out old mirroring files");
    
    File mysqlDataDir = new File(this.mysqlHomePath + "/data");
    new File(this.getVistalinkDBPath()).mkdirs();
    
    File[] dataFiles = mysqlDataDir.listFiles(new FilenameFilter()
    {
      public boolean accept(File dir, String name)
      {
        // indexOf > 0 needs text before -bin., e.g. host-bin.000001 matches; any name ending in
        // .info, e.g. master.info or relay-log.info, matches too.
        return name.indexOf("-bin.") > 0 || name.endsWith(".info");
      }
    });
    StringBuffer undeletableBuf = new StringBuffer();
    
    // Only regular files are deleted; subdirectories are skipped.
    for (int x = 0; x < dataFiles.length; x++)
    {
      File targetFile = dataFiles[x];
      
      if (targetFile.isFile())
      {
        if (!targetFile.delete() && !targetFile.getName().equals(MYSQL_ERR_FILE))
        {
          undeletableBuf.append(targetFile.getName()).append('\n');
        }
      }
    }
    
    // Every undeletable name is gathered first, so the log lists all of them before the start is
    // refused.
    if (undeletableBuf.length() > 0)
    {
      logger.severe("Could not delete old database mirroring files at: " + mysqlDataDir + "\nFiles:\n" + undeletableBuf.toString());
      throw new MySQLManagerStartException("Could not delete old database mirroring files.\n" +
                                           "Verify with Windows TaskManager that MySQL is terminated.");
    }
  }
  
  private void deleteDatabaseFiles()
  {
    File vistaLinkDir = new File(this.getVistalinkDBPath());
   
    // The directory exists because cleanOldMirrorFiles made it earlier in prepareToStartAsSlave.
    File[] files = vistaLinkDir.listFiles();
    for (int x = 0; x < files.length; x++)
    {
      // Delete results are not checked, and File.delete removes only empty directories, so a
      // non-empty subdirectory stays.
      files[x].delete();
    }
  }
  
  private String getVistalinkDBPath()
  {
    return this.mysqlHomePath + "/data/vistalink";
  }

  private void unzipSnapShot() throws SnapShotUnravellingException
  {
    SnapShotUnraveler snapShotUnraveller = new SnapShotUnraveler();
    snapShotUnraveller.addSnapShotUnravellingListener(new SnapShotUnravellingListener()
    {
      public void unravellingStarted()
      {
        logger.info("Unravelling started...");
      }

      public void unravellingFailed(String msg)
      {
        logger.severe("Unravelling failed: " + msg);
      }

      public void unravellingCompleted()
      {
        ServerTextMessenger.serverTextMsg("Master Snapshot Retrieval Complete");
        logger.info("Unravelling complete...");

      }
    });
    
    // Unzips the retrieved snapshot file into the vistalink directory; the listener only logs, and
    // shows the retrieval-complete message when unravelling ends.
    snapShotUnraveller.unravelSnapshot(this.snapShotManager.getSnapShotFile().getAbsolutePath(), new File(this.getVistalinkDBPath()));
  }
  
  private String getMySQLBaseCommand()
  {
    // Also the executable path from which mysqlHomePath is derived.
    return this.alarmServerConfig.getSqlStartupCommand();
  }
  
  private Sql initializeSQLConnection()
  {
    // Sets the address globally on ConnectionManager before asking its singleton for a connection
    // object.
    ConnectionManager.setConnectionInformation(this.alarmServerConfig.getDatabaseIP(),
      this.alarmServerConfig.getDatabasePort());
    
    Sql sql = ConnectionManager.getInstance().getSqlConnObject();
    
    if (sql == null)
    {
      ServerTextMessenger.serverTextMsg("Unable to connect to mySQL server");
      logger.severe("MySQLManager: Unable to connect to mySQL server");
      return null;
    }
    
    // Repairs reported by the connection go to every listener; only completed repairs are also
    // shown as a server message.
    sql.setTableRepairCallback(new TableRepairCallback()
    {
      public void tableRepairUndertaken(String description)
      {
        ServerTextMessenger.serverTextMsg(description);
        notifyTableRepairUndertaken(description);
      }

      public void tableRepairWillBeUndertaken(String description)
      {
        notifyTableRepairWillBeUndertaken(description);
      }
    });
    
    // Issue trial connection.
    try
    {
      logger.info("Issuing trial connection.");
      // A failing trial query is ignored, so the connection is returned even if the server does
      // not answer yet.
      sql.getResultSingle("show tables");  
    }
    catch (Exception ex)
    {
    }
    
    logger.info("MySQLManager: connection completed to database system");
    
    return sql;  
  }
  
  /**
   * Each notify method calls its listener method in list order; an exception from one listener
   * skips the rest.
   */
  private void notifyMySQLStarted()
  {
    for (int x = 0; x < this.listeners.size(); x++)
    {
      ((MySQLManagementListener)this.listeners.get(x)).mysqlStarted();
    }
  }
  
  private void notifyMySQLStopped()
  {
    for (int x = 0; x < this.listeners.size(); x++)
    {
      ((MySQLManagementListener)this.listeners.get(x)).mysqlStopped();
    }
  }
  
  private void notifyMySQLStartFailure(String msg)
  {
    for (int x = 0; x < this.listeners.size(); x++)
    {
      ((MySQLManagementListener)this.listeners.get(x)).mysqlStartupFailed(msg);
    }
  }
  
  private void notifyTableRepairUndertaken(String msg)
  {
    for (int x = 0; x < this.listeners.size(); x++)
    {
      ((MySQLManagementListener)this.listeners.get(x)).tableRepairUndertaken(msg);
    }
  }
  
  private void notifyTableRepairWillBeUndertaken(String msg)
  {
    for (int x = 0; x < this.listeners.size(); x++)
    {
      ((MySQLManagementListener)this.listeners.get(x)).tableRepairWillBeUndertaken(msg);
    }
  }

}
