/*
 * Straight line vector; all its line, shadow and arrow settings are inherited.
 */
package com.quasaria.prod.model.gfx.view.components.vectors;

import java.awt.Point;

public class ViewLineVector extends AbstractViewArrowedLineVector {

    public ViewLineVector(String uid, Point[] controlPoints) {
    	
		super(uid, controlPoints);
		
	}
    
	
}
