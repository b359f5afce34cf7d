/*
 * Declares operations on the configuration tree: adding, updating and removing configurations,
 * adding and removing groups, moving either kind of node, creating nodes by name and reading
 * stored configuration info. In ConfigurationManager, PERFORMED_BY_USER also writes each change to
 * persistence and RMI. Other byWho codes update only the graph, and updateConfiguration does
 * nothing for them.
 */
package com.quasaria.prod.config.manager;

import com.quasaria.prod.config.graph.IConfigurationGraph;
import com.quasaria.prod.config.xml.QuasariaConfiguration;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.ConfigurationGroup;

public interface IConfigurationManager {
  public void addConfiguration(ConfigurationGroup configurationGroup, Configuration configuration, QuasariaConfiguration configurationInfo, int byWho);
  public void removeConfiguration(ConfigurationGroup configurationGroup, Configuration configuration, int byWho);
  public void updateConfiguration(ConfigurationGroup configurationGroup, Configuration configuration, QuasariaConfiguration configurationInfo, int byWho);

  public void addConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configurationGroup, int byWho);
  public void removeConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configurationGroup, int byWho);

  public void moveConfiguration(ConfigurationGroup oldParentGroup, ConfigurationGroup newParentGroup, Configuration configuration, int byWho);
  public void moveConfigurationGroup(ConfigurationGroup oldParentGroup, ConfigurationGroup newParentGroup, ConfigurationGroup configurationGroup, int byWho);

  public IConfigurationGraph getConfigurationGraph();

  /**
   * ConfigurationManager asks the server for a uid and, when none comes back, uses
   * "CONFIGGROUP-UNKNOWN-" plus a random UUID.
   */
  public ConfigurationGroup createConfigurationGroup(String configurationGroupName);
  public Configuration createConfiguration(String configurationName);
  public QuasariaConfiguration getConfigurationInfo(Configuration config);
}
