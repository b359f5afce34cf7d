/*
 * Holds a graphics view's title, UID, icon and background images with their file names, and two
 * feature flags. Identity rests on the UID alone: equals matches any IUIDEquality whose UID is
 * equal, and hashCode hashes the same string, so uid must not be null. The icon is loaded from its
 * file name through FileFactory when that name is set. The background image is only supplied
 * through setBackground and is released by clearBackgroundImage.
 */
package com.quasaria.prod.model.gfx.view;

import com.quasaria.prod.graph.IUIDEquality;
import com.quasaria.prod.model.SuppressableManagedElement;
import com.quasaria.prod.util.FileFactory;

import javax.swing.ImageIcon;

public class GfxView extends SuppressableManagedElement implements IUIDEquality
{
	private String viewTitle;
	private String iconFileName = "";
	private String backgroundFileName = "";

	private ImageIcon icon;
	/**
	 * Transient, so default Java serialization leaves it out and it reads back as null until
	 * setBackground supplies it again.
	 */
	private transient ImageIcon background;
	
	
	private String uid;
	private boolean autoRefreshEnabled = false;
	private boolean dynamicApplyEnabled = false;

	public GfxView(String viewTitle, String uid)
	{
		super();
		
		this.viewTitle = viewTitle;
		this.uid = uid;
	}
	
	public GfxView(String viewTitle, String faceName, String backgroundName, String uid)
	{
		this.backgroundFileName = backgroundName;
		this.iconFileName = faceName;
		this.viewTitle = viewTitle;
		this.uid = uid;
		
		// These setters repeat the assignments above, but setIconFileName also loads the icon
		// image, which the plain assignment does not.
		setBackgroundFileName(backgroundName);
		setIconFileName(faceName);
	}
	
	public boolean equals(Object obj)
	{
			if (obj == null)
				return false;
			else if (obj instanceof IUIDEquality == false)
				return false;
			else
		    	return ((IUIDEquality)obj).getUID().equals(this.getUID());
	}
	public String getUID()
	{
		return uid;
	}
	
	public int hashCode()
	{
		return uid.hashCode();
	}
	public String toString()
	{
		return getText();
	}
	
	public String getText()
	{
		return viewTitle;
	}
	
	public void setText(String title)
	{
		viewTitle = title;
	}
	
	public void clearBackgroundImage()
	{
		// Flushes the image's cached resources before dropping it; the background file name is
		// kept.
		if (background != null)
		{
			if (background.getImage() != null)
				background.getImage().flush();
			
			background = null;
		}
	}

	public String getBackgroundFileName()
	{
		return backgroundFileName;
	}
	
	public String getIconFileName()
	{
		return iconFileName;
	}
	
	public void setBackground(ImageIcon bg, String fileName)
	{
		this.background = bg;
		this.backgroundFileName = fileName;
	}
	
	public void setIcon(ImageIcon icon, String fileName)
	{
		this.icon = icon;
		this.iconFileName = fileName;
	}

	public void setBackgroundFileName(String fileName)
	{
		backgroundFileName = fileName;
	}
	
	public void setIconFileName(String fileName)
	{
		iconFileName = fileName;
		
		if (iconFileName != null)
		{
			// Names of length 0 or 1 count as no icon: "" or "x" clears icon, while "face.png" is
			// loaded through FileFactory.
			if (iconFileName.length() > 1)
			{
				icon = FileFactory.getImage(iconFileName);
			}
			else
				icon = null;
		}
		else
			icon = null;
	}
	
	public ImageIcon getIcon()
	{
		return icon;
	}
	
	public ImageIcon getBackground()
	{
		return background;
	}

	public boolean isAutoRefreshEnabled() {
		return autoRefreshEnabled;
	}

	public void setAutoRefreshEnabled(boolean autoRefreshEnabled) {
		this.autoRefreshEnabled = autoRefreshEnabled;
	}

	public boolean isDynamicApplyEnabled() {
		return dynamicApplyEnabled;
	}

	public void setDynamicApplyEnabled(boolean dynamicApplyEnabled) {
		this.dynamicApplyEnabled = dynamicApplyEnabled;
	}
	
	public String getTypeLabel()
	{
		return "Graphics View";
	}
}
