/*
 * Base contract for every vector: a UID, control points, a settable z-order and a bounding
 * rectangle.
 */
package com.quasaria.prod.model.gfx.view.components.vectors.interfaces;

import java.awt.Point;
import java.awt.Rectangle;

public interface IVector
{
    String getUID();

    Point[] getControlPoints();

    int getZ();

    void setZ(int z);

    Rectangle getBounds();
}
