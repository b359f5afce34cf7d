package com.quasaria.alarmserver.config.castor;

/**
 * Class NCPLog.
 */
public class NCPLog implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _doWeClearNCPDetailsTableOnNewAction
     */
    private boolean _doWeClearNCPDetailsTableOnNewAction;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public NCPLog() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'DoWeClearNCPDetailsTableOnNewAction'.
     * 
     * @return the value of field 'DoWeClearNCPDetailsTableOnNewAction'.
     */
    public boolean getDoWeClearNCPDetailsTableOnNewAction() {
        return this._doWeClearNCPDetailsTableOnNewAction;
    }

    /**
     * Sets the value of field 'DoWeClearNCPDetailsTableOnNewAction'.
     * 
     * @param doWeClearNCPDetailsTableOnNewAction
     *            the value of field 'DoWeClearNCPDetailsTableOnNewAction'.
     */
    public void setDoWeClearNCPDetailsTableOnNewAction(boolean doWeClearNCPDetailsTableOnNewAction) {
        this._doWeClearNCPDetailsTableOnNewAction = doWeClearNCPDetailsTableOnNewAction;
    }
}
