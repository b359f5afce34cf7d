/*
 * Blocks the calling thread for the configured number of milliseconds when the macro runs, holding
 * this macro's own monitor during the sleep.
 */
package com.quasaria.alarmserver.macro.util;

import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.server.IPauseMacro;

public class PauseMacro extends AbstractMacro implements IPauseMacro {
    
    private Long interval;
    
    public PauseMacro() {
        
    }
    
    public PauseMacro(String id) {
        super(id);
    }
    
    public Long getPauseInterval() {
        return interval;
    }

    public void setPauseInterval(Long interval) {
        this.interval = interval;
    }
    
    public String getDesc() {
        return "Programmatic pause between macro executions";
    }

    protected void doRun() {        
        synchronized(this) {
            try {
                // setPauseInterval must be called first, since a null interval fails on unboxing
                // here; a negative value makes sleep throw, and an interrupt just ends the pause
                // early.
                Thread.sleep(interval.longValue());
            }
            catch (InterruptedException e) {
            }            
        }        
    }
}
