package com.quasaria.config.productlog.update.castor;

/**
 * Class Change: one changed row, described by its detail.
 */
public class Change implements java.io.Serializable {

    private java.lang.String _detail;

    public Change() {
        super();
    }

    public java.lang.String getDetail() {
        return this._detail;
    }

    public void setDetail(java.lang.String detail) {
        this._detail = detail;
    }

}
