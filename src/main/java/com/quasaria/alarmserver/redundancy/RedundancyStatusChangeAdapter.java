package com.quasaria.alarmserver.redundancy;

import com.quasaria.prod.jini.service.IServerInfo;

/**
 * <p>RedundancyStatusChangeAdapter class.</p>
 */
public class RedundancyStatusChangeAdapter implements RedundancyStatusChangeListener{

  /**
   * <p>getPriorityLevel.</p>
   *
   * @return a int.
   */
  public int getPriorityLevel() {
    // The default priority is 0, and every callback below is a no-op. Subclasses override only the
    // events they need, and raise the priority where they must be ranked apart.
    return 0;
  }

  /**
   * <p>redundancyStatusChanged.</p>
   *
   * @param serverInfo a {@link com.quasaria.prod.jini.service.IServerInfo} object.
   */
  public void redundancyStatusChanged(IServerInfo serverInfo) {
  }

  /**
   * <p>redundancyManagerFailed.</p>
   *
   * @param failedMessage a {@link java.lang.String} object.
   */
  public void redundancyManagerFailed(String failedMessage) {
  }

  /**
   * <p>transitionStarted.</p>
   *
   * @param transitionEvent a int.
   */
  public void transitionStarted(int transitionEvent) {
  }

  /**
   * <p>transitionFailed.</p>
   *
   * @param failureMessage a {@link java.lang.String} object.
   * @param transitionEvent a int.
   */
  public void transitionFailed(String failureMessage, int transitionEvent) {
  }

  /**
   * <p>transitionCompleted.</p>
   *
   * @param transitionEvent a int.
   */
  public void transitionCompleted(int transitionEvent) {
  }

  /**
   * <p>redundancyManagerReportsNetworkConnectivityLoss.</p>
   */
  public void redundancyManagerReportsNetworkConnectivityLoss() {
  }

}
