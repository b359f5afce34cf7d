/*
 * A clock view component holding a face number, an hour count (24 by default), hour, minute and
 * second offsets, and hand, hour and face colours. The face colour's alpha always follows
 * faceTransparency: setFaceColor replaces the given alpha with it, and setFaceTransparency
 * rebuilds the colour with the new alpha. Synchronising copies values from the argument into this
 * clock and comes in two scopes: style (colours and transparency) and full (style plus hour count
 * and offsets). clone builds a fresh clock and fills it that way.
 */
package com.quasaria.prod.model.gfx.view.components;

import com.quasaria.prod.model.gfx.view.components.base.AbstractLabelledViewComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;

import java.awt.Color;

public class ViewClock extends AbstractLabelledViewComponent
{
	private int face = 0;
	private int hourCount = 24;
	private int hourOffset = 0;
	private int minuteOffset = 0;
	private int secondOffset = 0;
	private int faceTransparency = 100;
	private Color handColor = Color.black;
	private Color hourColor = Color.red;
	/**
	 * Relies on faceTransparency being declared above, so the initial face colour is white with
	 * alpha 100.
	 */
	private Color faceColor = new Color(255,255,255,faceTransparency);


	public ViewClock(String uid, int face)
	{
		super(uid);
		this.face = face;
	}
	
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractViewComponent#clone()
	 */
	public Object clone()
	{
		// The face is passed to the constructor because synchronising never copies it; the copy's
		// UID is this UID plus "c".
		ViewClock clone = new ViewClock(getUID() + "c", getFace());
		clone.synchronizePropertiesTo(this);
		return clone;
	}
	
	  	  	
	public String toString()
	{
	    return "Clock";
	}
	
	/**
	 * @see com.quasaria.prod.model.gfx.view.components.base.AbstractViewComponent#synchronizePropertiesTo(com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent)
	 */
	public void synchronizePropertiesTo(IViewComponent component)
	{
		// A null argument or any component that is not a ViewClock changes nothing.
		if (component != null && component instanceof ViewClock)
		{
			super.synchronizePropertiesTo(component);
			ViewClock toSyncTo = (ViewClock) component;
			this.synchronizeStylePropertiesTo(toSyncTo);
			this.setHourCount(toSyncTo.getHourCount());
			this.setTimeOffset(toSyncTo.getHourOffset(), toSyncTo.getMinuteOffset(), toSyncTo.getSecondOffset());
		}
	}
	
	public void synchronizeStylePropertiesTo(IViewComponent component)
	{
		if (component != null && component instanceof ViewClock)
		{	
			super.synchronizeStylePropertiesTo(component);
			ViewClock toSyncTo = (ViewClock) component;
			// With toSyncTo typed as ViewClock this picks the ViewClock overload below rather than
			// calling itself again.
			this.synchronizeStylePropertiesTo(toSyncTo);
		}
	}
	
	public void synchronizeStylePropertiesTo(ViewClock toSyncTo)
	{
		setHandColor(toSyncTo.getHandColor());
		setHourColor(toSyncTo.getHourColor());
		// Order matters here. setFaceColor first applies this clock's old transparency, then
		// setFaceTransparency applies the source's, so a source face of (0,0,255) with
		// transparency 50 ends as (0,0,255,50).
		setFaceColor(toSyncTo.getFaceColor());
		setFaceTransparency(toSyncTo.getFaceTransparency());
	}
	
	/* 
	 * Code to manipulate the view control data
	 */
	public void setHourCount(int hourCount)
	{
		this.hourCount = hourCount;
	}
	public void setFaceColor(Color faceColor)
	{
		this.faceColor = new Color(faceColor.getRed(),faceColor.getGreen(),faceColor.getBlue(), this.faceTransparency);
	}
	public void setHandColor(Color handColor)
	{
		this.handColor = handColor;
	}
	public void setHourColor(Color hourColor)
	{
		this.hourColor = hourColor;
	}
	public void setTimeOffset(int hours, int minutes, int seconds)
	{
		this.minuteOffset = minutes;
		this.secondOffset = seconds;
		this.hourOffset = hours;
	}
	public void setHourOffset(int hourOffset)
	{
		this.hourOffset = hourOffset;
	}	
	public void setMinuteOffset(int minuteOffset)
	{
		this.minuteOffset = minuteOffset;
	}	
	public void setSecondOffset(int secondOffset)
	{
		this.secondOffset = secondOffset;
	}	

	/**
	 * java.awt.Color rejects alpha outside 0 to 255 with IllegalArgumentException, so this value
	 * must stay in that range.
	 */
	public void setFaceTransparency(int faceTransparency)
	{
		this.faceTransparency = faceTransparency;
		// Apply the transparency to the colour
		this.faceColor = new Color(faceColor.getRed(),faceColor.getGreen(),faceColor.getBlue(),faceTransparency);	
	}

	/*
	 * Code to retrieve the view parameters
	 */


	public int getFace()
	{
		return this.face;
	}
	public int getHourCount()
	{
		return hourCount;
	}
	public Color getFaceColor()
	{
		return faceColor;
	}
	public Color getHandColor()
	{
		return handColor;
	}
	public Color getHourColor()
	{
		return hourColor;
	}
	public int getFaceTransparency()
	{
		return faceTransparency;
	}
	public int getHourOffset()
	{
		return hourOffset;
	}
	public int getMinuteOffset()
	{
		return minuteOffset;
	}
	public int getSecondOffset()
	{
		return secondOffset;
	}

}
