/*
 * A serializable bean of the OID strings a product uses for crosspoint routing. It holds where to
 * read the input and output counts, base OIDs for each output's selected input and for input and
 * output labels, the OID for setting an input, and a base for label-tracked output inputs, plus a
 * flag for dynamic OIDs. Every property is a plain field with a getter and setter: the strings
 * start null and the flag starts false.
 */
package com.quasaria.config.product;

/**
 * Class QuasariaCrosspointRouter: the OIDs through which a product routes its crosspoints.
 */
public class QuasariaCrosspointRouter implements java.io.Serializable {

    private java.lang.String _numInputOID;
    private java.lang.String _numOutputOID;
    /**
     * Base OIDs are stored exactly as given; this class neither appends indices nor checks the
     * dotted form.
     */
    private java.lang.String _outputsInputOIDBase;
    private java.lang.String _inputLabelOIDBase;
    private java.lang.String _outputLabelOIDBase;
    private java.lang.String _setInputOID;
    /**
     * Defaults to false until set; this class only stores it.
     */
    private boolean _dynamicOIDs;
    /**
     * Like the other bases, null until set and never derived from them.
     */
    private java.lang.String _labelTrackedOutputInputOIDBase;

    public QuasariaCrosspointRouter() {
        super();
    }

    public java.lang.String getNumInputOID() {
        return this._numInputOID;
    }

    public void setNumInputOID(java.lang.String numInputOID) {
        this._numInputOID = numInputOID;
    }

    public java.lang.String getNumOutputOID() {
        return this._numOutputOID;
    }

    public void setNumOutputOID(java.lang.String numOutputOID) {
        this._numOutputOID = numOutputOID;
    }

    public java.lang.String getOutputsInputOIDBase() {
        return this._outputsInputOIDBase;
    }

    public void setOutputsInputOIDBase(java.lang.String outputsInputOIDBase) {
        this._outputsInputOIDBase = outputsInputOIDBase;
    }

    public java.lang.String getInputLabelOIDBase() {
        return this._inputLabelOIDBase;
    }

    public void setInputLabelOIDBase(java.lang.String inputLabelOIDBase) {
        this._inputLabelOIDBase = inputLabelOIDBase;
    }

    public java.lang.String getOutputLabelOIDBase() {
        return this._outputLabelOIDBase;
    }

    public void setOutputLabelOIDBase(java.lang.String outputLabelOIDBase) {
        this._outputLabelOIDBase = outputLabelOIDBase;
    }

    public java.lang.String getSetInputOID() {
        return this._setInputOID;
    }

    public void setSetInputOID(java.lang.String setInputOID) {
        this._setInputOID = setInputOID;
    }

    public boolean getDynamicOIDs() {
        return this._dynamicOIDs;
    }

    public void setDynamicOIDs(boolean dynamicOIDs) {
        this._dynamicOIDs = dynamicOIDs;
    }

    public java.lang.String getLabelTrackedOutputInputOIDBase() {
        return this._labelTrackedOutputInputOIDBase;
    }

    public void setLabelTrackedOutputInputOIDBase(java.lang.String labelTrackedOutputInputOIDBase) {
        this._labelTrackedOutputInputOIDBase = labelTrackedOutputInputOIDBase;
    }

}
