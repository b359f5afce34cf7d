/*
 * Describes one product in an update batch: its OID and name, the product and trap versions before
 * and after, and a DatabaseChanges with the rows the update touched.
 */
package com.quasaria.config.productlog.update.castor;

/**
 * Class UpdatedProduct: one product's versions before and after an update (-1: none) and the database rows it changed.
 */
public class UpdatedProduct implements java.io.Serializable {

    private java.lang.String _oid;
    private java.lang.String _name;
    /**
     * Java starts all four version fields at 0, so a product with no earlier version reads 0, not
     * -1, until setOldversion(-1) is called.
     */
    private int _oldversion;
    private int _newversion;
    private int _oldTrapVersion;
    private int _newTrapVersion;
    /**
     * Null until set; holds the trapdata and var_binding row changes of this product only.
     */
    private DatabaseChanges _databaseChanges;

    public UpdatedProduct() {
        super();
    }

    /**
     * The OID is stored as given, with no trimming or check of its form.
     */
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

    public int getOldversion() {
        return this._oldversion;
    }

    public void setOldversion(int oldversion) {
        this._oldversion = oldversion;
    }

    public int getNewversion() {
        return this._newversion;
    }

    public void setNewversion(int newversion) {
        this._newversion = newversion;
    }

    public int getOldTrapVersion() {
        return this._oldTrapVersion;
    }

    public void setOldTrapVersion(int oldTrapVersion) {
        this._oldTrapVersion = oldTrapVersion;
    }

    public int getNewTrapVersion() {
        return this._newTrapVersion;
    }

    public void setNewTrapVersion(int newTrapVersion) {
        this._newTrapVersion = newTrapVersion;
    }

    public DatabaseChanges getDatabaseChanges() {
        return this._databaseChanges;
    }

    public void setDatabaseChanges(DatabaseChanges databaseChanges) {
        this._databaseChanges = databaseChanges;
    }

}
