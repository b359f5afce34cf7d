/*
 * Named element with a UID whose type label is fixed as "Launch Group".
 */
package com.quasaria.prod.model;

public class LaunchGroup extends NamedElement {

    public LaunchGroup(String launchGroupName, String uid) {
        super(launchGroupName, uid);
    }

    public String getTypeLabel()
    {
        return "Launch Group";
    }

}
