/*
 * A Color that copies another color's RGB and also carries a severity code, a name that toString
 * returns, and a row and column that stay at -1 until setRowByCol sets them.
 */
package com.quasaria.prod.alarm;

import java.awt.Color;

public class VLSeverityColor extends Color
{
	public int col = -1;
	public int row = -1;
	public int value = -1;
	String name = null;

	public VLSeverityColor(Color c, String name, int value)
	{
		super(c.getRGB());
		this.name = name;
		this.value = value;
	}

	public Color getTextColor()
	{
		// Only steady codes 1 to 4 use the VLSeverity text colors; every other value gives black.
		switch(value)
		{
			case VLSeverity.WARNING:
				return(VLSeverity.WARNING_FG_COLOR);
			case VLSeverity.MINOR:
				return(VLSeverity.MINOR_FG_COLOR);
			case VLSeverity.MAJOR:
				return(VLSeverity.MAJOR_FG_COLOR);
			case VLSeverity.CRITICAL:
				return(VLSeverity.CRITICAL_FG_COLOR);
			default:
				return(Color.black);
		}

	}

	public int getValue()
	{
		return(value);
	}

	public void setRowByCol(int row, int col)
	{
		this.col = col;
		this.row = row;
	}

	public String toString()
	{
		return(name);
	}
}
