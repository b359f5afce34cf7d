package com.quasaria.macro;

/**
 * Stands for another macro by its ID. Once a reference ID is set, equality and hashing go by it,
 * so a RefMacro is equal to the macro whose ID it names; lookups use it as a probe this way.
 */
public class RefMacro extends AbstractMacro implements IRefMacro {
    private String referenceID;

    public RefMacro() {
    }

    public RefMacro(String id) {
        super(id);
    }

    public String getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public boolean equals(Object obj) {
        if (referenceID == null) {
            return super.equals(obj);
        }
        return (obj instanceof IMacro) && referenceID.equals(((IMacro) obj).getID());
    }

    public int hashCode() {
        return referenceID == null ? super.hashCode() : referenceID.hashCode();
    }

    public String getDesc() {
        return "Macro reference";
    }
}
