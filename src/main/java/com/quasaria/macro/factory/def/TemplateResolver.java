/*
 * Does the opposite of template factoring: it fills a definition back out from its template. The
 * template is looked up in the source by ID and then by name, and its full definition is built
 * through the factory's single-argument method. That definition is merged into the given one in
 * place, so the caller's definition is changed and returned. A definition without a template comes
 * back as is, and a missing template or a factory failure becomes MacroResolvingException.
 */
package com.quasaria.macro.factory.def;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.macro.library.IMacroSource;

public class TemplateResolver implements ITemplateResolver
{
    private IMacroTokenDefinitionFactory tokenDefinitionFactory;
    private MacroDefinitionUtility macroDefinitionUtility;

    public TemplateResolver(IMacroTokenDefinitionFactory macroTokenDefinitionFactory) {
        tokenDefinitionFactory = macroTokenDefinitionFactory;
        macroDefinitionUtility = new MacroDefinitionUtility();
    }

    public MacroTokenDefinition resolve(MacroTokenDefinition def, IMacroSource source) throws MacroResolvingException 
    {
        MacroTokenDefinition resolved = null;
        if (def.hasTemplate())
        {
            String templateRef = def.getTemplate();
            boolean sourceHasUID = false;
            boolean sourceHasName = false;
            
            sourceHasUID = source.contains(templateRef);
            // The name is checked only when no ID matched, so sourceHasName is true only for name
            // matches.
            if (!sourceHasUID)
            {
                sourceHasName = source.containsName(templateRef);
            }
            
            if (sourceHasUID || sourceHasName)
            {
                IMacro templateMacro = sourceHasUID ? source.getMacro(templateRef) : source.getMacroByName(templateRef);
                MacroTokenDefinition templateDef = null;
                try
                {
                    templateDef = tokenDefinitionFactory.createMacroDefinition(templateMacro);
                }
                catch(MacroFactoryException e)
                {
                    throw new MacroResolvingException(templateRef, def, "Failed to produce definition from template: " + e.toString());
                }
                if (sourceHasName)
                {
                    // Only a name match needs this, because an ID reference already holds the
                    // template's ID.
                    def.setTemplate(templateDef.getID());//replace the template name with its ID
                }
                // The merge runs with updateChild true, so def itself receives the values.
                // Template parameters go in first and def's override them: template {color: red,
                // size: 2} and def {size: 3} give {color: red, size: 3}. The children become the
                // template's children followed by def's.
                resolved = macroDefinitionUtility.merge(templateDef, def, true);
            }
            else 
            {
                throw new MacroResolvingException (templateRef, def);
            }
        }
        else
        {
            resolved = def;
        }
        return resolved;
    }

}
