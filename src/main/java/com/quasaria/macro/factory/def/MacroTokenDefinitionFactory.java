/*
 * Turns macros into definition trees. StdDefCreationStrategy gets the token from tokenMapping and
 * the parameters from attributeMapProvider, then walks the sub macros depth first in array order.
 * TemplateFactoringCreationStrategy first builds that full definition and, if it names a template,
 * finds the template macro in the given source by ID and then by name. It builds the template's
 * definition and returns only what differs from it. The strategies are inner classes that read the
 * factory's two fields, and each call makes a new strategy, so nothing is kept between calls.
 */
package com.quasaria.macro.factory.def;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.prod.util.token.AttributeMapProvider;
import com.quasaria.prod.util.token.ITokenMap;
import com.quasaria.prod.util.token.exception.AttributeMappingException;

import java.util.Map;

/**
 * Default implementation of a factory that can create macro definitions.
 * Based upon an implementor's definition of three elements:
 * 1) How to map macro class types to a token string.
 * 2) How to create what attributes the definition will utilize.
 * 3) How to resolve/lookup macros for the purpose
 * 	of template rolling
 * 
 */
public class MacroTokenDefinitionFactory implements IMacroTokenDefinitionFactory
{
    private ITokenMap tokenMapping;
    private AttributeMapProvider attributeMapProvider;

    public MacroTokenDefinitionFactory(ITokenMap scriptTokenMapping, AttributeMapProvider attributeMapProvider) 
    {
        this.tokenMapping = scriptTokenMapping;
        this.attributeMapProvider = attributeMapProvider;
    }

    public MacroTokenDefinition createMacroDefinition(IMacro macro, IMacroSource macroSource) throws MacroFactoryException 
    {
        return new TemplateFactoringCreationStrategy (macroSource).create(macro);
    }

    public MacroTokenDefinition createMacroDefinition(IMacro macro) throws MacroFactoryException 
    {
        return new StdDefCreationStrategy ().create(macro);
    }

    //--- Creation Strategies -----------------------------------------------
    
    interface DefCreationStrategy
    {
        public MacroTokenDefinition create (IMacro macro) throws MacroFactoryException;
    }

    class TemplateFactoringCreationStrategy implements DefCreationStrategy
    {
        private IMacroSource macroSource;
    
        public TemplateFactoringCreationStrategy(IMacroSource macroSource)
        {
            this.macroSource = macroSource;
        }
    
        public MacroTokenDefinition create(IMacro macro) throws MacroFactoryException
        {
            // The full definition comes first because the template reference is read from its
            // parameters, which the attribute mapping produced.
            MacroTokenDefinition def = createDef (macro);
            if (def.hasTemplate())
            {
                String templateID = def.getTemplate();
                // An ID match is tried before a name match, so an ID wins when a string is both
                // one macro's ID and another's name.
                IMacro templateMacro = getMacroForTemplate(templateID, macroSource);
                if (templateMacro == null)
                {
                    throw new MacroFactoryException ("Could not produce macro for template id '" + templateID + "' for macro '" + def.getID()  + "'", def.getMacroToken(), "N/A");
                }
                // When the template was found by name, the reference is rewritten to the
                // template's ID before diffing, so the stored reference no longer depends on
                // names.
                if (!templateID.equals(templateMacro.getID()))//store the template's ID in place of its name
                {
                    def.setTemplate(templateMacro.getID());
                }
                // The template is built with the standard strategy, so a template's own template
                // is not factored out here.
                MacroTokenDefinition templateDef = createDef(templateMacro);
                // The result is a new definition (the diff is made with updateChild false).
                // Parameters whose values equal the template's are dropped. If the template's
                // children are a leading run of this definition's children, compared by ID, only
                // the extra tail is kept: template children [a, b] and definition children [a, b,
                // c] give [c]. Otherwise all children stay.
                MacroTokenDefinition diff = produceDefDiff(templateDef, def);
                return diff;
            }
            // With no template, the full definition is returned unchanged.
            return def;
    
        }
    
        private MacroTokenDefinition createDef(IMacro macro) throws MacroFactoryException
        {
            return new StdDefCreationStrategy().create(macro);
        }
    
        private IMacro getMacroForTemplate(String templateRef, IMacroSource source)
        {
            if (source.contains(templateRef))
            {
                return source.getMacro(templateRef);
            }
            else if (source.containsName(templateRef))
            {
                return source.getMacroByName(templateRef);
            }
            else
            {
                return null;
            }
        }
    
        private MacroTokenDefinition produceDefDiff(MacroTokenDefinition parent, MacroTokenDefinition child)
        {
            return new MacroDefinitionUtility().diff(parent, child, false);
        }
    }

    class StdDefCreationStrategy implements DefCreationStrategy
    {
        public MacroTokenDefinition create(IMacro macro) throws MacroFactoryException
        {
            try
            {
                // A null macro yields a null definition; since sub macros go through this same
                // method, a null entry in the sub macro array adds a null child.
                if (macro == null)
                {
                    return null;
                }
                String macroToken =tokenMapping.getClassToken(macro);
                String macroName  = macro.getName();
                String macroID = macro.getID();
                if (macroToken == null)
                {
                    throw new MacroFactoryException ("Unable to determine Macro Token for macro", null, null);
                }
                // The map is copied by the definition constructor; a mapping failure is rethrown
                // as MacroFactoryException below.
                Map attributeValueMapping = attributeMapProvider.produceAttributeValueMapping(macro);
    
                MacroTokenDefinition def = new MacroTokenDefinition (macroID, macroName, macroToken, attributeValueMapping);
                
                IMacro[] subMacros = macro.getSubMacros();
                if (subMacros != null && subMacros.length > 0)
                {
                    for (int index = 0; index < subMacros.length; index++)
                    {
                        IMacro subMacro = subMacros[index];
                        // Recursion builds each child's whole subtree before the next child,
                        // keeping the order of getSubMacros.
                        MacroTokenDefinition subMacroTokenDefinition = create(subMacro);
                        def.addSubMacroTokenDefinition(subMacroTokenDefinition);
                    }
                }
                
                return def;
            }
            catch (AttributeMappingException ame)
            {
                throw new MacroFactoryException (ame);
            }
        }
    }

}
