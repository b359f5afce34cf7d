/*
 * A macro step that stops all tracked instances of one cycling macro, chosen through setMacro
 * before the step runs. doRun passes that macro to the monitor's terminate. When no macro has been
 * set, doRun does nothing, so the run still completes without error.
 */
package com.quasaria.alarmserver.macro.cycling;

import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.ICyclingMacro;
import com.quasaria.macro.manager.cycling.ICyclingMacroMonitor;
import com.quasaria.macro.server.IStopCyclerMacro;

public class StopCyclerMacro extends AbstractMacro implements IStopCyclerMacro {

    
    private ICyclingMacro macro;
    private ICyclingMacroMonitor cyclingMacroMonitor;
    
    public StopCyclerMacro(ICyclingMacroMonitor cyclingMacroMonitor) {
        this.cyclingMacroMonitor=cyclingMacroMonitor;
    }

        
  
    public String getDesc() {
        return "For stopping all instances of a particular cycling macro that are currently executing";
    }

    public ICyclingMacro getMacro() {
        return macro;
    }

    public void setMacro(ICyclingMacro macro) {
        this.macro=macro;
    }

    protected void doRun() {
        if( macro!=null )
            cyclingMacroMonitor.terminate(macro);
    }

}
