/*
 * Loads macros from a script into a library. importMacros hands the stream to the macro factory,
 * which returns a set of macros. Each of those macros is then added to the library one at a time.
 * The string overload wraps its text in a byte stream and takes the same path.
 */
package com.quasaria.macro.importer;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.IMacroFactory;
import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.macro.library.IMacroLibrary;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

public class MacroImporter
	implements IMacroImporter
{
	private Logger logger = Logger.getLogger(MacroImporter.class.getName());
	
	private IMacroLibrary macroLibrary;
	private IMacroFactory macroFactory;
	
	public MacroImporter(IMacroLibrary macroLibrary, IMacroFactory macroFactory)
	{
		this.macroLibrary = macroLibrary;
		this.macroFactory = macroFactory;	
	}

	/* (non-Javadoc)
	 * @see com.quasaria.macro.importer.IMacroImporter#importMacros(java.io.InputStream)
	 */
	public void importMacros(InputStream inputStream)
		throws MacroFactoryException
	{
		try
		{
			logger.info("Digesting stream of macros...");
			
			// Macros are added as they are iterated, so a failure partway leaves the earlier
			// macros in the library.
			Set macros = macroFactory.createMacros(inputStream);

			logger.info("Macro factory has parsed stream and produced macros.  Begin adding to library...");			
			Iterator it = macros.iterator();
			IMacro macro = null;
				
			while(it.hasNext())
			{
				macro = (IMacro)it.next();
				logger.info("Adding macro: '" + macro.getName() + "'");
				macroLibrary.addMacro(macro);
			}	
		}
		catch (MacroFactoryException mfe)	
		{
			//rethrow as is if it's a MacroFactoryException
			throw mfe;
		}
		catch (Throwable ex)
		{
			//otherwise convert to MacroFactoryException
			throw new MacroFactoryException(ex.toString(), null, null);
		}
	}	

	/* (non-Javadoc)
	 * @see com.quasaria.macro.importer.IMacroImporter#importMacros(java.lang.String)
	 */
	public void importMacros(String scriptInput) throws MacroFactoryException
	{
		 // getBytes uses the platform's default charset to turn the script into bytes.
		 importMacros(new ByteArrayInputStream(scriptInput.getBytes()));
	}

	
}
