/*
 * Filled rectangle vector that adds a rounded flag, off by default, and a roundness value, 2 by
 * default. Both setters store their argument as given, with no range checks.
 */
package com.quasaria.prod.model.gfx.view.components.vectors;

import com.quasaria.prod.model.gfx.view.components.vectors.interfaces.IRectangleVector;

import java.awt.Point;

public class ViewRectangleVector extends AbstractViewFilledVector
	implements IRectangleVector {

   private boolean isRounded = false;
   private int roundness = 2;

    public ViewRectangleVector(String uid, Point[] controlPoints) {
		super(uid, controlPoints);
	}

	public boolean isRounded() {
	  return isRounded;
	}

	public void setRounded(boolean isRounded) {
	  this.isRounded = isRounded;
	}
	
	public int getRoundness() {
	  return roundness;	
	}
	
	public void setRoundness(int roundness) {
	  this.roundness = roundness;	
	}


}
