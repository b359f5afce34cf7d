/*
 * Copies the macros of a macro library into a macro graph and then keeps the graph in step with
 * later library changes. The constructor registers the inner GraphUpdater on the library straight
 * away, so library events reach the graph even before populate() runs. populate() adds each
 * current library macro with a null parent group. Each callback wraps the IMacro in a new
 * ManagedMacro before handing it to the graph. destroy() removes the listener again.
 */
package com.quasaria.macro.manager.graph;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroLibrary;
import com.quasaria.macro.library.notifier.MacroLibraryEventAdapter;
import com.quasaria.prod.model.MacroGroup;
import com.quasaria.prod.model.ManagedMacro;

import java.util.Iterator;
import java.util.Set;

public class MacroGraphPopulator
{
	private IMacroLibrary library;
	private IMacroGraph graph;	
	private GraphUpdater graphUpdater;
	
	public MacroGraphPopulator( IMacroLibrary macroLibrary, IMacroGraph macroGraph )
	{
		this.library = macroLibrary;
		this.graph = macroGraph;	
		
		graphUpdater = new GraphUpdater();
		library.addListener( graphUpdater );
	}
	
	public void populate()
	{
        Set macros = library.getMacros();
        for ( Iterator it = macros.iterator(); it.hasNext(); )
        {
        	IMacro macro = (IMacro) it.next();
       		ManagedMacro managedMacro = new ManagedMacro( macro );        		
        	graph.addMacro( null, managedMacro );
        }            		
	}
	
	public void destroy()
	{
		library.removeListener( graphUpdater );
	}	
	
	class GraphUpdater extends MacroLibraryEventAdapter
	{
		public void macroAdded( IMacro macro )
		{
			// The parent group is looked up in the graph by the macro's ID, so the graph must
			// already be able to answer for that ID.
			graph.addMacro( getParent( macro ), new ManagedMacro( macro ) );
		}
		
		public void macroUpdated( IMacro macro )
		{
			graph.updateMacro( new ManagedMacro( macro ) );
		}
		
		public void macroRemoved( IMacro macro )
		{
			graph.removeMacro( getParent( macro ), new ManagedMacro( macro ) );
		}
		
		/**
		 * A sub-macro change is passed to the graph as an update of the parent, not as an add of
		 * the sub-macro.
		 */
		public void addedSubMacro( IMacro parent, IMacro subMacro )
		{
			graph.updateMacro( new ManagedMacro( parent ) );
		}
		
		public void removedSubMacro( IMacro parent, IMacro subMacro )
		{
			graph.updateMacro( new ManagedMacro( parent ) );
		}	
		
		private MacroGroup getParent( IMacro macro )
		{
			return graph.getParentMacroGroupOfMacro( macro.getID() );
		}
	}	
}
