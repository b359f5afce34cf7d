package com.quasaria.alarmserver.config.castor;

/**
 * Class JiniDiscovery.
 */
public class JiniDiscovery implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _doUse
     */
    private boolean _doUse;

    /**
     * Field _serverGroup
     */
    private java.lang.String _serverGroup;

    /**
     * Field _alias
     */
    private java.lang.String _alias;

    /**
     * Field _serviceRegistrarPort
     */
    private int _serviceRegistrarPort;

    /**
     * Field _serviceExporterPort
     */
    private int _serviceExporterPort;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public JiniDiscovery() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'Alias'.
     * 
     * @return the value of field 'Alias'.
     */
    public java.lang.String getAlias() {
        return this._alias;
    }

    /**
     * Sets the value of field 'Alias'.
     * 
     * @param alias
     *            the value of field 'Alias'.
     */
    public void setAlias(java.lang.String alias) {
        this._alias = alias;
    }

    /**
     * Returns the value of field 'DoUse'.
     * 
     * @return the value of field 'DoUse'.
     */
    public boolean getDoUse() {
        return this._doUse;
    }

    /**
     * Sets the value of field 'DoUse'.
     * 
     * @param doUse
     *            the value of field 'DoUse'.
     */
    public void setDoUse(boolean doUse) {
        this._doUse = doUse;
    }

    /**
     * Returns the value of field 'ServerGroup'.
     * 
     * @return the value of field 'ServerGroup'.
     */
    public java.lang.String getServerGroup() {
        return this._serverGroup;
    }

    /**
     * Sets the value of field 'ServerGroup'.
     * 
     * @param serverGroup
     *            the value of field 'ServerGroup'.
     */
    public void setServerGroup(java.lang.String serverGroup) {
        this._serverGroup = serverGroup;
    }

    /**
     * Returns the value of field 'ServiceExporterPort'.
     * 
     * @return the value of field 'ServiceExporterPort'.
     */
    public int getServiceExporterPort() {
        return this._serviceExporterPort;
    }

    /**
     * Sets the value of field 'ServiceExporterPort'.
     * 
     * @param serviceExporterPort
     *            the value of field 'ServiceExporterPort'.
     */
    public void setServiceExporterPort(int serviceExporterPort) {
        this._serviceExporterPort = serviceExporterPort;
    }

    /**
     * Returns the value of field 'ServiceRegistrarPort'.
     * 
     * @return the value of field 'ServiceRegistrarPort'.
     */
    public int getServiceRegistrarPort() {
        return this._serviceRegistrarPort;
    }

    /**
     * Sets the value of field 'ServiceRegistrarPort'.
     * 
     * @param serviceRegistrarPort
     *            the value of field 'ServiceRegistrarPort'.
     */
    public void setServiceRegistrarPort(int serviceRegistrarPort) {
        this._serviceRegistrarPort = serviceRegistrarPort;
    }
}
