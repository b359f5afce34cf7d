package com.quasaria.alarmserver.config.castor;

/**
 * Class QuasariaServerConfig.
 */
public class QuasariaServerConfig implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _SQLServer
     */
    private SQLServer _SQLServer;

    /**
     * Field _SNMPCommunityName
     */
    private SNMPCommunityName _SNMPCommunityName;

    /**
     * Field _DBIP
     */
    private DBIP _DBIP;

    /**
     * Field _DBPort
     */
    private DBPort _DBPort;

    /**
     * Field _DBAdminSettings
     */
    private DBAdminSettings _DBAdminSettings;

    /**
     * Field _RMI
     */
    private RMI _RMI;

    /**
     * Field _exposedHost
     */
    private ExposedHost _exposedHost;

    /**
     * Field _redundancy
     */
    private Redundancy _redundancy;

    /**
     * Field _jiniDiscovery
     */
    private JiniDiscovery _jiniDiscovery;

    /**
     * Field _systemIdentifier
     */
    private SystemIdentifier _systemIdentifier;

    /**
     * Field _displayLicenseMsgOnStartup
     */
    private DisplayLicenseMsgOnStartup _displayLicenseMsgOnStartup;

    /**
     * Field _NCPLog
     */
    private NCPLog _NCPLog;

    /**
     * Cached Class object for unmarshal, separate from the cache in DisplayLicenseMsgOnStartup. It
     * is filled on first use without synchronization, and racing first calls store the same Class.
     */
    static Class quasariaServerConfigClass;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public QuasariaServerConfig() {
        // Every field starts null. A fresh instance holds no child settings until setters or
        // unmarshal fill them.
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'DBAdminSettings'.
     * 
     * @return the value of field 'DBAdminSettings'.
     */
    public com.quasaria.alarmserver.config.castor.DBAdminSettings getDBAdminSettings() {
        // Null means the setting is absent or was never set. No separate has-flag exists here
        // because null already marks absence. The stored object itself is returned, so changes
        // made through it alter this configuration.
        return this._DBAdminSettings;
    }

    /**
     * Returns the value of field 'DBIP'.
     * 
     * @return the value of field 'DBIP'.
     */
    public com.quasaria.alarmserver.config.castor.DBIP getDBIP() {
        return this._DBIP;
    }

    /**
     * Returns the value of field 'DBPort'.
     * 
     * @return the value of field 'DBPort'.
     */
    public com.quasaria.alarmserver.config.castor.DBPort getDBPort() {
        return this._DBPort;
    }

    /**
     * Returns the value of field 'displayLicenseMsgOnStartup'.
     * 
     * @return the value of field 'DisplayLicenseMsgOnStartup'.
     */
    public com.quasaria.alarmserver.config.castor.DisplayLicenseMsgOnStartup getDisplayLicenseMsgOnStartup() {
        // This can be non-null while its enable value was never set. Check hasEnable on the
        // returned object before relying on getEnable.
        return this._displayLicenseMsgOnStartup;
    }

    /**
     * Returns the value of field 'exposedHost'.
     * 
     * @return the value of field 'ExposedHost'.
     */
    public com.quasaria.alarmserver.config.castor.ExposedHost getExposedHost() {
        return this._exposedHost;
    }

    /**
     * Returns the value of field 'jiniDiscovery'.
     * 
     * @return the value of field 'JiniDiscovery'.
     */
    public com.quasaria.alarmserver.config.castor.JiniDiscovery getJiniDiscovery() {
        return this._jiniDiscovery;
    }

    /**
     * Returns the value of field 'NCPLog'.
     * 
     * @return the value of field 'NCPLog'.
     */
    public com.quasaria.alarmserver.config.castor.NCPLog getNCPLog() {
        return this._NCPLog;
    }

    /**
     * Returns the value of field 'RMI'.
     * 
     * @return the value of field 'RMI'.
     */
    public com.quasaria.alarmserver.config.castor.RMI getRMI() {
        return this._RMI;
    }

    /**
     * Returns the value of field 'redundancy'.
     * 
     * @return the value of field 'Redundancy'.
     */
    public com.quasaria.alarmserver.config.castor.Redundancy getRedundancy() {
        return this._redundancy;
    }

    /**
     * Returns the value of field 'SNMPCommunityName'.
     * 
     * @return the value of field 'SNMPCommunityName'.
     */
    public com.quasaria.alarmserver.config.castor.SNMPCommunityName getSNMPCommunityName() {
        return this._SNMPCommunityName;
    }

    /**
     * Returns the value of field 'SQLServer'.
     * 
     * @return the value of field 'SQLServer'.
     */
    public com.quasaria.alarmserver.config.castor.SQLServer getSQLServer() {
        return this._SQLServer;
    }

    /**
     * Returns the value of field 'systemIdentifier'.
     * 
     * @return the value of field 'SystemIdentifier'.
     */
    public com.quasaria.alarmserver.config.castor.SystemIdentifier getSystemIdentifier() {
        return this._systemIdentifier;
    }

    /**
     * Returns the validation state of this object.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Only ValidationException is mapped to false. Other failures raised during validation
        // still reach the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }

        return true;
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException
     *             if object is null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException
     *             if this object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // ValidationException is declared because Castor's marshaller can validate the object
        // before writing. A partly filled instance may therefore fail here rather than produce
        // output.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException
     *             if an IOException occurs during marshaling
     * @throws org.exolab.castor.xml.ValidationException
     *             if this object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException
     *             if object is null or if any SAXException is thrown during marshaling
     */
    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'DBAdminSettings'.
     * 
     * @param DBAdminSettings
     *            the value of field 'DBAdminSettings'.
     */
    public void setDBAdminSettings(com.quasaria.alarmserver.config.castor.DBAdminSettings DBAdminSettings) {
        // Stores the given reference without copying, and null removes the setting. The other
        // setters below follow the same rule, so later changes to a passed object show up in this
        // configuration.
        this._DBAdminSettings = DBAdminSettings;
    }

    /**
     * Sets the value of field 'DBIP'.
     * 
     * @param DBIP
     *            the value of field 'DBIP'.
     */
    public void setDBIP(com.quasaria.alarmserver.config.castor.DBIP DBIP) {
        this._DBIP = DBIP;
    }

    /**
     * Sets the value of field 'DBPort'.
     * 
     * @param DBPort
     *            the value of field 'DBPort'.
     */
    public void setDBPort(com.quasaria.alarmserver.config.castor.DBPort DBPort) {
        this._DBPort = DBPort;
    }

    /**
     * Sets the value of field 'displayLicenseMsgOnStartup'.
     * 
     * @param displayLicenseMsgOnStartup
     *            the value of field 'displayLicenseMsgOnStartup'.
     */
    public void setDisplayLicenseMsgOnStartup(com.quasaria.alarmserver.config.castor.DisplayLicenseMsgOnStartup displayLicenseMsgOnStartup) {
        // The child's own hasEnable state is kept as it is. Setting the child does not mark enable
        // as present.
        this._displayLicenseMsgOnStartup = displayLicenseMsgOnStartup;
    }

    /**
     * Sets the value of field 'exposedHost'.
     * 
     * @param exposedHost
     *            the value of field 'exposedHost'.
     */
    public void setExposedHost(com.quasaria.alarmserver.config.castor.ExposedHost exposedHost) {
        this._exposedHost = exposedHost;
    }

    /**
     * Sets the value of field 'jiniDiscovery'.
     * 
     * @param jiniDiscovery
     *            the value of field 'jiniDiscovery'.
     */
    public void setJiniDiscovery(com.quasaria.alarmserver.config.castor.JiniDiscovery jiniDiscovery) {
        this._jiniDiscovery = jiniDiscovery;
    }

    /**
     * Sets the value of field 'NCPLog'.
     * 
     * @param NCPLog
     *            the value of field 'NCPLog'.
     */
    public void setNCPLog(com.quasaria.alarmserver.config.castor.NCPLog NCPLog) {
        this._NCPLog = NCPLog;
    }

    /**
     * Sets the value of field 'RMI'.
     * 
     * @param RMI
     *            the value of field 'RMI'.
     */
    public void setRMI(com.quasaria.alarmserver.config.castor.RMI RMI) {
        this._RMI = RMI;
    }

    /**
     * Sets the value of field 'redundancy'.
     * 
     * @param redundancy
     *            the value of field 'redundancy'.
     */
    public void setRedundancy(com.quasaria.alarmserver.config.castor.Redundancy redundancy) {
        this._redundancy = redundancy;
    }

    /**
     * Sets the value of field 'SNMPCommunityName'.
     * 
     * @param SNMPCommunityName
     *            the value of field 'SNMPCommunityName'.
     */
    public void setSNMPCommunityName(com.quasaria.alarmserver.config.castor.SNMPCommunityName SNMPCommunityName) {
        this._SNMPCommunityName = SNMPCommunityName;
    }

    /**
     * Sets the value of field 'SQLServer'.
     * 
     * @param SQLServer
     *            the value of field 'SQLServer'.
     */
    public void setSQLServer(com.quasaria.alarmserver.config.castor.SQLServer SQLServer) {
        this._SQLServer = SQLServer;
    }

    /**
     * Sets the value of field 'systemIdentifier'.
     * 
     * @param systemIdentifier
     *            the value of field 'systemIdentifier'.
     */
    public void setSystemIdentifier(com.quasaria.alarmserver.config.castor.SystemIdentifier systemIdentifier) {
        this._systemIdentifier = systemIdentifier;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException
     *             if object is null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException
     *             if this object is an invalid instance according to the schema
     * @return the unmarshaled com.quasaria.alarmserver.config.castor.QuasariaServerConfig
     */
    public static com.quasaria.alarmserver.config.castor.QuasariaServerConfig unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Each call reads from the reader and returns a new instance. The target class is resolved
        // by name once and then taken from the static cache.
        return (com.quasaria.alarmserver.config.castor.QuasariaServerConfig) org.exolab.castor.xml.Unmarshaller
                .unmarshal(
                        (quasariaServerConfigClass == null ? (quasariaServerConfigClass = QuasariaServerConfig
                                .loadClass("com.quasaria.alarmserver.config.castor.QuasariaServerConfig")) : quasariaServerConfigClass),
                        reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException
     *             if this object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created per call, so no validator state is shared between calls or
        // threads.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    // ---------------------/
    // - Static Functions -/
    // ---------------------/
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Converts the checked ClassNotFoundException into an Error and keeps the original as
            // its cause, so unmarshal need not declare it.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
