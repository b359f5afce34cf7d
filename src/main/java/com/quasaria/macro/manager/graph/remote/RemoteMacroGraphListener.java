/*
 * Applies macro graph events received from another graph to a local IMacroGraph. Received macros
 * and groups are matched to local ones by UID. Events reporting a completed change modify the
 * local graph, and "will" events are fired again on the local graph's notifier, using the matching
 * local objects. Macro contents go through a SerializationHelper that is given the local graph
 * seen as an IMacroSource. Any event whose main argument is null is logged and dropped.
 */
package com.quasaria.macro.manager.graph.remote;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.macro.manager.graph.IMacroGraph;
import com.quasaria.macro.manager.graph.MacroGraphSourceAdapter;
import com.quasaria.macro.manager.graph.event.MacroGraphEventListener;
import com.quasaria.macro.manager.graph.event.MacroGraphEventNotifier;
import com.quasaria.macro.utilities.SerializationHelper;
import com.quasaria.prod.model.MacroGroup;
import com.quasaria.prod.model.ManagedMacro;

import java.util.logging.Logger;

public class RemoteMacroGraphListener implements MacroGraphEventListener
{
	private Logger logger = Logger.getLogger( RemoteMacroGraphListener.class.getName() );	
	/**
	 * While this is false, validate() never calls macroGraph.validate(), so every validate() call
	 * below does nothing.
	 */
	private static final boolean DO_VALIDATE = false;
	
	private IMacroGraph macroGraph;
	private SerializationHelper serializationHelper;
	private IMacroSource graphAsSource;
	
	public RemoteMacroGraphListener( IMacroGraph macroGraph )
	{
		this.macroGraph = macroGraph;
		// The adapter registers itself on the local graph, so the helper's lookups keep following
		// later changes to that graph.
		graphAsSource = new MacroGraphSourceAdapter( macroGraph );
		serializationHelper = new SerializationHelper( graphAsSource );
	}

	public void macroAdded( MacroGroup macroGroup, ManagedMacro macro )
	{
		if ( !validateArg( macro ) ) return;
		logger.info( "macro added: group=" + macroGroup + ", macro: " + macro );
		
		MacroGroup localGroup = getLocalMacroGroup( macroGroup );
		// The macro is added only when no local macro has its UID, so repeating the same add event
		// changes nothing.
		if ( getLocalMacro( macro ) == null ) 
		{
			IMacro udpated = serializationHelper.update( macro.getMacro() );
			// The received ManagedMacro object itself goes into the local graph, carrying the
			// IMacro returned by update() instead of the IMacro it arrived with.
			macro.setMacro( udpated ); 				
			macroGraph.addMacro( localGroup, macro );
		}
		validate();		
	}

	public void macroWillBeRemoved( MacroGroup macroGroup, ManagedMacro macro )
	{
		if ( !validateArg( macro ) ) return;
		// When no local match exists, getLocalMacro returns null, and that null is passed to the
		// notifier unchanged. The same holds for the other "will" events below.
		getNotifier().macroWillBeRemoved( getLocalMacroGroup( macroGroup ), getLocalMacro( macro ) );
	}

	public void macroRemoved( MacroGroup macroGroup, ManagedMacro macro )
	{
		if ( !validateArg( macro ) ) return;
		ManagedMacro localMacro = getLocalMacro( macro );
		// A removal of a macro that is not known locally is skipped without logging.
		if ( localMacro != null )		
			macroGraph.removeMacro( getLocalMacroGroup( macroGroup ), localMacro );
	}

	public void macroGroupAdded( MacroGroup parentGroup, MacroGroup macroGroup )
	{	
		if ( !validateArg( macroGroup ) ) return;
		// The received group object itself is added, under the local parent that has the same UID.
		// A null parent stays null.
		macroGraph.addMacroGroup( getLocalMacroGroup( parentGroup ), macroGroup );
	}
	
    /**
     * Nothing is done before a rename; only the completed rename is applied.
     */
    public void macroGroupWillBeRenamed( MacroGroup macroGroup, String newName )
    {
        
    }

    public void macroGroupHasBeenRenamed( MacroGroup macroGroup, String oldName )
    {
		if ( !validateArg( macroGroup ) ) return;
		
		MacroGroup localGroup = getLocalMacroGroup( macroGroup );
		if ( localGroup != null )
			macroGraph.renameMacroGroup( localGroup, macroGroup.getName() );	
		else
			logger.severe( "Could not find local group to propogate group update: " + macroGroup.getName() );
    }
	
	public void macroGroupWillBeRemoved( MacroGroup parentGroup, MacroGroup macroGroup )
	{
		if ( !validateArg( macroGroup ) ) return;
		getNotifier().macroGroupWillBeRemoved( getLocalMacroGroup( parentGroup ), getLocalMacroGroup( macroGroup ) );
	}
	
	public void macroGroupRemoved( MacroGroup parentGroup, MacroGroup macroGroup )
	{
		if ( !validateArg( macroGroup ) ) return;
		macroGraph.removeMacroGroup( getLocalMacroGroup( parentGroup ), getLocalMacroGroup( macroGroup ) );
	}	
	
	public void willMoveMacro( MacroGroup oldParentGroup, MacroGroup newParentGroup, ManagedMacro macro )
	{
		if ( !validateArg( macro ) ) return;
		getNotifier().willMoveMacro( getLocalMacroGroup( oldParentGroup ), getLocalMacroGroup( newParentGroup ), getLocalMacro( macro ) );		
	}

	public void hasMovedMacro( MacroGroup oldParentGroup, MacroGroup newParentGroup, ManagedMacro macro )
	{
		if ( !validateArg( macro ) ) return;
		// The group and macro passed on are the local matches, and each is null when its UID is
		// not found locally.
		macroGraph.moveMacro( getLocalMacroGroup( oldParentGroup ), getLocalMacroGroup( newParentGroup ), getLocalMacro( macro ) );		
	}	
	
	public void willMoveMacroGroup( MacroGroup oldParentGroup, MacroGroup newParentGroup, MacroGroup macroGroup )
	{
		if ( !validateArg( macroGroup ) ) return;		
		getNotifier().willMoveMacroGroup( getLocalMacroGroup( oldParentGroup ), getLocalMacroGroup( newParentGroup ), getLocalMacroGroup( macroGroup ) );
	}
	
	public void hasMovedMacroGroup( MacroGroup oldParentGroup, MacroGroup newParentGroup, MacroGroup macroGroup )
	{
		if ( !validateArg( macroGroup ) ) return;		
		// As for macros, the groups passed on are the local matches by UID.
		macroGraph.moveMacroGroup( getLocalMacroGroup( oldParentGroup ), getLocalMacroGroup( newParentGroup ), getLocalMacroGroup( macroGroup ) );
	}	
	
	public void macroWillBeUpdated( ManagedMacro macro )
	{
		if ( !validateArg( macro ) ) return;
		validate();
		getNotifier().macroWillBeUpdated( getLocalMacro( macro ) );
	}
	
	public void macroHasBeenUpdated( ManagedMacro macro )
	{
		if ( !validateArg( macro ) ) return;		
		validate();
		
		ManagedMacro localMacro = getLocalMacro( macro );
		if ( localMacro != null )
		{
			logger.info( "Updating local macro: " + localMacro ); 
			// Unlike in macroAdded, the value returned by update() is not used here.
			serializationHelper.update( macro.getMacro() );
			// Name, state and status are copied onto the existing local macro, so that object
			// stays the same one already held in the graph.
			localMacro.setName( macro.getName() );
			localMacro.setState( macro.getState() );
			localMacro.setStatus( macro.getStatus() );
		}
		else
			logger.severe( "Could not find local macro to propogate update to for macro: " + macro );
		// The notifier gets the received macro, not localMacro, and it fires even when no local
		// match was found.
		getNotifier().macroHasBeenUpdated( macro );
		validate();
	}
	
	private boolean validateArg( Object o )
	{
		if ( o == null )
		{
			logger.severe( "Received macro event with null arg." );
			return false;
		}
		return true;
	}
	
	private MacroGroup getLocalMacroGroup( MacroGroup macroGroup )
	{
		// A null group gives null; otherwise the group is looked up by UID and may still be null
		// if the local graph has no group with that UID.
		return macroGroup == null ? null : macroGraph.getMacroGroupByUID( macroGroup.getUID() ) ;
	}
	
	private ManagedMacro getLocalMacro( ManagedMacro macro )
	{
		return macro == null ? null : macroGraph.getMacroByUID( macro.getUID() );
	}
	
	private MacroGraphEventNotifier getNotifier()
	{
		// The notifier is fetched from the graph's handler on every call instead of being kept in
		// a field.
		return macroGraph.getNotificationHandler().getNotifier();
	}
	
	private void validate()
	{
		if ( DO_VALIDATE ) macroGraph.validate();
	}

}
