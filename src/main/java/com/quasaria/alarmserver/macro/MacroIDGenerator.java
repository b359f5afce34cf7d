package com.quasaria.alarmserver.macro;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.factory.uid.IMacroIDGenerator;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.prod.uid.IUniqueIDGenerator;

/**
 * <p>
 * MacroIDGenerator resolves the ID to use for a macro token definition, reusing
 * existing IDs where possible and generating a new unique ID otherwise.
 * </p>
 * 
 * 
 */
public class MacroIDGenerator implements IMacroIDGenerator {

	private IUniqueIDGenerator uniqueIDGenerator;
	private IMacroSource macroSource;
	
	public MacroIDGenerator(IUniqueIDGenerator uniqueIDGenerator, IMacroSource macroSource){
		this.uniqueIDGenerator = uniqueIDGenerator;
		this.macroSource = macroSource;
	}
	
	/**
	 * An ID already in the source is reused. A non-empty ID that differs from the name is kept
	 * even if new. An ID equal to an existing name maps to that macro's ID. Null or empty IDs, and
	 * anything else, get a fresh unique ID.
	 */
	public String getUID(MacroTokenDefinition macroTokenDefinition) {
	    String uid = macroTokenDefinition.getID();
	    String name = macroTokenDefinition.getMacroName();
	    
	    if (uid != null && ! uid.equals("")) {
			if (macroSource.contains(uid)) {
				/* macro id is already present */
				return uid;
			}
			
			if (! uid.equals(name)) {
				/* macro id is not the same as the name */
				return uid;
			}
			
			if (macroSource.containsName(name)) {
				/* macro id is same as name, but macro name already present */
				IMacro m = macroSource.getMacroByName(name);
				return m.getID();
			}
		}

	    return uniqueIDGenerator.getUniqueID(26);
		
	}
}
