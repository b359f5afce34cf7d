/*
 * Holds the alarm server's settings in a Castor-bound XML object tree and exposes them as typed
 * getters and setters. initialize reads that tree from an XML file under a start directory and
 * remembers the file. saveState and shutdown write the whole tree back to that file, and to a
 * client copy when one exists. Until initialize succeeds, every accessor works on the empty tree
 * the constructor creates. Many accessors create missing sub-elements or fall back to built-in
 * defaults, so even reads can change what is saved later. Numeric settings stored as text are
 * parsed again on every read.
 */
package com.quasaria.alarmserver.config;

import com.quasaria.alarmserver.config.castor.DBAdminRun;
import com.quasaria.alarmserver.config.castor.DBAdminSettings;
import com.quasaria.alarmserver.config.castor.DBAlarmEventThreshold;
import com.quasaria.alarmserver.config.castor.DBPort;
import com.quasaria.alarmserver.config.castor.DisplayLicenseMsgOnStartup;
import com.quasaria.alarmserver.config.castor.QuasariaServerConfig;
import com.quasaria.alarmserver.config.castor.ExposedHost;
import com.quasaria.alarmserver.config.castor.JiniDiscovery;
import com.quasaria.alarmserver.config.castor.NCPLog;
import com.quasaria.alarmserver.config.castor.RMI;
import com.quasaria.alarmserver.config.castor.Redundancy;
import com.quasaria.alarmserver.config.castor.Slave;
import com.quasaria.alarmserver.config.castor.SystemIdentifier;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.prod.snmpmanager.SnmpCommunityStringsManager;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.registry.Registry;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class AlarmServerConfig implements IAlarmServerConfig
{
    /**
     * Root of the settings tree. initialize replaces it whole and saveState writes it out whole,
     * so each setter only edits this in-memory object.
     */
    private QuasariaServerConfig quasariaServerConfig;
    /**
     * File read by initialize and the first target of saveState. It stays null until initialize
     * reaches the path step, and while it is null saveState skips it.
     */
    private File mConfigFile;
    /**
     * Together with the next three fields, these are fallback values for missing or unreadable
     * elements. The two DB admin defaults are also written back into the tree by
     * setDBAdminSettingsDefaults.
     */
    private int miAlarmEventThresholdDefault = 15000;
    private int miDBAdminRunsDefault = 14;
    private int defaultSlavePriority = 10;
    private long defaultMasterPollingInterval = 60000;
    /**
     * Kept only in memory and never marshalled; it starts as true and gates getDoUseRedundancy.
     */
    private boolean isLicenedForRedundancy = true;

    public AlarmServerConfig()
    {
        quasariaServerConfig = new QuasariaServerConfig();
    }

    public String getSqlStartupCommand()
    {
        // An empty stored command is reported as null, so callers get a single "not set" value;
        // any other text is returned as stored.
        return (quasariaServerConfig.getSQLServer().getContent().equals("")) ? null : quasariaServerConfig.getSQLServer().getContent();
    }

    public void setSqlStartupCommand(String szSqlStartupCommand)
    {
        quasariaServerConfig.getSQLServer().setContent(szSqlStartupCommand);
    }

    public String getDatabaseIP()
    {
        return getExposedHostIP();
    }

    public int getDatabasePort()
    {
        int dbPort = 3066;

        // Any failure leaves dbPort at 3066, whether the DBPort element is missing or its text,
        // such as "abc", is rejected by Integer.parseInt. Nothing is written back to the tree.
        try
        {
            String dbPortString = quasariaServerConfig.getDBPort().getContent();
            dbPort = Integer.parseInt(dbPortString);
        }
        catch (Exception ex)
        { // Do nothing
        }

        return dbPort;
    }

    /**
     * @param dbPort the database port to set
     */
    public void setDatabasePort(int dbPort)
    {
        // Creates the DBPort element on first write, so a file without one can still take a port;
        // the number is stored as decimal text.
        if (quasariaServerConfig.getDBPort() == null)
            quasariaServerConfig.setDBPort(new DBPort());
        quasariaServerConfig.getDBPort().setContent(String.valueOf(dbPort));
    }

    /**
     * Creates the Redundancy element lazily, so even a read adds it to the tree and the next
     * saveState writes it out.
     */
    private Redundancy getRedundancy()
    {
        if (quasariaServerConfig.getRedundancy() == null)
            quasariaServerConfig.setRedundancy(new Redundancy());
        return quasariaServerConfig.getRedundancy();
    }

    /**
     * Creates the element lazily in the same way as getRedundancy; it backs the group, both ports,
     * the alias and the use flag.
     */
    private JiniDiscovery getJiniDiscovery()
    {
        if (quasariaServerConfig.getJiniDiscovery() == null)
        {
            quasariaServerConfig.setJiniDiscovery(new JiniDiscovery());
        }
        return quasariaServerConfig.getJiniDiscovery();
    }


    public String getServerGroup()
    {
        return getJiniDiscovery().getServerGroup();
    }

    public void setServerGroup(String serverGroup)
    {
        getJiniDiscovery().setServerGroup(serverGroup);
    }

    public int getServiceRegistrarPort()
    {
        return getJiniDiscovery().getServiceRegistrarPort();
    }

    public void setServiceRegistrarPort(int port)
    {
        getJiniDiscovery().setServiceRegistrarPort(port);
    }

    public int getServiceExporterPort()
    {
        return getJiniDiscovery().getServiceExporterPort();
    }

    public void setServiceExporterPort(int port)
    {
        getJiniDiscovery().setServiceExporterPort(port);
    }

    public long getMasterPollingInterval()
    {
        try
        {
            // getRedundancy never returns null here; if reading the stored interval throws, the
            // result falls back to 60000.
            return getRedundancy().getMasterPollingInterval();
        }
        catch (Exception ex)
        {
            return defaultMasterPollingInterval;
        }
    }

    public void setMasterPollingInterval(long masterPollingInterval)
    {
        getRedundancy().setMasterPollingInterval(masterPollingInterval);
    }

    public String getHostAlias()
    {
        return getJiniDiscovery().getAlias();
    }

    public void setHostAlias(String hostAlias)
    {
        getJiniDiscovery().setAlias(hostAlias);
    }

    public int getPriority()
    {
        try
        {
            // When getSlave() is null this call throws, and the catch returns 10. A freshly
            // created Redundancy element therefore reports priority 10.
            return getRedundancy().getSlave().getPriority();
        }
        catch (Exception ex)
        {
            return defaultSlavePriority;
        }
    }

    public void setPriority(int priority)
    {
        // The Slave element is created only here, on write; getPriority never creates it.
        if (getRedundancy().getSlave() == null)
            getRedundancy().setSlave(new Slave());
        getRedundancy().getSlave().setPriority(priority);
    }

    public boolean getDoUseRedundancy()
    {
        // The stored flag is ANDed with the in-memory licence flag. A stored true with the licence
        // set to false gives false, while the stored value stays true and is saved as true.
        return getRedundancy().getDoUse() && isLicenedForRedundancy;
    }
    
    public void setIsLicensedForRedundancy(boolean isLicenedForRedundancy)
    {
        this.isLicenedForRedundancy = isLicenedForRedundancy;
    }

    public void setDoUseRedundancy(boolean doUseRedundancy)
    {
        getRedundancy().setDoUse(doUseRedundancy);
    }

    public boolean getDoUseJiniDiscovery()
    {
        return getJiniDiscovery().getDoUse();
    }

    public void setDoUseJiniDiscovery(boolean doUseJiniDiscovery)
    {
        getJiniDiscovery().setDoUse(doUseJiniDiscovery);
    }

    public ISnmpCommunityStringsManager getSnmpCommunityStringsManager()
    {
        // Builds a new manager on each call and passes the stored community name as both
        // constructor arguments; setSnmpCommunityName changes that single value.
        return new SnmpCommunityStringsManager(quasariaServerConfig.getSNMPCommunityName().getContent(), quasariaServerConfig.getSNMPCommunityName().getContent());
    }

    public void setSnmpCommunityName(String szSnmpCommunityName)
    {
        quasariaServerConfig.getSNMPCommunityName().setContent(szSnmpCommunityName);
    }

    public int getAlarmEventThreshold()
    {
        int thresholdNum = miAlarmEventThresholdDefault;
        // If the DB admin subtree is missing or its text does not parse, 15000 is returned and
        // setDBAdminSettingsDefaults rewrites both DB admin values. For example, a stored run
        // count of 7 becomes 14 after a failed threshold read.
        try
        {
            String threshold = quasariaServerConfig.getDBAdminSettings().getDBAlarmEventThreshold().getContent();
            thresholdNum = Integer.parseInt(threshold);
        }
        catch (Exception e)
        {
            setDBAdminSettingsDefaults();
        }

        return thresholdNum;
    }

    public void setAlarmEventThreshold(int threshold)
    {
        // Requires the DBAdminSettings and DBAlarmEventThreshold elements to exist, because this
        // setter does not create them. A failed read through getAlarmEventThreshold or
        // getDBAdminRuns fills them in.
        quasariaServerConfig.getDBAdminSettings().getDBAlarmEventThreshold().setContent(String.valueOf(threshold));
    }

    public int getDBAdminRuns()
    {

        int runs = miDBAdminRunsDefault;

        // Works like getAlarmEventThreshold: the default is 14, and a failed read rewrites both DB
        // admin values with their defaults.
        try
        {
            String runsString = quasariaServerConfig.getDBAdminSettings().getDBAdminRun().getContent();
            runs = Integer.parseInt(runsString);
        }
        catch (Exception e)
        {
            setDBAdminSettingsDefaults();
        }

        return runs;
    }

    public void setDBAdminRuns(int runs)
    {
            quasariaServerConfig.getDBAdminSettings().getDBAdminRun().setContent(String.valueOf(runs));
    }

    /**
     * Tries the setters first, so existing elements are kept. If either setter throws, for
     * instance because an element is absent, a new subtree holding both defaults replaces the old
     * one. This happens even when the threshold was already written.
     */
    private void setDBAdminSettingsDefaults()
    {
        try
        {
            setAlarmEventThreshold(miAlarmEventThresholdDefault);
            setDBAdminRuns(miDBAdminRunsDefault);
        }
        catch (Exception ex)
        {
            DBAlarmEventThreshold dbAlarmEventThreshold = new DBAlarmEventThreshold();
            dbAlarmEventThreshold.setContent(String.valueOf(miAlarmEventThresholdDefault));

            DBAdminRun dbAdminRun = new DBAdminRun();
            dbAdminRun.setContent(String.valueOf(miDBAdminRunsDefault));

            DBAdminSettings dbAdminSettings = new DBAdminSettings();
            dbAdminSettings.setDBAlarmEventThreshold(dbAlarmEventThreshold);
            dbAdminSettings.setDBAdminRun(dbAdminRun);

            quasariaServerConfig.setDBAdminSettings(dbAdminSettings);
        }
    }

    public int getRMIPort()
    {
        // Without an RMI element this returns Registry.REGISTRY_PORT, the standard Java RMI
        // registry port 1099; a read creates nothing.
        if (quasariaServerConfig.getRMI() != null)
            return quasariaServerConfig.getRMI().getPort();
        return Registry.REGISTRY_PORT;
    }

    public void setRMIPort(int port)
    {
        if (quasariaServerConfig.getRMI() == null)
            quasariaServerConfig.setRMI(new RMI());
        quasariaServerConfig.getRMI().setPort(port);
    }

    public String getExposedHostIP()
    {
        // Auto mode ignores the manual IP and uses the local host address as Java resolves it. If
        // the local host name cannot be resolved, the result is null.
        if (doAutoSelectForExposedHost())
        {

            try
            {
                InetAddress localHost = InetAddress.getLocalHost();
                return localHost.getHostAddress();
            }
            catch (UnknownHostException e)
            {
                // Do nothing
            }
            return null;
        }
        else
        {
            return getExposedHost_manual();
        }
    }

    public boolean doAutoSelectForExposedHost()
    {
        return getExposedHost().getAuto();
    }

    public void setAutoSelectForExposedHost(boolean doAutoSelect)
    {
        getExposedHost().setAuto(doAutoSelect);
    }

    public String getExposedHost_manual()
    {
        return getExposedHost().getManualIP();
    }

    public void setExposedHost_manual(String ip)
    {
        getExposedHost().setManualIP(ip);
    }

    private ExposedHost getExposedHost()
    {
        // Creates the ExposedHost element lazily, so all four exposed-host accessors work on a
        // config that lacks one.
        if (quasariaServerConfig.getExposedHost() == null)
            quasariaServerConfig.setExposedHost(new com.quasaria.alarmserver.config.castor.ExposedHost());
        return quasariaServerConfig.getExposedHost();
    }

    public boolean doWeClearNCPDetailsTableOnNewAction()
    {
        return getNCPLog().getDoWeClearNCPDetailsTableOnNewAction();
    }

    public void setDoWeClearNCPDetailsTableOnNewAction(boolean doWeClearNCPDetailsTableOnNewAction)
    {
        getNCPLog().setDoWeClearNCPDetailsTableOnNewAction(doWeClearNCPDetailsTableOnNewAction);
    }

    private NCPLog getNCPLog()
    {
        // Creates the NCPLog element lazily, the same way as the other element helpers.
        if (quasariaServerConfig.getNCPLog() == null)
            quasariaServerConfig.setNCPLog(new NCPLog());
        return quasariaServerConfig.getNCPLog();
    }

    public void initialize(String startDir) throws Exception
    {
        // Looks for the file in the config subdirectory of startDir.
        initialize(startDir, true);
    }

    public void initialize(String startDir, boolean isInConfigDir) throws Exception
    {
        // Initialize XML persistence mechanism
        Unmarshaller unmarshaller = new Unmarshaller(QuasariaServerConfig.class);
        String szOSSeparator = System.getProperty("file.separator");
        String filePath;

        try
        {

            // A null startDir is thrown inside the try, so it reaches the caller with the same
            // wrapper message as read and parse errors.
            if (startDir == null) throw new Exception("Unable to derive startup directory");

            // Construct path for VistaLinkServerConfig.xml
            filePath = startDir +
                       szOSSeparator +
                       (isInConfigDir ? "config" + szOSSeparator : "") +
                       "VistaLinkServerConfig.xml";

            // mConfigFile is set before the file is opened. After a missing or unparsable file,
            // the path is still remembered, and a later saveState writes the current tree there.
            mConfigFile = new File(filePath);
            FileReader fr = new FileReader(mConfigFile);
            try
            {
                // On success the parsed tree replaces the current one entirely; on failure the
                // previous tree stays in place.
                quasariaServerConfig = (com.quasaria.alarmserver.config.castor.QuasariaServerConfig) unmarshaller.unmarshal(fr);
            }
            finally
            {
                fr.close();
            }
        }
        catch (Exception e)
        {
            // Only the original message is carried over; the original exception is not chained as
            // the cause.
            throw new Exception("Error initializing Alarm Server configuration: " + e.getMessage());
        }
    }

    public void shutdown() throws Exception
    {
        try
        {
            // Shutting down consists only of saving; any save error is rethrown with a
            // shutdown-specific message.
            saveState();
        }
        catch (Exception ex)
        {
            throw new Exception("Error shutting down Alarm Server configuration: " + ex.getMessage());
        }
    }

    public void saveState() throws Exception
    {
        // Writes the primary file first. A client copy at a path relative to the working directory
        // is rewritten only if it already exists and is never created.
        saveState(mConfigFile);
        File clientInstallFile = new File("VistaLinkProClient/VistaLinkServerConfig.xml");
        if (clientInstallFile.exists())
            saveState(clientInstallFile);
    }

    private void saveState(File file) throws Exception
    {
        // Null here means initialize was never run or failed before the path was assigned.
        if (file == null) return;
        // FileWriter replaces the file's contents, and the finally block closes the writer whether
        // or not marshalling succeeds.
        FileWriter fw = new FileWriter(file);
        try
        {
            Marshaller.marshal(quasariaServerConfig, fw);
        }
        finally
        {
            fw.close();
        }
    }

    public String[] getJiniGroups()
    {
        // Wraps the single configured server group in a one-element array.
        return new String[]{getServerGroup()};
    }

    public String getHostAddress()
    {
        return getExposedHostIP();
    }

    public int getSystemIdentifier()
    {
        // -1 means no identifier element is stored; a read creates nothing.
        if (quasariaServerConfig.getSystemIdentifier() == null)
            return -1;
        return quasariaServerConfig.getSystemIdentifier().getIdentifier();
    }

    public void setSystemIdentifier(int identifier)
    {
        if (quasariaServerConfig.getSystemIdentifier() == null)
            quasariaServerConfig.setSystemIdentifier(new SystemIdentifier());
        quasariaServerConfig.getSystemIdentifier().setIdentifier(identifier);
    }

    public boolean isDisplayLicenseMsgOnStartupEnabled()
    {
        // A missing element counts as enabled.
        if (quasariaServerConfig.getDisplayLicenseMsgOnStartup() != null)
        {
            return quasariaServerConfig.getDisplayLicenseMsgOnStartup().getEnable();
        }
        else
        {
            return true;
        }
    }

    public void setDisplayLicenseMsgOnStartupEnabled(boolean enabled)
    {
        // A new element gets the value here and receives it again below; that later set also
        // covers an element that already exists.
        if (quasariaServerConfig.getDisplayLicenseMsgOnStartup() == null)
        {
            DisplayLicenseMsgOnStartup license = new DisplayLicenseMsgOnStartup();
            license.setEnable(enabled);
            quasariaServerConfig.setDisplayLicenseMsgOnStartup(license);
        }
        quasariaServerConfig.getDisplayLicenseMsgOnStartup().setEnable(enabled);
    }
}
