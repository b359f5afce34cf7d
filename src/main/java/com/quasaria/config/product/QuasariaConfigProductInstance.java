/*
 * Holds the settings of one product instance as plain bean properties. These are an instance
 * number and a text tag, two configuration class names, a trap number range, an optional
 * crosspoint router with an output reference, and an ordered list of QuasariaMultiConfig entries.
 * The scalar fields are set and read independently. The list grows through addQuasariaMultiConfig
 * or is replaced whole by the array setter, and is read by index, as an array copy or through an
 * enumeration.
 */
package com.quasaria.config.product;

/**
 * Class QuasariaConfigProductInstance: one instance of a product within its slot; oid is the slot instance number.
 */
public class QuasariaConfigProductInstance implements java.io.Serializable {

    private int _oid;
    private java.lang.String _texttag;
    private java.lang.String _configclass;
    private java.lang.String _extendedconfigclass;
    /**
     * Lower end of the trap number range; both range setters store what they are given and do not
     * check it against the other bound.
     */
    private int _minTrapNum;
    private int _maxTrapNum;
    /**
     * Null until set; nothing in this class requires a router.
     */
    private QuasariaCrosspointRouter _quasariaCrosspointRouter;
    /**
     * Kept as a plain string next to the router and not checked against it here.
     */
    private java.lang.String _quasariaCrosspointRouterOutputReference;
    /**
     * Created empty, so before any add the count is 0 and the array getter returns a zero-length
     * array, not null.
     */
    private java.util.Vector _quasariaMultiConfigList = new java.util.Vector();

    public QuasariaConfigProductInstance() {
        super();
    }

    public int getOid() {
        return this._oid;
    }

    public void setOid(int oid) {
        this._oid = oid;
    }

    public java.lang.String getTexttag() {
        return this._texttag;
    }

    public void setTexttag(java.lang.String texttag) {
        this._texttag = texttag;
    }

    public java.lang.String getConfigclass() {
        return this._configclass;
    }

    public void setConfigclass(java.lang.String configclass) {
        this._configclass = configclass;
    }

    public java.lang.String getExtendedconfigclass() {
        return this._extendedconfigclass;
    }

    public void setExtendedconfigclass(java.lang.String extendedconfigclass) {
        this._extendedconfigclass = extendedconfigclass;
    }

    public int getMinTrapNum() {
        return this._minTrapNum;
    }

    public void setMinTrapNum(int minTrapNum) {
        this._minTrapNum = minTrapNum;
    }

    public int getMaxTrapNum() {
        return this._maxTrapNum;
    }

    public void setMaxTrapNum(int maxTrapNum) {
        this._maxTrapNum = maxTrapNum;
    }

    public QuasariaCrosspointRouter getQuasariaCrosspointRouter() {
        return this._quasariaCrosspointRouter;
    }

    public void setQuasariaCrosspointRouter(QuasariaCrosspointRouter quasariaCrosspointRouter) {
        this._quasariaCrosspointRouter = quasariaCrosspointRouter;
    }

    public java.lang.String getQuasariaCrosspointRouterOutputReference() {
        return this._quasariaCrosspointRouterOutputReference;
    }

    public void setQuasariaCrosspointRouterOutputReference(java.lang.String quasariaCrosspointRouterOutputReference) {
        this._quasariaCrosspointRouterOutputReference = quasariaCrosspointRouterOutputReference;
    }

    public void addQuasariaMultiConfig(QuasariaMultiConfig vQuasariaMultiConfig) {
        _quasariaMultiConfigList.addElement(vQuasariaMultiConfig);
    }

    /**
     * Enumerates the live list rather than a copy, so changes made while enumerating show up in
     * it.
     */
    public java.util.Enumeration enumerateQuasariaMultiConfig() {
        return _quasariaMultiConfigList.elements();
    }

    /**
     * Positions follow insertion order; an index outside 0 to count minus 1 makes Vector throw
     * ArrayIndexOutOfBoundsException.
     */
    public QuasariaMultiConfig getQuasariaMultiConfig(int index) throws java.lang.IndexOutOfBoundsException {
        return (QuasariaMultiConfig) _quasariaMultiConfigList.elementAt(index);
    }

    /**
     * Returns a new array sized to the current count; the array can be changed without touching
     * the list, but its elements are the same objects.
     */
    public QuasariaMultiConfig[] getQuasariaMultiConfig() {
        QuasariaMultiConfig[] mArray = new QuasariaMultiConfig[_quasariaMultiConfigList.size()];
        _quasariaMultiConfigList.copyInto(mArray);
        return mArray;
    }

    public int getQuasariaMultiConfigCount() {
        return _quasariaMultiConfigList.size();
    }

    /**
     * The list is cleared before copying, so afterwards it holds exactly the array's elements in
     * order, duplicates included; a null array throws NullPointerException after the clear,
     * leaving the list empty.
     */
    public void setQuasariaMultiConfig(QuasariaMultiConfig[] quasariaMultiConfigArray) {
        _quasariaMultiConfigList.removeAllElements();
        for (int i = 0; i < quasariaMultiConfigArray.length; i++) {
            _quasariaMultiConfigList.addElement(quasariaMultiConfigArray[i]);
        }
    }

}
