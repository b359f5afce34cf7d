package com.quasaria.xmon.castor;

/**
 * Class VariableBinding.
 */
public class VariableBinding implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _positioninbindings
     */
    private int _positioninbindings;

    /**
     * Field _positioninlog
     */
    private java.lang.String _positioninlog;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public VariableBinding() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'Positioninbindings'.
     * 
     * @return the value of field 'Positioninbindings'.
     */
    public int getPositioninbindings() {
        return this._positioninbindings;
    }

    /**
     * Sets the value of field 'Positioninbindings'.
     * 
     * @param positioninbindings
     *            the value of field 'Positioninbindings'.
     */
    public void setPositioninbindings(int positioninbindings) {
        this._positioninbindings = positioninbindings;
    }

    /**
     * Returns the value of field 'Positioninlog'.
     * 
     * @return the value of field 'Positioninlog'.
     */
    public java.lang.String getPositioninlog() {
        return this._positioninlog;
    }

    /**
     * Sets the value of field 'Positioninlog'.
     * 
     * @param positioninlog
     *            the value of field 'Positioninlog'.
     */
    public void setPositioninlog(java.lang.String positioninlog) {
        this._positioninlog = positioninlog;
    }
}
