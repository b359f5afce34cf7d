package com.quasaria.xmon.castor;

/**
 * Class ThirdPartyAgent.
 */
public class ThirdPartyAgent implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _name
     */
    private java.lang.String _name;

    /**
     * Field _snmpIdentification
     */
    private com.quasaria.xmon.castor.SnmpIdentification _snmpIdentification;

    /**
     * Field _imageIdentification
     */
    private com.quasaria.xmon.castor.ImageIdentification _imageIdentification;

    /**
     * Field _trapIdentification
     */
    private com.quasaria.xmon.castor.TrapIdentification _trapIdentification;

    /**
     * Field _trapVariableBindingIdentification
     */
    private com.quasaria.xmon.castor.TrapVariableBindingIdentification _trapVariableBindingIdentification;

    /**
     * Field _configurationIdentification
     */
    private com.quasaria.xmon.castor.ConfigurationIdentification _configurationIdentification;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public ThirdPartyAgent() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'ConfigurationIdentification'.
     * 
     * @return the value of field 'ConfigurationIdentification'.
     */
    public com.quasaria.xmon.castor.ConfigurationIdentification getConfigurationIdentification() {
        return this._configurationIdentification;
    }

    /**
     * Sets the value of field 'ConfigurationIdentification'.
     * 
     * @param configurationIdentification
     *            the value of field 'ConfigurationIdentification'.
     */
    public void setConfigurationIdentification(com.quasaria.xmon.castor.ConfigurationIdentification configurationIdentification) {
        this._configurationIdentification = configurationIdentification;
    }

    /**
     * Returns the value of field 'ImageIdentification'.
     * 
     * @return the value of field 'ImageIdentification'.
     */
    public com.quasaria.xmon.castor.ImageIdentification getImageIdentification() {
        return this._imageIdentification;
    }

    /**
     * Sets the value of field 'ImageIdentification'.
     * 
     * @param imageIdentification
     *            the value of field 'ImageIdentification'.
     */
    public void setImageIdentification(com.quasaria.xmon.castor.ImageIdentification imageIdentification) {
        this._imageIdentification = imageIdentification;
    }

    /**
     * Returns the value of field 'Name'.
     * 
     * @return the value of field 'Name'.
     */
    public java.lang.String getName() {
        return this._name;
    }

    /**
     * Sets the value of field 'Name'.
     * 
     * @param name
     *            the value of field 'Name'.
     */
    public void setName(java.lang.String name) {
        this._name = name;
    }

    /**
     * Returns the value of field 'SnmpIdentification'.
     * 
     * @return the value of field 'SnmpIdentification'.
     */
    public com.quasaria.xmon.castor.SnmpIdentification getSnmpIdentification() {
        return this._snmpIdentification;
    }

    /**
     * Sets the value of field 'SnmpIdentification'.
     * 
     * @param snmpIdentification
     *            the value of field 'SnmpIdentification'.
     */
    public void setSnmpIdentification(com.quasaria.xmon.castor.SnmpIdentification snmpIdentification) {
        this._snmpIdentification = snmpIdentification;
    }

    /**
     * Returns the value of field 'TrapIdentification'.
     * 
     * @return the value of field 'TrapIdentification'.
     */
    public com.quasaria.xmon.castor.TrapIdentification getTrapIdentification() {
        return this._trapIdentification;
    }

    /**
     * Sets the value of field 'TrapIdentification'.
     * 
     * @param trapIdentification
     *            the value of field 'TrapIdentification'.
     */
    public void setTrapIdentification(com.quasaria.xmon.castor.TrapIdentification trapIdentification) {
        this._trapIdentification = trapIdentification;
    }

    /**
     * Returns the value of field 'TrapVariableBindingIdentification'.
     * 
     * @return the value of field 'TrapVariableBindingIdentification'.
     */
    public com.quasaria.xmon.castor.TrapVariableBindingIdentification getTrapVariableBindingIdentification() {
        return this._trapVariableBindingIdentification;
    }

    /**
     * Sets the value of field 'TrapVariableBindingIdentification'.
     * 
     * @param trapVariableBindingIdentification
     *            the value of field 'TrapVariableBindingIdentification'.
     */
    public void setTrapVariableBindingIdentification(com.quasaria.xmon.castor.TrapVariableBindingIdentification trapVariableBindingIdentification) {
        this._trapVariableBindingIdentification = trapVariableBindingIdentification;
    }
}
