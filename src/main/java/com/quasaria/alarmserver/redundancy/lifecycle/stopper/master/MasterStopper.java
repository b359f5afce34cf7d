/*
 * Stops the master side of the server in a fixed order: it can withdraw the Jini service, then
 * stops the MySQL database, then starts disengaging clients and shuts down master processes.
 * MasterStoppingListener objects are called on the calling thread at two points: after the service
 * is withdrawn and after the processes are shut down. A missing database manager, or any status
 * message left by the process monitor, raises an Exception. That skips the remaining steps and the
 * final notification.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.stopper.master;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.lifecycle.shutdown.IServerStopper;
import com.quasaria.alarmserver.mysql.IMySQLManager;
import com.quasaria.prod.process.manager.ProcessMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MasterStopper {

  /**
   * The no-argument stop() uses this value, so by default the Jini service stays published.
   */
  private static final boolean UNPUBLISH_SERVICE_DEFAULT = false;
  private Logger logger = Logger.getLogger(MasterStopper.class.getName());
  
  private JiniManager jiniManager;
  private IMySQLManager mysqlManager;
  private IServerStopper serverStopper;
  private ProcessMonitor processMonitor;
  
  /**
   * Holds MasterStoppingListener objects in the order they were added; a listener added twice is
   * notified twice, and remove drops only its first occurrence.
   */
  private List listeners;
  
  
  public MasterStopper(JiniManager jiniManager, IMySQLManager mysqlManager, IServerStopper serverStopper, ProcessMonitor processMonitor) {
    
    this.jiniManager = jiniManager;
    this.mysqlManager = mysqlManager;
    this.serverStopper = serverStopper;
    this.processMonitor = processMonitor;
    listeners = new ArrayList();
  }

  public void addMasterStoppingListner(MasterStoppingListener masterStoppingListener) {
  
    listeners.add(masterStoppingListener);
  }
  
  public void removeMasterStoppingListener(MasterStoppingListener masterStoppingListener) {
    
    listeners.remove(masterStoppingListener);
  }
  /**
   * Database shutdown comes before process shutdown, so if stopDatabase throws, master processes
   * are left running.
   */
  public void stop(boolean unpublishService) throws Exception{
    if (unpublishService) {
      unpublishService();
    }
    stopDatabase();
    shutdownMasterProcesses();
  }
  public void stop() throws Exception {
    stop(UNPUBLISH_SERVICE_DEFAULT);
  }
  private void unpublishService() {
    
    logger.log(Level.INFO, "Deregistering Jini Service");
    jiniManager.unpublishService();
    notifyServiceDeregisteringCompleted();
  }
  
  private void stopDatabase() throws Exception {
    
    logger.log(Level.INFO, "stopDatabase...");
    // Reports a missing manager as a checked Exception with a message instead of failing on the
    // call below.
    if (mysqlManager == null) {
      throw new Exception("Could not stop database: MySQLManager has not been initialized");
    } 
    mysqlManager.stop(true);    
  }
  
  private void shutdownMasterProcesses() throws Exception {
    
    logger.log(Level.INFO, "shutdownMasterProcesses...");
    // disengageClients returns as soon as its thread starts, so client shutdown runs alongside
    // serverStopper.shutdownMasterProcesses rather than before it.
    disengageClients();
    serverStopper.shutdownMasterProcesses();
    List msgs = processMonitor.getStatusMessages();
    // A single status message is enough to count as failure; only an empty list lets listeners
    // hear that processes shut down.
    if (msgs.size() > 0) {
      throw new Exception("Error Shutting down Master processes:\n" + 
                          processMonitor.getStatusMessagesAsString());
    }
    notifyMasterProcessesShutdown();
  }
  
  private void disengageClients() {
    
    // Uses a named thread so that the work can be identified in thread dumps.
    Thread disengageThread = new Thread("MasterStopper: Client Disengaging Thread") {

      public void run() {
        
        serverStopper.clientServerShutdown();
      }
    };
    disengageThread.start();
  }
  
  private void notifyServiceDeregisteringCompleted() {
    
    // If a listener throws a RuntimeException, the later listeners are skipped and the exception
    // passes out of stop.
    for (int i = 0; i < listeners.size(); i++) {
      ((MasterStoppingListener)listeners.get(i)).serviceDeregisteringCompleted();
    }
  }
  
  private void notifyMasterProcessesShutdown() {
    
    for (int i = 0; i < listeners.size(); i++) {
      ((MasterStoppingListener)listeners.get(i)).masterProcessesShutdown();
    }
  }
}
