/*
 * The serializable root of a product log. It keeps an ordered list of Product entries with add,
 * indexed, array and enumeration access, and Castor marshal and unmarshal methods that write it to
 * a Writer as XML and read it back from a Reader. ProductLogManager uses these to build, store and
 * load the log.
 */
package com.quasaria.config.productlog.castor;

/**
 * Class ProductLog: the products of a registry with their versions and jar names (config/product/ProductLog.xml).
 */
public class ProductLog implements java.io.Serializable {

    /**
     * Starts empty, so getProductCount is 0 and getProduct() returns a zero-length array until
     * entries are added.
     */
    private java.util.Vector _productList = new java.util.Vector();

    public ProductLog() {
        super();
    }

    public void addProduct(Product vProduct) {
        _productList.addElement(vProduct);
    }

    public java.util.Enumeration enumerateProduct() {
        return _productList.elements();
    }

    public Product getProduct(int index) throws java.lang.IndexOutOfBoundsException {
        return (Product) _productList.elementAt(index);
    }

    public Product[] getProduct() {
        Product[] mArray = new Product[_productList.size()];
        _productList.copyInto(mArray);
        return mArray;
    }

    public int getProductCount() {
        return _productList.size();
    }

    /**
     * Clears first, then copies in array order, keeping duplicates.
     */
    public void setProduct(Product[] productArray) {
        _productList.removeAllElements();
        for (int i = 0; i < productArray.length; i++) {
            _productList.addElement(productArray[i]);
        }
    }

    /**
     * Castor's static Marshaller writes this object to the given writer; ProductLogManager opens
     * and closes that writer.
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * The Unmarshaller is told to build a ProductLog, so the result is cast to that type; XML that
     * cannot be mapped raises MarshalException or ValidationException.
     */
    public static ProductLog unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (ProductLog) org.exolab.castor.xml.Unmarshaller.unmarshal(ProductLog.class, reader);
    }

}
