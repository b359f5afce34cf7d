package com.quasaria.prod.model.gfx.view.components.vectors.interfaces;

import java.awt.Color;

/**
 * Interface for vectors that have a line on them.
 */
public interface ILineVector extends ICommonVector
{

    Color getLineColor();

    void setLineColor(Color lineColor);

    int getLineColorAlpha();

    void setLineColorAlpha(int alpha);

    int getLineThickness();

    void setLineThickness(int thickness);

    /**
     * Line style is a plain int code; this interface defines no allowed values.
     */
    int getLineStyle();

    void setLineStyle(int lineStyle);
}
