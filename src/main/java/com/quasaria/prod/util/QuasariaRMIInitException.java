/*
 * Checked exception carrying only a message; IRMIServerConnector.initializeConnection declares it.
 */
package com.quasaria.prod.util;

public class QuasariaRMIInitException extends Exception
{
    public QuasariaRMIInitException(String msg)
    {
        super(msg);
    }
}
