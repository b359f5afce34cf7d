package com.quasaria.prod.graph;

/**
 * Looks up stored components by class name and type.
 */
public interface IComponentStorage {
    /**
     * Get the component that matches the given name and type
     * @param classNameToMatch the name to match
     * @param type the type to match
     * @return the matching component
     */
    Object getComponentByNameAndType(String classNameToMatch, Class type);
}
