package com.quasaria.prod.model.gfx.view.components.vectors;

import com.quasaria.prod.model.gfx.view.components.vectors.interfaces.ITextVector;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Text vector with its own font, size, color and orientation; it has no line or fill settings.
 */
public class ViewTextVector extends AbstractViewCommonVector
	implements ITextVector {
    
    private String text = "Default";
	
    /** * The alpha value of the text color ** */
    private int textColorAlpha;
    
    private int textSize = 12;
    
    private Color textColor = Color.black;
    
	/** * An int value indicating how the text is rotated ** */
	private int textOrientation = 0;
        
    /**
     * "Serif" is one of Java's logical font names, so it resolves on any platform.
     */
    private String font = "Serif";
    
    private int fontStyle = 0;
        
	public ViewTextVector(String uid, Point[] controlPoints) {
            super(uid, controlPoints);
	}
	
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return Returns the font.
     */
    public String getFont() {
        return font;
    }

    /**
     * @param font The font to set.
     */
    public void setFont(String font) {
        this.font = font;
    }

    /**
     * @return Returns the fontStyle.
     */
    public int getFontStyle() {
        return fontStyle;
    }

    /**
     * @param fontStyle The fontStyle to set.
     */
    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    /**
     * @return Returns the textColor.
     */
    public Color getTextColor() {
        return textColor;
    }

    /**
     * @param textColor The textColor to set.
     */
    public void setTextColor(Color textColor) {
        // Stores the given Color as it is, including its alpha, or null.
        this.textColor = textColor;
    }

    /**
     * @return Returns the textColorAlpha.
     */
    public int getTextColorAlpha() {
        return textColorAlpha;
    }

    /**
     * @param textColorAlpha The textColorAlpha to set.
     */
    public void setTextColorAlpha(int textColorAlpha) {
        // Stored apart from textColor and defaults to 0. Setting it does not change textColor's
        // own alpha, and setTextColor does not change this value.
        this.textColorAlpha = textColorAlpha;
    }

    /**
     * @return Returns the textOrientation.
     */
    public int getTextOrientation() {
        return textOrientation;
    }

    /**
     * @param textOrientation The textOrientation to set.
     */
    public void setTextOrientation(int textOrientation) {
        this.textOrientation = textOrientation;
    }

    /**
     * @return Returns the textSize.
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * @param textSize The textSize to set.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Returns a Rectangle bounding this Text object
     *
     * @return a Rectangle for this component
     */
    public Rectangle getBounds() {
    	// Bounds are a zero-size rectangle at the first control point, ignoring the text and its
    	// size. With no points or a null array, the origin is used.
    	if (controlPoints != null && controlPoints.length > 0) {        
    		int minX = controlPoints[0].x;
    		int minY = controlPoints[0].y;
    		return new Rectangle(minX, minY, 0, 0);
    	} else {
    		return new Rectangle(0, 0, 0, 0);
    	}
    }
}
