package com.quasaria.xmon.castor;

/**
 * Class VariableBindings.
 */
public class VariableBindings implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _oidBase
     */
    private java.lang.String _oidBase;

    /**
     * Field _variableBindingList
     */
    private java.util.Vector _variableBindingList = new java.util.Vector();

    // ---------------/
    // - Constructors -/
    // ---------------/

    public VariableBindings() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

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
     * Method addVariableBinding.
     * 
     * @param vVariableBinding
     */
    public void addVariableBinding(VariableBinding vVariableBinding) {
        _variableBindingList.addElement(vVariableBinding);
    }

    /**
     * Method getVariableBinding.
     * 
     * @return this collection as an Array of VariableBinding
     */
    public VariableBinding[] getVariableBinding() {
        VariableBinding[] mArray = new VariableBinding[_variableBindingList.size()];
        _variableBindingList.copyInto(mArray);
        return mArray;
    }

    /**
     * Method getVariableBinding.
     * 
     * @param index
     * @return the VariableBinding at the given index
     * @throws java.lang.IndexOutOfBoundsException
     *             if the index given is outside the bounds of the collection
     */
    public VariableBinding getVariableBinding(int index) throws java.lang.IndexOutOfBoundsException {
        return (VariableBinding) _variableBindingList.elementAt(index);
    }

    /**
     * Method getVariableBindingCount.
     * 
     * @return the size of this collection
     */
    public int getVariableBindingCount() {
        return _variableBindingList.size();
    }
}
