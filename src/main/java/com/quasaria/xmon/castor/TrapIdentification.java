package com.quasaria.xmon.castor;

/**
 * Class TrapIdentification.
 */
public class TrapIdentification implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _trapList
     */
    private java.util.Vector _trapList = new java.util.Vector();

    // ---------------/
    // - Constructors -/
    // ---------------/

    public TrapIdentification() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addTrap.
     * 
     * @param vTrap
     */
    public void addTrap(Trap vTrap) {
        _trapList.addElement(vTrap);
    }

    /**
     * Method getTrap.
     * 
     * @return this collection as an Array of Trap
     */
    public Trap[] getTrap() {
        Trap[] mArray = new Trap[_trapList.size()];
        _trapList.copyInto(mArray);
        return mArray;
    }
}
