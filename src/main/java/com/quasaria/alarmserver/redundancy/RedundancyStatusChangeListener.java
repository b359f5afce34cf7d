package com.quasaria.alarmserver.redundancy;

import com.quasaria.prod.jini.service.IServerInfo;
import com.quasaria.prod.util.IPrioritizable;

/**
 * The RedundancyStatusChangeListener is notified of state changes in the managed Redundant System:
 * transition start, completion and failure, changes of redundancy status, redundancy manager failure
 * and loss of network connectivity.
 */
public interface RedundancyStatusChangeListener extends IPrioritizable {

  /**
   * <p>transitionStarted.</p>
   *
   * @param transitionEvent a int.
   */
  void transitionStarted(int transitionEvent);

  /**
   * <p>transitionFailed.</p>
   *
   * @param failureMessage a {@link java.lang.String} object.
   * @param transitionEvent a int.
   */
  void transitionFailed(String failureMessage, int transitionEvent);

  /**
   * <p>transitionCompleted.</p>
   *
   * @param transitionEvent a int.
   */
  void transitionCompleted(int transitionEvent);

  /**
   * <p>redundancyStatusChanged.</p>
   *
   * @param serverInfo a {@link com.quasaria.prod.jini.service.IServerInfo} object.
   */
  void redundancyStatusChanged(IServerInfo serverInfo);

  /**
   * <p>redundancyManagerFailed.</p>
   *
   * @param failedMessage a {@link java.lang.String} object.
   */
  void redundancyManagerFailed(String failedMessage);

  /**
   * <p>redundancyManagerReportsNetworkConnectivityLoss.</p>
   */
  void redundancyManagerReportsNetworkConnectivityLoss();
}
