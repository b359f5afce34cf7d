/*
 * Extends the macro executor for the server: it records each run request's macro with the history
 * receiver, writes audit entries through a listener, and hands any-client macros to a driver
 * instead of starting them. The audit listener is created in the constructor but receives events
 * only between init and destroy, so init must be called for auditing to happen.
 */
package com.quasaria.alarmserver.macro;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.executor.IMacroRequest;
import com.quasaria.macro.executor.MacroExecutor;
import com.quasaria.macro.executor.notifier.MacroExecutionAdapter;
import com.quasaria.macro.executor.stack.IExecutionStack;
import com.quasaria.macro.factory.proxy.IMacroProxy;
import com.quasaria.macro.factory.proxy.bean.IMacroBeanCreator;
import com.quasaria.macro.manager.history.IHistoryReceiver;
import com.quasaria.macro.server.IAnyClientMacro;
import com.quasaria.macro.server.IServerMacroExecutor;
import com.quasaria.macro.support.AnyClientDriver;
import com.quasaria.prod.audit.IAuditLogger;
import com.quasaria.prod.util.channel.IExecutionChannel;

public class ServerMacroExecutor extends MacroExecutor implements IServerMacroExecutor
{
	private IAuditLogger auditLogger;
	private ExecutionAuditer executionAuditer;
	private IHistoryReceiver historyReceiver;
	private AnyClientDriver anyClientDriver;
	
	public ServerMacroExecutor( IExecutionChannel executionChannel, 
	                            IMacroBeanCreator macroBeanCreator,
								IAuditLogger auditLogger, 
								IHistoryReceiver historyReceiver, 
								AnyClientDriver anyClientDriver )
	{
		super( executionChannel, macroBeanCreator );
		this.auditLogger = auditLogger;
		this.historyReceiver = historyReceiver;
		this.anyClientDriver = anyClientDriver;
		// Created here but registered as a listener only in init.
		executionAuditer = new ExecutionAuditer();
	}
	
	public void init()
	{
		addMacroExecutionListener( executionAuditer );
	}
	
	public void destroy()
	{
		removeMacroExecutionListener( executionAuditer );
	}
	
	public void run( IMacroRequest macroRequest )
	{
		super.run( macroRequest );
		
		// Added after the inherited run returns, so a run that throws leaves no history entry.
		historyReceiver.add( macroRequest.getMacro() );
	}
	
	class ExecutionAuditer extends MacroExecutionAdapter
	{
		public void macroExecutionStarted (IMacro macro)
		{
			// Anonymous macros are not audited on start, but the failure handler below logs every
			// macro.
			if ( !macro.isAnonymous() )
				auditLogger.log( "Macro Executed", "Macro run: '" + macro.getName() + "'" );
		}

		public void macroExecutionCompletedWithFailure (IExecutionStack callStack, String failureReason)
		{
			auditLogger.log( "Macro Execution Failure", "Macro Execution Failed: " + failureReason + "\nMacro Chain: " + callStack.toString() );
		}	
	}

	// Any-client macros are handed to the driver instead of being run here
	public boolean willStart (IMacro macro)
	{
		// The driver gets the macro before false is returned, and every other macro returns true.
		if ( isAnyClientMacro( macro ) )
		{
			anyClientDriver.drive( macro );
			return false;
		}
			
		return true;
	}
	
	private boolean isAnyClientMacro( IMacro macro )
	{
		if ( macro instanceof IAnyClientMacro )
			return true;
		// A proxy is matched by the interface it stands for, since the proxy object itself may not
		// implement IAnyClientMacro.
		if ( macro instanceof IMacroProxy
		    && IAnyClientMacro.class.isAssignableFrom( ( (IMacroProxy)macro ).getMacroInterface() ) )
			return true;
		return false;
	}
}
