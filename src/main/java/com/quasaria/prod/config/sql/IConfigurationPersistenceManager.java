package com.quasaria.prod.config.sql;

import com.quasaria.prod.config.xml.QuasariaConfiguration;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.ConfigurationGroup;

/**
 * This interface exposes all the methods needed to persist, edit, and read
 * saved configurations and the groups that hold them.
 */
public interface IConfigurationPersistenceManager {


	/**
	 * Adds a configuration to the repository of configurations.
	 * 
	 * @param parentGroup
	 * @param config
	 * @param quasariaConfig
	 */
	public void addConfiguration(ConfigurationGroup parentGroup, Configuration config, QuasariaConfiguration quasariaConfig);	
	
	/**
	 * Takes the same three arguments as addConfiguration, so the configuration record and its XML
	 * content are passed together.
	 */
	public void updateConfiguration(ConfigurationGroup parentGroup, Configuration config, QuasariaConfiguration quasariaConfig);	
	
	/**
	 * Deletes a configuration from the repository.
	 * 
	 * @param configGroup
	 * @param config
	 * 
	 */
	public void removeConfiguration(ConfigurationGroup configGroup, Configuration config);  	
	
	/**
	 * Returns the XML content type that addConfiguration and updateConfiguration accept for the
	 * same record.
	 */
	public QuasariaConfiguration getConfigurationInfo(Configuration config);
	
	
	public void addConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configGroup);
	
	public void removeConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configGroup);
	
	
	public void moveConfiguration(ConfigurationGroup fromConfigGroup, ConfigurationGroup toConfigGroup, Configuration config);
	
	/**
	 * Unlike moveConfiguration, this also receives the group that currently holds the moved group.
	 */
	public void moveConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup fromConfigGroup, ConfigurationGroup child);

	public void load();
}
