/*
 * Transition failure raised by a redirection; toString adds a prefix to the message, so message
 * "x" prints as "RedundancyRedirectionException: x".
 */
package com.quasaria.alarmserver.redundancy.transition.redirection;

import com.quasaria.alarmserver.redundancy.transition.TransitionException;

public class RedundancyRedirectionException extends TransitionException
{
    public RedundancyRedirectionException(String msg)
    {
        super(msg);
    }


    public String toString()
    {
        return new StringBuffer("RedundancyRedirectionException: ").append(getMessage()).toString();
    }
}
