package com.quasaria.macro.persistence.db;

/**
* Exception for an loading and saving macros to persistance. <p>
*/
public class MacroPersistenceException extends RuntimeException
{
    /**
    * Construct with an error message
    * 
    * @param msg the error message string
    */
    public MacroPersistenceException(String msg)
    {
        // This exception is unchecked, so callers are not forced to catch it.
        super(msg);
    }
    
    /**
    * Construct with an error message and cause
    * 
    * @param msg the error message string
    * @param cause the throwable that causes this exception
    */
    public MacroPersistenceException(String msg, Throwable cause)
    {
        // Keeps the underlying failure as the cause so its stack trace is preserved.
        super(msg, cause);
    }
}
