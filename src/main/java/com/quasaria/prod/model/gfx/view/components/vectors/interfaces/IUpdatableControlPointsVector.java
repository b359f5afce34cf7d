package com.quasaria.prod.model.gfx.view.components.vectors.interfaces;

import java.awt.Point;

/**
 * Stands apart from IVector; polygon and polyline combine it with their vector interfaces.
 */
public interface IUpdatableControlPointsVector
{
    /**
     * Inserts a control point into the selected vector.
     *
     * @param w         Point after which to insert.
     * @param newPoiunt Point to insert.
     */
    void insertControlPoint(Point w, Point newPoiunt);

    /**
     * Removes a control point from the selected vector.
     *
     * @param w Point to remove.
     */
    void removeControlPoint(Point w);
}
