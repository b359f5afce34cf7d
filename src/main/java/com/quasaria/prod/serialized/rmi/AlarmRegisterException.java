/*
 * Checked exception, optionally carrying a message; callers must catch or declare it.
 */
package com.quasaria.prod.serialized.rmi;

public class AlarmRegisterException extends Exception
{
    public AlarmRegisterException()
    {
        super();
    }

    public AlarmRegisterException(String msg)
    {
        super(msg);
    }
}
