/*
 * Writes a script tree back out as text. Each top-level sub-context becomes an obj block, and
 * nested sub-contexts are written recursively inside it with deeper indentation. A block holds a
 * header with the context type and quoted label, one quoted assignment line per parameter, then
 * its child blocks and a closing brace. Output goes straight to the stream as bytes in the
 * platform default charset.
 */
package com.quasaria.prod.parsers.vssl;

import com.quasaria.prod.parsers.vssl.script.IVSSLScript;
import com.quasaria.prod.parsers.vssl.script.contexts.AbstractVSSLScriptContext;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

//--------------------------------------------------------------------------

public class VSSLProducer implements IVSSLProducer
{
	//--------------------------------------------------------------------------
	
	// Constructor
	
	public VSSLProducer()
	{
	}
	
	//--------------------------------------------------------------------------
	
	// IVSSLProducer Methods
	
	public void	produceVSSLScript(IVSSLScript vsslScript, OutputStream ostream) throws IOException
	{
		// A null script writes nothing and does not touch the stream.
		if ( vsslScript == null )
			return;
		
		Vector subcontexts = vsslScript.getSubContexts();
		
		AbstractVSSLScriptContext subcontext; 
				
		for ( int i = 0; i < subcontexts.size(); i++ )
		{
			subcontext = (AbstractVSSLScriptContext) subcontexts.get(i);
			
			produceVSSLScriptWorker(subcontext, 0, ostream);
		}
	}
	
	// Private Methods
	
	private void		produceVSSLScriptWorker(AbstractVSSLScriptContext context, int level, OutputStream ostream) throws IOException
	{
		String type = context.getContextTypeString();
		String label = context.getContextLabel();
		String indent = "     ";
		String tabs = "";
		
		// Each nesting level adds five spaces; example: level 2 puts ten spaces before obj.
		for ( int i = 0; i < level; i++ )
			tabs = tabs + indent;
		
		ostream.write(tabs.getBytes());
		ostream.write("obj ".getBytes());
		ostream.write(type.getBytes());
		ostream.write("(".getBytes());

		// A null label leaves the parentheses empty, so the header reads obj type() {.
		if ( label != null )
		{
			label = "\"" + label + "\"";
			
			ostream.write(label.getBytes());
		}
		
		ostream.write(")".getBytes());
		ostream.write(" ".getBytes());
		ostream.write("{".getBytes());
		ostream.write("\n\n".getBytes());
	
		Map map = context.getParamsToValues();
			
		String parameter = "";
		String value = "";
		
		// Parameters appear in the map's iteration order, and quote characters inside a value are
		// written as they are.
		for ( Iterator i = map.keySet().iterator(); i.hasNext(); )
		{
			parameter = (String) i.next();
			value = (String) map.get(parameter);
			
			ostream.write((tabs + indent).getBytes());
			ostream.write(parameter.getBytes());
			ostream.write(" = ".getBytes());
			ostream.write(("\"" + value + "\"").getBytes());
			
			ostream.write("\n".getBytes());
		}
		
		ostream.write("\n".getBytes());		
		
		Vector subcontexts = context.getSubContexts();
		AbstractVSSLScriptContext subcontext; 
		
		for ( int i = 0; i < subcontexts.size(); i++ )
		{
			subcontext = (AbstractVSSLScriptContext) subcontexts.get(i);
			
			// Children are indented one level deeper, while the closing brace written below uses
			// this block's own indent.
			produceVSSLScriptWorker(subcontext, level + 1, ostream);
		}
		
		ostream.write(tabs.getBytes());
		ostream.write("}".getBytes());
		ostream.write("\n".getBytes());		
	}
	
	//--------------------------------------------------------------------------
}

//--------------------------------------------------------------------------
