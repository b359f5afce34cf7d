/*
 * Holds one MIB control entry: an OID, its name, a description, a type string and a set index,
 * with the UID passed to the superclass. Another control's values can be copied into this one
 * through synchronizePropertiesTo. toString shows the description when it is non-empty and
 * otherwise shows the OID.
 */
package com.quasaria.prod.model.mibcontrol;

import com.quasaria.prod.model.IWebSuppressed;
import com.quasaria.prod.model.UIDManagedElement;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControl;

public class MIBControl extends UIDManagedElement implements IMIBControl, IWebSuppressed
{
    private String mibOID;
    private String mibOIDName;
    private String type = STRING;
    /**
     * Stays -1 until a set index is assigned.
     */
    private int setIndex = -1;
    /**
     * Starts empty, and setMibOIDDescription skips null, so this field never holds null.
     */
    private String mibOIDDescription = "";

    public MIBControl(String uid)
    {
        super(uid);
    }

    public MIBControl(String uid, String mibOID)
    {
        this(uid);
        this.mibOID = mibOID;
    }

    /**
     * Synchronize props TO the given mc.
     *
     * @param mibControl mc
     */
    public void synchronizePropertiesTo(IMIBControl mibControl)
    {
        if (mibControl == null) return;

        // Values flow from the argument into this control, not the other way. A null description
        // in the source leaves the current one in place, while the OID, name and type are copied
        // even when null.
        setMibOID(mibControl.getMibOID());
        setMibOIDDescription(mibControl.getMibOIDDescription());
        setMibOIDName(mibControl.getMibOIDName());
        setType(mibControl.getType());
        setSetIndex(mibControl.getSetIndex());
    }

    public String toString()
    {
        // Example: a description of "Fan speed" gives "Fan speed", while an empty description
        // gives the OID, which is null if it was never set.
        return getMibOIDDescription() != null && !getMibOIDDescription().isEmpty() ? getMibOIDDescription() : getMibOID();
    }

    public String getTypeLabel()
    {
        return "MIB Control";
    }

    public String getMibOID()
    {
        return mibOID;
    }

    public void setMibOID(String mibOID)
    {
        this.mibOID = mibOID;
    }

    public String getMibOIDDescription()
    {
        return mibOIDDescription;
    }

    public void setMibOIDDescription(String mibOIDDescription)
    {
        if (mibOIDDescription != null)
            this.mibOIDDescription = mibOIDDescription;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getMibOIDName()
    {
        return mibOIDName;
    }

    public void setMibOIDName(String mibOIDName)
    {
        this.mibOIDName = mibOIDName;
    }

    public void setSetIndex(int setIndex)
    {
        this.setIndex = setIndex;
    }

    public int getSetIndex()
    {
        return setIndex;
    }
}
