/*
 * Holds the changed trapdata rows and the changed var_binding rows of one updated product as two
 * separate TableChanges objects, both of which a new instance leaves null.
 */
package com.quasaria.config.productlog.update.castor;

/**
 * Class DatabaseChanges: the trapdata and var_binding rows an update changed.
 */
public class DatabaseChanges implements java.io.Serializable {

    /**
     * Null until set, so readers check it before walking its inserts, updates or deletes.
     */
    private TableChanges _trapUpdates;
    private TableChanges _varBindUpdates;

    public DatabaseChanges() {
        super();
    }

    public TableChanges getTrapUpdates() {
        return this._trapUpdates;
    }

    public void setTrapUpdates(TableChanges trapUpdates) {
        this._trapUpdates = trapUpdates;
    }

    public TableChanges getVarBindUpdates() {
        return this._varBindUpdates;
    }

    public void setVarBindUpdates(TableChanges varBindUpdates) {
        this._varBindUpdates = varBindUpdates;
    }

}
