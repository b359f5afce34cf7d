package com.quasaria.prod.config;

/**
 * A component that gives the limits of another component's value.
 */
public interface QuasariaBoundLimitsComponent extends QuasariaBaseComponent
{
}
