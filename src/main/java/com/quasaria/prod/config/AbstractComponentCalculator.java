package com.quasaria.prod.config;

/**
 * Base of the calculators that turn a component's value into a calculated value.
 */
public abstract class AbstractComponentCalculator
{
}
