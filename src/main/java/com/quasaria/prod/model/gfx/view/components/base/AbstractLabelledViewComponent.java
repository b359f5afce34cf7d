/*
 * Holds label text, label colour, position and alignment, four optional edges with their colours,
 * and font settings for labelled view components, and copies them from another component. Each
 * colour's alpha is kept in step with a separate transparency field: edge colours take
 * edgeTransparency and the label background takes viewLabelBackgroundTransparency, which
 * java.awt.Color reads as alpha, so 0 is fully transparent and 255 opaque. Setting a colour keeps
 * its red, green and blue but replaces its alpha, and setting a transparency rebuilds the matching
 * colours. synchronizePropertiesTo copies the label text plus style; synchronizeStylePropertiesTo
 * copies style alone.
 */
package com.quasaria.prod.model.gfx.view.components.base;

import com.quasaria.prod.model.gfx.view.components.interfaces.ILabelledViewComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;

import java.awt.Color;

public abstract class AbstractLabelledViewComponent extends AbstractViewComponent implements ILabelledViewComponent {

    private String viewLabel;
    private int viewLabelPosition = 1;
    private int viewLabelAlignment = 2;
    private Color viewLabelColor = Color.black;
    /**
     * Alpha 0 matches the starting background transparency of 0, so the background starts fully
     * transparent.
     */
    private Color viewLabelBackgroundColor = new Color(255,255,255,0);
    private int viewLabelBackgroundTransparency = 0;

    private boolean northEdge = false;
    private boolean southEdge = false;
    private boolean westEdge = false;
    private boolean eastEdge = false;

    private Color northEdgeColor = Color.black;
    private Color southEdgeColor = Color.black;
    private Color westEdgeColor = Color.black;
    private Color eastEdgeColor = Color.black;

    /**
     * Used as the alpha of all four edge colours; 255 matches the opaque black defaults.
     */
    private int edgeTransparency = 255;

    private String font = "Arial";
    private int fontSize = 12;
    private int fontStyle = 0;

    public AbstractLabelledViewComponent(String uid) {
        super(uid);
    }

    public void synchronizePropertiesTo(IViewComponent component) {
        // The superclass copies its own state first, even when the argument is not a labelled
        // component.
        super.synchronizePropertiesTo(component);

        if (component == null || !(component instanceof ILabelledViewComponent)) {
            return;
        }

        ILabelledViewComponent labelledComponent = (ILabelledViewComponent) component;
        setViewLabel(labelledComponent.getViewLabel());
        // Resolves to the private overload because the argument's static type is
        // ILabelledViewComponent.
        synchronizeStylePropertiesTo(labelledComponent);

    }

    public void synchronizeStylePropertiesTo(IViewComponent component) {
        super.synchronizeStylePropertiesTo(component);

        if (component == null || !(component instanceof ILabelledViewComponent)) {
            return;
        }
        ILabelledViewComponent labelledComponent = (ILabelledViewComponent) component;
        // Calls the private overload rather than this method again, so there is no recursion.
        synchronizeStylePropertiesTo(labelledComponent);

    }

    /**
     * Source colours lose their own alpha: with a source edge transparency of 50, every edge
     * colour here ends with alpha 50 whatever alpha the source colour had, because
     * setEdgeTransparency runs after the edge colours; the background colour is likewise
     * re-alpha'd by its transparency setter, which runs last.
     */
    private void synchronizeStylePropertiesTo(ILabelledViewComponent labelledComponent) {
        setViewLabelColor(labelledComponent.getViewLabelColor());
        setViewLabelAlignment(labelledComponent.getViewLabelAlignment());
        setViewLabelPosition(labelledComponent.getViewLabelPosition());
        setNorthEdge(labelledComponent.getNorthEdge());
        setSouthEdge(labelledComponent.getSouthEdge());
        setWestEdge(labelledComponent.getWestEdge());
        setEastEdge(labelledComponent.getEastEdge());
        setNorthEdgeColor(labelledComponent.getNorthEdgeColor());
        setSouthEdgeColor(labelledComponent.getSouthEdgeColor());
        setWestEdgeColor(labelledComponent.getWestEdgeColor());
        setEastEdgeColor(labelledComponent.getEastEdgeColor());
        setEdgeTransparency(labelledComponent.getEdgeTransparency());
        setFont(labelledComponent.getFont());
        setFontSize(labelledComponent.getFontSize());
        setFontStyle(labelledComponent.getFontStyle());
        setViewLabelBackgroundColor(labelledComponent.getViewLabelBackgroundColor());
        setViewLabelBackgroundTransparency(labelledComponent.getViewLabelBackgroundTransparency());
    }

    public void setViewLabel(String viewLabel) {
        this.viewLabel = viewLabel;
    }

    public void setViewLabelColor(Color viewLabelColor) {
        this.viewLabelColor = viewLabelColor;
    }

    public void setViewLabelPosition(int viewLabelPosition) {
        this.viewLabelPosition = viewLabelPosition;
    }

    public void setViewLabelAlignment(int viewLabelAlignment) {
        this.viewLabelAlignment = viewLabelAlignment;
    }

    public String getViewLabel() {
        return viewLabel;
    }

    public Color getViewLabelColor() {
        return viewLabelColor;
    }

    public int getViewLabelPosition() {
        return viewLabelPosition;
    }

    public int getViewLabelAlignment() {
        return viewLabelAlignment;
    }

    public Color getViewLabelBackgroundColor() {
        return viewLabelBackgroundColor;
    }

    public void setViewLabelBackgroundColor(Color viewLabelBackgroundColor) {
        // Rebuilt with the current background transparency as alpha, so red 10, green 20, blue 30
        // with transparency 40 is stored as (10, 20, 30, 40).
        if (viewLabelBackgroundColor != null) {
            this.viewLabelBackgroundColor = 
                new Color(viewLabelBackgroundColor.getRed(),
                        viewLabelBackgroundColor.getGreen(), 
                        viewLabelBackgroundColor.getBlue(), 
                        this.getViewLabelBackgroundTransparency());
        } else {
            // A null colour is stored as is; setViewLabelBackgroundTransparency then leaves it
            // null.
            this.viewLabelBackgroundColor = viewLabelBackgroundColor;
        }
    }

    public int getViewLabelBackgroundTransparency() {
        return viewLabelBackgroundTransparency;
    }
    
    public void setViewLabelBackgroundTransparency(int viewLabelBackgroundTransparency) {
        this.viewLabelBackgroundTransparency = viewLabelBackgroundTransparency;
        
        // Reapplies the new value as alpha to the current background colour so the two fields stay
        // in step.
        if (viewLabelBackgroundColor != null) {
            this.viewLabelBackgroundColor = 
                new Color(viewLabelBackgroundColor.getRed(),
                        viewLabelBackgroundColor.getGreen(), 
                        viewLabelBackgroundColor.getBlue(), 
                        this.getViewLabelBackgroundTransparency());
        }
    }    
        
    public boolean getEastEdge() {
        return eastEdge;
    }

    public void setEastEdge(boolean eastEdge) {
        this.eastEdge = eastEdge;
    }

    public Color getEastEdgeColor() {
        return eastEdgeColor;
    }

    public void setEastEdgeColor(Color eastEdgeColor) {
        this.eastEdgeColor = eastEdgeColor;

        // Stored with edgeTransparency as its alpha, whatever alpha the argument had; a null
        // argument makes getRed throw NullPointerException.
        this.eastEdgeColor = new Color(eastEdgeColor.getRed(), eastEdgeColor.getGreen(), eastEdgeColor.getBlue(), this.getEdgeTransparency());
    }

    public int getEdgeTransparency() {
        return edgeTransparency;
    }

    /**
     * Values outside 0 to 255 make the Color constructor throw IllegalArgumentException.
     */
    public void setEdgeTransparency(int edgeTransparency) {
        this.edgeTransparency = edgeTransparency;

        // All four edge colours take the new alpha, whether or not their edges are switched on.
        northEdgeColor = new Color(northEdgeColor.getRed(), northEdgeColor.getGreen(), northEdgeColor.getBlue(), edgeTransparency);
        southEdgeColor = new Color(southEdgeColor.getRed(), southEdgeColor.getGreen(), southEdgeColor.getBlue(), edgeTransparency);
        westEdgeColor = new Color(westEdgeColor.getRed(), westEdgeColor.getGreen(), westEdgeColor.getBlue(), edgeTransparency);
        eastEdgeColor = new Color(eastEdgeColor.getRed(), eastEdgeColor.getGreen(), eastEdgeColor.getBlue(), edgeTransparency);
    }

    public boolean getNorthEdge() {
        return northEdge;
    }

    public void setNorthEdge(boolean northEdge) {
        this.northEdge = northEdge;
    }

    public Color getNorthEdgeColor() {
        return northEdgeColor;
    }

    public void setNorthEdgeColor(Color northEdgeColor) {
        this.northEdgeColor = northEdgeColor;

        // Same rule as the east edge: red, green and blue kept, alpha taken from edgeTransparency.
        this.northEdgeColor = new Color(northEdgeColor.getRed(), northEdgeColor.getGreen(), northEdgeColor.getBlue(), this.getEdgeTransparency());
    }

    public boolean getSouthEdge() {
        return southEdge;
    }

    public void setSouthEdge(boolean southEdge) {
        this.southEdge = southEdge;
    }

    public Color getSouthEdgeColor() {
        return southEdgeColor;
    }

    public void setSouthEdgeColor(Color southEdgeColor) {
        this.southEdgeColor = southEdgeColor;

        // Same rule as the east edge: red, green and blue kept, alpha taken from edgeTransparency.
        this.southEdgeColor = new Color(southEdgeColor.getRed(), southEdgeColor.getGreen(), southEdgeColor.getBlue(), this.getEdgeTransparency());
    }

    public boolean getWestEdge() {
        return westEdge;
    }

    public void setWestEdge(boolean westEdge) {
        this.westEdge = westEdge;
    }

    public Color getWestEdgeColor() {
        return westEdgeColor;
    }

    public void setWestEdgeColor(Color westEdgeColor) {
        this.westEdgeColor = westEdgeColor;

        // Same rule as the east edge: red, green and blue kept, alpha taken from edgeTransparency.
        this.westEdgeColor = new Color(westEdgeColor.getRed(), westEdgeColor.getGreen(), westEdgeColor.getBlue(), this.getEdgeTransparency());
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

}
