package com.quasaria.alarmserver.redundancy;

import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.ioc.provision.IJiniManagerProvider;

/**
 * <p>IsSlaveQuery.</p>
 */
public class IsSlaveQuery {

  private IAlarmServerConfig alarmServerConfig;
  private IJiniManagerProvider jiniManagerProvider;

  /**
   * <p>Constructor for IsSlaveQuery.</p>
   *
   * @param alarmServerConfig a {@link com.quasaria.alarmserver.config.IAlarmServerConfig} object.
   * @param jiniManagerProvider a {@link com.quasaria.alarmserver.ioc.provision.IJiniManagerProvider} object.
   */
  public IsSlaveQuery(IAlarmServerConfig alarmServerConfig, IJiniManagerProvider jiniManagerProvider) {
    this.alarmServerConfig = alarmServerConfig;
    this.jiniManagerProvider = jiniManagerProvider;
  }

  /**
   * <p>isSlaveSystem.</p>
   *
   * @return a boolean.
   */
  public boolean isSlaveSystem() {
    // With redundancy disabled in the config, this is never a slave and the Jini manager is not
    // consulted.
    if (!alarmServerConfig.getDoUseRedundancy()) return false;

    // Without a Jini manager, the answer is false.
    return jiniManagerProvider.getJiniManager() == null ? false : jiniManagerProvider.getJiniManager().areWeASlave();
  }
}
