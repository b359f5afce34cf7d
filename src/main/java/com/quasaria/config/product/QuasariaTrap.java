/*
 * A serializable bean of one trap definition: an id, a description, notes, and six integer
 * settings (severity, instance, autoack, trap link, logging status and email status).
 * ProductUpdateManager compares these values with the columns it reads from trapdata and writes
 * them back one column at a time.
 */
package com.quasaria.config.product;

/**
 * Class QuasariaTrap: one trap a product sends, as written to the trapdata table.
 */
public class QuasariaTrap implements java.io.Serializable {

    /**
     * Matching key: ProductUpdateManager pairs a trap with its stored row by this id within the
     * product's trap OID.
     */
    private int _trapId;
    private java.lang.String _desc;
    private int _severity;
    private int _instance;
    private int _autoack;
    private int _trapLink;
    private int _loggingstatus;
    private int _emailstatus;
    /**
     * May be null; ProductUpdateManager writes and compares null notes as an empty string.
     */
    private java.lang.String _notes;

    public QuasariaTrap() {
        super();
    }

    public int getTrapId() {
        return this._trapId;
    }

    public void setTrapId(int trapId) {
        this._trapId = trapId;
    }

    public java.lang.String getDesc() {
        return this._desc;
    }

    public void setDesc(java.lang.String desc) {
        this._desc = desc;
    }

    public int getSeverity() {
        return this._severity;
    }

    public void setSeverity(int severity) {
        this._severity = severity;
    }

    public int getInstance() {
        return this._instance;
    }

    public void setInstance(int instance) {
        this._instance = instance;
    }

    public int getAutoack() {
        return this._autoack;
    }

    public void setAutoack(int autoack) {
        this._autoack = autoack;
    }

    public int getTrapLink() {
        return this._trapLink;
    }

    public void setTrapLink(int trapLink) {
        this._trapLink = trapLink;
    }

    public int getLoggingstatus() {
        return this._loggingstatus;
    }

    public void setLoggingstatus(int loggingstatus) {
        this._loggingstatus = loggingstatus;
    }

    public int getEmailstatus() {
        return this._emailstatus;
    }

    public void setEmailstatus(int emailstatus) {
        this._emailstatus = emailstatus;
    }

    public java.lang.String getNotes() {
        return this._notes;
    }

    public void setNotes(java.lang.String notes) {
        this._notes = notes;
    }

}
