/*
 * A serializable bean for one card-type variant of a product: a MIB string, the card type OID that
 * tells the variant apart, a short text tag, a full text and a description. Each property is an
 * independent String that starts null and is stored without checks.
 */
package com.quasaria.config.product;

/**
 * Class QuasariaConfigProductMultiple: one card type sharing the product OID, told apart by its card type OID.
 */
public class QuasariaConfigProductMultiple implements java.io.Serializable {

    private java.lang.String _mibString;
    /**
     * Kept as text exactly as set; nothing here parses it or checks its form.
     */
    private java.lang.String _cardTypeoid;
    private java.lang.String _texttag;
    private java.lang.String _fulltext;
    private java.lang.String _desc;

    public QuasariaConfigProductMultiple() {
        super();
    }

    public java.lang.String getMibString() {
        return this._mibString;
    }

    public void setMibString(java.lang.String mibString) {
        this._mibString = mibString;
    }

    public java.lang.String getCardTypeoid() {
        return this._cardTypeoid;
    }

    public void setCardTypeoid(java.lang.String cardTypeoid) {
        this._cardTypeoid = cardTypeoid;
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

}
