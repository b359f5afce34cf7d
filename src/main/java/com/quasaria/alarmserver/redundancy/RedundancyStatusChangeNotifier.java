/*
 * Delivers redundancy status events to the registered RedundancyStatusChangeListener objects. Each
 * event method starts a new thread and returns at once; that thread takes the listeners in the
 * order Prioritizer.prioritize gives and calls the matching callback on each in turn. Because
 * every event gets its own thread, two events fired one after the other may reach listeners in
 * either order, and callbacks never run on the caller's thread. Add, remove and prioritizing all
 * lock on the listener list itself.
 */
package com.quasaria.alarmserver.redundancy;

import com.quasaria.prod.jini.service.IServerInfo;
import com.quasaria.prod.util.Prioritizer;

import java.util.ArrayList;
import java.util.List;

public class RedundancyStatusChangeNotifier {

  /**
   * ArrayList keeps duplicates, so a listener added twice is called twice for each event, and
   * removeListener drops only the first matching entry.
   */
  private List listeners = new ArrayList();

  public void addListener(RedundancyStatusChangeListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  public void removeListener(RedundancyStatusChangeListener listener) {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  /**
   * The lock is held only while prioritize runs; the callers loop over the result after the lock
   * is released.
   */
  private List getListeners() {
    synchronized(listeners) {
      return Prioritizer.prioritize(listeners);
    }
  }

  public void transitionStarted(final int transitionEvent) {
    // If a listener throws, this thread ends and the listeners after it in the list are not called
    // for this event; other events run on their own threads and are not affected.
    Thread thread = new Thread(new Runnable() {
      public void run() {
        List listeners = getListeners();
        for (int index = 0; index < listeners.size(); index++) {
          RedundancyStatusChangeListener listener = (RedundancyStatusChangeListener)listeners.get(index);
          listener.transitionStarted(transitionEvent);
        }
      }
    },"Redundancy Status Change Notifification");
    thread.start();
  }

  public void transitionCompleted(final int transitionEvent) {
    Thread thread = new Thread(new Runnable() {
      public void run() {
        List listeners = getListeners();
        for (int index = 0; index < listeners.size(); index++) {
          RedundancyStatusChangeListener listener = (RedundancyStatusChangeListener)listeners.get(index);
          listener.transitionCompleted(transitionEvent);
        }
      }
    },"Redundancy Status Change Notifification");
    thread.start();
  }

  public void transitionFailed(final String failureMessage, final int transitionEvent) {
    Thread thread = new Thread(new Runnable() {
      public void run() {
        List listeners = getListeners();
        for (int index = 0; index < listeners.size(); index++) {
          RedundancyStatusChangeListener listener = (RedundancyStatusChangeListener)listeners.get(index);
          listener.transitionFailed(failureMessage, transitionEvent);
        }
      }
    },"Redundancy Status Change Notifification");
    thread.start();
  }

  /**
   * serverInfo is passed unchanged to each listener; ActivationDialog's listener, for example,
   * closes the dialog when it is an IMasterServerInfo.
   */
  public void redundancyStatusChanged(final IServerInfo serverInfo) {
    Thread thread = new Thread(new Runnable() {
      public void run() {
        List listeners = getListeners();
        for (int index = 0; index < listeners.size(); index++) {
          RedundancyStatusChangeListener listener = (RedundancyStatusChangeListener)listeners.get(index);
          listener.redundancyStatusChanged(serverInfo);
        }
      }
    },"Redundancy Status Change Notifification");
    thread.start();
  }

  /**
   * The event is named redundancyFailure here but is delivered through the listener's
   * redundancyManagerFailed callback.
   */
  public void redundancyFailure(final String failureMessage) {
    Thread thread = new Thread(new Runnable() {
      public void run() {
        List listeners = getListeners();
        for (int index = 0; index < listeners.size(); index++) {
          RedundancyStatusChangeListener listener = (RedundancyStatusChangeListener)listeners.get(index);
          listener.redundancyManagerFailed(failureMessage);
        }
      }
    },"Redundancy Status Change Notifification");
    thread.start();
  }

  public void networkConnectivityFailure() {
    Thread thread = new Thread(new Runnable() {
      public void run() {
        List listeners = getListeners();
        for (int index = 0; index < listeners.size(); index++) {
          RedundancyStatusChangeListener listener = (RedundancyStatusChangeListener)listeners.get(index);
          listener.redundancyManagerReportsNetworkConnectivityLoss();
        }
      }
    },"Redundancy Status Change Notifification");
    thread.start();
  }
}
