/*
 * Stops the slave side of the server in sequence: it can withdraw the Jini service, then stops the
 * database, stops polling the master's health and closes the connection to the master. After each
 * step except the database one, every registered SlaveStoppingListener is told, in registration
 * order, on the calling thread. No checked exceptions are declared, so a runtime exception from
 * any step ends the sequence and skips the later steps.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.stopper.slave;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.mysql.IMySQLManager;
import com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector;
import com.quasaria.alarmserver.redundancy.polling.IMasterPollingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SlaveStopper {

  /**
   * The no-argument stop() uses this value, so by default the Jini service stays published.
   */
  private static final boolean UNPUBLISH_SERVICE_DEFAULT = false;
  private Logger logger = Logger.getLogger(SlaveStopper.class.getName());
  
  private JiniManager jiniManager;
  private IMySQLManager mysqlManager; 
  private IMasterPollingManager masterPollingManager;
  private IMasterConnector masterConnector;
  
  /**
   * Holds SlaveStoppingListener objects; a listener added twice is notified twice.
   */
  private List listeners;
  
  
  public SlaveStopper( JiniManager jiniManager, 
                       IMySQLManager mysqlManager, 
                       IMasterPollingManager masterPollingManager, 
                       IMasterConnector masterConnector) {
    
    this.jiniManager = jiniManager;
    this.mysqlManager = mysqlManager;
    this.masterPollingManager = masterPollingManager;
    this.masterConnector = masterConnector;
    
    listeners = new ArrayList();
  }

  public void addSlaveStoppingListner(SlaveStoppingListener slaveStoppingListener) {
  
    listeners.add(slaveStoppingListener);
  }
  
  public void removeSlaveStoppingListener(SlaveStoppingListener slaveStoppingListener) {
    
    listeners.remove(slaveStoppingListener);
  }

  public void stop() {
    stop(UNPUBLISH_SERVICE_DEFAULT);
  }
  
  /**
   * Polling stops before the master connection closes, so no poll runs against a connection that
   * is already shut.
   */
  public void stop(boolean unpublishService) {
    if (unpublishService) {
      unpublishService();
    }
    stopDatabase();
    stopMasterHealthMonitor();
    shutdownMasterConnection();
  }
  private void unpublishService() {
    logger.log(Level.INFO, "unpublishService");
    jiniManager.unpublishService();
    notifyServiceDeregisteringCompleted();
  }

  private void stopDatabase() {
    logger.log(Level.INFO, "stopDatabase");
    // Unlike MasterStopper, nothing checks whether mysqlManager is null before this call.
    mysqlManager.stop(true);
  }

  private void stopMasterHealthMonitor() {
    logger.log(Level.INFO, "stopMasterHealthMonitor");
    masterPollingManager.stopPolling();
    // Listeners hear this only after stopPolling has returned.
    notifyMasterHealthMonitorStopped();
  }

  private void shutdownMasterConnection() {
    logger.log(Level.INFO, "shutdownMasterConnection");
    masterConnector.shutdown();
    // Listeners are notified only after masterConnector.shutdown returns normally.
    notifyRMISlaveToMasterConnectionShutdownCompleted();
  }
  
  private void notifyServiceDeregisteringCompleted() {
   
    // A listener that throws stops the loop, so later listeners miss this event.
    for (int i = 0; i < listeners.size(); i++) {
      ((SlaveStoppingListener)listeners.get(i)).serviceDeregisteringCompleted();
    }
  }
  
  private void notifyMasterHealthMonitorStopped() {

    for (int i = 0; i < listeners.size(); i++) {
      ((SlaveStoppingListener)listeners.get(i)).masterHealthMonitorStopped();
    }
  }
  
  private void notifyRMISlaveToMasterConnectionShutdownCompleted() {
  
    for (int i = 0; i < listeners.size(); i++) {
      ((SlaveStoppingListener)listeners.get(i)).rmiSlaveToMasterConnectionShutdownCompleted();
    }
  }
}
