/*
 * Checked exception for a failed snapshot extraction; toString prefixes the message with a fixed
 * failure label.
 */
package com.quasaria.prod.util.snapshot;

public class SnapShotUnravellingException extends Exception
{
    public SnapShotUnravellingException(String msg)
    {
        super(msg);
    }
    
    public String toString()
    {
        return new StringBuffer ("Failed to unravel snapshot: ").append(getMessage()).toString();
    }
}
