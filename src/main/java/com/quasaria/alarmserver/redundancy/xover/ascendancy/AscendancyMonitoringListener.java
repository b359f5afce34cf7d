package com.quasaria.alarmserver.redundancy.xover.ascendancy;

/**
 * These callbacks run on the monitor's Timer thread. The monitor stops the watch after each one.
 */
public interface AscendancyMonitoringListener
{
  /**
   * This method signifies that the given slave service is now using its ascendancy
   * status to become the new master.
   *
   */
  public void ascendancyRequested();

  /**
   * This method should signify that the ascendancy of the given slave to master has
   * failed due to unexpected errors.
   */
  public void ascendancyMonitoringFailure(String msg);

  /**
   * This method should signify that the ascendancy monitor should halt normal operations
   * due to the detection of a new master server.
   * @param msg
   */
  public void ascendancyMonitoringAborted(String msg);

}
