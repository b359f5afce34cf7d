package com.quasaria.prod.model.gfx.view.components.interfaces;

import java.awt.Point;

/**
 * Base view contract: a UID plus x, y and z coordinates. Redeclaring clone() as public makes every
 * implementer expose a public clone(), since Object's is protected; equals() and toString() are
 * listed only to document them, because every object already has them.
 */
public interface ISimpleViewComponent {

	/**
	 * Method equals
	 *
	 * @param other   an Object
	 *
	 * @return a boolean
	 *
	 * @see java.lang.Object#equals(Object)
	 * @loe.exclude
	 */
	public boolean equals(Object other);

	/**
	 * Method clone
	 *
	 * @return an Object
	 *
	 * @see java.lang.Object#clone()
	 * @loe.exclude
	 */
	public Object clone();

	/**
	 * Method setUID
	 *
	 * @param uid   a String
	 * @loe.exclude
	 */
	public void setUID(String uid);
	
	/**
	 * Method setLocation
	 *
	 * @param x   an int
	 * @param y   an int
	 * @param z   an int
	 * @loe.exclude
	 */
	public void setLocation(int x, int y, int z);
	
	/**
	 * Method setLocation
	 *
	 * @param x   an int
	 * @param y   an int
	 * @loe.exclude
	 */
	public void setLocation(int x, int y);
	
	/**
	 * Method setLocation
	 *
	 * @param p   a Point
	 * @loe.exclude
	 */
	public void setLocation(Point p);
	
	/**
	 * Method setX
	 *
	 * @param x   an int
	 * @loe.exclude
	 */
	public void setX(int x);
	
	/**
	 * Method setY
	 *
	 * @param y   an int
	 * @loe.exclude
	 */
	public void setY(int y);
	
	/**
	 * Method setZ
	 *
	 * @param z   an int
	 * @loe.exclude
	 */
	public void setZ(int z);
	
	/**
	 * Method getUID
	 *
	 * @return a String
	 * @loe.exclude
	 */
	public String getUID();
	
	/**
	 * Method getX
	 *
	 * @return an int
	 * @loe.exclude
	 */
	public int getX();
	
	/**
	 * Method getY
	 *
	 * @return an int
	 * @loe.exclude
	 */
	public int getY();
	
	/**
	 * Method getZ
	 *
	 * @return an int
	 * @loe.exclude
	 */
	public int getZ();
	
	/**
	 * Returns a string representation of this component
	 * 
	 * @return string rep of the Object
	 * @loe.exclude
	 */
	public String toString();

}
