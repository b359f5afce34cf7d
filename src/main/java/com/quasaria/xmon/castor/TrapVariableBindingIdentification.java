package com.quasaria.xmon.castor;

/**
 * Class TrapVariableBindingIdentification.
 */
public class TrapVariableBindingIdentification implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _variableBindingsList
     */
    private java.util.Vector _variableBindingsList = new java.util.Vector();

    // ---------------/
    // - Constructors -/
    // ---------------/

    public TrapVariableBindingIdentification() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addVariableBindings.
     * 
     * @param vVariableBindings
     */
    public void addVariableBindings(VariableBindings vVariableBindings) {
        _variableBindingsList.addElement(vVariableBindings);
    }

    /**
     * Method getVariableBindings.
     * 
     * @return this collection as an Array of VariableBindings
     */
    public VariableBindings[] getVariableBindings() {
        VariableBindings[] mArray = new VariableBindings[_variableBindingsList.size()];
        _variableBindingsList.copyInto(mArray);
        return mArray;
    }
}
