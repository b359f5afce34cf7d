/*
 * Splits one table's changed rows into updated, inserted and deleted lists; a new instance leaves
 * all three null, so readers check each before use.
 */
package com.quasaria.config.productlog.update.castor;

/**
 * Class TableChanges: the rows of one table that an update changed.
 */
public class TableChanges implements java.io.Serializable {

    private Updates _updates;
    private Inserts _inserts;
    private Deletes _deletes;

    public TableChanges() {
        super();
    }

    public Updates getUpdates() {
        return this._updates;
    }

    public void setUpdates(Updates updates) {
        this._updates = updates;
    }

    public Inserts getInserts() {
        return this._inserts;
    }

    public void setInserts(Inserts inserts) {
        this._inserts = inserts;
    }

    public Deletes getDeletes() {
        return this._deletes;
    }

    public void setDeletes(Deletes deletes) {
        this._deletes = deletes;
    }

}
