package com.quasaria.prod.model.gfx.view.components.interfaces;

import java.awt.Color;

/**
 * Label, edge and font properties shared by labelled view components, added to the identity and
 * position of ISimpleViewComponent.
 */
public interface ILabelledViewComponent extends ISimpleViewComponent {
	/*
	 * Direction constants
	 */
	public int UP     = 0;
	/**
	 * NORTH repeats UP's value, and each compass name below repeats the screen direction before
	 * it, so either name compares equal. Interface fields are implicitly public static final, so
	 * these are constants.
	 */
	public int NORTH  = 0;
	public int DOWN   = 1;
	public int SOUTH  = 1;
	public int LEFT   = 2;
	public int WEST   = 2;
	public int RIGHT  = 3;
	public int EAST   = 3;
	
	public void setViewLabel(String viewLabel);
	
	public String getViewLabel();
	
	public void setViewLabelColor(Color viewLabelColor);
	
	public Color getViewLabelColor();
	
	/**
	 * Takes a plain int, so this interface does not limit the value to the direction constants.
	 */
	public void setViewLabelPosition(int viewLabelPosition);
	
	public int getViewLabelPosition();
	
	public void setViewLabelAlignment(int viewLabelAlignment);
	
	public int getViewLabelAlignment();
	
	/**
	 * @return Returns the viewLabelBackgroundColor.
	 * @uml.property  name="viewLabelBackgroundColor"
	 */
	public Color getViewLabelBackgroundColor();
	
	/**
	 * @param viewLabelBackgroundColor  The viewLabelBackgroundColor to set.
	 * @uml.property  name="viewLabelBackgroundColor"
	 */
	public void setViewLabelBackgroundColor(Color viewLabelBackgroundColor);
	/**
	 * @return Returns the viewLabelBackgroundTransparency.
	 * @uml.property  name="viewLabelBackgroundTransparency"
	 */
	public int getViewLabelBackgroundTransparency();
	/**
	 * @param viewLabelBackgroundTransparency  The viewLabelBackgroundTransparency to set.
	 * @uml.property  name="viewLabelBackgroundTransparency"
	 */
	public void setViewLabelBackgroundTransparency(
			int viewLabelBackgroundTransparency);
	/**
	 * @return Returns the eastEdge.
	 * @uml.property  name="eastEdge"
	 */
	public boolean getEastEdge();
	/**
	 * @param eastEdge  The eastEdge to set.
	 * @uml.property  name="eastEdge"
	 */
	public void setEastEdge(boolean eastEdge);
	/**
	 * @return Returns the eastEdgeColor.
	 * @uml.property  name="eastEdgeColor"
	 */
	public Color getEastEdgeColor();
	/**
	 * @param eastEdgeColor  The eastEdgeColor to set.
	 * @uml.property  name="eastEdgeColor"
	 */
	public void setEastEdgeColor(Color eastEdgeColor);

	/**
	 * One transparency value is shared by all four edges, while each edge has its own on/off flag
	 * and color.
	 */
	public int getEdgeTransparency();

	public void setEdgeTransparency(int edgeTransparency);
	/**
	 * @return Returns the northEdge.
	 * @uml.property  name="northEdge"
	 */
	public boolean getNorthEdge();
	/**
	 * @param northEdge  The northEdge to set.
	 * @uml.property  name="northEdge"
	 */
	public void setNorthEdge(boolean northEdge);
	/**
	 * @return Returns the northEdgeColor.
	 * @uml.property  name="northEdgeColor"
	 */
	public Color getNorthEdgeColor();
	/**
	 * @param northEdgeColor  The northEdgeColor to set.
	 * @uml.property  name="northEdgeColor"
	 */
	public void setNorthEdgeColor(Color northEdgeColor);
	/**
	 * @return Returns the southEdge.
	 * @uml.property  name="southEdge"
	 */
	public boolean getSouthEdge();
	/**
	 * @param southEdge  The southEdge to set.
	 * @uml.property  name="southEdge"
	 */
	public void setSouthEdge(boolean southEdge);
	/**
	 * @return Returns the southEdgeColor.
	 * @uml.property  name="southEdgeColor"
	 */
	public Color getSouthEdgeColor();
	/**
	 * @param southEdgeColor  The southEdgeColor to set.
	 * @uml.property  name="southEdgeColor"
	 */
	public void setSouthEdgeColor(Color southEdgeColor);
	/**
	 * @return Returns the westEdge.
	 * @uml.property  name="westEdge"
	 */
	public boolean getWestEdge();
	/**
	 * @param westEdge  The westEdge to set.
	 * @uml.property  name="westEdge"
	 */
	public void setWestEdge(boolean westEdge);
	/**
	 * @return Returns the westEdgeColor.
	 * @uml.property  name="westEdgeColor"
	 */
	public Color getWestEdgeColor();
	/**
	 * @param westEdgeColor  The westEdgeColor to set.
	 * @uml.property  name="westEdgeColor"
	 */
	public void setWestEdgeColor(Color westEdgeColor);
	/**
	 * @return Returns the font.
	 */
	public String getFont();
	
	/**
	 * The font is a family name string, with size and style as separate ints, not a java.awt.Font.
	 */
	public void setFont(String font);
	
	public int getFontSize();
	
	public void setFontSize(int fontSize);
	
	public int getFontStyle();
	
	public void setFontStyle(int fontStyle);

}
