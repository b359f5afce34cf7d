/*
 * A named element with a UID that adds only its own type label, "MIBControl Set Group", to what
 * NamedElement provides.
 */
package com.quasaria.prod.model.mibcontrol;

import com.quasaria.prod.model.NamedElement;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSetGroup;

public class MIBControlSetGroup extends NamedElement implements IMIBControlSetGroup
{
    public MIBControlSetGroup(String name, String uid)
    {
        super(name, uid);
    }

    public String getTypeLabel()
    {
        return "MIBControl Set Group";
    }
}
