/*
 * Adds a fill colour, a separate fill alpha and a fill on/off flag to line vectors.
 */
package com.quasaria.prod.model.gfx.view.components.vectors.interfaces;

import java.awt.Color;

public interface IFilledVector extends ILineVector
{
    Color getFillColor();

    void setFillColor(Color fillColor);

    int getFillColorAlpha();

    void setFillColorAlpha(int alpha);

    boolean isFilled();

    void setFilled(boolean filled);
}
