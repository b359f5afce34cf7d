/*
 * A view component bound to a model element and drawn as an icon. Its style is an icon face
 * string, "tiny(Standard)" by default, plus an optional user-supplied image. Full synchronising
 * copies the superclass's properties and then the style. Style synchronising copies the
 * superclass's style and then both style fields, each from the argument into this icon. clone
 * creates a new icon on the same graph and element and fills it that way.
 */
package com.quasaria.prod.model.gfx.view.components;

import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.gfx.view.components.base.AbstractModelElementViewComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewIconComponent;

import javax.swing.ImageIcon;

public class ViewIcon extends AbstractModelElementViewComponent implements IViewIconComponent
{
	public ImageIcon userIcon;
	public String iconFace = "tiny(Standard)";

	public ViewIcon(String uid, HardwareGraphInterface hardwareGraph, ManagedElement modelElement)
	{
		super(uid, hardwareGraph, modelElement);
	}
	  	  	
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractViewComponent#clone()
	 */
	public Object clone()
	{
		ViewIcon clone = new ViewIcon(getUID() + "c",hardwareGraph, modelElement);
		// The copy's UID is this UID plus "c".
		clone.synchronizePropertiesTo(this);
		return clone;
	}

	
	public String toString()
	{
	    return "Icon - " + super.toString();
	}
    
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractLabelledViewComponent#getDefaultViewLabel()
	 */
	public String getDefaultViewLabel()
	{
		// Unlike toString, the default label carries no "Icon - " prefix.
		return super.toString();
	}
	
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractViewComponent#synchronizePropertiesTo(com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent)
	 */
	public void synchronizePropertiesTo(IViewComponent component)
	{
		// A null argument or any other component type changes nothing.
		if (component != null && component instanceof ViewIcon)
		{
			super.synchronizePropertiesTo(component);
			ViewIcon toSyncTo = (ViewIcon) component;
			this.synchronizeStylePropertiesTo(toSyncTo);
		}
	}

	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractViewComponent#synchronizeStylePropertiesTo(com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent)
	 */
	public void synchronizeStylePropertiesTo(IViewComponent component)
	{
		if (component != null && component instanceof ViewIcon)
		{	
			super.synchronizeStylePropertiesTo(component);
			ViewIcon toSyncTo = (ViewIcon) component;
			// With toSyncTo typed as ViewIcon this picks the ViewIcon overload below rather than
			// calling itself again.
			this.synchronizeStylePropertiesTo(toSyncTo);
		}
	}
	
	public void synchronizeStylePropertiesTo(ViewIcon toSyncTo)
	{
		this.setIconFace(toSyncTo.getIconFace());
		// The same ImageIcon object ends up held by both components.
		this.setUserIcon(toSyncTo.getUserIcon());
	}
	
	
	/* 
	 * Code to manipulate the view control data
	 */
	public void setIconFace(String iconFace)
	{
		this.iconFace = iconFace;
	}

	public void setUserIcon(ImageIcon userIcon)
	{
		this.userIcon = userIcon;
	}	
	
	/* 
	 * Code to retrieve the view parameters
	 */

	public String getIconFace()
	{
		return this.iconFace;
	}
	
	public ImageIcon getUserIcon()
	{
		return this.userIcon;
	}
}
