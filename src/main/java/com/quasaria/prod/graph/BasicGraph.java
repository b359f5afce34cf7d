/*
 * Keeps a many-to-many parent/child graph as two mirrored maps: one from each parent to the set of
 * its children, one from each child to the set of its parents. Subclasses link and unlink through
 * addRelation and removeRelation, which update both maps so the two lookups agree. Calling the
 * one-sided helpers alone lets the maps disagree. A null parent is stored under the
 * NONPARENTELEMENT marker, so root objects can be listed as that marker's children. getByUID
 * separately finds an item in a list by its UID string.
 */
package com.quasaria.prod.graph;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BasicGraph implements Serializable {
    
    /**
     * Key that stands in for a null parent; a real node equal to this string would share its
     * entries.
     */
    protected String NONPARENTELEMENT = "NO PARENT";
    
    /**
     * Maps each parent to a HashSet of its children; an entry stays even after its set is emptied.
     */
    protected HashMap parentChildRelations = new HashMap();
    /**
     * Maps each child to a HashSet of its parents; the entry is dropped when its last parent is
     * removed.
     */
    protected HashMap childParentRelations = new HashMap();
    
    protected Object getByUID(List list, final String uid){
        if (uid == null)
            return null;
        
        // Probe object: List.indexOf calls the probe's equals with each element, so a match is any
        // element implementing IUIDEquality whose getUID equals uid, and other elements never
        // match. For example, uid "a7" finds the first item whose getUID returns "a7".
        IUIDEquality hashcoder = new IUIDEquality(){
            public String getUID() {
                return uid;
            }
            public boolean equals(Object obj) {
                if (!(obj instanceof IUIDEquality))
                    return false;
                IUIDEquality hash = (IUIDEquality)obj;
                return getUID().equals(hash.getUID());
            }
        };
        int index = list.indexOf(hashcoder);
        
        // Returns the first match, or null when nothing matches or uid is null.
        return (index == -1)? null: list.get(index);
    }
    
    protected void addRelation(Object parent, Object child){
        addParentChildRelation(parent, child);
        addChildParentRelation(parent, child);
    }
    
    protected void addParentChildRelation(Object parent, Object child){
        if (parent == null)
            parent = NONPARENTELEMENT;
        
        HashSet children = null;
        // Creates the child set on a parent's first child; HashSet ignores a child that is already
        // linked, so repeated calls change nothing.
        if (parentChildRelations.keySet().contains(parent)){
            children = (HashSet)parentChildRelations.get(parent);
        }else{
            children = new HashSet();
            parentChildRelations.put(parent, children);
        }
        children.add(child);
    }
    
    protected void addChildParentRelation(Object parent, Object child){
        if (parent == null)
            parent = NONPARENTELEMENT;
        
        HashSet parents = null;
        if (childParentRelations.keySet().contains(child)){
            parents = (HashSet)childParentRelations.get(child);
        }else{
            parents = new HashSet();
            childParentRelations.put(child, parents);
        }
        parents.add(parent);
    }
    
    protected void removeRelation(Object parent, Object child){
        removeParentChildRelation(parent, child);
        removeChildParentRelation(parent, child);
    }
    
    protected void removeParentChildRelation(Object parent, Object child){
        if (parent == null)
            parent = NONPARENTELEMENT;
        
        HashSet children = null;
        if (parentChildRelations.keySet().contains(parent)){
            children = (HashSet)parentChildRelations.get(parent);
        }
        
        // The emptied set stays in the map, unlike on the child-to-parent side.
        if (children != null && children.contains(child))
            children.remove(child);
    }    
    
    /**
     * Removes only this parent; the child's entry goes once it has no parent left.
     */
    protected void removeChildParentRelation(Object parent, Object child){
        if (parent == null)
            parent = NONPARENTELEMENT;
        
        if (childParentRelations.keySet().contains(child)){
            HashSet parents = (HashSet)childParentRelations.get(child);
            parents.remove(parent);
            if (parents.isEmpty())
                childParentRelations.remove(child);
        }
        
    }
    
    
    
    protected boolean areRelated(Object parent, Object child){
        // True only when child is in the set stored under parent as given.
        if (!parentChildRelations.containsKey(parent)){
            return false;
        }else{
            Set relations = (Set)parentChildRelations.get(parent);
            return relations.contains(child);
        }
    }
    
    protected Set getParents(Object child){
        Set parents = (Set)childParentRelations.get(child);        
        // Returns the stored set itself when present, so changing it changes the graph; an
        // unlinked child yields a new empty set.
        return (parents == null)? new HashSet(): parents;
    }
    
    protected ArrayList getDescendants(Object objToGetDescendantsFor, Class descendantTypeFilter, boolean doRecurse) {
        HashSet children = null;
        // A null start lists the descendants of the root marker, that is, every object added with
        // a null parent.
        Object parent = (objToGetDescendantsFor == null)? NONPARENTELEMENT: objToGetDescendantsFor;
        if (parentChildRelations.keySet().contains(parent)){
            children = (HashSet)parentChildRelations.get(parent);
        }
        
        if (children != null){
            ArrayList childList = new ArrayList();
            Iterator childIter = children.iterator();
            
            while(childIter.hasNext()){
                Object element = childIter.next();
                
                // The filter is tested on each node on its own: a node of another type is left
                // out, but with recursion its matching descendants are still collected. For
                // example, with filter String over the chain A(Integer) to B(String), the result
                // is [B].
                if (descendantTypeFilter.isAssignableFrom(element.getClass()))
                    childList.add(element);
                
                if (doRecurse)
                    childList.addAll(getDescendants(element, descendantTypeFilter, doRecurse));
            }
            return childList;
            
        }else{
            return new ArrayList();
        }
        
    }
    
}
