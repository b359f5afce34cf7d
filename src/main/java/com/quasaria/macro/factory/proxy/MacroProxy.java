package com.quasaria.macro.factory.proxy;

import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.IMacro;
import com.quasaria.macro.executor.notifier.IMacroExecutionCallback;
import com.quasaria.macro.executor.stack.IExecutionStack;
import com.quasaria.macro.factory.proxy.bean.IMacroBeanCreator;

import java.util.Map;

/**
 * Description: This macro class serves as both a proxied access to the actual Macro definition class and as a gateway
 * to the MacroExecutor, since for serialized devices to be able to understand how to process
 * macros/submacros, the devices must have access to the instances of each macro.
 * 
 * We achieve this by creating the macro's instance within the protectedRun()
 * call.  Here the creation of the concrete class and its initialization is performed (and as such is deferred until
 * as late as
 * possible in the execution process), followed by a recursive invocation of protectedRun on the concrete macro class.
 * 
 */
public class MacroProxy extends AbstractMacro implements IMacroProxy
{
	public static final String PROXY_RUN_FAILURE_MSG = "MacroProxy's macro bean creator is null.  This may be due to that properties transient nature, coupled with a failure to call setMacroBeanCreator after serialization.";
	
    private String className;
    private Map properties;
    private Class macroInterface;
    /**
     * Null after deserialization until setMacroBeanCreator is called; getMacro then throws
     * PROXY_RUN_FAILURE_MSG.
     */
    private transient IMacroBeanCreator macroBeanCreator;

	/**
	 * @return Returns the className.
	 */
	public String getTargetClassName()
	{
		return className;
	}

	/**
	 * @return Returns the properties.
	 */
	public Map getProperties()
	{
		return properties;
	}

	public void setMacroBeanCreator(IMacroBeanCreator macroBeanCreator)
	{
		this.macroBeanCreator = macroBeanCreator;
	}

	/**
	 * @param className
	 *            The className to set.
	 */
	public void setTargetClassName(String className)
	{
		this.className = className;
	}

	/**
	 * @param properties
	 *            The properties to set.
	 */
	public void setProperties(Map properties)
	{
		this.properties = properties;
	}

	/**
	 * @see com.quasaria.macro.IMacro#getDesc()
	 */
	public String getDesc()
	{
		return "Proxy for Macro: '" + getTargetClassName() + "'";
	}

	/**
	 * @see com.quasaria.macro.factory.proxy.IMacroProxy#getMacroInterface()
	 */
	public Class getMacroInterface()
	{
		return macroInterface;
	}

	/**
	 * @param macroInterface
	 */
	public void setMacroInterface(Class macroInterface)
	{
		this.macroInterface = macroInterface;
	}

	/**
	 * @see com.quasaria.macro.IMacro#setTemplate(java.lang.String)
	 */
	public void setTemplate(String templateUID)
	{
		// The template is kept in the property map under "template", alongside the other values.
		// Calling this before setProperties throws NullPointerException.
		properties.put("template", templateUID);
	}

	/**
	 * @see com.quasaria.macro.IMacro#getTemplate()
	 */
	public String getTemplate()
	{
		return (String)properties.get("template");
	}

	/**
	 * Creates the concrete macro instance and runs it; if creation fails,
	 * a failed execution is reported through the callback.
	 * @param callback
	 * @param callStack
	 */
	public void protectedRun(IMacroExecutionCallback callback, IExecutionStack callStack)
	{
		//----[         call "willStart"         ]--------------------------------------------------------------------------
		boolean proceed = callback.willStart(this);
		// When willStart refuses, no bean is created and no failure is reported.
		if (!proceed)
			return;
		//------------------------------------------------------------------------------------   

		IMacro macro = null;

		try
		{
			// The concrete macro is built only now, at run time, never when the proxy is made.
			macro = getMacro();
		}
		catch (Exception ex)
		{
			// simulateAbortion always throws, so creation failure ends the run with
			// MacroExecutionException.
			simulateAbortion(ex, callback, callStack);
			return;
		}

		// The concrete macro gets the same callback and stack; willStart has already been called
		// for this proxy.
		macro.protectedRun(callback, callStack);
	}

	/**
	 * @param callback
	 * @param callStack
	 */
	private void simulateAbortion(Exception ex, IMacroExecutionCallback callback,
	    IExecutionStack callStack)
	{
		// simulate an abortion:
		if (callStack != null && callStack.size() == 0)
		{
			// An empty stack gets this proxy added, so the failure report has a frame to refer to.
			// A null stack is skipped.
			callStack.add(null, this);
		}

		// start is reported before failure, so listeners see a started run that then failed.
		callback.start(this);
		callback.failure(callStack, ex.getMessage());

		// The detailed message has already gone to the callback; this one is generic.
		throw new MacroExecutionException("Macro Execution Failed");
	}

	/**
	 * @return an IMacro bean created by the macro bean creator.
	 */
	private IMacro getMacro()
	{
		if (macroBeanCreator == null)
		{
			throw new RuntimeException(PROXY_RUN_FAILURE_MSG);
		}
		else
		{
			IMacro macro = null;
			try
			{
				macro = macroBeanCreator.createMacroBean(this);
			}
			catch (MacroBeanCreationException e)
			{
				// The checked exception is wrapped with its cause kept; protectedRun catches it
				// and reports the failure.
				throw new RuntimeException(e.toString(), e);
			}
			
			return macro;
		}
	}
}
