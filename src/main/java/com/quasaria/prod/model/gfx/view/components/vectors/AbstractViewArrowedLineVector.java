package com.quasaria.prod.model.gfx.view.components.vectors;

import com.quasaria.prod.model.gfx.view.components.vectors.interfaces.IArrowedLineVector;

import java.awt.Point;

/**
 * Line vector with optional arrowheads at either end; both are off by default.
 */
public abstract class AbstractViewArrowedLineVector extends AbstractViewLineVector
	implements IArrowedLineVector {

	private boolean startArrow = false;

	private boolean endArrow = false;

	/**
	 * The defaults of 15 and 25 hold until a setter is called. Neither setter validates, so zero
	 * or negative values are stored as given.
	 */
	private int arrowLength = 15;

	private int arrowAngle = 25;

	/**
	 * Constructor for the AbstractViewArrowedLineVector class.
	 * 
	 * @param uid 
	 * @param controlPoints  an array of points that determine the shape and size of
	 *            the component.
	 */
	public AbstractViewArrowedLineVector (String uid, Point[] controlPoints) {
		
		super(uid, controlPoints);
		
	}

	/** ******************** getters and setters ********************* */

	/**
	 * @return Returns the arrowAngle.
	 * @uml.property  name="arrowAngle"
	 */
	public int getArrowAngle() {
		
		return arrowAngle;
		
	}

	/**
	 * @param arrowAngle  The arrowAngle to set.
	 * @uml.property  name="arrowAngle"
	 */
	public void setArrowAngle(int arrowAngle) {
		
		this.arrowAngle = arrowAngle;
		
	}

	/**
	 * @return Returns the arrowLength.
	 * @uml.property  name="arrowLength"
	 */
	public int getArrowLength() {
		
		return arrowLength;
		
	}

	/**
	 * @param arrowLength  The arrowLength to set.
	 * @uml.property  name="arrowLength"
	 */
	public void setArrowLength(int arrowLength) {
		
		this.arrowLength = arrowLength;
		
	}

	/**
	 * The start and end flags are independent, so a line may carry arrows at both ends.
	 */
	public boolean isEndArrow () {
		
		return endArrow;
		
	}

	public void setEndArrow(boolean endArrow) {
		
		this.endArrow = endArrow;
		
	}

	public boolean isStartArrow() {
		
		return startArrow;
		
	}

	public void setStartArrow(boolean startArrow) {
		
		this.startArrow = startArrow;
		
	}
	
}
