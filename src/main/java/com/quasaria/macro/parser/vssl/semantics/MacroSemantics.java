/*
 * Supplies the macro token set to the delegated VSSL semantics by turning each mapping of the
 * injected token map into numbered Token entries. The token name of each mapping is numbered
 * first, followed by each of its attribute tokens.
 */
package com.quasaria.macro.parser.vssl.semantics;

import com.quasaria.prod.parsers.vssl.Token;
import com.quasaria.prod.parsers.vssl.script.IVSSLScriptFactory;
import com.quasaria.prod.parsers.vssl.semantics.AbstractDelegatedSemantics;
import com.quasaria.prod.util.token.ITokenMap;
import com.quasaria.prod.util.token.ITokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

public class MacroSemantics extends AbstractDelegatedSemantics implements IMacroSemantics
{
	private Logger logger = Logger.getLogger(MacroSemantics.class.getName());
	private ITokenMap tokenMap;
	
	/**
	 * The counter is never reset, so a second call to populateTokenTable continues numbering where
	 * the first one stopped.
	 */
	private int tokenID = 0;
	
	public MacroSemantics(IVSSLScriptFactory scriptFactory, ITokenMap tokenMap)
	{
		super(scriptFactory);
		this.tokenMap = tokenMap;
	}
	
	/**
	* Hook method to build the token table
	*/
	protected void populateTokenTable()
	{
		logger.info("  MacroSemantics - Populate Token Table");

       	ITokenMapping[] mappings = tokenMap.getMappings();

	    // Numbering example: mapping A with two pairs, then mapping B with one pair, gives A=0,
	    // A's pairs 1 and 2, B=3 and B's pair 4. The order of pairs within a mapping follows the
	    // set's iteration order.
	    for (int x = 0; x < mappings.length; x++)
	    {
	        ITokenMapping mapping = mappings[x];
			tokenTable.add(new Token(tokenID++, mapping.getTokenName()));

	        // Set of TokenPropertyPairs
			Set tokenPairs = mapping.getTokenPairs();
			Iterator it = tokenPairs.iterator();

			while (it.hasNext())
		    {
		         TokenPropertyPair pair = (TokenPropertyPair) it.next();
				 tokenTable.add(new Token(tokenID++, pair.getAttToken()));
			}
	    }
	}
}
