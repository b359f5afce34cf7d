package com.quasaria.alarmserver.redundancy.xover;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.redundancy.RedundancyManager;
import com.quasaria.alarmserver.redundancy.xover.ascendancy.AscendancyMonitor;
import com.quasaria.alarmserver.redundancy.xover.ascendancy.AscendancyMonitoringListener;
import com.quasaria.prod.jini.graph.IJiniServiceGraph;
import com.quasaria.prod.jini.graph.JiniService;

import java.util.logging.Logger;

/**
 * Handles the actual behavior that takes place when a slave is switching over
 * to a master.
 */
public class SwitchOverHandler
{
  private Logger logger = Logger.getLogger(SwitchOverHandler.class.getName());

  /**
   * {@link com.quasaria.alarmserver.redundancy.RedundancyManager}. This
   * object is used to initiate the usurption of mastery for this slave.
   */
  private RedundancyManager redundancyManager;

  /**
   * {@link com.quasaria.alarmserver.jini.JiniManager}. This object is used
   * to retrieve the master and slave services in order to determine if the master
   * is alive or not
   */
  private JiniManager jiniManager;

  /**
   * {@link com.quasaria.prod.jini.graph.IJiniServiceGraph}. Maintains the
   * entire graph of services.
   */
  private IJiniServiceGraph jiniServiceGraph;

  /**
   * Indicates that we are current in the middle of a switchover
   */
  private volatile boolean isSwitchingOver;

  /**
   * Guards the test and set of isSwitchingOver only, so that a request made while a switchover
   * holds this handler's lock is dropped at once instead of waiting on it.
   */
  private final Object switchingOverLock = new Object();

  private AscendancyMonitor ascendancyMonitor;

  private AscendancyMonitoringListener ascendancyHandler;

  public SwitchOverHandler(RedundancyManager redundancyManager, JiniManager jiniManager,
      IJiniServiceGraph jiniServiceGraph)
  {
    this.redundancyManager = redundancyManager;
    this.jiniManager = jiniManager;
    this.jiniServiceGraph = jiniServiceGraph;

    // One monitor serves every switchover this handler starts, and this handler is its only
    // listener here, so the monitor's outcomes come back through AscendancyHandler.
    ascendancyMonitor = new AscendancyMonitor(jiniManager, jiniServiceGraph);
    ascendancyHandler = new AscendancyHandler();

    ascendancyMonitor.addAscendancyMonitoringListener(ascendancyHandler);
  }

  /**
   * If we have not already begun the switchover process, then initiate it.
   */
  public void switchover()
  {
    // A request that arrives while a switchover is in progress is dropped, not queued. The flag is
    // cleared only on the paths below or by the AscendancyHandler callbacks.
    boolean wasSwitchingOver;
    synchronized (switchingOverLock)
    {
      wasSwitchingOver = isSwitchingOver;
      isSwitchingOver = true;
    }
    if (wasSwitchingOver)
    {
      this.logger.info("SwitchOverHandler: already in the midst of a x-over: disregarding x-over request.");
    } // if
    else
    {
      synchronized (this)
      {
        this.logger.info("SwitchOverHandler: begin");

        this.jiniManager.verifyServiceHealth();

        if (!this.jiniManager.areWeASlave())
        {
          this.logger
              .info("SwitchOverHandler: received switchover request, but we are already a master.  Ignoring request.");
          // The flag must be cleared before this early return, or every later switchover request
          // would be disregarded.
          isSwitchingOver = false;

          return;
        } // if

        JiniService slaveService = this.jiniServiceGraph.getPrimarySlave();

        // Defaults to true, so if no primary slave or no service object for it is known, this
        // server takes mastery itself rather than waiting.
        boolean isPrimarySlave = true;

        if (slaveService != null && slaveService.getServiceObject() != null)
        {
          this.logger.info("SwitchOverHandler: are we the primary slave: "
              + this.jiniManager.getServerInfo().equals(slaveService.getServiceObject()));

          isPrimarySlave = this.jiniManager.getServerInfo().equals(slaveService.getServiceObject());

        } // if

        if (isPrimarySlave)
        {
          this.logger.info("SwitchOverHandler: we are the primary slave...");
          // if we get this far without bailing out of the method, then
          // it means that we are the slave with "highest priority" so we should
          // usurp mastery from the current
          // "DEAD" master.
          this.logger
              .info("SwitchOverHandler: we are the slave with greatest priority: prepare to usurp mastery.");

          this.redundancyManager.usurpMastery();
          // Cleared only after usurpMastery returns, so requests made during usurpation are
          // disregarded.
          isSwitchingOver = false;
        } // if
        else
        {
          this.logger.info("We are not the slave with the greatest priority: start ascendancy timer!");
          // The flag stays set on this path until the monitor reports back. The monitor removes
          // slaves from this list as each one fails to become master.
          this.ascendancyMonitor.startAscendancyWatch(this.jiniServiceGraph.getAllJiniServices());
        }

      } // synch
    } // else
  }

  /**
   * listens for the user of the {@link com.quasaria.alarmserver.redundancy.xover.SwitchOverHandler} to
   * receive notification of actions take by the AscendancyMonitor
   *
   */
  class AscendancyHandler implements AscendancyMonitoringListener
  {

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.redundancy.xover.ascendancy.AscendancyMonitoringListener#ascendancyRequested()
     */
    public void ascendancyRequested()
    {
      // These callbacks run on the monitor's Timer thread, not on the thread that called
      // switchover.
      SwitchOverHandler.this.logger.info("Ascendency Monitor is triggering usurption.");

      redundancyManager.usurpMastery();
      isSwitchingOver = false;
    }

    /**
     * Just resets the switching over flag to false
     *
     */
    public void ascendancyMonitoringFailure(String msg)
    {
      SwitchOverHandler.this.logger.severe("Switchover has failed: " + msg);
      // No usurpation happens here. Clearing the flag lets a later switchover request start a new
      // attempt.
      isSwitchingOver = false;
    }

    /**
     * Just resets the switching over flag to false, with no usurption
     * @param msg
     */
    public void ascendancyMonitoringAborted(String msg)
    {
      SwitchOverHandler.this.logger.info("Switchover Aborted: " + msg);
      isSwitchingOver = false;
    }

  }

}
