/*
 * One batch in the update log: the date it was applied and the ordered list of UpdatedProduct
 * entries it covered, with the same add, index, copy and replace accessors as the other lists
 * here.
 */
package com.quasaria.config.productlog.update.castor;

/**
 * Class UpdateSet: the products updated together at one date.
 */
public class UpdateSet implements java.io.Serializable {

    /**
     * Null until set; setDate stores the caller's Date object itself, so changing that object
     * later changes this set's date too.
     */
    private java.util.Date _date;
    private java.util.Vector _updatedProductList = new java.util.Vector();

    public UpdateSet() {
        super();
    }

    public java.util.Date getDate() {
        return this._date;
    }

    public void setDate(java.util.Date date) {
        this._date = date;
    }

    public void addUpdatedProduct(UpdatedProduct vUpdatedProduct) {
        _updatedProductList.addElement(vUpdatedProduct);
    }

    public java.util.Enumeration enumerateUpdatedProduct() {
        return _updatedProductList.elements();
    }

    /**
     * Indexes count from 0 in add order; an index past the end throws from the Vector.
     */
    public UpdatedProduct getUpdatedProduct(int index) throws java.lang.IndexOutOfBoundsException {
        return (UpdatedProduct) _updatedProductList.elementAt(index);
    }

    public UpdatedProduct[] getUpdatedProduct() {
        UpdatedProduct[] mArray = new UpdatedProduct[_updatedProductList.size()];
        _updatedProductList.copyInto(mArray);
        return mArray;
    }

    public int getUpdatedProductCount() {
        return _updatedProductList.size();
    }

    public void setUpdatedProduct(UpdatedProduct[] updatedProductArray) {
        _updatedProductList.removeAllElements();
        for (int i = 0; i < updatedProductArray.length; i++) {
            _updatedProductList.addElement(updatedProductArray[i]);
        }
    }

}
