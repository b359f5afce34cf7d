package com.quasaria.alarmserver.config.castor;

/**
 * Class DBIP.
 */
public class DBIP implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _content
     */
    private java.lang.String _content;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public DBIP() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'Content'.
     * 
     * @return the value of field 'Content'.
     */
    public java.lang.String getContent() {
        return this._content;
    }

    /**
     * Sets the value of field 'Content'.
     * 
     * @param content
     *            the value of field 'Content'.
     */
    public void setContent(java.lang.String content) {
        this._content = content;
    }
}
