/*
 * Read-only view of the labelled values taken from a trap's variable bindings, one string getter
 * per recognised binding label.
 */
package com.quasaria.alarmserver.logger.varbind;

public interface IVarBindingValues {
    
    String getVitc();

    String getGpiLabel();

    String getErrorDuration();

    String getSwitchDetails();
    
    String getOvTrapTag();
    
    String getOVProgramRatingVideoFormat();
    
    String getGITrapTag();
    
    String getGeneral1();
    
    String getGeneral2();
    
    String getGeneral3();
    
}
