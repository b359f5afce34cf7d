package com.quasaria.alarmserver.config.castor;

/**
 * Class ExposedHost.
 */
public class ExposedHost implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _auto
     */
    private boolean _auto;

    /**
     * Field _manualIP
     */
    private java.lang.String _manualIP;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public ExposedHost() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'Auto'.
     * 
     * @return the value of field 'Auto'.
     */
    public boolean getAuto() {
        return this._auto;
    }

    /**
     * Sets the value of field 'Auto'.
     * 
     * @param auto
     *            the value of field 'Auto'.
     */
    public void setAuto(boolean auto) {
        this._auto = auto;
    }

    /**
     * Returns the value of field 'ManualIP'.
     * 
     * @return the value of field 'ManualIP'.
     */
    public java.lang.String getManualIP() {
        return this._manualIP;
    }

    /**
     * Sets the value of field 'ManualIP'.
     * 
     * @param manualIP
     *            the value of field 'ManualIP'.
     */
    public void setManualIP(java.lang.String manualIP) {
        this._manualIP = manualIP;
    }
}
