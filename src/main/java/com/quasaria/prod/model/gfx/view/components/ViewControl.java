/*
 * A view component bound to a model element that also names a control class, used as its control
 * key, and a binder method holder class. Host IP, frame host IP, slot and slot instance are read
 * from the model element by checking its runtime type. They return null or -1 when the element
 * matches none of the checked types. Synchronising copies the superclass's properties and the
 * binder holder class from either another ViewControl or a ViewLegacyControl.
 */
package com.quasaria.prod.model.gfx.view.components;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.gfx.view.components.base.AbstractModelElementViewComponent;
import com.quasaria.prod.model.gfx.view.components.fake.PlaceHolderComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewControlComponent;

public class ViewControl extends AbstractModelElementViewComponent implements IViewControlComponent
{
	private String controlClass;
	private String binderMethodHolderClass;

	public ViewControl(String uid, HardwareGraphInterface hardwareGraph, ManagedElement modelElement,String controlClass)
	{
		super(uid, hardwareGraph, modelElement);
		this.controlClass = controlClass;
	}
		
		  	  	
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractViewComponent#clone()
	 */
	public Object clone()
	{
		// Because getControlKey is passed here, a null control class reaches the copy as the
		// placeholder class name.
		ViewControl clone = new ViewControl(getUID() + "c",hardwareGraph, modelElement,getControlKey());
		clone.synchronizePropertiesTo(this);
		return clone;
	}

	public String toString()
	{
	    return "Control - " + super.toString();
	}
	
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractViewComponent#synchronizePropertiesTo(com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent)
	 */
	public void synchronizePropertiesTo(IViewComponent component)
	{
		// A null argument, or one that is neither a ViewControl nor a ViewLegacyControl, changes
		// nothing.
		if (component != null)
		{
			if (component instanceof ViewControl)
			{
				super.synchronizePropertiesTo(component);
				ViewControl toSyncTo = (ViewControl) component;
				this.setBinderMethodHolderClass(toSyncTo.getBinderMethodHolderClass());
			}
			else
			{
				if (component instanceof ViewLegacyControl)
				{
					super.synchronizePropertiesTo(component);
					ViewLegacyControl toSyncTo = (ViewLegacyControl) component;
					this.setBinderMethodHolderClass(toSyncTo.getBinderMethodHolderClass());
				}
			}
		}
	}

	
	/**
	 * @param binderMethodHolderClass The binderMethodHolderClass to set.
	 */
	public void setBinderMethodHolderClass(String binderMethodHolderClass)
	{
		this.binderMethodHolderClass = binderMethodHolderClass;
	}
	
	public String getControlKey()
	{
		// The fallback is stored, so later calls return the placeholder name without checking
		// again.
		if (controlClass == null)
		{
			controlClass = PlaceHolderComponent.class.getName();
		}
		
		return controlClass;
	}
	
	/**
	 * @return Returns the binderMethodHolderClass.
	 */
	public String getBinderMethodHolderClass()
	{
		return binderMethodHolderClass;
	}
		
	public String getHostIP()
	{
		// Reads the element through getModelElement(), while getSlot and getSlotInstance use the
		// inherited field directly.
		ManagedElement modelElement = getModelElement();
		if (modelElement instanceof HardwareElement)
		{
			return ((HardwareElement) modelElement).getHostIp();
		}
		
		return null;
	}
	
	public String getFrameHostIP()
	{
		ManagedElement modelElement = getModelElement();
		// Checks run in this order and the first matching type wins; any other element yields
		// null.
		if (modelElement instanceof BaseAgent)
		{
			return((BaseAgent)modelElement).getHostIp();
		}
		
		if (modelElement instanceof Card)
		{
			return ((Card)modelElement).getFrameHostIP();
		}
		
		if (modelElement instanceof CardInstance)
		{
			return ((CardInstance)modelElement).getFrameHostIP();
		}
		
		return null;
	}
		
	public int getSlot()
	{
		// -1 stands for no slot when the element is neither a Card nor a CardInstance.
		if (modelElement instanceof Card)
		{
			return ((Card)modelElement).getSlot();
		}
		
		if (modelElement instanceof CardInstance)
		{
			return ((CardInstance)modelElement).getSlot();
		}
		
		return -1;		
	}
	
	public int getSlotInstance()
	{
		// Only a CardInstance has a slot instance; a plain Card also yields -1.
		if (modelElement instanceof CardInstance)
		{
			return ((CardInstance)modelElement).getSlotInstance();
		}
		
		return -1;		
	}
}
