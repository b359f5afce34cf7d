/*
 * Circle vector that adds nothing to the filled vector; it inherits fill, line and shadow
 * settings.
 */
package com.quasaria.prod.model.gfx.view.components.vectors;

import java.awt.Point;

public class ViewCircleVector extends AbstractViewFilledVector {
	
    /**
	 * Constructor for ViewCircleVector.
	 */
	public ViewCircleVector(String uid, Point[] controlPoints) {
		
		super(uid, controlPoints);
		
	}

}
