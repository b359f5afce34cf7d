/*
 * The top-level serializable container: a version string plus an ordered list of
 * QuasariaConfigProduct entries. Products are appended with addQuasariaConfigProduct or replaced
 * all at once by the array setter, and read back by index, as an array copy or through an
 * enumeration of the live list.
 */
package com.quasaria.config.product;

/**
 * Class QuasariaConfiguration: the product registry, one QuasariaConfigProduct per product jar.
 */
public class QuasariaConfiguration implements java.io.Serializable {

    /**
     * Stored as given and not interpreted by this class.
     */
    private java.lang.String _version;
    /**
     * Never reassigned, so the array getter returns a zero-length array rather than null when no
     * product has been added.
     */
    private java.util.Vector _quasariaConfigProductList = new java.util.Vector();

    public QuasariaConfiguration() {
        super();
    }

    public java.lang.String getVersion() {
        return this._version;
    }

    public void setVersion(java.lang.String version) {
        this._version = version;
    }

    public void addQuasariaConfigProduct(QuasariaConfigProduct vQuasariaConfigProduct) {
        _quasariaConfigProductList.addElement(vQuasariaConfigProduct);
    }

    public java.util.Enumeration enumerateQuasariaConfigProduct() {
        return _quasariaConfigProductList.elements();
    }

    /**
     * Index follows insertion order; an out-of-range index throws from Vector.
     */
    public QuasariaConfigProduct getQuasariaConfigProduct(int index) throws java.lang.IndexOutOfBoundsException {
        return (QuasariaConfigProduct) _quasariaConfigProductList.elementAt(index);
    }

    public QuasariaConfigProduct[] getQuasariaConfigProduct() {
        QuasariaConfigProduct[] mArray = new QuasariaConfigProduct[_quasariaConfigProductList.size()];
        _quasariaConfigProductList.copyInto(mArray);
        return mArray;
    }

    public int getQuasariaConfigProductCount() {
        return _quasariaConfigProductList.size();
    }

    /**
     * Clears first, then copies in array order, keeping duplicates; a null array throws after the
     * clear and leaves the list empty.
     */
    public void setQuasariaConfigProduct(QuasariaConfigProduct[] quasariaConfigProductArray) {
        _quasariaConfigProductList.removeAllElements();
        for (int i = 0; i < quasariaConfigProductArray.length; i++) {
            _quasariaConfigProductList.addElement(quasariaConfigProductArray[i]);
        }
    }

}
