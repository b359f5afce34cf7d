/*
 * Keeps a canvas component's placement, size, layer and view link as plain fields, leaving only
 * cloning to subclasses. Callers set values one by one or copy them in bulk from another component
 * through the two synchronize methods. Neither method touches the UID, so a clone given a new UID
 * and then synchronized keeps its own identity. Fields start at zero or null until set.
 */
package com.quasaria.prod.model.gfx.view.components.base;

import com.quasaria.prod.model.gfx.view.components.interfaces.ISimpleViewComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Identity, position, size, link and layer of a canvas component. Equality and hashing go by UID.
 */
public abstract class AbstractViewComponent implements IViewComponent {

    private String uid;
    private int x;
    private int y;
    private int z;
    private int width;
    private int height;
    /**
     * Copied by synchronizePropertiesTo but not by synchronizeStylePropertiesTo.
     */
    private int defaultActionActivationCount;
    private String viewLink;
    private int viewLinkTarget;
    private int viewLayer;

    public AbstractViewComponent(String uid) {
        this.uid = uid;
    }

    /**
     * A copy with a new UID and this component's properties.
     */
    public abstract Object clone();

    /**
     * Copies position, size, link, layer and activation count from the argument; null is ignored.
     */
    public void synchronizePropertiesTo(IViewComponent component) {
        if (component == null) {
            return;
        }
        // The three-argument form is used so the layer order z is copied as well; the two-argument
        // setters would keep this component's own z.
        setLocation(component.getX(), component.getY(), component.getZ());
        setSize(component.getWidth(), component.getHeight());
        setViewLink(component.getViewLink());
        setViewLinkTarget(component.getViewLinkTarget());
        setViewLayer(component.getViewLayer());
        setDefaultActionActivationCount(component.getDefaultActionActivationCount());
    }

    /**
     * The size is the only style this level has.
     */
    public void synchronizeStylePropertiesTo(IViewComponent component) {
        if (component == null) {
            return;
        }
        setSize(component.getWidth(), component.getHeight());
    }

    /**
     * Any ISimpleViewComponent can be equal to this one, not only subclasses. Two components with
     * null UIDs count as equal, which matches hashCode returning 0 for both.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ISimpleViewComponent)) {
            return false;
        }
        String otherUID = ((ISimpleViewComponent) other).getUID();
        return uid == null ? otherUID == null : uid.equals(otherUID);
    }

    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }

    /**
     * The hash follows the UID. Changing the UID while the component sits in a hashed collection
     * leaves it filed under the old hash, where it is no longer found.
     */
    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getUID() {
        return uid;
    }

    public void setLocation(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * z is left unchanged: setLocation(10, 20) on a component at (1, 2, 5) gives (10, 20, 5).
     */
    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setLocation(Point p) {
        setLocation(p.x, p.y);
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setSize(Dimension dim) {
        setSize(dim.width, dim.height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Builds a new Dimension on each call, so changing the returned object does not resize the
     * component.
     */
    public Dimension getSize() {
        return new Dimension(width, height);
    }

    public void setDefaultActionActivationCount(int count) {
        this.defaultActionActivationCount = count;
    }

    public int getDefaultActionActivationCount() {
        return defaultActionActivationCount;
    }

    public void setViewLink(String viewLink) {
        this.viewLink = viewLink;
    }

    public String getViewLink() {
        return viewLink;
    }

    public void setViewLinkTarget(int viewLinkTarget) {
        this.viewLinkTarget = viewLinkTarget;
    }

    public int getViewLinkTarget() {
        return viewLinkTarget;
    }

    public void setViewLayer(int viewLayer) {
        this.viewLayer = viewLayer;
    }

    public int getViewLayer() {
        return viewLayer;
    }
}
