/*
 * A serializable bean for one product entry of a ProductLog: OID, name, version, trap version and
 * jar file name. LogDiffEngine matches entries by OID and compares the two version numbers to
 * decide whether a product changed.
 */
package com.quasaria.config.productlog.castor;

/**
 * Class Product: one product in a ProductLog.
 */
public class Product implements java.io.Serializable {

    /**
     * Used as the map key when two logs are compared; if a log repeats an OID, the later entry
     * replaces the earlier one in that map.
     */
    private java.lang.String _oid;
    private java.lang.String _name;
    private int _version;
    private int _trapVersion;
    private java.lang.String _jarName;

    public Product() {
        super();
    }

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

    public int getVersion() {
        return this._version;
    }

    public void setVersion(int version) {
        this._version = version;
    }

    public int getTrapVersion() {
        return this._trapVersion;
    }

    public void setTrapVersion(int trapVersion) {
        this._trapVersion = trapVersion;
    }

    public java.lang.String getJarName() {
        return this._jarName;
    }

    public void setJarName(java.lang.String jarName) {
        this._jarName = jarName;
    }

}
