/*
 * Declares the full view component contract: size, view link and link target, layer and default
 * action count, on top of the labelled component properties. It is Serializable and Cloneable, so
 * implementations can be written out and copied through the clone method inherited from the simple
 * component contract.
 */
package com.quasaria.prod.model.gfx.view.components.interfaces;

import java.awt.Dimension;
import java.io.Serializable;

public interface IViewComponent extends ILabelledViewComponent, Serializable, Cloneable {

    public void synchronizePropertiesTo(IViewComponent iVComponent);

    public void synchronizeStylePropertiesTo(IViewComponent iVComponent);

    /**
     * Method setSize
     *
     * @param width  an int
     * @param height an int
     * @loe.exclude
     */
    public void setSize(int width, int height);

    public void setSize(Dimension dim);

    /**
     * The count is a plain int property; this contract sets no range on it.
     */
    public void setDefaultActionActivationCount(int l);

    public void setViewLink(String viewLink);

    public void setViewLinkTarget(int viewLinkTarget);

    public void setViewLayer(int viewLayer);

    public int getWidth();

    public int getHeight();

    public Dimension getSize();

    public String getViewLink();
    /**
     * @return  Returns the  defaultActionActivationCount.
     * @uml.property  name="defaultActionActivationCount"
     */
    public int getDefaultActionActivationCount();

    public int getViewLinkTarget();

    public int getViewLayer();

}
