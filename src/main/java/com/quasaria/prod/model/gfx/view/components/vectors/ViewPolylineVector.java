/*
 * Arrowed polyline vector with editable control points. Insertion adds the midpoint of two listed
 * points and removal deletes one; both swap in a freshly built controlPoints array.
 */
package com.quasaria.prod.model.gfx.view.components.vectors;

import com.quasaria.prod.model.gfx.view.components.vectors.interfaces.IPolylineVector;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewPolylineVector extends AbstractViewArrowedLineVector implements IPolylineVector {

    public ViewPolylineVector(String uid, Point[] controlPoints) {
		super(uid, controlPoints);
	}

	/**
	 * Both arguments are located by coordinate equality through List.indexOf, and the first match
	 * wins. A null argument throws NullPointerException, and a point not in the array throws
	 * IllegalArgumentException.
	 */
	public void insertControlPoint(Point controlPoint1, Point controlPoint2) {
		System.out.println("Inserted control point");
		if(controlPoint1 != null && controlPoint2 != null){

		  //Calculate new position of new control point.
		  int xPos = 0;
		  int yPos = 0;		
		  // Coordinates are averaged with truncating integer division; for example, (0, 0) and (5,
		  // 7) yield (2, 3).
		  xPos = xPos +((controlPoint1.x + controlPoint2.x)/2);
		  yPos = yPos +((controlPoint1.y + controlPoint2.y)/2);
		  Point newControlPoint = new Point(xPos,yPos);
		  
		  //Insert new control point into controlPoints array
		  List controlPointsList = Arrays.asList(controlPoints);
		  int pos1 = controlPointsList.indexOf(controlPoint1);
		  int pos2 = controlPointsList.indexOf(controlPoint2);
		  
		  if(pos1 >= 0 && pos2 >= 0){
	  
			  // pos1 ends up as the larger index and the midpoint is added before it. For [A, B,
			  // C, D], insert(D, B) gives [A, B, C, M, D].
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

	public void removeControlPoint(Point controlPoint) {
		System.out.println("Removed control point");
		// A null point is rejected before the size check. Any removal from 3 or fewer points is
		// refused, so at least 3 remain.
		if(controlPoint == null){
		  throw new NullPointerException("Control Point was null.");	
		}else if(controlPoints.length <=3){
		  throw new IllegalArgumentException("Polyline must have at least 3 control points.");
		}else{
		  List controlPointsList = Arrays.asList(controlPoints);		
		  int pos = controlPointsList.indexOf(controlPoint);
	 
		  // A missing point gives index -1 and ends in IllegalArgumentException; when coordinates
		  // repeat, only the first equal point is dropped.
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
