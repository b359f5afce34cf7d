/*
 * Coordinates a server-side macro library, a macro graph of groups and a persistor, keeping them
 * in step. Construction runs init, which fills the library from the persistor, builds the graph
 * from the library, loads saved groupings into the graph and then starts the persistence wirer.
 * Group operations write to the persistor first and then to the graph. Element queries turn a
 * ManagedElement into a feature through the factory and ask the library. Updates and deletions go
 * through strategies set after construction, so both setters must be called before updateMacro,
 * deleteMacro or notifyForElementDeletion, or those calls throw NullPointerException.
 */
package com.quasaria.alarmserver.macro;

import com.quasaria.dependency.feature.IFeature;
import com.quasaria.dependency.feature.IFeatureFactory;
import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.macro.factory.uid.IMacroIDGenerator;
import com.quasaria.macro.library.IMacroLibrary;
import com.quasaria.macro.library.populator.LibraryPopulator;
import com.quasaria.macro.library.populator.PersistenceWirer;
import com.quasaria.macro.library.populator.PopulationReport;
import com.quasaria.macro.manager.IMacroManager;
import com.quasaria.macro.manager.graph.IMacroGraph;
import com.quasaria.macro.manager.graph.MacroGraphPopulator;
import com.quasaria.macro.manager.graph.event.MacroGraphEventListener;
import com.quasaria.macro.manager.persistence.IVLProMacroPersistor;
import com.quasaria.prod.model.MacroGroup;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.ManagedMacro;
import com.quasaria.prod.uid.IUniqueIDGenerator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class MacroManager implements IMacroManager
{
	private Logger logger = Logger.getLogger( MacroManager.class.getName() );
	
	private IMacroLibrary macroLibrary;
	private IMacroGraph macroGraph;
	
	private IVLProMacroPersistor macroPersistor;
	private PersistenceWirer persistenceWirer;
	
	private IMacroIDGenerator macroIDGenerator;
	/**
	 * The constructor leaves both of these null, and the setters below are the only way to fill
	 * them.
	 */
	private IMacroUpdateStrategy updateStrategy;
	private IMacroDeletionStrategy deletionStrategy;
	
	private IUniqueIDGenerator uniqueIDGenerator;
	private IFeatureFactory featureFactory;

	public MacroManager(IMacroLibrary macroLibrary, IMacroGraph macroGraph,
						IVLProMacroPersistor macroPersistor, 
						PersistenceWirer persistenceWirer, 
						IMacroIDGenerator macroIDGenerator, 
						IFeatureFactory featureFactory,
						IUniqueIDGenerator uniqueIDGenerator)
	{
		super();
		
		this.macroLibrary = macroLibrary;
		this.macroGraph = macroGraph;
		
		this.macroPersistor = macroPersistor;
		this.persistenceWirer = persistenceWirer;
		
		this.macroIDGenerator = macroIDGenerator;
		this.featureFactory = featureFactory;
		this.uniqueIDGenerator = uniqueIDGenerator;

		init();
	}
	
	public void setMacroUpdateStrategy( IMacroUpdateStrategy updateStrategy )
	{
		this.updateStrategy = updateStrategy;
	}
	
	public void setMacroDeletionStrategy( IMacroDeletionStrategy deletionStrategy )
	{
		this.deletionStrategy = deletionStrategy;
	}
	
	public IMacroGraph getMacroGraph()
	{
		return macroGraph;
	}
	
	private void init()
	{
		try
		{
			PopulationReport report = new LibraryPopulator( macroLibrary, macroPersistor ).populate();
			
			// A failed report is only logged, and construction still goes on to build the graph
			// from whatever the library managed to load.
			if ( !report.wasSuccessful() )
			{
				Map failures = report.getLoadFailures();
				
				logger.severe( "Macro load failures encountered..." );
				
				for (Iterator it = failures.keySet().iterator(); it.hasNext(); )
				{
					IMacro macro = (IMacro)it.next();
					logger.severe( "Macro: " + macro + ", " + failures.get( macro ).toString() );
				}
			}
		}
		catch( MacroFactoryException e )
		{
			// A factory exception is also only logged, so the graph steps below run even when
			// population stopped early.
			logger.severe( "Macro library population failure: " + e.toString() );
		}
		
		// The graph is built from the library, so this must follow population, and groupings are
		// loaded only once the graph holds the macros.
		new MacroGraphPopulator( macroLibrary, macroGraph ).populate();
		macroPersistor.loadGroupings( macroGraph );
		
		persistenceWirer.start();
	}
	
	public void addGraphListener( MacroGraphEventListener macroGraphEventListener )
	{
		macroGraph.addMacroGraphListener( macroGraphEventListener );
	}

	public void removeGraphListener( MacroGraphEventListener macroGraphEventListener )
	{
		macroGraph.removeMacroGraphListener( macroGraphEventListener );
	}

	public void purgeAllMacros()
	{
		macroLibrary.purgeMacros();
	}

	public void updateMacro(ManagedMacro managedMacro)
	{		
		IMacro macro = managedMacro.getMacro();
		
		// IDs are filled in before the strategy sees the macro, so newly added sub-macros reach
		// the library with an ID.
		assignUIDS( macro );
		
		updateStrategy.update( macro );
	}
	
	public void addMacro( MacroGroup macroGroup, ManagedMacro managedMacro )
	{
		assignUIDS( managedMacro.getMacro() );
		
		// The macro always enters the library, but with a null group it is neither added to the
		// persistor nor placed in the graph.
		macroLibrary.addMacro( managedMacro.getMacro() );
		
		if ( macroGroup != null )
		{
			macroPersistor.addMacro( macroGroup, managedMacro.getMacro() );
		
			macroGraph.addMacro( macroGroup, macroGraph.getMacroByUID( managedMacro.getUID() ) );
		}
	}
	
	public void deleteMacro( ManagedMacro macro )
	{
		deleteMacro( macro.getMacro() );
	}
	
	private void deleteMacro( IMacro macro )
	{
		logger.info( "Deleting macro: " + macro.getName() );
		deletionStrategy.delete( macro );
	}
	
	public Set getParents( IMacro macro )
	{
		return macroLibrary.getParents( macro );
	}

	public Set getDependents( IMacro macro )
	{
		return macroLibrary.getDependents( macro );
	}
	
	public Set getMacros( ManagedElement element )
	{
		return macroLibrary.getMacros( createFeature( element ) );
	}
	
	public Set getDependents( ManagedElement element )
	{
		return macroLibrary.getDependents( createFeature( element ) );
	}
	
	public void addMacroGroup( MacroGroup parentGroup, MacroGroup macroGroup )
	{
		macroPersistor.addMacroGroup( macroGroup );
		
		// The parent link is stored only for a non-null parent, but the graph call is made either
		// way, passing the null parent through.
		if ( parentGroup != null )
		{
			macroPersistor.addMacroGroup( parentGroup, macroGroup );
		}
		
		macroGraph.addMacroGroup( parentGroup, macroGroup );
	}
	
	public MacroGroup createMacroGroup( String macroGroupName )
	{
		String uid = uniqueIDGenerator.getUniqueID( 27 );
		// The group is only built here, and nothing reaches the persistor or graph until
		// addMacroGroup is called with it.
		return new MacroGroup( macroGroupName, uid );
	}
	
	public void renameMacroGroup( MacroGroup macroGroup, String name )
	{
		macroPersistor.updateMacroGroup( macroGroup );
		macroGraph.renameMacroGroup( macroGroup, name );
	}
	
	public void notifyForElementDeletion( ManagedElement element )
	{
		// Each macro tied to the element's feature goes through the deletion strategy, and an
		// empty set deletes nothing.
		Set macros = getMacros( element );
		
		for (Iterator it = macros.iterator(); it.hasNext(); )
		{
			IMacro macro = (IMacro)it.next();
			
			deleteMacro( macro );
		}
	}
	
	private IFeature createFeature( ManagedElement element )
	{
		return featureFactory.createFeature( element );
	}
	
	// Assigns IDs to the macro and, recursively, to all of its sub-macros
	private void assignUIDS( IMacro macro )
	{
		assignUID( macro );
		
		IMacro[] subs = macro.getSubMacros();
		
		// This is a pre-order walk: a parent gets its ID before its sub-macros, and an empty
		// sub-macro array ends the recursion.
		for (int i = 0; i < subs.length; i++)
		{
			assignUIDS( subs[ i ] );
		}
	}
	
	private void assignUID( IMacro macro )
	{
		// An ID counts as missing when it is null or empty, so macros that already have one keep
		// it across repeated updates.
		if ( macro.getID() == null || macro.getID().equals( "" ) )
		{
			// Only the macro's name feeds the ID definition; the other fields are empty strings
			// and an empty map.
			MacroTokenDefinition def = new MacroTokenDefinition( "", macro.getName(), "", new HashMap() );
			macro.setID( macroIDGenerator.getUID( def ) );
		}
	}

	public void removeMacroGroup(MacroGroup parentGroup, MacroGroup macroGroup)
	{
		macroPersistor.removeMacroGroup( macroGroup );
		macroGraph.removeMacroGroup( parentGroup, macroGroup );
	}

	public void moveMacro(MacroGroup oldParentGroup, MacroGroup newParentGroup, ManagedMacro macro)
	{
		macroPersistor.moveMacro( oldParentGroup, newParentGroup, macro.getMacro() );
		macroGraph.moveMacro( oldParentGroup, newParentGroup, macro );
	}

	public void moveMacroGroup(MacroGroup oldParentGroup, MacroGroup newParentGroup, MacroGroup macroGroup)
	{
		macroPersistor.moveMacroGroup( oldParentGroup, newParentGroup, macroGroup );
		macroGraph.moveMacroGroup( oldParentGroup, newParentGroup, macroGroup );
	}
}
