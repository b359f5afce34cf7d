/*
 * A named element identified by name and uid whose type label is "Dvl Group".
 */
package com.quasaria.prod.model.dvl;

import com.quasaria.prod.model.NamedElement;

public class DvlGroup extends NamedElement
{

    public DvlGroup(String name, String uid)
    {
        super(name, uid);
    }

    public String getTypeLabel()
    {
        return "Dvl Group";
    }
}
