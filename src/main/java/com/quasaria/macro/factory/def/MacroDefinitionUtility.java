package com.quasaria.macro.factory.def;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utility to do various operations on macro token
 * definitions such as merging and diffing two defs.
 * 
 *
 */
public class MacroDefinitionUtility
{
    /**
     * Merges child onto parent, preferring child's values
     * should there be overlap. 
     * ( Everything from parent will have lower priority than 
     * child's values, except for attributes( ie: child attributes 
     * will be merged with parent's attributes, but if both have 
     * an attribute mapping with the same token value, child's 
     * attribute will hide parent's attribute with the same value.
     * 
     * @param parent
     * @param child
     * @param updateChild if coalesce's values should go into child def or into a newly created one.  
     * @return a definition 
     */
    public MacroTokenDefinition merge (MacroTokenDefinition parent, MacroTokenDefinition child, boolean updateChild)
    {
        // Copied first because merged may be child itself; putting parent's values in would
        // otherwise overwrite child's values before they are restored.
        Map childParams = new HashMap(child.getParameterTokensToValueMapping());
        MacroTokenDefinition merged = updateChild ? child : new MacroTokenDefinition (child.getID(), child.getMacroName(), child.getMacroToken(), new HashMap());
        // Parent goes in first and child second, so child's value wins on any shared token.
        merged.getParameterTokensToValueMapping().putAll(parent.getParameterTokensToValueMapping());
        merged.getParameterTokensToValueMapping().putAll(childParams);
        // Parent's sub-definitions come first, then child's; duplicates are kept.
        List subdefs = new ArrayList ();
        addSubDefs (subdefs, parent);
        addSubDefs (subdefs, child);
        merged.setSubMacroTokenDefinitions(subdefs);
        return merged;
    }
    
    private void addSubDefs (List toAddTo, MacroTokenDefinition def)
    {
        toAddTo.addAll(def.getSubMacroTokenDefinitions());
    }

    /**
     * Keeps only what child adds over parent: parameters with equal values in both are dropped.
     */
    public MacroTokenDefinition diff (MacroTokenDefinition parent, MacroTokenDefinition child, boolean updateChild)
    {
        MacroTokenDefinition diff = updateChild ? child : new MacroTokenDefinition (child.getID(), child.getMacroName(), child.getMacroToken(), child.getParameterTokensToValueMapping());
        Map params = diff.getParameterTokensToValueMapping();
        Map parentParams = parent.getParameterTokensToValueMapping();
        for (Iterator parentParamIt = parentParams.keySet().iterator(); parentParamIt.hasNext();)
        {
            String parentParam =  (String)parentParamIt.next();
            if (params.containsKey(parentParam) && params.get(parentParam).equals(parentParams.get(parentParam)))
            {
                params.remove (parentParam);
            }
        }
        Collection parentSubs = parent.getSubMacroTokenDefinitions();
        Collection childSubs = child.getSubMacroTokenDefinitions();
        // Example: parent subs [A,B], child [A,B,C] gives index 2, so only C is added; child [A,C]
        // gives 0, so all are added.
        int indexToCopyFrom = matches (parentSubs, childSubs) ? parentSubs.size() : 0;
        List subs = new ArrayList (childSubs);
        diff.setSubMacroTokenDefinitions(new ArrayList ());
        for (Iterator it = subs.listIterator(indexToCopyFrom); it.hasNext();)
        {
            diff.addSubMacroTokenDefinition((MacroTokenDefinition)it.next());
        }
        return diff;
    }
    
    /**
     * True when c1 is an in-order prefix of c2 by equals (ID for definitions); an empty c1 always
     * matches.
     */
    private boolean matches (Collection c1, Collection c2)
    {
        if (c1.size() > c2.size())
        {
            return false;
        }
        else
        {
            for (Iterator it1 = c1.iterator(), it2 = c2.iterator(); it1.hasNext();)
            {
                Object o1 = it1.next();
                Object o2 = it2.next();
                if (!o1.equals(o2))
                {
                    return false;
                }
            }
        }
        return true;
    }
}
