/*
 * Command that, when executed, asks the AlarmServerFrame passed to its constructor to toggle its
 * product update log tab.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.gui.frame.AlarmServerFrame;

public class ToggleProductUpdateLogTabCommand implements ICommand
{
    private AlarmServerFrame frame;
    
    public ToggleProductUpdateLogTabCommand (AlarmServerFrame frame)
    {
        this.frame = frame;
    }
    
    public void execute ()
    {
        this.frame.toggleProductUpdateLogTab ();
    }
}
