package com.quasaria.macro.support;

/**
 * Class that signifies that a problem occured during the processing of clients 
 * as denoted by the client property of the ClientDrivingMacro. 
 * 
 *
 */
public class ClientResolvingException extends RuntimeException
{

	/**
	 * Unchecked, so AnyClientDriver.drive lets it propagate without declaring it.
	 */
	public ClientResolvingException( String msg )
	{
		super( msg );	
	}
	
	public ClientResolvingException( String msg, Throwable t )
	{
		super( msg, t );
	}

}
