/*
 * Connects a RemoteMacroGraphListener to a macro manager's graph events through the property
 * remoter. start() turns the listener into a remote handle and registers that handle with the
 * manager, and stop() unregisters the handle and clears it. Both methods are synchronized, and a
 * non-null remoteHandle marks the wirer as started.
 */
package com.quasaria.macro.manager.graph.remote;

import com.quasaria.macro.manager.IMacroManager;
import com.quasaria.macro.manager.graph.event.MacroGraphEventListener;
import com.quasaria.remote.client.property.IPropertyRemoter;
import com.quasaria.remote.server.RemotingException;

import java.util.logging.Logger;

public class MacroUpdateWirer
{
	private Logger logger = Logger.getLogger( MacroUpdateWirer.class.getName() );
	private IMacroManager macroManager;
	private MacroGraphEventListener remoteHandle;
	private RemoteMacroGraphListener macroGraphListener;
	private IPropertyRemoter propertyRemoter;	
	
	public MacroUpdateWirer( IMacroManager macroManager, 
							 RemoteMacroGraphListener macroGraphListener,
							 IPropertyRemoter propertyRemoter )														
	{
		this.macroManager = macroManager;
		this.macroGraphListener = macroGraphListener;
		this.propertyRemoter = propertyRemoter;
	}		
	
	public synchronized void start()
	{
		logger.info( "Initializing wiring for macro graph update propogation" );
		
		// A second start() without a stop() is logged and ignored, so the same listener is never
		// registered twice.
		if ( remoteHandle != null )
		{
			logger.severe( "Remote handle for macro graph event listener already exists.  This suggests multiple starts of the macro wire updater; aborting call." );
			return;
		}		
		
		try
		{
			this.remoteHandle = (MacroGraphEventListener) propertyRemoter.remoteProperty( 
									macroGraphListener, MacroGraphEventListener.class );
		}
		catch ( RemotingException e)
		{
			logger.severe( "Failed to remote macro graph event listener: " + e.toString() );
			// On failure nothing is registered and remoteHandle stays null, so start() can be
			// tried again.
			return;
		}
		macroManager.addGraphListener( remoteHandle );
	}			
	
	public synchronized void stop()
	{
		if ( macroManager != null && remoteHandle != null )
			macroManager.removeGraphListener( remoteHandle ); 
		// The handle is cleared even when nothing was removed, so a later start() is allowed to
		// run.
		remoteHandle = null;
	}	
}
