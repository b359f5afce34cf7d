/*
 * Checked exception for a failed registrar startup, whose toString puts a fixed heading before the
 * message.
 */
package com.quasaria.prod.jini;

public class ReggieStartupException extends Exception 
{
    
    public ReggieStartupException (String msg)
    {
        super (msg);
    }
    
    public String toString()
    {
        return "Reggie has failed to start properly:\n" + getMessage();
    }
}
