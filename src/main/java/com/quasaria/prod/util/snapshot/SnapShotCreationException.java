/*
 * Checked exception for a failed snapshot creation; toString prefixes the message with a fixed
 * failure label.
 */
package com.quasaria.prod.util.snapshot;

public class SnapShotCreationException extends Exception
{
    public SnapShotCreationException(String msg)
    {
        super(msg);
    }
    
    public String toString()
    {
        return new StringBuffer ("SnapShot creation failure: ").append(getMessage()).toString();
    }
}
