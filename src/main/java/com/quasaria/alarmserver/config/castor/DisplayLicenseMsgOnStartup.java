package com.quasaria.alarmserver.config.castor;

/**
 * Class DisplayLicenseMsgOnStartup.
 */
public class DisplayLicenseMsgOnStartup implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /** Field _enable */
    private boolean _enable;

    /**
     * keeps track of state for field: _enable
     */
    private boolean _has_enable;

    /**
     * Cached Class object used as the unmarshal target, filled on first use. Access is
     * unsynchronized, so concurrent first calls may each run loadClass, and each stores the same
     * Class.
     */
    static Class displayLicenseMsgOnStartupClass;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public DisplayLicenseMsgOnStartup() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'enable'.
     * 
     * @return the value of field 'Enable'.
     */
    public boolean getEnable() {
        // Returns false both when enable was set to false and when it was never set. Use hasEnable
        // to tell these apart.
        return this._enable;
    }

    /**
     * Method hasEnable.
     * 
     * @return true if Enable has been set
     */
    public boolean hasEnable() {
        // This flag is the only way to tell an explicit false from a missing value.
        return this._has_enable;
    }

    /**
     * Returns the validation state of this object.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Only ValidationException becomes false. Any other runtime failure from validate still
        // propagates.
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
     * Sets the value of field 'enable'.
     * 
     * @param enable
     *            the value of field 'enable'.
     */
    public void setEnable(boolean enable) {
        this._enable = enable;
        // The flag is set even when enable is false, so an explicit false counts as present. No
        // method here clears it once set.
        this._has_enable = true;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException
     *             if object is null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException
     *             if this object is an invalid instance according to the schema
     * @return the unmarshaled com.quasaria.alarmserver.config.castor.DisplayLicenseMsgOnStartup
     */
    public static com.quasaria.alarmserver.config.castor.DisplayLicenseMsgOnStartup unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // The target class is named by string and resolved once, then reused from the static
        // cache.
        return (com.quasaria.alarmserver.config.castor.DisplayLicenseMsgOnStartup) org.exolab.castor.xml.Unmarshaller
                .unmarshal(
                        (displayLicenseMsgOnStartupClass == null ? (displayLicenseMsgOnStartupClass = DisplayLicenseMsgOnStartup.loadClass("com.quasaria.alarmserver.config.castor.DisplayLicenseMsgOnStartup"))
                                : displayLicenseMsgOnStartupClass),
                        reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException
     *             if this object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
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
