package com.quasaria.prod.email.scheddialog.xml;

/**
 * Class RecipientSchedInfo.
 */
public class RecipientSchedInfo implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _startTimeHour
     */
    private int _startTimeHour;

    /**
     * Field _stopTimeHour
     */
    private int _stopTimeHour;

    /**
     * Field _sun
     */
    private boolean _sun;

    /**
     * Field _mon
     */
    private boolean _mon;

    /**
     * Field _tue
     */
    private boolean _tue;

    /**
     * Field _wen
     */
    private boolean _wen;

    /**
     * Field _thu
     */
    private boolean _thu;

    /**
     * Field _fri
     */
    private boolean _fri;

    /**
     * Field _sat
     */
    private boolean _sat;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public RecipientSchedInfo() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'Fri'.
     * 
     * @return the value of field 'Fri'.
     */
    public boolean getFri() {
        return this._fri;
    }

    /**
     * Sets the value of field 'Fri'.
     * 
     * @param fri
     *            the value of field 'Fri'.
     */
    public void setFri(boolean fri) {
        this._fri = fri;
    }

    /**
     * Returns the value of field 'Mon'.
     * 
     * @return the value of field 'Mon'.
     */
    public boolean getMon() {
        return this._mon;
    }

    /**
     * Sets the value of field 'Mon'.
     * 
     * @param mon
     *            the value of field 'Mon'.
     */
    public void setMon(boolean mon) {
        this._mon = mon;
    }

    /**
     * Returns the value of field 'Sat'.
     * 
     * @return the value of field 'Sat'.
     */
    public boolean getSat() {
        return this._sat;
    }

    /**
     * Sets the value of field 'Sat'.
     * 
     * @param sat
     *            the value of field 'Sat'.
     */
    public void setSat(boolean sat) {
        this._sat = sat;
    }

    /**
     * Returns the value of field 'StartTimeHour'.
     * 
     * @return the value of field 'StartTimeHour'.
     */
    public int getStartTimeHour() {
        return this._startTimeHour;
    }

    /**
     * Sets the value of field 'StartTimeHour'.
     * 
     * @param startTimeHour
     *            the value of field 'StartTimeHour'.
     */
    public void setStartTimeHour(int startTimeHour) {
        this._startTimeHour = startTimeHour;
    }

    /**
     * Returns the value of field 'StopTimeHour'.
     * 
     * @return the value of field 'StopTimeHour'.
     */
    public int getStopTimeHour() {
        return this._stopTimeHour;
    }

    /**
     * Sets the value of field 'StopTimeHour'.
     * 
     * @param stopTimeHour
     *            the value of field 'StopTimeHour'.
     */
    public void setStopTimeHour(int stopTimeHour) {
        this._stopTimeHour = stopTimeHour;
    }

    /**
     * Returns the value of field 'Sun'.
     * 
     * @return the value of field 'Sun'.
     */
    public boolean getSun() {
        return this._sun;
    }

    /**
     * Sets the value of field 'Sun'.
     * 
     * @param sun
     *            the value of field 'Sun'.
     */
    public void setSun(boolean sun) {
        this._sun = sun;
    }

    /**
     * Returns the value of field 'Thu'.
     * 
     * @return the value of field 'Thu'.
     */
    public boolean getThu() {
        return this._thu;
    }

    /**
     * Sets the value of field 'Thu'.
     * 
     * @param thu
     *            the value of field 'Thu'.
     */
    public void setThu(boolean thu) {
        this._thu = thu;
    }

    /**
     * Returns the value of field 'Tue'.
     * 
     * @return the value of field 'Tue'.
     */
    public boolean getTue() {
        return this._tue;
    }

    /**
     * Sets the value of field 'Tue'.
     * 
     * @param tue
     *            the value of field 'Tue'.
     */
    public void setTue(boolean tue) {
        this._tue = tue;
    }

    /**
     * Returns the value of field 'Wen'.
     * 
     * @return the value of field 'Wen'.
     */
    public boolean getWen() {
        return this._wen;
    }

    /**
     * Sets the value of field 'Wen'.
     * 
     * @param wen
     *            the value of field 'Wen'.
     */
    public void setWen(boolean wen) {
        this._wen = wen;
    }
}
