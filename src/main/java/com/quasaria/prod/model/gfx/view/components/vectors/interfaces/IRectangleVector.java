/*
 * Extends filled vectors with a rounded-corner flag and an integer roundness value.
 */
package com.quasaria.prod.model.gfx.view.components.vectors.interfaces;

public interface IRectangleVector extends IFilledVector
{
    boolean isRounded();

    void setRounded(boolean b);

    int getRoundness();

    void setRoundness(int value);
}
