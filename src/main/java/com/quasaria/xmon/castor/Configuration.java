package com.quasaria.xmon.castor;

/**
 * Class Configuration.
 */
public class Configuration implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _type
     */
    private java.lang.String _type;

    /**
     * Field _configviewclass
     */
    private java.lang.String _configviewclass;

    /**
     * Field _jarfile
     */
    private java.lang.String _jarfile;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public Configuration() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'Configviewclass'.
     * 
     * @return the value of field 'Configviewclass'.
     */
    public java.lang.String getConfigviewclass() {
        return this._configviewclass;
    }

    /**
     * Sets the value of field 'Configviewclass'.
     * 
     * @param configviewclass
     *            the value of field 'Configviewclass'.
     */
    public void setConfigviewclass(java.lang.String configviewclass) {
        this._configviewclass = configviewclass;
    }

    /**
     * Returns the value of field 'Jarfile'.
     * 
     * @return the value of field 'Jarfile'.
     */
    public java.lang.String getJarfile() {
        return this._jarfile;
    }

    /**
     * Sets the value of field 'Jarfile'.
     * 
     * @param jarfile
     *            the value of field 'Jarfile'.
     */
    public void setJarfile(java.lang.String jarfile) {
        this._jarfile = jarfile;
    }

    /**
     * Returns the value of field 'Type'.
     * 
     * @return the value of field 'Type'.
     */
    public java.lang.String getType() {
        return this._type;
    }

    /**
     * Sets the value of field 'Type'.
     * 
     * @param type
     *            the value of field 'Type'.
     */
    public void setType(java.lang.String type) {
        this._type = type;
    }
}
