/*
 * Adds shadow colour, height and visibility accessors to the base vector's UID, control points,
 * z-order and bounds.
 */
package com.quasaria.prod.model.gfx.view.components.vectors.interfaces;

import java.awt.Color;

public interface ICommonVector extends IVector
{
    Color getShadowColor();

    void setShadowColor(Color c);

    int getShadowHeight();

    void setShadowHeight(int val);

    boolean isShadowVisible();

    void setShadowVisible(boolean b);
}
