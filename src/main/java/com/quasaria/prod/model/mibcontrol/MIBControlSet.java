/*
 * Describes a named set with read and write community strings, which default to "public" and
 * "private", and an IP address. Another set's values can be copied into this one through
 * synchronizePropertiesTo.
 */
package com.quasaria.prod.model.mibcontrol;

import com.quasaria.prod.model.NamedElement;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSet;

public class MIBControlSet extends NamedElement implements IMIBControlSet
{
    private String readCommunity = "public";
    private String writeCommunity = "private";
    private String ip;

    public MIBControlSet(String name, String uid)
    {
        super(name, uid);
    }

    public String getTypeLabel()
    {
        return "MIBControl Set";
    }

    public String getReadCommunity()
    {
        return readCommunity;
    }

    public void setReadCommunity(String readCommunity)
    {
        // Null or blank input is ignored and other input is trimmed, so "  ops " stores "ops"
        // while "   " keeps the previous value. The write setter behaves the same way.
        if (readCommunity != null && readCommunity.trim().length() > 0)
            this.readCommunity = readCommunity.trim();
    }

    public String getWriteCommunity()
    {
        return writeCommunity;
    }

    public void setWriteCommunity(String writeCommunity)
    {
        if (writeCommunity != null && writeCommunity.trim().length() > 0)
            this.writeCommunity = writeCommunity.trim();
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public String getIp()
    {
        return ip;
    }


    /**
     * Synchronize props TO the given set.
     *
     * @param mibControlSet mcs
     */
    public void synchronizePropertiesTo(IMIBControlSet mibControlSet)
    {
        if (mibControlSet == null) return;

        // Copies from the argument into this set. Blank communities in the source leave this set's
        // values unchanged, while the IP is copied even when it is null.
        setName(mibControlSet.getName());
        setReadCommunity(mibControlSet.getReadCommunity());
        setWriteCommunity(mibControlSet.getWriteCommunity());
        setIp(mibControlSet.getIp());
    }
}
