/*
 * Builds macro trees from token definitions. Stream input is first parsed into definitions by the
 * translation strategy. In a batch, RefMacro entries are swapped for matching referenceable
 * definitions, and every top-level definition is built recursively through one resolving strategy
 * shared by the whole batch. Macros that are referenceable are collected, so a later definition
 * naming the same ID or name reuses the existing instance. After the batch, the flattened tree is
 * checked against the strategy's macro source when the rules say to abort on unresolvable
 * references.
 */
package com.quasaria.macro.factory;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.IRefMacro;
import com.quasaria.macro.factory.def.IStreamToDefTranslationStrategy;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.macro.factory.uid.IMacroIDGenerator;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.macro.library.MacroLookupHelper;
import com.quasaria.macro.utilities.MacroUtilities;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Macro Factory
 * 
 * Provides a service for creating macros.  Macros can be created
 * via individual definitions, or by macro definition list.
 * 
 * Macros must be referenceable by macro id or macro name.  Macro ids
 * can be empty "" in the case where a simple inline definition is being
 * created.
 * 
 * @see com.quasaria.macro.factory.def.MacroTokenDefinition
 *
 */
public class MacroFactory implements IMacroFactory  {
	/**
	 * Supplies the ID placed in each rebuilt definition before creation, replacing the ID the
	 * incoming definition carried.
	 */
	private IMacroIDGenerator macroIDGenerator;
	private ReferenceResolvingHelper referenceResolvingHelper;
	private IResolvingCreationStrategyFactory resolvingStrategyCreationFactory;
	private IStreamToDefTranslationStrategy streamToDefTranslationStrategy;
	private IFactoryRules factoryRules;
	private MacroLookupHelper lookupHelper;
	
	public MacroFactory(IMacroIDGenerator macroIDGenerator, 
						IStreamToDefTranslationStrategy streamToDefTranslationStrategy,
						IResolvingCreationStrategyFactory resolvingStrategyCreationFactory) {

		this.macroIDGenerator = macroIDGenerator;
		this.streamToDefTranslationStrategy = streamToDefTranslationStrategy;
		this.resolvingStrategyCreationFactory = resolvingStrategyCreationFactory;
		// The helpers and default rules are created here, so a factory works without
		// setFactoryRules being called; by default it aborts on unresolvable references.
		lookupHelper = new MacroLookupHelper();
		referenceResolvingHelper = new ReferenceResolvingHelper();
		factoryRules  = new DefaultFactoryRules();
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.macro.factory.IMacroFactory#setFactoryRules(com.quasaria.macro.factory.IFactoryRules)
	 */
	public void setFactoryRules(IFactoryRules factoryRules) {
		// The rules are read during validation at the end of each later batch, so the value must
		// not be null.
		this.factoryRules = factoryRules;
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.macro.factory.IMacroFactory#getFactoryRules()
	 */
	public IFactoryRules getFactoryRules() {
		return this.factoryRules;
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.macro.factory.IMacroFactory#getResolvingStrategyCreationFactory()
	 */
	public IResolvingCreationStrategyFactory getResolvingStrategyCreationFactory() {
		return resolvingStrategyCreationFactory;
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.macro.factory.IMacroFactory#createMacros(java.io.InputStream)
	 */
	public Set createMacros(InputStream inputStream) throws MacroFactoryException {
		return createMacros(createMacroTokenDefinitions(inputStream));
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.macro.factory.IMacroFactory#createMacros(com.quasaria.macro.factory.def.MacroTokenDefinition[])
	 */
	public Set createMacros(MacroTokenDefinition[] macroTokenDefinitions) throws MacroFactoryException {
		// A HashSet collapses equal macros. For example, if two definitions both resolve to the
		// same already-created instance, the set holds it once while createMacroList keeps both
		// entries.
		Set macros = new HashSet();
		doCreateMacros(macroTokenDefinitions, macros);
		return macros;
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.macro.factory.IMacroFactory#createMacroList(java.io.InputStream)
	 */
	public List createMacroList(InputStream inputStream) throws MacroFactoryException {
		return createMacroList(createMacroTokenDefinitions(inputStream));
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.macro.factory.IMacroFactory#createMacroList(com.quasaria.macro.factory.def.MacroTokenDefinition[])
	 */
	public List createMacroList(MacroTokenDefinition[] macroTokenDefinitions) throws MacroFactoryException {
		// The list keeps the order of the top-level definitions and keeps repeated instances.
		List macros = new ArrayList();
		doCreateMacros(macroTokenDefinitions, macros);
		return macros;
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.macro.factory.IMacroFactory#createMacro(com.quasaria.macro.factory.def.MacroTokenDefinition)
	 */
	public IMacro createMacro(MacroTokenDefinition macroTokenDefinition) throws MacroFactoryException  {
		// A standalone call gets a fresh reference list and a fresh strategy. Nothing created by
		// earlier calls is reused, and no unresolvable-reference check runs.
		return createMacro(macroTokenDefinition, new ArrayList(), 
				createResolvingStrategy());
	}
	
	private	void doCreateMacros(MacroTokenDefinition[] macroTokenDefinitions, Collection macros) throws MacroFactoryException {
		// A null array leaves the collection empty instead of failing.
		if (macroTokenDefinitions != null) {
			// The helper rewrites RefMacro entries inside the caller's array and inside every
			// nested sub-definition list, then returns that same array.
			macroTokenDefinitions = referenceResolvingHelper.resolveReferenceDefinitions(macroTokenDefinitions);
			
			// One strategy serves the whole batch, so its macro source builds up as macros are
			// created, and the final validation checks against that same source.
			IResolvingCreationStrategy resolvingStrategy = createResolvingStrategy();
			
			// This list is shared across all top-level definitions, so a later top-level entry
			// that names an earlier macro reuses that instance instead of building a new one.
			List allCreatedMacros = new ArrayList();
			
			for (int index = 0; index < macroTokenDefinitions.length; index++) 
				macros.add(createMacro(macroTokenDefinitions[index], 
						allCreatedMacros, resolvingStrategy));
			
			// Validation runs only after every definition is built, and a failure throws before
			// the collection is returned, so no partial result reaches the caller.
			validateUnresolvables(macros, resolvingStrategy.getMacroSource());
		}
	}
	
	private MacroTokenDefinition[] createMacroTokenDefinitions(InputStream inputStream) {
		return streamToDefTranslationStrategy.createMacroTokenDefinitions(inputStream);
	}
	
	private IResolvingCreationStrategy createResolvingStrategy() {
		return resolvingStrategyCreationFactory.create();
	}
	
	private IMacro createMacro(MacroTokenDefinition macroTokenDefinition, List referenceableMacros, IMacroCreationStrategy creationStrategy) throws MacroFactoryException {
		// The incoming ID is tried as an ID and then as a name against macros already created. For
		// example, if an earlier macro is named "header", a later definition with ID "header"
		// returns that same instance, and its own sub-definitions are never built.
		IMacro ref = getMacroIfAlreadyCreated(referenceableMacros, macroTokenDefinition.getID());
	
		if (ref != null) return ref;
		
		// Creation works on a copy, so the generated UID never overwrites the caller's definition.
		// Its sub-definition list is copied into a new ArrayList below.
		MacroTokenDefinition def = new MacroTokenDefinition(
				macroIDGenerator.getUID(macroTokenDefinition),
				macroTokenDefinition.getMacroName(),
				macroTokenDefinition.getMacroToken(),
				macroTokenDefinition.getParameterTokensToValueMapping());
		
		def.setSubMacroTokenDefinitions(new ArrayList(macroTokenDefinition.getSubMacroTokenDefinitions()));

		IMacro macro = creationStrategy.createMacro(def);

		// The macro is registered before its children are built, so a child that names its
		// parent's ID or name gets the parent back instead of recursing again.
		if (referenceResolvingHelper.isReferenceable(def))
			referenceableMacros.add(macro);

		// A strategy returns null for an unknown token. That definition's children are then
		// skipped, and the null is dropped by the parent below.
		if (macro != null) {
			Collection subMacros = def.getSubMacroTokenDefinitions();

			for (Iterator iterator = subMacros.iterator(); iterator.hasNext(); ) {
				MacroTokenDefinition subMacroTokenDefinition = 
					(MacroTokenDefinition) iterator.next(); 

				IMacro subMacro = createMacro(subMacroTokenDefinition, referenceableMacros, creationStrategy);

				if (subMacro != null)
					macro.add(subMacro);
			}
		}

		return macro;
	}
	
	/**
	 * ID matches take priority: a name match is only tried when no macro has the given ID.
	 */
	private IMacro getMacroIfAlreadyCreated(Collection referenceableMacros, String macroRef) {
		IMacro ref = lookupHelper.getByID(referenceableMacros, macroRef);
		
		if (ref == null) 
			ref = lookupHelper.getByName(referenceableMacros, macroRef);
		
		return ref;
	}
	
	private void validateUnresolvables(Collection macros, IMacroSource macroSource) throws MacroFactoryException {
		Set flattened = MacroUtilities.flatten(macros);
		
		// For each macro in the flattened set, a template missing from the source throws.
		// Otherwise, any macro implementing IRefMacro throws, so a reference left in the tree
		// aborts the batch.
		if (factoryRules.getAbortOnUnresolvableReferences())
		{
			for (Iterator it = flattened.iterator(); it.hasNext(); ) {
				IMacro macro = (IMacro)it.next();
				
				if ((macro.getTemplate() != null) && (!macroSource.contains(macro.getTemplate()))) {
					// "N/A" fills the token and parameter slots because at this stage there is no
					// single token or parameter to blame.
					throw new MacroFactoryException("Template macro reference not found within macro source: '" + 
							macro.getTemplate() + "'", "N/A", "N/A");
				}
				else if (macro instanceof IRefMacro) {
					throw new MacroFactoryException("Macro reference not found within macro source: '" + 
							macro.getID() + "'", "N/A", "N/A");
				}
			}
		}
	}
}
