/*
 * Adds a fill flag, off by default, and a fill color, opaque blue by default, on top of the line
 * vector. The color's RGB and its alpha are written separately, and each setter rebuilds the Color
 * from the other part's current value.
 */
package com.quasaria.prod.model.gfx.view.components.vectors;

import com.quasaria.prod.model.gfx.view.components.vectors.interfaces.IFilledVector;

import java.awt.Color;
import java.awt.Point;

public abstract class AbstractViewFilledVector extends AbstractViewLineVector implements IFilledVector {
	
	/** * Contains whether the component is filled or not ** */
	private boolean filled = false;
    
	/** * Contains the fill color field ** */
	private Color fillColor = Color.blue;

	//***CONSTRUCTORS
	
	public AbstractViewFilledVector(String uid, Point[] controlPoints) {
		
		super(uid, controlPoints);
		
	}

	/**
	 * ******************** getters and setters *********************
	 */
	
	public Color getFillColor() {
		
		return fillColor;
		
	}
    
	/**
	 * Takes only the red, green and blue of the argument and keeps the current alpha. For example,
	 * alpha 128 and Color.red give (255, 0, 0, 128). A null color throws NullPointerException.
	 */
	public void setFillColor(Color color) {
		
		fillColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), fillColor.getAlpha());
		
	}

	public int getFillColorAlpha() {
		
		return fillColor.getAlpha();
		
	}

	/**
	 * Keeps the RGB and replaces the alpha. java.awt.Color rejects values outside 0 to 255 with
	 * IllegalArgumentException.
	 */
	public void setFillColorAlpha(int alpha) {
		
		fillColor = new Color(fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue(), alpha);
		
	}

	public boolean isFilled() {
		
		return filled;
		
	}

	public void setFilled(boolean filled) {
		
		this.filled = filled;
		
	}

}
