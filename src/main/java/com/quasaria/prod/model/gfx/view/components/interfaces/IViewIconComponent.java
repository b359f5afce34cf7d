package com.quasaria.prod.model.gfx.view.components.interfaces;

/**
 * Icon component that adds only a default view label to IViewComponent.
 */
public interface IViewIconComponent extends IViewComponent {

	/**
	 * @return casted back up to String
	 * @uml.property  name="defaultViewLabel"
	 */
	public abstract String getDefaultViewLabel();

}
