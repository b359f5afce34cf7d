/*
 * Turns trap information, or a product OID plus a hardware address, into an element of the
 * hardware model.
 */
package com.quasaria.alarmserver.logger;

import com.quasaria.prod.model.HardwareAddress;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.traps.manager.QuasariaTrapKey;
import com.quasaria.prod.util.QuasariaProductTrap;

public interface IHardwareMediator {
	
	public HardwareElement produceHardware(QuasariaTrapKey trapEventInfo, QuasariaProductTrap trap);
	
	public HardwareElement produceHardware(String configProductOID, HardwareAddress info);

}
