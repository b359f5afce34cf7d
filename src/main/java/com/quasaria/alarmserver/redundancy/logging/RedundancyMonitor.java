/*
 * Writes redundancy transitions, status changes and failures to log/transition.log by listening
 * for redundancy status events. Every message is logged at FINE. The constructor therefore
 * attaches a FileHandler and sets both the handler and the logger to FINE. Transition codes are
 * turned into readable names before they are logged. If the handler cannot be created, the stack
 * trace is printed and construction still succeeds, but this file receives nothing.
 */
package com.quasaria.alarmserver.redundancy.logging;

import com.quasaria.alarmserver.redundancy.RedundancyStatusChangeListener;
import com.quasaria.alarmserver.redundancy.transition.StateTransitionConstants;
import com.quasaria.prod.jini.service.IServerInfo;
import com.quasaria.prod.util.SimpleFormatter;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RedundancyMonitor implements RedundancyStatusChangeListener {

  private Logger logger = Logger.getLogger(RedundancyMonitor.class.getName());
  private static final String LOG_DESTINATION = "log/transition.log";
  /**
   * Passing false to FileHandler truncates the transition log each time a monitor is built.
   */
  private static final boolean DO_APPEND = false;
  
  public RedundancyMonitor() {
    
    try {
      // A relative path, resolved against the process working directory, just like
      // LOG_DESTINATION.
      File logDir = new File("log");
      if (!logDir.exists()) {
        logDir.mkdir();
      }
      FileHandler handler = new FileHandler(LOG_DESTINATION, DO_APPEND);
      handler.setFormatter(new SimpleFormatter());
      handler.setLevel(Level.FINE);
      logger.addHandler(handler);
      // Both levels must allow FINE, because every method logs with fine(). In the failure path
      // this line is skipped and the logger keeps its inherited level.
      logger.setLevel(Level.FINE);
      
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  public void transitionStarted(int transitionType) {
    
    logger.fine("Transition Started: " + getTransitionDescription(transitionType));
  }

  public void transitionFailed(String failureMsg, int transitionType) {
    
    logger.fine("Transition Failed: " + getTransitionDescription(transitionType) + ": " + failureMsg);
  }

  public void transitionCompleted(int transitionType) {
    
    logger.fine("Transition Completed: " + getTransitionDescription(transitionType));
  }

  public void redundancyStatusChanged(IServerInfo serverInfo) {
    
    logger.fine("Redundancy Status Changed: ServerInfo:\n" + serverInfo.getFullDescription());
  }

  public void redundancyManagerFailed(String message) {
    
    logger.fine("Redundancy Manager Failure: " + message);
  }

  public int getPriorityLevel() {
    
    return 0;
  }

  /**
   * Maps the five StateTransitionConstants codes to names; any other code, for example one added
   * later without a case here, yields "UNRECOGNIZED".
   */
  public String getTransitionDescription(int type) {

    String description = "UNRECOGNIZED"; 

    switch(type) 
    {
    case StateTransitionConstants.ABDICATION: description = "ABDICATION"; break;
    case StateTransitionConstants.USURPTION: description = "USURPTION"; break;
    case StateTransitionConstants.REDIRECTION: description = "REDIRECTION"; break;
    case StateTransitionConstants.RECOVERY: description = "RECOVERY"; break;
    case StateTransitionConstants.STARTUP: description = "STARTUP"; break;
    }
    return description;
  }
  
  public void redundancyManagerReportsNetworkConnectivityLoss() {
    
      logger.fine("Network Connectivity Lost: this server was published as a Master Server, but no longer appears in the environment.");
  }
}
