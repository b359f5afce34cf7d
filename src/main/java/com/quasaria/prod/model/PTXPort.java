/*
 * Card tagged with the PTX identity and IConfigurable; it adds no behaviour of its own.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IPTXIdentity;

public class PTXPort extends Card implements IPTXIdentity, IConfigurable {
	    
    public PTXPort(HardwareGraphInterface hardwareGraph)
    {
        super(hardwareGraph);
    }

}
