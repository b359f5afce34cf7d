/*
 * Declares the accessors for a configuration element's component, its bindee components and its
 * binder method holder.
 */
package com.quasaria.prod.config.advance;

import com.quasaria.prod.config.AbstractBinderMethodHolder;
import com.quasaria.prod.config.QuasariaBaseComponent;

import java.util.Collection;

public interface IAdvancedConfigElement
{
	public QuasariaBaseComponent getQuasariaBaseComponent(); 
	public Collection getQuasariaBaseComponentBindees();
	public AbstractBinderMethodHolder getBinderMethodHolder();
}
