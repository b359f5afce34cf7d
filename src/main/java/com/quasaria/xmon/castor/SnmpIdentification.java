package com.quasaria.xmon.castor;

/**
 * Class SnmpIdentification.
 */
public class SnmpIdentification implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _identifier
     */
    private java.lang.String _identifier;

    /**
     * Field _oidBase
     */
    private java.lang.String _oidBase;

    /**
     * Field _v2c
     */
    private boolean _v2c;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public SnmpIdentification() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'Identifier'.
     * 
     * @return the value of field 'Identifier'.
     */
    public java.lang.String getIdentifier() {
        return this._identifier;
    }

    /**
     * Sets the value of field 'Identifier'.
     * 
     * @param identifier
     *            the value of field 'Identifier'.
     */
    public void setIdentifier(java.lang.String identifier) {
        this._identifier = identifier;
    }

    /**
     * Returns the value of field 'OidBase'.
     * 
     * @return the value of field 'OidBase'.
     */
    public java.lang.String getOidBase() {
        return this._oidBase;
    }

    /**
     * Sets the value of field 'OidBase'.
     * 
     * @param oidBase
     *            the value of field 'OidBase'.
     */
    public void setOidBase(java.lang.String oidBase) {
        this._oidBase = oidBase;
    }

    /**
     * Returns the value of field 'V2c'.
     * 
     * @return the value of field 'V2c'.
     */
    public boolean getV2c() {
        return this._v2c;
    }

    /**
     * Sets the value of field 'V2c'.
     * 
     * @param V2c
     *            the value of field 'V2c'.
     */
    public void setV2c(boolean V2c) {
        this._v2c = V2c;
    }
}
