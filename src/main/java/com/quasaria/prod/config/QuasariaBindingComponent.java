package com.quasaria.prod.config;

/**
 * A component whose value is passed on to other (bindee) components.
 */
public interface QuasariaBindingComponent extends QuasariaBaseComponent
{
}
