package com.quasaria.prod.model.gfx.view.components.vectors;

import com.quasaria.prod.model.gfx.view.components.vectors.interfaces.IVector;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A vector shape drawn through its control points, stacked by z.
 */
public abstract class AbstractViewVector implements IVector, Serializable {

    private String uid;

    protected Point[] controlPoints;

    private int z;

    public AbstractViewVector(String uid, Point[] controlPoints) {
        this.uid = uid;
        this.controlPoints = controlPoints;
    }

    public String getUID() {
        return uid;
    }

    public Point[] getControlPoints() {
        return controlPoints;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    /**
     * The smallest rectangle holding every control point; with none, an empty one at the origin.
     */
    public Rectangle getBounds() {
        if (controlPoints == null || controlPoints.length == 0) {
            return new Rectangle(0, 0, 0, 0);
        }
        Rectangle bounds = new Rectangle(controlPoints[0]);
        for (int i = 1; i < controlPoints.length; i++) {
            bounds.add(controlPoints[i]);
        }
        return bounds;
    }
}
