package com.quasaria.alarmserver.redundancy.xover.ascendancy;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.prod.jini.graph.IJiniServiceGraph;
import com.quasaria.prod.jini.graph.JiniService;
import com.quasaria.prod.jini.graph.PrimarySlaveCalculator;
import com.quasaria.prod.jini.graph.listener.JiniGraphAdapter;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.ISlaveServerInfo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

/**
 * Once a slave service has "lost contact" with the master server, the slave
 * is waits on this timer to fire. This timer will report if one of the other
 * slaves has ascended to mastery, before the current slave in question.
 *
 * This class should be used to continue polling the slave which has the highest
 * precedence. This class takes over the primary slave calculation decision from
 * the {@link com.quasaria.prod.jini.graph.JiniServiceGraph}
 */
public class AscendancyMonitor
{
  private Logger logger = Logger.getLogger(AscendancyMonitor.class.getName());

  /**
   * 90000 ms is 90 seconds.
   */
  private static final long ONE_AND_A_HALF_MINUTES = 90000;

  /**
   * Used as both the first delay and the repeat period: checks run at 90 s, 180 s, 270 s and so on
   * after the watch starts.
   */
  public static final long ASCENDANCY_ALLOWANCE_PERIOD = ONE_AND_A_HALF_MINUTES;

  private PrimarySlaveCalculator primarySlaveCalculator;

  private JiniManager jiniManager;

  private IJiniServiceGraph jiniGraph;

  /**
   * Listeners are notified in the order they were added. A listener added twice is notified twice,
   * and remove drops only one copy.
   */
  private List ascendancyListeners;

  public AscendancyMonitor(JiniManager jiniManager, IJiniServiceGraph jiniGraph)
  {
    this.jiniManager = jiniManager;
    this.jiniGraph = jiniGraph;

    primarySlaveCalculator = new PrimarySlaveCalculator();

    ascendancyListeners = new ArrayList();
  }

  public void addAscendancyMonitoringListener(AscendancyMonitoringListener ascendancyListener)
  {
    ascendancyListeners.add(ascendancyListener);
  }

  public void removeAscendancyListener(AscendancyMonitoringListener ascendancyListener)
  {
    ascendancyListeners.remove(ascendancyListener);
  }

  /**
   * This method should start the Ascendancy Monitor counting down till the
   * original primary slave becomes a master.
   *
   * This can be visualized as the process whereby a Jini slave asks the other
   * slaves to validate whether or not the original primary slave in the graph
   * has actually become a master, yet or not.
   */
  public void startAscendancyWatch(List slaveList)
  {
    // Each watch gets its own Timer, which disposeTask cancels. Nothing here stops a watch started
    // by an earlier call.
    Timer ascendancyTimer = new Timer();
    AscendancyTask ascendancyTask = new AscendancyTask(slaveList, ascendancyTimer);

    long currentTime = System.currentTimeMillis();
    long executionStart = currentTime + ASCENDANCY_ALLOWANCE_PERIOD;

    logger.info("Starting ascendancy watch");
    logger.info("Ascendancy Monitoring will be activated every: " + ASCENDANCY_ALLOWANCE_PERIOD + " milliseconds.");

    ascendancyTimer.schedule(ascendancyTask, new Date(executionStart), ASCENDANCY_ALLOWANCE_PERIOD);
  }

  /**
   * Notify the listeners that the current slave wishes to usurp mastery of the
   * jini paradigm
   */
  private void sendAscendancyRequestNotification()
  {
    for (int x = 0; x < ascendancyListeners.size(); x++)
    {
      ((AscendancyMonitoringListener) ascendancyListeners.get(x)).ascendancyRequested();
    }
  }

  /**
   * Notify the listeners in the event of a general ascendancy monitoring
   * failure.
   */
  private void sendAscendancyMonitoringFailureNotification(String msg)
  {
    for (int x = 0; x < ascendancyListeners.size(); x++)
    {
      ((AscendancyMonitoringListener) ascendancyListeners.get(x)).ascendancyMonitoringFailure(msg);
    }
  }

  private void sendAscendancyMonitoringAbortionNotification(String msg)
  {
    for (int x = 0; x < ascendancyListeners.size(); x++)
    {
      ((AscendancyMonitoringListener) ascendancyListeners.get(x)).ascendancyMonitoringAborted(msg);
    }
  }

  class AscendancyTask extends TimerTask
  {
    private Timer ascendancyTimer;
    private List slaveList;
    private JiniService currentPrimarySlave;
    private MasterChangeHandler masterChangeHandler;
    private volatile boolean isDisposed = false;

    public AscendancyTask(List slaveList, Timer ascendancyTimer)
    {
      this.ascendancyTimer = ascendancyTimer;
      this.slaveList = slaveList;
      this.masterChangeHandler = new MasterChangeHandler();

      // Registered at construction, before the first run, so a new master reported during the
      // initial 90 s wait also ends the watch.
      jiniGraph.addJiniServiceGraphListener(masterChangeHandler);
    }

    public void run()
    {
      doAscendancyCheck();
    }

    private synchronized void doAscendancyCheck()
    {
      // A run that waited for the lock while the watch was aborted does nothing more.
      if (isDisposed)
      {
        return;
      }

      // we need to use the primary slave calculator to determine
      // which slave would become the new master, if possible
      logger.info("Firing ascendancy check");

      // handlePrimarySlaveRecalculation reads currentPrimarySlave, so it has to be recalculated
      // first.
      calculatePrimarySlave();

      handlePrimarySlaveRecalculation();

      // The handling step disposes the task when this server is a master, when no primary slave
      // exists, or when this server is the primary. After disposal currentPrimarySlave may be
      // null, which hasPrimaryAscendedToMaster cannot accept.
      if (isDisposed)
      {
        return;
      } // if
      else
      {

        // if this is the case, then we should have a new master up and
        // running
        if (hasPrimaryAscendedToMaster())
        {
          // if we get this far, then we can stop polling, as the master
          // server has been discovered
          logger
              .info("Ascendancy Monitor notes the arrival of a new master.  Ascendancy watch may now terminate.");
          sendAscendancyMonitoringAbortionNotification("Ascendancy Monitor notes the arrival of a new master");
          disposeTask();
        } // if
        else
        {
          // the current primary slave could not ascend to mastery, so we should
          // move to the next
          slaveList.remove(currentPrimarySlave);

          // The primary that failed has been removed, so the next slave is now checked. Example
          // with slaves A, B and this server C in priority order: the first run drops A and B
          // becomes primary. The second run drops B, C becomes primary and requests ascendancy.
          calculatePrimarySlave();
          handlePrimarySlaveRecalculation();
        }

      }
    } // method def

    /**
     * If another slave is still primary, nothing happens here and the task waits for the next
     * period.
     */
    private void handlePrimarySlaveRecalculation()
    {

      // double check we are really not the new master.
      if (!jiniManager.areWeASlave())
      {
        logger
            .info("SwitchOverHandler: received switchover request, but we are already a master.  Ignoring request.");
        disposeTask();

        return;

      }
      else
      {
        if (currentPrimarySlave == null)
        {
          String msg = "Could not identify primary slave: Acendancy is not possible!";

          logger.severe(msg);
          sendAscendancyMonitoringFailureNotification(msg);
          disposeTask();
        } // if
        else if (areWeThePrimarySlave())
        {
          logger.info("Ascendancy Manager has given up on the possibility of the promotion of other servers.");
          logger.info("Ascendancy Manager will now issue an ascendancy request.");

          sendAscendancyRequestNotification();
          disposeTask();
        } // else if
      }

    }

    private boolean hasPrimaryAscendedToMaster()
    {
      jiniManager.verifyServiceHealth();

      // The service objects in slaveList are expected to be ISlaveServerInfo.
      ISlaveServerInfo slave = (ISlaveServerInfo) currentPrimarySlave.getServiceObject();

      logger.info("This slave should have become a master by now: " + slave.getHost() + ": " + slave.getPort());

      IMasterServerInfo masterInfo = jiniManager.getMasterServerInfo();

      // the primary slave has become the master only if the master matches its host and port
      if (masterInfo == null || !masterInfo.getHost().equals(slave.getHost()) || masterInfo.getPort() != slave.getPort())
      {
        return false;
      }
      else
      {
        return true;
      }
    }

    private void calculatePrimarySlave()
    {
      currentPrimarySlave = primarySlaveCalculator.calculatePrimary(slaveList);
    }

    private boolean areWeThePrimarySlave()
    {
      // Callers check that currentPrimarySlave is not null before calling this.
      return jiniManager.getServerInfo().equals(currentPrimarySlave.getServiceObject());
    }

    private void disposeTask()
    {
      // The flag is set first so that a run already in progress returns before its second pass.
      // Timer.cancel lets the current run finish and prevents any later runs.
      isDisposed = true;
      jiniGraph.removeJiniServiceGraphListener(masterChangeHandler);
      ascendancyTimer.cancel();
    }

    class MasterChangeHandler extends JiniGraphAdapter
    {
      /* (non-Javadoc)
       * @see com.quasaria.prod.jini.graph.listener.JiniGraphAdapter#primaryMasterChanged(com.quasaria.prod.jini.graph.JiniService, com.quasaria.prod.jini.graph.JiniService)
       */
      public void primaryMasterChanged(JiniService oldMaster, JiniService newMaster) throws RemoteException
      {
        logger.info("Ascendancy Monitor has been alerted of a new master: ok to terminate ascendancy watch");

        // A null new master means the master is gone, so the watch continues.
        synchronized (AscendancyTask.this)
        {
          if (newMaster != null)
          {
            sendAscendancyMonitoringAbortionNotification("Ascendancy Monitor has been alerted of a new master");
            disposeTask();
          }
        }
      } // method
    }

  } // inner class

} // class
