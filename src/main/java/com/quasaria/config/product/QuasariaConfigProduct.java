/*
 * Holds one product as ProductConfigManager.readProduct reads it, through the static unmarshal,
 * from the product.xml entry of a product jar; marshal writes it back as XML. Scalar fields hold
 * the product's identity, version, trap range, flags and class names, each with a plain getter and
 * setter. Five Vector-backed lists (instances, multiples, multi configs, traps, variable bindings)
 * each get the same six methods: append, enumerate, get by index, copy to array, count and replace
 * all. ProductConfigManager keys its jar map by getOid and takes the largest getVersion over all
 * jars as the bundle version.
 */
package com.quasaria.config.product;

/**
 * Class QuasariaConfigProduct: one device product, read from the product.xml entry of its product jar.
 */
public class QuasariaConfigProduct implements java.io.Serializable {

    /**
     * readProduct rejects a product whose oid is null, and init then maps this value to its jar.
     * Two jars with the same oid leave only the later jar, in name order, in that map, because put
     * overwrites the earlier entry.
     */
    private java.lang.String _oid;
    private java.lang.String _name;
    /**
     * init sets the bundle version to the largest of these, so products with versions 2, 7 and 4
     * give "7". As an int it reads 0 when never set, which leaves the bundle at "0" if no product
     * sets it.
     */
    private int _version;
    private int _trapVersion;
    private java.lang.String _texttag;
    private java.lang.String _fulltext;
    private java.lang.String _desc;
    private java.lang.String _agentType;
    /**
     * readProduct also rejects a product whose trapoid is null, so products reached through the
     * registry have both this and the oid set.
     */
    private java.lang.String _trapoid;
    /**
     * Like the other int and boolean fields, these default to 0 or false when never set, so a
     * getter cannot tell an absent value from an explicit zero or false.
     */
    private int _minTrapNum;
    private int _maxTrapNum;
    private java.lang.String _fcIdentifier;
    private boolean _isMiniAgent;
    private boolean _ncpEnabled;
    private java.lang.String _alarmclass;
    private java.lang.String _configclass;
    private java.lang.String _extendedconfigclass;
    private java.lang.String _upgradeclass;
    private QuasariaCrosspointRouter _quasariaCrosspointRouter;
    private java.lang.String _quasariaCrosspointRouterOutputReference;
    /**
     * Each list starts as an empty Vector and this class only clears and refills it, never
     * replaces it, so the array getters return a zero-length array, not null, for a product with
     * no entries.
     */
    private java.util.Vector _quasariaConfigProductInstanceList = new java.util.Vector();
    private java.util.Vector _quasariaConfigProductMultipleList = new java.util.Vector();
    private java.util.Vector _quasariaMultiConfigList = new java.util.Vector();
    private java.util.Vector _quasariaTrapList = new java.util.Vector();
    private java.util.Vector _quasariaVarBindingList = new java.util.Vector();

    public QuasariaConfigProduct() {
        super();
    }

    public java.lang.String getOid() {
        return this._oid;
    }

    public void setOid(java.lang.String oid) {
        this._oid = oid;
    }

    public java.lang.String getName() {
        return this._name;
    }

    public void setName(java.lang.String name) {
        this._name = name;
    }

    public int getVersion() {
        return this._version;
    }

    public void setVersion(int version) {
        this._version = version;
    }

    public int getTrapVersion() {
        return this._trapVersion;
    }

    public void setTrapVersion(int trapVersion) {
        this._trapVersion = trapVersion;
    }

    public java.lang.String getTexttag() {
        return this._texttag;
    }

    public void setTexttag(java.lang.String texttag) {
        this._texttag = texttag;
    }

    public java.lang.String getFulltext() {
        return this._fulltext;
    }

    public void setFulltext(java.lang.String fulltext) {
        this._fulltext = fulltext;
    }

    public java.lang.String getDesc() {
        return this._desc;
    }

    public void setDesc(java.lang.String desc) {
        this._desc = desc;
    }

    public java.lang.String getAgentType() {
        return this._agentType;
    }

    public void setAgentType(java.lang.String agentType) {
        this._agentType = agentType;
    }

    public java.lang.String getTrapoid() {
        return this._trapoid;
    }

    public void setTrapoid(java.lang.String trapoid) {
        this._trapoid = trapoid;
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

    public java.lang.String getFcIdentifier() {
        return this._fcIdentifier;
    }

    public void setFcIdentifier(java.lang.String fcIdentifier) {
        this._fcIdentifier = fcIdentifier;
    }

    public boolean getIsMiniAgent() {
        return this._isMiniAgent;
    }

    public void setIsMiniAgent(boolean isMiniAgent) {
        this._isMiniAgent = isMiniAgent;
    }

    public boolean getNcpEnabled() {
        return this._ncpEnabled;
    }

    public void setNcpEnabled(boolean ncpEnabled) {
        this._ncpEnabled = ncpEnabled;
    }

    public java.lang.String getAlarmclass() {
        return this._alarmclass;
    }

    public void setAlarmclass(java.lang.String alarmclass) {
        this._alarmclass = alarmclass;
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

    public java.lang.String getUpgradeclass() {
        return this._upgradeclass;
    }

    public void setUpgradeclass(java.lang.String upgradeclass) {
        this._upgradeclass = upgradeclass;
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

    /**
     * Appends at the end with no duplicate or null check, so indexes follow the order of calls and
     * the first instance added sits at index 0.
     */
    public void addQuasariaConfigProductInstance(QuasariaConfigProductInstance vQuasariaConfigProductInstance) {
        _quasariaConfigProductInstanceList.addElement(vQuasariaConfigProductInstance);
    }

    /**
     * Enumerates the live Vector rather than a copy, so adds or a set call made while enumerating
     * show through.
     */
    public java.util.Enumeration enumerateQuasariaConfigProductInstance() {
        return _quasariaConfigProductInstanceList.elements();
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException, a subclass of the declared
     * exception, for an index below 0 or at least the count; with 3 instances the valid indexes
     * are 0 to 2.
     */
    public QuasariaConfigProductInstance getQuasariaConfigProductInstance(int index) throws java.lang.IndexOutOfBoundsException {
        return (QuasariaConfigProductInstance) _quasariaConfigProductInstanceList.elementAt(index);
    }

    public QuasariaConfigProductInstance[] getQuasariaConfigProductInstance() {
        // Sized from the current count and filled by copyInto, so the caller gets a fresh array it
        // may change without touching the list, though the elements themselves are shared.
        QuasariaConfigProductInstance[] mArray = new QuasariaConfigProductInstance[_quasariaConfigProductInstanceList.size()];
        _quasariaConfigProductInstanceList.copyInto(mArray);
        return mArray;
    }

    public int getQuasariaConfigProductInstanceCount() {
        return _quasariaConfigProductInstanceList.size();
    }

    public void setQuasariaConfigProductInstance(QuasariaConfigProductInstance[] quasariaConfigProductInstanceArray) {
        // Clears first and then copies in order, so the array must not be null: .length would
        // throw after the list is already emptied. Later changes to the array do not reach the
        // list.
        _quasariaConfigProductInstanceList.removeAllElements();
        for (int i = 0; i < quasariaConfigProductInstanceArray.length; i++) {
            _quasariaConfigProductInstanceList.addElement(quasariaConfigProductInstanceArray[i]);
        }
    }

    /**
     * The multiple, multi config, trap and variable binding lists below follow the same append,
     * enumerate, index, copy, count and replace rules as the instance list above.
     */
    public void addQuasariaConfigProductMultiple(QuasariaConfigProductMultiple vQuasariaConfigProductMultiple) {
        _quasariaConfigProductMultipleList.addElement(vQuasariaConfigProductMultiple);
    }

    public java.util.Enumeration enumerateQuasariaConfigProductMultiple() {
        return _quasariaConfigProductMultipleList.elements();
    }

    public QuasariaConfigProductMultiple getQuasariaConfigProductMultiple(int index) throws java.lang.IndexOutOfBoundsException {
        return (QuasariaConfigProductMultiple) _quasariaConfigProductMultipleList.elementAt(index);
    }

    public QuasariaConfigProductMultiple[] getQuasariaConfigProductMultiple() {
        QuasariaConfigProductMultiple[] mArray = new QuasariaConfigProductMultiple[_quasariaConfigProductMultipleList.size()];
        _quasariaConfigProductMultipleList.copyInto(mArray);
        return mArray;
    }

    public int getQuasariaConfigProductMultipleCount() {
        return _quasariaConfigProductMultipleList.size();
    }

    public void setQuasariaConfigProductMultiple(QuasariaConfigProductMultiple[] quasariaConfigProductMultipleArray) {
        // Same clear-then-copy order, so passing an empty array leaves the list empty.
        _quasariaConfigProductMultipleList.removeAllElements();
        for (int i = 0; i < quasariaConfigProductMultipleArray.length; i++) {
            _quasariaConfigProductMultipleList.addElement(quasariaConfigProductMultipleArray[i]);
        }
    }

    public void addQuasariaMultiConfig(QuasariaMultiConfig vQuasariaMultiConfig) {
        _quasariaMultiConfigList.addElement(vQuasariaMultiConfig);
    }

    public java.util.Enumeration enumerateQuasariaMultiConfig() {
        return _quasariaMultiConfigList.elements();
    }

    public QuasariaMultiConfig getQuasariaMultiConfig(int index) throws java.lang.IndexOutOfBoundsException {
        return (QuasariaMultiConfig) _quasariaMultiConfigList.elementAt(index);
    }

    public QuasariaMultiConfig[] getQuasariaMultiConfig() {
        QuasariaMultiConfig[] mArray = new QuasariaMultiConfig[_quasariaMultiConfigList.size()];
        _quasariaMultiConfigList.copyInto(mArray);
        return mArray;
    }

    public int getQuasariaMultiConfigCount() {
        return _quasariaMultiConfigList.size();
    }

    public void setQuasariaMultiConfig(QuasariaMultiConfig[] quasariaMultiConfigArray) {
        _quasariaMultiConfigList.removeAllElements();
        for (int i = 0; i < quasariaMultiConfigArray.length; i++) {
            _quasariaMultiConfigList.addElement(quasariaMultiConfigArray[i]);
        }
    }

    public void addQuasariaTrap(QuasariaTrap vQuasariaTrap) {
        _quasariaTrapList.addElement(vQuasariaTrap);
    }

    public java.util.Enumeration enumerateQuasariaTrap() {
        return _quasariaTrapList.elements();
    }

    public QuasariaTrap getQuasariaTrap(int index) throws java.lang.IndexOutOfBoundsException {
        return (QuasariaTrap) _quasariaTrapList.elementAt(index);
    }

    public QuasariaTrap[] getQuasariaTrap() {
        QuasariaTrap[] mArray = new QuasariaTrap[_quasariaTrapList.size()];
        _quasariaTrapList.copyInto(mArray);
        return mArray;
    }

    /**
     * Counts entries in the trap list only; it has no link to minTrapNum and maxTrapNum, which are
     * stored separately.
     */
    public int getQuasariaTrapCount() {
        return _quasariaTrapList.size();
    }

    public void setQuasariaTrap(QuasariaTrap[] quasariaTrapArray) {
        _quasariaTrapList.removeAllElements();
        for (int i = 0; i < quasariaTrapArray.length; i++) {
            _quasariaTrapList.addElement(quasariaTrapArray[i]);
        }
    }

    public void addQuasariaVarBinding(QuasariaVarBinding vQuasariaVarBinding) {
        _quasariaVarBindingList.addElement(vQuasariaVarBinding);
    }

    public java.util.Enumeration enumerateQuasariaVarBinding() {
        return _quasariaVarBindingList.elements();
    }

    public QuasariaVarBinding getQuasariaVarBinding(int index) throws java.lang.IndexOutOfBoundsException {
        return (QuasariaVarBinding) _quasariaVarBindingList.elementAt(index);
    }

    public QuasariaVarBinding[] getQuasariaVarBinding() {
        QuasariaVarBinding[] mArray = new QuasariaVarBinding[_quasariaVarBindingList.size()];
        _quasariaVarBindingList.copyInto(mArray);
        return mArray;
    }

    public int getQuasariaVarBindingCount() {
        return _quasariaVarBindingList.size();
    }

    public void setQuasariaVarBinding(QuasariaVarBinding[] quasariaVarBindingArray) {
        // As with the other lists, replacing variable bindings drops all earlier ones before the
        // new array is appended.
        _quasariaVarBindingList.removeAllElements();
        for (int i = 0; i < quasariaVarBindingArray.length; i++) {
            _quasariaVarBindingList.addElement(quasariaVarBindingArray[i]);
        }
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Hands this product to Castor's static Marshaller, which writes it and its lists as XML
        // to out; failures come back as the two declared Castor exceptions.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public static QuasariaConfigProduct unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // readProduct calls this with a UTF-8 reader over the jar's product.xml entry and wraps
        // any exception as ProductRegistryLoadFailure; the cast holds because this class is passed
        // as the target type.
        return (QuasariaConfigProduct) org.exolab.castor.xml.Unmarshaller.unmarshal(QuasariaConfigProduct.class, reader);
    }

}
