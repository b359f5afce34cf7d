/*
 * Hands out identifiers per macro token by keeping a running counter for each token in a map that
 * lives as long as the generator.
 */
package com.quasaria.macro.factory.uid;

import com.quasaria.macro.factory.def.MacroTokenDefinition;

import java.util.HashMap;
import java.util.Map;

public class TemporaryIDGenerator
	implements IMacroIDGenerator
{
	private Map tokenCounter;
	
	public TemporaryIDGenerator()
	{
		this.tokenCounter = new HashMap();
	}

	/* (non-Javadoc)
	 * @see com.quasaria.macro.factory.uid.IMacroIDGenerator#getUID(com.quasaria.macro.factory.def.MacroTokenDefinition)
	 */
	public String getUID(MacroTokenDefinition macroTokenDefinition)
	{
		// A definition that already carries a non-empty ID keeps it, and the token's counter is
		// left untouched. Otherwise the ID is the token plus an underscore plus the next count.
		// For token "sum", successive calls give "sum_0", then "sum_1".
		String existingID = macroTokenDefinition.getID();
		
		if(existingID != null && !existingID.equals(""))
		{
			return existingID;
		}
		
		String macroToken = macroTokenDefinition.getMacroToken();
		
		if(!tokenCounter.containsKey(macroToken))
		{
			//counter starts at -1 so the first generated ID for a token ends in _0
			tokenCounter.put(macroToken, new Integer(-1));
		}
		
		Integer counter = (Integer)tokenCounter.get(macroToken);
		
		int incremented = counter.intValue();
		incremented++;
		
		tokenCounter.put(macroToken, new Integer(incremented));
		
		return macroToken + "_" + incremented;
	}

}
