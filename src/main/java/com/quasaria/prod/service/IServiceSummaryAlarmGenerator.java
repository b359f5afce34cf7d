/*
 * Contract that takes an alarm at a target severity, with its hardware source and trap, and that
 * is told to refresh relays.
 */
package com.quasaria.prod.service;

import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.util.QuasariaProductTrap;

public interface IServiceSummaryAlarmGenerator 
{
    public void handleAlarm(int targetSeverityLevel, HardwareElement alarmedSource, QuasariaProductTrap trap);
    public void notifyForRelayUpdate();
}
