/*
 * Adds line color, thickness and style to the common vector's shadow settings. The defaults are
 * opaque black, thickness 1 and style 2, and the color and its alpha are set independently of each
 * other.
 */
package com.quasaria.prod.model.gfx.view.components.vectors;

import com.quasaria.prod.model.gfx.view.components.vectors.interfaces.ILineVector;

import java.awt.Color;
import java.awt.Point;

public abstract class AbstractViewLineVector extends AbstractViewCommonVector implements ILineVector {
	
	/** * The color of the line ** */
	private Color lineColor = Color.black;

    /** * The thickness of the line in pixels ** */
    private int lineThickness = 1;

    /** * The style of the line ** */
    private int lineStyle = 2;

    //***CONSTRUCTORS
    public AbstractViewLineVector(String uid, Point[] controlPoints) {
    	
        super(uid, controlPoints);
    	
    }

    //***GETTERS AND SETTERS
    public Color getLineColor() {
    	
		return lineColor;
		
	}

	/**
	 * Copies the argument's RGB but keeps the line's current alpha. After setLineColorAlpha(60), a
	 * later setLineColor(Color.red) yields (255, 0, 0, 60). A null argument throws
	 * NullPointerException.
	 */
	public void setLineColor(Color color) {
		
		lineColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), lineColor.getAlpha());
		
	}
	
    public int getLineColorAlpha() {
    	
		return lineColor.getAlpha();
		
	}

	/**
	 * Rebuilds the color with the new alpha; Color throws IllegalArgumentException for values
	 * outside 0 to 255.
	 */
	public void setLineColorAlpha(int alpha) {
		
		lineColor = new Color(lineColor.getRed(), lineColor.getGreen(), lineColor.getBlue(), alpha);
		
	}

	public int getLineThickness() {
		
		return lineThickness;
		
	}

    /**
     * Stored without checks, so a zero or negative thickness is kept as given.
     */
    public void setLineThickness(int thickness) {
    	
        this.lineThickness = thickness;
        
    }

    public int getLineStyle() {
    	
        return lineStyle;
        
    }

    public void setLineStyle(int lineStyle) {
    	
		this.lineStyle = lineStyle;
		
	}

}
