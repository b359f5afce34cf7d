package com.quasaria.prod.config;

/**
 * Base of the classes holding the methods that bind a component to its dependent components.
 */
public abstract class AbstractBinderMethodHolder
{
}
