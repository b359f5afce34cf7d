/*
 * A labelled view component showing a standalone image, with a name and the image's file name, and
 * no model element. Setting the icon also resizes the component to the image's width and height,
 * and the default label is the name.
 */
package com.quasaria.prod.model.gfx.view.components;

import com.quasaria.prod.model.gfx.view.components.base.AbstractLabelledViewComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewIconComponent;
import com.quasaria.prod.util.FileFactory;

import javax.swing.ImageIcon;

public class ViewCustomIcon extends AbstractLabelledViewComponent implements IViewIconComponent
{
	private ImageIcon icon;
	private String iconFileName;
	private String name;

	public ViewCustomIcon(String uid, String name, ImageIcon icon, String iconFileName)
	{
		super(uid);
		this.iconFileName = iconFileName;
		this.name = name;
		this.icon = icon;
	}	
	
	public ViewCustomIcon(String uid, String name, String iconFileName)
	{
		super(uid);
		this.iconFileName = iconFileName;
		this.name = name;
			
		// setIcon reads the image's width and height, so the image loaded here must not be null.
		setIcon(FileFactory.getImage(iconFileName));
	}
	  	  	
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractViewComponent#clone()
	 */
	public Object clone()
	{
		// Name and file name go through the constructor because synchronising copies only the icon
		// and the superclass properties.
		ViewCustomIcon clone = new ViewCustomIcon(getUID() + "c", getName(), getIcon(), getIconFileName());
		clone.synchronizePropertiesTo(this);
		return clone;
	}
	
	public String toString()
	{
	    return "Icon - " + this.getName();
	}
    
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractLabelledViewComponent#getDefaultViewLabel()
	 */
	public String getDefaultViewLabel()
	{
		return getName();
	}
	
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractViewComponent#synchronizePropertiesTo(com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent)
	 */
	public void synchronizePropertiesTo(IViewComponent component)
	{
		if (component != null && component instanceof ViewCustomIcon)
		{
			super.synchronizePropertiesTo(component);
			ViewCustomIcon toSyncTo = (ViewCustomIcon) component;
			this.setIcon(toSyncTo.getIcon());
		}
	}
	
	
	/* 
	 * Code to manipulate the view control data
	 */
	public void setIcon(ImageIcon icon)
	{
		this.icon = icon;
		// Keeps the component's size equal to the image's, so a 32 by 16 image gives a 32 by 16
		// component.
		this.setSize(icon.getIconWidth(), icon.getIconHeight());
	}

	public void setIconFileName(String iconFileName)
	{
		// Only records the name; the icon already held is not reloaded.
		this.iconFileName = iconFileName;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	
	/* 
	 * Code to retrieve the view parameters
	 */

	public ImageIcon getIcon()
	{
		return this.icon;
	}
	
	public String getIconFileName()
	{
		return this.iconFileName;
	}
	public String getName()
	{
		return name;
	}

}
