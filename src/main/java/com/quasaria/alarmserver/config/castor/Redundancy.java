package com.quasaria.alarmserver.config.castor;

/**
 * Class Redundancy.
 */
public class Redundancy implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _doUse
     */
    private boolean _doUse;

    /**
     * Field _masterPollingInterval
     */
    private long _masterPollingInterval;

    /**
     * Field _slave
     */
    private com.quasaria.alarmserver.config.castor.Slave _slave;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public Redundancy() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'DoUse'.
     * 
     * @return the value of field 'DoUse'.
     */
    public boolean getDoUse() {
        return this._doUse;
    }

    /**
     * Sets the value of field 'DoUse'.
     * 
     * @param doUse
     *            the value of field 'DoUse'.
     */
    public void setDoUse(boolean doUse) {
        this._doUse = doUse;
    }

    /**
     * Returns the value of field 'MasterPollingInterval'.
     * 
     * @return the value of field 'MasterPollingInterval'.
     */
    public long getMasterPollingInterval() {
        return this._masterPollingInterval;
    }

    /**
     * Sets the value of field 'MasterPollingInterval'.
     * 
     * @param masterPollingInterval
     *            the value of field 'MasterPollingInterval'.
     */
    public void setMasterPollingInterval(long masterPollingInterval) {
        this._masterPollingInterval = masterPollingInterval;
    }

    /**
     * Returns the value of field 'Slave'.
     * 
     * @return the value of field 'Slave'.
     */
    public com.quasaria.alarmserver.config.castor.Slave getSlave() {
        return this._slave;
    }

    /**
     * Sets the value of field 'Slave'.
     * 
     * @param slave
     *            the value of field 'Slave'.
     */
    public void setSlave(com.quasaria.alarmserver.config.castor.Slave slave) {
        this._slave = slave;
    }
}
