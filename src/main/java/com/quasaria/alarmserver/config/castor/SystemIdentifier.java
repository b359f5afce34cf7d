package com.quasaria.alarmserver.config.castor;

/**
 * Class SystemIdentifier.
 */
public class SystemIdentifier implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _identifier
     */
    private int _identifier;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public SystemIdentifier() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'Identifier'.
     * 
     * @return the value of field 'Identifier'.
     */
    public int getIdentifier() {
        return this._identifier;
    }

    /**
     * Sets the value of field 'Identifier'.
     * 
     * @param identifier
     *            the value of field 'Identifier'.
     */
    public void setIdentifier(int identifier) {
        this._identifier = identifier;
    }
}
