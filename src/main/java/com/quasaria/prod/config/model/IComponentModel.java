package com.quasaria.prod.config.model;

/**
 * The data model behind a configuration component.
 */
public interface IComponentModel
{
}
