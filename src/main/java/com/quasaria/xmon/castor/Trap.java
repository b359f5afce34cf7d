package com.quasaria.xmon.castor;

/**
 * Class Trap.
 */
public class Trap implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _trapOID
     */
    private java.lang.String _trapOID;

    /**
     * Field _description
     */
    private java.lang.String _description;

    /**
     * Field _severity
     */
    private int _severity;

    /**
     * Field _notes
     */
    private java.lang.String _notes;

    /**
     * Field _instance
     */
    private int _instance;

    /**
     * Field _autoack
     */
    private int _autoack;

    /**
     * Field _customdescription
     */
    private java.lang.String _customdescription;

    /**
     * Field _emailstatus
     */
    private int _emailstatus;

    /**
     * Field _loggingstatus
     */
    private int _loggingstatus;

    /**
     * Field _traplink
     */
    private int _traplink;

    /**
     * Field _trapnumber
     */
    private int _trapnumber;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public Trap() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'Autoack'.
     * 
     * @return the value of field 'Autoack'.
     */
    public int getAutoack() {
        return this._autoack;
    }

    /**
     * Sets the value of field 'Autoack'.
     * 
     * @param autoack
     *            the value of field 'Autoack'.
     */
    public void setAutoack(int autoack) {
        this._autoack = autoack;
    }

    /**
     * Returns the value of field 'Customdescription'.
     * 
     * @return the value of field 'Customdescription'.
     */
    public java.lang.String getCustomdescription() {
        return this._customdescription;
    }

    /**
     * Sets the value of field 'Customdescription'.
     * 
     * @param customdescription
     *            the value of field 'Customdescription'.
     */
    public void setCustomdescription(java.lang.String customdescription) {
        this._customdescription = customdescription;
    }

    /**
     * Returns the value of field 'Description'.
     * 
     * @return the value of field 'Description'.
     */
    public java.lang.String getDescription() {
        return this._description;
    }

    /**
     * Sets the value of field 'Description'.
     * 
     * @param description
     *            the value of field 'Description'.
     */
    public void setDescription(java.lang.String description) {
        this._description = description;
    }

    /**
     * Returns the value of field 'Emailstatus'.
     * 
     * @return the value of field 'Emailstatus'.
     */
    public int getEmailstatus() {
        return this._emailstatus;
    }

    /**
     * Sets the value of field 'Emailstatus'.
     * 
     * @param emailstatus
     *            the value of field 'Emailstatus'.
     */
    public void setEmailstatus(int emailstatus) {
        this._emailstatus = emailstatus;
    }

    /**
     * Returns the value of field 'Instance'.
     * 
     * @return the value of field 'Instance'.
     */
    public int getInstance() {
        return this._instance;
    }

    /**
     * Sets the value of field 'Instance'.
     * 
     * @param instance
     *            the value of field 'Instance'.
     */
    public void setInstance(int instance) {
        this._instance = instance;
    }

    /**
     * Returns the value of field 'Loggingstatus'.
     * 
     * @return the value of field 'Loggingstatus'.
     */
    public int getLoggingstatus() {
        return this._loggingstatus;
    }

    /**
     * Sets the value of field 'Loggingstatus'.
     * 
     * @param loggingstatus
     *            the value of field 'Loggingstatus'.
     */
    public void setLoggingstatus(int loggingstatus) {
        this._loggingstatus = loggingstatus;
    }

    /**
     * Returns the value of field 'Notes'.
     * 
     * @return the value of field 'Notes'.
     */
    public java.lang.String getNotes() {
        return this._notes;
    }

    /**
     * Sets the value of field 'Notes'.
     * 
     * @param notes
     *            the value of field 'Notes'.
     */
    public void setNotes(java.lang.String notes) {
        this._notes = notes;
    }

    /**
     * Returns the value of field 'Severity'.
     * 
     * @return the value of field 'Severity'.
     */
    public int getSeverity() {
        return this._severity;
    }

    /**
     * Sets the value of field 'Severity'.
     * 
     * @param severity
     *            the value of field 'Severity'.
     */
    public void setSeverity(int severity) {
        this._severity = severity;
    }

    /**
     * Returns the value of field 'TrapOID'.
     * 
     * @return the value of field 'TrapOID'.
     */
    public java.lang.String getTrapOID() {
        return this._trapOID;
    }

    /**
     * Sets the value of field 'TrapOID'.
     * 
     * @param trapOID
     *            the value of field 'TrapOID'.
     */
    public void setTrapOID(java.lang.String trapOID) {
        this._trapOID = trapOID;
    }

    /**
     * Returns the value of field 'Traplink'.
     * 
     * @return the value of field 'Traplink'.
     */
    public int getTraplink() {
        return this._traplink;
    }

    /**
     * Sets the value of field 'Traplink'.
     * 
     * @param traplink
     *            the value of field 'Traplink'.
     */
    public void setTraplink(int traplink) {
        this._traplink = traplink;
    }

    /**
     * Returns the value of field 'Trapnumber'.
     * 
     * @return the value of field 'Trapnumber'.
     */
    public int getTrapnumber() {
        return this._trapnumber;
    }

    /**
     * Sets the value of field 'Trapnumber'.
     * 
     * @param trapnumber
     *            the value of field 'Trapnumber'.
     */
    public void setTrapnumber(int trapnumber) {
        this._trapnumber = trapnumber;
    }
}
