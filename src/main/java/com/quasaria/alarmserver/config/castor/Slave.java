package com.quasaria.alarmserver.config.castor;

/**
 * Class Slave.
 */
public class Slave implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _priority
     */
    private int _priority;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public Slave() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'Priority'.
     * 
     * @return the value of field 'Priority'.
     */
    public int getPriority() {
        return this._priority;
    }

    /**
     * Sets the value of field 'Priority'.
     * 
     * @param priority
     *            the value of field 'Priority'.
     */
    public void setPriority(int priority) {
        this._priority = priority;
    }
}
