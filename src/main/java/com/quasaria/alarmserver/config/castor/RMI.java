package com.quasaria.alarmserver.config.castor;

/**
 * Class RMI.
 */
public class RMI implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _port
     */
    private int _port;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public RMI() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'Port'.
     * 
     * @return the value of field 'Port'.
     */
    public int getPort() {
        return this._port;
    }

    /**
     * Sets the value of field 'Port'.
     * 
     * @param port
     *            the value of field 'Port'.
     */
    public void setPort(int port) {
        this._port = port;
    }
}
