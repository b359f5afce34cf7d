/*
 * Filled polygon vector whose control points can be edited. Insertion adds the midpoint of two
 * existing points and removal drops one point; each replaces the inherited controlPoints array
 * with a newly built one.
 */
package com.quasaria.prod.model.gfx.view.components.vectors;

import com.quasaria.prod.model.gfx.view.components.vectors.interfaces.IPolygonVector;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewPolygonVector extends AbstractViewFilledVector implements IPolygonVector {

   public ViewPolygonVector(String uid, Point[] controlPoints) {
		super(uid, controlPoints);
      
	}

   /**
    * Points are located with List.indexOf, so the first point with equal coordinates is matched. A
    * null argument throws NullPointerException, and a point not in the array throws
    * IllegalArgumentException.
    */
   public void insertControlPoint(Point controlPoint1, Point controlPoint2){
      System.out.println("Inserted control point");
      if(controlPoint1 != null && controlPoint2 != null){

        //Calculate new position of new control point.
		int xPos = 0;
		int yPos = 0;		
		// Integer division truncates; for example, (10, 0) and (15, 3) give (12, 1).
		xPos = xPos +((controlPoint1.x + controlPoint2.x)/2);
		yPos = yPos +((controlPoint1.y + controlPoint2.y)/2);
		Point newControlPoint = new Point(xPos,yPos);
		
        //Insert new control point into controlPoints array
		List controlPointsList = Arrays.asList(controlPoints);
		int pos1 = controlPointsList.indexOf(controlPoint1);
		int pos2 = controlPointsList.indexOf(controlPoint2);
		
		if(pos1 >= 0 && pos2 >= 0){

			// The midpoint goes before the later of the two indices. With [A, B, C], insert(A, B)
			// and insert(B, A) both give [A, M, B, C].
			if(pos1 < pos2){
			   pos1 = pos2;
	        }
	        
			List newControlPoints = new ArrayList();
			for(int index = 0; index < controlPointsList.size(); index++){
			   if (index == pos1){
					newControlPoints.add(newControlPoint);
			   }
			   newControlPoints.add(controlPointsList.get(index));
			}
			
			controlPoints = (Point[])newControlPoints.toArray(new Point[0]);
		}else{
			throw new IllegalArgumentException("Control Point is not in vector.");
		}
	  }else{
		throw new NullPointerException("Control point is null.");
	  }
   }

   public void removeControlPoint(Point controlPoint){
      System.out.println("Removed control point");
      // The null check runs first. Removal is then refused at 3 or fewer points, so removal never
      // leaves fewer than 3.
      if(controlPoint == null){
		throw new NullPointerException("Control Point was null.");	
	  }else if(controlPoints.length <=3){
		throw new IllegalArgumentException("Polygon must have at least 3 control points.");
	  }else{
		List controlPointsList = Arrays.asList(controlPoints);		
		int pos = controlPointsList.indexOf(controlPoint);
		
		// indexOf gives -1 when no equal point exists, which leads to the exception below;
		// otherwise only the first match is removed.
		if(pos >= 0 && pos <= controlPoints.length){
			
			List newControlPoints = new ArrayList();
			for(int index = 0; index < controlPointsList.size(); index++){
				if (index != pos){
					newControlPoints.add(controlPointsList.get(index));
				}
			}
			controlPoints = (Point[])newControlPoints.toArray(new Point[0]);
			
			
			
		}else{
			throw new IllegalArgumentException("Control Point is not in vector.");
	    }
	  }
   }

}
