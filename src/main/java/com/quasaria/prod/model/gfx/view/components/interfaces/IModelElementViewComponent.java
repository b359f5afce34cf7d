package com.quasaria.prod.model.gfx.view.components.interfaces;

import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.ManagedElement;

/**
 * View component tied to a ManagedElement; the hardware graph has a setter but no getter here.
 */
public interface IModelElementViewComponent extends IViewComponent {
	
	public void setHardwareGraph(HardwareGraphInterface hwGraph);
	/**
	 * @return Returns the modelElement.
	 * @uml.property  name="value"
	 */
	public ManagedElement getModelElement();
	/**
	 * @param modelElement  The modelElement to set.
	 * @uml.property  name="value"
	 */
	public void setModelElement(ManagedElement modelElement);
	
}
