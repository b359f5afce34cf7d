package com.quasaria.macro.parser.vssl.script.contexts.macro;

import com.quasaria.prod.parsers.vssl.script.contexts.IVSSLScriptContext;
import com.quasaria.prod.util.token.ITokenMapping;
import com.quasaria.prod.util.token.ITokenPropertyPair;

public class GenericMacroVSSLScriptContext extends AbstractMacroVSSLScriptContext 
{
	//By only having to hold on to a mapping we can use this for all of our macros.
	private ITokenMapping mapping;
	
	public GenericMacroVSSLScriptContext(IVSSLScriptContext parent, int ID,String label, ITokenMapping mapping) 
	{
		// Taking the name from the mapping lets one class serve every macro type; the mapping must
		// not be null.
		super(parent,ID,mapping.getTokenName(),label);	
		this.mapping = mapping;
	}
	
	/**
	 * @return Returns the mapping.
	 */
	public ITokenMapping getMapping() 
	{
		return mapping;
	}
	
	/**
	 * Only attributes listed in the mapping are stored; the operator is not used.
	 */
	public boolean assign(String leftSide, String operator, String rightSide) 
	{
		//Make sure its a valid property
		ITokenPropertyPair pair = mapping.getPairByAttToken(leftSide);
		if(pair != null)
		{
			//Store the parameter and value pair
			paramsToValues.put(leftSide, rightSide);
			return true;
		}
		else
			return false;
	}	
}
