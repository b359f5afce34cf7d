/*
 * Models an agent with no standard configuration view. Its extended configuration view class and
 * its type label both come from the agent info that BaseAgent supplies.
 */
package com.quasaria.prod.model.clients;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.IConfigurable;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IVistaLINKAutoResponseIdentity;

public class VistaLINKAutoResponse extends BaseAgent implements IVistaLINKAutoResponseIdentity, IConfigurable
{
    public VistaLINKAutoResponse(HardwareGraphInterface hardwareGraph)
    {
        super(hardwareGraph);
    }

    public String getConfigViewClass()
    {
        return null;
    }

    public boolean hasConfiguration()
    {
        return false;
    }

    public String getExtendedConfigViewClass()
    {
        return getAgentInfo().getExtendedConfigViewClass();
    }

    public boolean hasExtendedConfiguration()
    {
        // Counts as having extended configuration only when the agent info reports a view class
        // that is neither null nor empty.
        return getExtendedConfigViewClass() != null && !getExtendedConfigViewClass().equals("");
    }

    public String getTypeLabel()
    {
        return getAgentInfo().getResolvedAgentName();
    }
}
