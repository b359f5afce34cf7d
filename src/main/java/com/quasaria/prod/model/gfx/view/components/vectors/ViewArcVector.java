/*
 * Arc vector with no members of its own; its line, shadow and arrow settings all come from the
 * arrowed line base.
 */
package com.quasaria.prod.model.gfx.view.components.vectors;

import com.quasaria.prod.model.gfx.view.components.vectors.interfaces.IArcVector;

import java.awt.Point;

public class ViewArcVector extends AbstractViewArrowedLineVector implements IArcVector {

   public ViewArcVector(String uid, Point[] controlPoints) {
		
      super(uid, controlPoints);
      
   }
    
}
