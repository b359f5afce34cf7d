/*
 * Decodes strings whose characters 1–4 and 5–8 hold hex x and y, ignoring character 0: '&00100020'
 * gives (16,32). Null, short or non-hex input gives (-1,-1).
 */
package com.quasaria.prod.parsers.vssl.script;

import java.awt.Dimension;
import java.awt.Point;

public class VSSLScriptUtilities
{
	public static Point getPointFromPosition(String posString)
	{
       	try
       	{
	    	int xPos = Integer.valueOf(posString.substring(1,5),16).intValue();
	    	int yPos = Integer.valueOf(posString.substring(5,9),16).intValue();
	    	return(new Point(xPos,yPos));
    	}
    	catch(Exception e)
    	{
    		return(new Point(-1,-1));
    	}
	}
	
	public static Dimension getDimensionFromSize(String sizeString)
    {
	    Point size = getPointFromPosition(sizeString);
	    return(new Dimension(size.x,size.y));
    }
}
