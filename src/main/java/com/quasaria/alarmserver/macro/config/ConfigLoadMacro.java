/*
 * Loads a stored configuration onto hardware. doRun reads the configuration's raw file from the
 * configuration table by UID and parses it into a QuasariaConfiguration. It rejects the result if
 * parsing fails or it lists no agents, products or product instances, then hands it to a
 * VLConfigLoad and disposes of the loader afterwards. setConfiguration must be called before the
 * macro runs, since loadConfig reads its UID. The nested listener ignores every progress report
 * from the loader.
 */
package com.quasaria.alarmserver.macro.config;

import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.discovery.IHardwareQueryService;
import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.server.IConfigLoadMacro;
import com.quasaria.prod.config.load.VLConfigLoad;
import com.quasaria.prod.config.load.VLConfigLoadThreadListener;
import com.quasaria.prod.config.xml.QuasariaConfiguration;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.model.Configuration;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class ConfigLoadMacro extends AbstractMacro implements IConfigLoadMacro
{
	/**
	 * Receives the loader's status, progress and completion callbacks and discards all of them, so
	 * the macro gets no load progress or completion result.
	 */
	class ConfigLoadListener implements VLConfigLoadThreadListener
	{
		public void setStatus(String szStatus)
		{
		}

		public void setMinProgressLevel(int iMin)
		{
		}

		public void setMaxProgressLevel(int iMax)
		{
		}

		public void setProgressLevel(int iValue)
		{
		}

		public void setLoadComponents(String szFrame, String szHardware, int iSlot, String szInstance)
		{
		}

		public void loadCompleted(int iSuccessful, String szCompletionMsg)
		{
		}
	}


	private Logger logger = Logger.getLogger(ConfigLoadMacro.class.getName());
	
	private JFrame frame;
	private Configuration configuration;
	
	private IAlarmServerConfig serverConfig;
	
	private IHardwareQueryService hardwareQueryService;
	
	private ISqlProvider sqlProvider;
	
	public ConfigLoadMacro(JFrame frame,
			IAlarmServerConfig serverConfig,
			IHardwareQueryService hardwareQueryService,
			ISqlProvider sqlProvider)
	{
		this.frame = frame;
		this.serverConfig = serverConfig;
		this.hardwareQueryService = hardwareQueryService;
		this.sqlProvider = sqlProvider;
	}
	
	public String getDesc()
	{
		return "Loads a Configuration";
	}
	
	protected void doRun()
	{
		String config = loadConfig();
		QuasariaConfiguration configDetails = parseConfigDetails(config);

		VLConfigLoad loader = new VLConfigLoad(frame, 
				serverConfig.getSnmpCommunityStringsManager(),
				hardwareQueryService,
				new ConfigLoadListener());
		
		try
		{
			loader.startLoad(configDetails, new Vector());
		}
		finally
		{
			// Reached whether startLoad returns normally or throws.
			loader.dispose();
		}
	}

	public Configuration getConfiguration()
	{
		return configuration;
	}

	public void setConfiguration(Configuration configuration)
	{
		this.configuration = configuration;
	}
	
	private QuasariaConfiguration parseConfigDetails(String config)
	{
		QuasariaConfiguration configuration = 
		    VLConfigLoad.getQuasariaConfigurationFromString(config);

		// A configuration counts as empty only when all three counts are zero; for example, one
		// agent with no products or instances still passes.
		if (configuration == null || (configuration.getQuasariaAgentCount() == 0 &&
		            configuration.getQuasariaProductCount() == 0 &&
		            configuration.getQuasariaProductInstanceCount() == 0))
		{
            String msg = "Failed to parse configuration details";
            throw new MacroExecutionException(msg);
		}

        return configuration;
	}
	
	/**
	 * @return raw configuration file of the configuration
	 */
	private String loadConfig() throws MacroExecutionException
	{
        StringBuffer buf = new StringBuffer();
        buf.append("SELECT * FROM configuration WHERE configUID='");
        // The UID is turned into a string and passed through Sql.fixStrForWrite before it is
        // quoted into the query.
        buf.append(Sql.fixStrForWrite(String.valueOf(this.configuration.getUID())));
        buf.append("';");
        
        logger.info("Querying for configuration detail: " + buf.toString());
        
        ResultSet configRS = this.sqlProvider.getSQLConnection().getResultSet(buf.toString());
    	
        try
        {
            // Only the first row is read, and a missing row is reported as an error rather than
            // treated as an empty configuration.
            if (!configRS.next())
            {
                throw new MacroExecutionException("Configuration details for configuration not found!");
            }
            
            Blob fileConfigurationBlob = configRS.getBlob("configuration");
            // JDBC Blob positions start at 1, so this reads the whole blob; the bytes are then
            // decoded with the platform default charset.
            return new String(fileConfigurationBlob.getBytes(1, (int) fileConfigurationBlob.length()));
        }
        catch (SQLException ex)
        {
            throw new MacroExecutionException("Failed to load configuration details from db:" + ex.toString());
        }
        finally
        {
            // Closing runs on every path, and a failure to close is only logged, so it does not
            // replace the returned text or an exception already thrown.
            try { configRS.close(); } 
            catch (Exception ex)
            {
            	logger.severe("failed to close result set: " + ex.toString());
            	ex.printStackTrace();
            }
        }
	}
}
