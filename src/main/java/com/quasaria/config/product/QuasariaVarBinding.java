package com.quasaria.config.product;

/**
 * Class QuasariaVarBinding: the field type of one variable binding slot of a product's traps, as written to the var_binding table.
 */
public class QuasariaVarBinding implements java.io.Serializable {

    private int _varBindSlot;
    private java.lang.String _fieldType;

    public QuasariaVarBinding() {
        super();
    }

    public int getVarBindSlot() {
        return this._varBindSlot;
    }

    public void setVarBindSlot(int varBindSlot) {
        this._varBindSlot = varBindSlot;
    }

    public java.lang.String getFieldType() {
        return this._fieldType;
    }

    public void setFieldType(java.lang.String fieldType) {
        this._fieldType = fieldType;
    }

}
