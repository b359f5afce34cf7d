/*
 * Combines fill and line properties with inserting and removing control points, declaring nothing
 * more.
 */
package com.quasaria.prod.model.gfx.view.components.vectors.interfaces;

public interface IPolygonVector extends IFilledVector, IUpdatableControlPointsVector
{

}
