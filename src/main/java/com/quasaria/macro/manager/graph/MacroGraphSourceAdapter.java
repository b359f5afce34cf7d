/*
 * Presents the macros held by a macro graph as an IMacroSource that can be searched by ID or by
 * name. identifyMacros() walks each managed macro and, recursively, its sub-macros into a new set
 * and then rebuilds both lookup maps from it. The constructor runs it once, and the CacheUpdater
 * runs it again whenever the graph reports a macro added, removed or updated. Reads and rebuilds
 * all synchronize on this instance, and dispose() unregisters the listener.
 */
package com.quasaria.macro.manager.graph;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.macro.manager.graph.event.MacroGraphEventAdapter;
import com.quasaria.prod.model.MacroGroup;
import com.quasaria.prod.model.ManagedMacro;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MacroGraphSourceAdapter implements IMacroSource
{
	private IMacroGraph macroGraph;
	private Set macros;
	private Map idMap = new HashMap();
	private Map nameMap = new HashMap();
	
	private CacheUpdater cacheUpdater;
	
	public MacroGraphSourceAdapter( IMacroGraph macroGraph )
	{
		this.macroGraph = macroGraph;
		
		cacheUpdater = new CacheUpdater();
		macroGraph.addMacroGraphListener( cacheUpdater );
		
		identifyMacros();
	}	
	
	public void dispose()
	{
		macroGraph.removeMacroGraphListener( cacheUpdater );
	}
	
    public boolean contains( IMacro macro )
    {
    	return contains( macro.getID() );
    }    
    
    public boolean contains( String macroID )
    {
    	return getMacro( macroID ) != null;
    }    
    
    public IMacro getMacro( String macroID )
    {
    	synchronized ( this )
        {
        	return (IMacro) idMap.get( macroID );
        }
    }
	
	public boolean containsName( String macroName )
	{
		return getMacroByName( macroName ) != null;
	}
	
	public IMacro getMacroByName( String macroName )
	{
	   synchronized ( this )
	   {
	   		return (IMacro) nameMap.get( macroName);
	   }
	}	
    
    public Set getMacros()
    {    	
        synchronized ( this )
        {
            // Each rebuild assigns a new HashSet instead of changing the old one, so a caller
            // keeps the set as it was at the moment of this call.
            return macros;
        }        
    }	
	
    // Thread safe way to identify all of the macros (main macro + sub macros)
    private void identifyMacros()
    {
    	synchronized ( this )
        {
	        Set macros = new HashSet();
			Set managedSet = macroGraph.getMacros();
			for ( Iterator it = managedSet.iterator(); it.hasNext(); )
			{
				ManagedMacro m = (ManagedMacro) it.next();
				addToSet( m.getMacro(), macros );
			}
			// The field must be set before produceMaps(), because produceMaps() iterates
			// this.macros.
			this.macros = macros;
			produceMaps();
        }
    }
       
    private void produceMaps()
    {
    	idMap.clear();
    	nameMap.clear();
    	for ( Iterator it = macros.iterator(); it.hasNext(); )
    	{
    		IMacro macro = (IMacro) it.next();
    		idMap.put( macro.getID(), macro );
    		// If two macros share a name, only one stays in nameMap: whichever the HashSet
    		// iteration reaches last.
    		nameMap.put( macro.getName(), macro );
    	}
    }
	
	private void addToSet( IMacro macro, Set set )
	{
		// A sub-macro reached through two parents is stored once, but its own sub-macros are
		// walked again each time it is reached.
		set.add( macro );
		IMacro [] subs = macro.getSubMacros();
		for ( int x = 0; x < subs.length; x++ )
		{
			addToSet( subs[ x ], set );
		}			
	}	    
    
    class CacheUpdater extends MacroGraphEventAdapter
	{
		public void macroAdded( MacroGroup macroGroup, ManagedMacro macro )
		{
			identifyMacros();
		}	
		
		public void macroRemoved( MacroGroup macroGroup, ManagedMacro macro )
		{
			identifyMacros();
		}
		
		public void macroHasBeenUpdated( ManagedMacro macro )
		{
			identifyMacros();
		}		
	}  	
}
