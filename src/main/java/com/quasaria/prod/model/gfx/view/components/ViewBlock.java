package com.quasaria.prod.model.gfx.view.components;

import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.gfx.view.components.base.AbstractModelElementViewComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;

import java.awt.Color;

/**
 * A model-element block whose six colors always share the one alpha held in transparency.
 */
public class ViewBlock extends AbstractModelElementViewComponent
{
	/**
	 * Face is set only by the constructor and setFace; the style copy leaves it alone.
	 */
	private int face = 0;
	private Color primaryColor = Color.black;		   // color of the main body of the block
	private Color secondaryColor = Color.white;	       // color of the secondary highlights of the block
	private Color thirdColor = Color.darkGray;		   // color of the third shading details of the block
	private Color primaryTextColor = Color.black;      // color of the primary text of the block
	private Color secondaryTextColor = Color.blue.darker();// color of the secondary text of the block
	private String primaryText;
	private String secondaryText;
	private Color backgroundColor = Color.lightGray;
	private int transparency = 255;
	private boolean isRounded = false;
	private int roundness = 5;

	public ViewBlock(String uid, HardwareGraphInterface hardwareGraph, ManagedElement modelElement, int face)
	{
		super(uid, hardwareGraph, modelElement);
		this.face = face;
	}
	
	  	
	public ViewBlock(String uid, HardwareGraphInterface hardwareGraph, ManagedElement modelElement)
	{
		super(uid, hardwareGraph, modelElement);		
	}
	
	  	
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractModelElementViewComponent#clone()
	 */
	public Object clone()
	{
		// The copy gets this block's UID with "c" appended, then takes every property from this
		// block.
		ViewBlock clone = new ViewBlock(getUID() + "c", hardwareGraph,modelElement, getFace());
		clone.synchronizePropertiesTo(this);
		return clone;
	}

	public String toString()
	{
	    return "Block - " + super.toString();
	}
	
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractViewComponent#synchronizePropertiesTo(com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent)
	 */
	public void synchronizePropertiesTo(IViewComponent component)
	{
		// Copies the argument's properties onto this block; anything that is not a ViewBlock,
		// including null, is ignored.
		if (component != null && component instanceof ViewBlock)
		{
			super.synchronizePropertiesTo(component);
			ViewBlock toSyncTo = (ViewBlock) component;
			this.synchronizeStylePropertiesTo(toSyncTo);
		}
	}
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractViewComponent#synchronizeStylePropertiesTo(com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent)
	 */
	public void synchronizeStylePropertiesTo(IViewComponent component)
	{
		if (component != null && component instanceof ViewBlock)
		{	
			super.synchronizeStylePropertiesTo(component);
			ViewBlock toSyncTo = (ViewBlock) component;
			// The static type ViewBlock selects the overload below, so this call does not recurse.
			this.synchronizeStylePropertiesTo(toSyncTo);
		}
	}
	
	/**
	 * Copies colors, texts, transparency and rounding from the argument onto this block.
	 */
	public void synchronizeStylePropertiesTo(ViewBlock toSyncTo)
	{
		setPrimaryColor(toSyncTo.getPrimaryColor());
		setSecondaryColor(toSyncTo.getSecondaryColor());
		setThirdColor(toSyncTo.getThirdColor());
		setPrimaryTextColor(toSyncTo.getPrimaryTextColor());
		setSecondaryTextColor(toSyncTo.getSecondaryTextColor());
		setBackgroundColor(toSyncTo.getBackgroundColor());
		setTransparency(toSyncTo.getTransparency());
		setPrimaryText(toSyncTo.getPrimaryText());
		setSecondaryText(toSyncTo.getSecondaryText());
		setRounded(toSyncTo.isRounded);
		setRoundness(toSyncTo.getRoundness());
	}
	
	// MUTATOR methods - for manipulating the view control

	public void setPrimaryColor(Color primaryColor)
	{
		// Any alpha in the given color is discarded: with transparency 255, new Color(255,0,0,40)
		// is stored as (255,0,0,255). A null color throws when transparency is reapplied.
		this.primaryColor = primaryColor;
		// This code should ensure that we don't lose transparency
		setTransparency(transparency);
	}
	public void setSecondaryColor(Color secondaryColor)
	{
		// Same rule as the primary color: the current transparency replaces the given alpha.
		this.secondaryColor = secondaryColor;
		// This code should ensure that we don't lose transparency
		setTransparency(transparency);
	}
	public void setThirdColor(Color thirdColor)
	{
		this.thirdColor = thirdColor;
		// This code should ensure that we don't lose transparency
		setTransparency(transparency);
	}
	public void setPrimaryTextColor(Color primaryTextColor)
	{
		this.primaryTextColor = primaryTextColor;
		// This code should ensure that we don't lose transparency
		setTransparency(transparency);
	}
	public void setSecondaryTextColor(Color secondaryTextColor)
	{
		this.secondaryTextColor = secondaryTextColor;
		// This code should ensure that we don't lose transparency
		setTransparency(transparency);
	}
	public void setBackgroundColor(Color backgroundColor)
	{
		this.backgroundColor = backgroundColor;
		// This code should ensure that we don't lose transparency
		setTransparency(transparency);
	}
	
	public void setTransparency(int transparency)
	{
		// Must be 0 to 255, or the Color constructor throws. Every color is rebuilt with it, e.g.
		// 128 makes all six about half opaque.
		this.transparency = transparency;
		// Apply the transparency to all the colors
		primaryColor = new Color(primaryColor.getRed(),primaryColor.getGreen(),primaryColor.getBlue(),transparency);
		secondaryColor = new Color(secondaryColor.getRed(),secondaryColor.getGreen(),secondaryColor.getBlue(),transparency);
		thirdColor = new Color(thirdColor.getRed(),thirdColor.getGreen(),thirdColor.getBlue(),transparency);
		primaryTextColor = new Color(primaryTextColor.getRed(),primaryTextColor.getGreen(),primaryTextColor.getBlue(),transparency);
		secondaryTextColor = new Color(secondaryTextColor.getRed(),secondaryTextColor.getGreen(),secondaryTextColor.getBlue(),transparency);
		backgroundColor = new Color(backgroundColor.getRed(),backgroundColor.getGreen(),backgroundColor.getBlue(),transparency);
	}
	public void setRounded(boolean isRounded)
	{
		this.isRounded = isRounded;
	}
	public void setRoundness(int roundness)
	{
		this.roundness = roundness;
	}
	public void setPrimaryText(String primaryText)
	{
		this.primaryText = primaryText;
	}
	public void setSecondaryText(String secondaryText)
	{
		this.secondaryText = secondaryText;
	}
	public void setFace(int face)
	{
		this.face = face;
	}
	
	// ACCESSOR methods - for retrieving the view control properties

	public int getFace()
	{
		return face;
	}
	
	public Color getPrimaryColor()
	{
		return primaryColor;
	}

	public Color getSecondaryColor()
	{
		return secondaryColor;
	}

	public Color getThirdColor()
	{
		return thirdColor;
	}

	public Color getPrimaryTextColor()
	{
		return primaryTextColor;
	}
	
	public Color getSecondaryTextColor()
	{
		return secondaryTextColor;
	}
	
	public Color getBackgroundColor()
	{
		return backgroundColor;
	}

	public int getTransparency()
	{
		return transparency;
	}

	public boolean isRounded()
	{
		return isRounded;
	}

	public int getRoundness()
	{
		return roundness;
	}

	public String getPrimaryText()
	{
		return primaryText;
	}
	
	public String getSecondaryText()
	{
		return secondaryText;
	}
}
