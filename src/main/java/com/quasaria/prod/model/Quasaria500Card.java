package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IQuasaria500Identity;

/**
 * Card tagged with the Quasaria 500 identity. All behaviour comes from Card.
 */
public class Quasaria500Card extends Card implements IQuasaria500Identity {
	public Quasaria500Card(HardwareGraphInterface hardwareGraph) {
		super(hardwareGraph);
	}

}
