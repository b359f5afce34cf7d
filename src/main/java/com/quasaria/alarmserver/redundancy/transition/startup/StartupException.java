/*
 * Transition failure raised by a startup; toString returns "StartupException: " followed by the
 * message passed to the constructor.
 */
package com.quasaria.alarmserver.redundancy.transition.startup;

import com.quasaria.alarmserver.redundancy.transition.TransitionException;

public class StartupException extends TransitionException
{
    public StartupException(String msg)
    {
        super(msg);
    }


    public String toString()
    {
        return new StringBuffer("StartupException: ").append(getMessage()).toString();
    }
}
