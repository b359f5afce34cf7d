/*
 * A macro step that, when run, stops every cycling macro the monitor is tracking.
 * ICyclingMacroMonitor.terminateAll does the work; this class only holds the monitor it was given
 * at construction.
 */
package com.quasaria.alarmserver.macro.cycling;

import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.manager.cycling.ICyclingMacroMonitor;
import com.quasaria.macro.server.IStopAllCyclersMacro;

public class StopAllCyclersMacro extends AbstractMacro implements IStopAllCyclersMacro {


    private ICyclingMacroMonitor cyclingMacroMonitor;

    public StopAllCyclersMacro(ICyclingMacroMonitor cyclingMacroMonitor) {
        this.cyclingMacroMonitor=cyclingMacroMonitor;
    }

    public String getDesc() {
        return "Stops all cycling macros that are currently running";
    }

    protected void doRun() {
        cyclingMacroMonitor.terminateAll();
    }

}
