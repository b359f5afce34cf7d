/*
 * Builds a tree of script contexts from parser events, keeping the open contexts on contextStack
 * with the innermost on top. startDefinition creates a child of the top context, pushes it and
 * attaches it to its parent. If createContext returns null, an InvalidVSSLScriptContext takes its
 * place. assign and endDefinition act only when token code, aliased type text and label all match
 * the top context. vsslScript must be set and the stack non-empty before these calls, because each
 * one dereferences vsslScript and peeks the stack, and Stack.peek throws EmptyStackException when
 * empty.
 */
package com.quasaria.prod.parsers.vssl.script;

import com.quasaria.prod.parsers.vssl.Token;
import com.quasaria.prod.parsers.vssl.script.contexts.IVSSLScriptContext;
import com.quasaria.prod.parsers.vssl.script.contexts.InvalidVSSLScriptContext;

import java.util.Stack;
import java.util.logging.Logger;

public abstract class AbstractVSSLScriptFactory implements IVSSLScriptFactory
{
 	protected IVSSLScript vsslScript;
    protected Stack contextStack = new Stack();          
    protected Logger logger = Logger.getLogger(this.getClass().getName());
    
    public abstract void setVSSLScriptFlavor(Class vsslScriptClass);
    
    protected abstract IVSSLScriptContext createContext(IVSSLScriptContext parentContext,int token,String instance,String label);
       
    public void startDefinition(Token token,String label)
    {
		logger.info("  VSSLScriptFactory - startDefinition - " + token + " - " + label);
		
        String instance = vsslScript.getTokenStringAlias(token.tokenString);
        
		IVSSLScriptContext currentContext = (IVSSLScriptContext)contextStack.peek();
        		
        logger.info("  VSSLScriptFactory - startDefinition - " + token + " - " + label + " " + currentContext);
        
        IVSSLScriptContext context = createContext(currentContext,token.tokenID,instance,label);
        if(context == null) // if NULL then not a known context, so create an Invalid context which will handle until the end of the context
        {
            context = new InvalidVSSLScriptContext(currentContext,token.tokenID,instance,label);
        }
        
        if(context != null)
        	contextStack.push(context);
        
		if(currentContext != null)
			currentContext.addSubContext(context);
    }
    
	public void endDefinition(Token token,String label)
	{
		logger.info("  VSSLScriptFactory - endDefinition - " + token + " - " + label);
        		
        String instance = vsslScript.getTokenStringAlias(token.tokenString);
        
		IVSSLScriptContext currentContext = (IVSSLScriptContext)contextStack.peek();
        
		// A mismatched end leaves the stack unchanged: ending 'obj' with label 'A' while 'obj'
		// with label 'B' is on top pops nothing.
		if( currentContext.getContextID() == token.tokenID 	&&
			currentContext.getContextTypeString().equals(instance) &&
            currentContext.getContextLabel().equals(label))
		{
			contextStack.pop();
		}
	}

    public void assign(Token tokenToAssignTo,String label,String symbol,String equals,String value)
    {
		logger.info("  VSSLScriptFactory - Assign -" + tokenToAssignTo + " - " + label + " (" + symbol + " " + equals  + " " + value + ")");
		
        // A null token, or a top context that does not match, drops the assignment silently.
        if(tokenToAssignTo != null)
        {           
			String instance = vsslScript.getTokenStringAlias(tokenToAssignTo.tokenString);
            
			IVSSLScriptContext currentContext = (IVSSLScriptContext)contextStack.peek();
			if( currentContext.getContextID() == tokenToAssignTo.tokenID &&
			    currentContext.getContextTypeString().equals(instance) &&
                currentContext.getContextLabel().equals(label))
            {
				currentContext.assign(symbol, equals, value);
            }
        }
    }
        
    public IVSSLScript getScript()
    {
        return(vsslScript);
    }
}
