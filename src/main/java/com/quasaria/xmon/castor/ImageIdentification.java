package com.quasaria.xmon.castor;

/**
 * Class ImageIdentification.
 */
public class ImageIdentification implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _idleimage
     */
    private java.lang.String _idleimage;

    /**
     * Field _clearimage
     */
    private java.lang.String _clearimage;

    /**
     * Field _detectimage
     */
    private java.lang.String _detectimage;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public ImageIdentification() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'Clearimage'.
     * 
     * @return the value of field 'Clearimage'.
     */
    public java.lang.String getClearimage() {
        return this._clearimage;
    }

    /**
     * Sets the value of field 'Clearimage'.
     * 
     * @param clearimage
     *            the value of field 'Clearimage'.
     */
    public void setClearimage(java.lang.String clearimage) {
        this._clearimage = clearimage;
    }

    /**
     * Returns the value of field 'Detectimage'.
     * 
     * @return the value of field 'Detectimage'.
     */
    public java.lang.String getDetectimage() {
        return this._detectimage;
    }

    /**
     * Sets the value of field 'Detectimage'.
     * 
     * @param detectimage
     *            the value of field 'Detectimage'.
     */
    public void setDetectimage(java.lang.String detectimage) {
        this._detectimage = detectimage;
    }

    /**
     * Returns the value of field 'Idleimage'.
     * 
     * @return the value of field 'Idleimage'.
     */
    public java.lang.String getIdleimage() {
        return this._idleimage;
    }

    /**
     * Sets the value of field 'Idleimage'.
     * 
     * @param idleimage
     *            the value of field 'Idleimage'.
     */
    public void setIdleimage(java.lang.String idleimage) {
        this._idleimage = idleimage;
    }
}
