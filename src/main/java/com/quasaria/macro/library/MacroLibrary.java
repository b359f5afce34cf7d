/*
 * Keeps a set of macros and the parent/sub-macro links between them, and announces every change
 * through a notifier. Additions recurse into sub-macros, so a sub-macro is always stored as a
 * library entry alongside its parents. Removals first detach the macro from every parent that
 * holds it. Lookups by ID and name go through MacroLookupHelper. Feature dependencies are asked of
 * the IFeatureDependencyGatherer and then widened by walking parent links upward.
 */
package com.quasaria.macro.library;

import com.quasaria.dependency.feature.IFeature;
import com.quasaria.dependency.feature.IFeatureDependencyGatherer;
import com.quasaria.macro.IMacro;
import com.quasaria.macro.MacroException;
import com.quasaria.macro.library.notifier.IMacroLibraryListener;
import com.quasaria.macro.library.notifier.IMacroLibraryNotifier;
import com.quasaria.macro.utilities.SerializationHelper;
import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MacroLibrary
	implements IMacroLibrary
{
	/**
	 * Membership relies on the macros' equals and hashCode, so two equal macro objects occupy one
	 * entry.
	 */
	private Set macros;
	private INotifier notifier;
	private IFeatureDependencyGatherer featureDependencyGatherer;
	private MacroLookupHelper lookupHelper;
	private SerializationHelper serializationHelper;
	
	public MacroLibrary(IFeatureDependencyGatherer featureDependencyGatherer)
	{
		this(featureDependencyGatherer, new NotifierFactory());
	}	
	
	public MacroLibrary(IFeatureDependencyGatherer featureDependencyGatherer, NotifierFactory notifierFactory)
	{
		this.featureDependencyGatherer = featureDependencyGatherer;		
		this.serializationHelper = new SerializationHelper(this);
		this.lookupHelper = new MacroLookupHelper();
		this.macros = new HashSet();
		// The notifier is created for IMacroLibraryNotifier so that fire() can cast it to that
		// interface and raise events as method calls.
		notifier = notifierFactory.createNotifier(IMacroLibraryNotifier.class);
	}
	
	/**
	 * Returns a copy, so callers can iterate it while the library removes macros.
	 */
	public Set getMacros()
	{
		return new HashSet(macros);
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.macro.library.IMacroLibrary#getMacroCount()
	 */
	public int getMacroCount()
	{
		return macros.size();
	}
	
	/**
	 * Only direct dependents are returned here; parents of those macros are added by
	 * getDependents(IFeature).
	 */
	public Set getMacros(IFeature feature)
	{
		Set dependentSet = new HashSet();
		Iterator it = macros.iterator();
		while(it.hasNext())
		{
			IMacro macro = (IMacro)it.next();
			
			if(featureDependencyGatherer.isDependentUpon(macro, feature))
			{
				dependentSet.add(macro);
			}
		}
		
		return dependentSet;
	}	

	public void addMacro(IMacro macro)
	{
		// Set.add returns false for a macro already present, which stops both the event and the
		// recursion; a sub-macro shared by two parents is therefore added and announced once.
		boolean added = macros.add(macro);
		
		if(added)
		{
			fire().macroAdded(macro);
			
			IMacro[] subs = macro.getSubMacros();
			for(int x=0; x < subs.length; x++)
			{
				addMacro(subs[x]);
			}			
		}				
	}	
	
	public void removeMacro(IMacro macro)
	{
		removeMacro(macro, false);
	}
	
	public void removeMacro(IMacro macro, boolean doRecurseRemoval)
	{
		if(macros.contains(macro))
		{
			// The sub-macros are read from the library's stored instance before the macro is
			// detached and removed, since that instance holds the links that recursive removal
			// follows.
			fire().macroWillBeRemoved(macro);
			
			//retrieve the library version of macro
			Set subs = new HashSet(Arrays.asList(getMacro(macro.getID()).getSubMacros()));
			
			Set parents = getParents(macro);			
			
			Iterator it = parents.iterator();			
			
			while (it.hasNext())
			{
				IMacro parent = (IMacro) it.next();
				// Every parent loses this macro as a child before it leaves the set, so no
				// remaining macro points at a removed one.
				removeSubMacro(parent, macro);
			}
			
			macros.remove(macro);
			fire().macroRemoved(macro);			
			
			// With recursion, each sub-macro is removed even if another parent still uses it,
			// because its own removal detaches it from those parents.
			if(doRecurseRemoval)
			{
				Iterator subIt = subs.iterator();
				while(subIt.hasNext())
				{
					removeMacro((IMacro)subIt.next(), true);
				}
			}			
		}				
	}	

	public void addListener(IMacroLibraryListener libraryListener)
	{
		try
		{
			notifier.addListener(libraryListener);			
		}
		catch (UnsupportedListenerTypeException e)
		{
			// An unsupported listener is not registered, and the caller gets no exception.
			e.printStackTrace();
		}		
	}
	

	public void removeListener(IMacroLibraryListener libraryListener)
	{
		notifier.removeListener(libraryListener);
	}	
	
	public boolean contains(IMacro macro)
	{
		return macros.contains(macro);
	}
	
	public boolean contains(String macroID)
	{
		return (getMacro(macroID) != null);
	}
	
	/**
	 * IDs are matched by equality against a reference macro that carries the ID, not by comparing
	 * getID strings.
	 */
	public IMacro getMacro(String macroID)
	{
		return lookupHelper.getByID(macros, macroID);
	}	
	
	/* (non-Javadoc)
	 * @see com.quasaria.macro.library.IMacroLibrary#addSubMacro(com.quasaria.macro.IMacro, com.quasaria.macro.IMacro)
	 */
	public boolean addSubMacro(IMacro parent, IMacro subMacro)
	{		
		// Both macros must already be in the library by ID, or an IllegalArgumentException is
		// thrown. The passed sub-macro object is attached to the library's instance of the parent.
		// A repeated link returns false and fires no event.
		validateNonNull(parent, "parent was null");
		validateNonNull(subMacro, "subMacro was null");		
		
		IMacro libParent = getMacro(parent.getID());
		
		if(libParent == null)
		{
			throw new IllegalArgumentException("parent not in library");
		}
		
		IMacro libSubMacro = getMacro(subMacro.getID());
		
		if(libSubMacro == null)
		{
			throw new IllegalArgumentException("submacro not in library");
		}
	
		
		
		if(libParent.contains(subMacro))
		{
			return false;
		}
		else
		{
			libParent.add(subMacro);
			
			fire().addedSubMacro(libParent, subMacro);		
			
			return true;
		}					
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.macro.library.IMacroLibrary#removeSubMacro(com.quasaria.macro.IMacro, com.quasaria.macro.IMacro)
	 */
	public void removeSubMacro(IMacro parent, IMacro subMacro)
		throws IllegalArgumentException
	{
		// Validation matches addSubMacro; unlinking a macro that is not a child of the parent does
		// nothing and fires no event.
		validateNonNull(parent, "parent was null");
		validateNonNull(subMacro, "subMacro was null");
				
		IMacro libParent = getMacro(parent.getID());
		
		if(libParent == null)
		{
			throw new IllegalArgumentException("parent not in library");
		}
		
		IMacro libSubMacro = getMacro(subMacro.getID());
		
		if(libSubMacro == null)
		{
			throw new IllegalArgumentException("submacro not in library");
		}
		
		if(libParent.contains(subMacro))
		{
			libParent.remove(subMacro);
			fire().removedSubMacro(libParent, subMacro);			
		}
	}
	
	/**
	 * Every macro in the library is scanned and checked for direct containment, so the cost grows
	 * with library size.
	 */
	public Set getParents(IMacro macro)
	{
		Set parents = new HashSet();
		
		Iterator it = macros.iterator();
		
		while(it.hasNext())
		{
			IMacro possibleParent = (IMacro)it.next();
			if(possibleParent.contains(macro))
			{
				parents.add(possibleParent);
			}
		}
		return parents;		
	}
	
	/**
	 * Collects ancestors transitively: if C is in B and B is in A, getDependents(C) yields {B, A}.
	 */
	public Set getDependents(IMacro macro)
	{
		Set dependents = getParents(macro);
		
		//iterate over a copy, dependents grows while walking up the parents
		Iterator it = new HashSet(dependents).iterator();
		
		while(it.hasNext())
		{
			// Walking a copy is needed because addAll grows the set being iterated.
			dependents.addAll(getDependents((IMacro)it.next()));
		}
		
		return dependents;
	}

	public Set getDependents(IFeature feature)
	{
		Set dependents = new HashSet();
		
		Set directDependents = getMacros(feature);
		
		dependents.addAll(directDependents);
		
		Iterator it = directDependents.iterator();
		
		while(it.hasNext())
		{
			IMacro dependent = (IMacro)it.next();
			dependents.addAll(getDependents(dependent));
		}	
		
		return dependents;
	}


	/**
	 * Only macros that depend on the feature directly are removed, without recursion; their
	 * parents survive with the link to them cut.
	 */
	public void removeMacros(IFeature feature)
	{
		Set dependents = getMacros(feature);
		
		Iterator it = dependents.iterator();
		
		while(it.hasNext())
		{
			IMacro dependent = (IMacro)it.next();
			removeMacro(dependent);
		}		
	}


	public void purgeMacros()
	{
		// Iterates the copy from getMacros because removeMacro changes the live set. A macro
		// already gone is skipped by the contains check in removeMacro.
		Iterator it = getMacros().iterator();
		
		while(it.hasNext())
		{
			IMacro macro = (IMacro)it.next();
			removeMacro(macro);
		}
	}
	
	
	private void validateNonNull(Object object, String msg)
		throws IllegalArgumentException
	{
		if(object == null)
		{
			throw new IllegalArgumentException(msg);
		}
	}
	
	private IMacroLibraryNotifier fire()
	{
		return (IMacroLibraryNotifier)notifier;
	}
	
	public boolean containsName(String macroName)
	{
		return (getMacroByName(macroName) != null);
	}
	
	/**
	 * When several macros share a name, the first one in set iteration order is returned.
	 */
	public IMacro getMacroByName(String macroName)
	{
		return lookupHelper.getByName(getMacros(), macroName);				
	}
	
	/**
	 * The macro must equal an entry already present, or a MacroException is thrown. When the
	 * stored entry with that ID is a different object, serializationHelper.update receives the
	 * caller's copy.
	 */
	public void updateMacro(IMacro macro)
	{
		if(!macros.contains(macro))
		{
			throw new MacroException("Macro update aborted: macro not presently within library!");
		}
		
		if(getMacro(macro.getID()) != macro)
		{
			serializationHelper.update(macro);
		}
		
		//add any sub-macros that are not yet in the library
		
		Iterator it = macro.getSubMacroIterator();
		IMacro sub = null;
		// Sub-macros not yet in the library are added, and each addition also brings in their own
		// sub-macros.
		while(it.hasNext())
		{
			sub = (IMacro)it.next();
			
			if(!this.contains(sub))
			{
				addMacro(sub); //add to library.. otherwise we'll have a dangling sub macro that belongs to no one
			}									
		}
		
		// The event carries the library's stored instance looked up by ID, which can be a
		// different object from the argument.
		fire().macroUpdated(getMacro(macro.getID()));				
	}	
	

}
