/*
 * Describes text vectors: the text, a font name with an integer style, a text colour with a
 * separate alpha, an orientation and a size, plus the shadow settings inherited from the common
 * vector.
 */
package com.quasaria.prod.model.gfx.view.components.vectors.interfaces;

import java.awt.Color;

public interface ITextVector extends ICommonVector
{
    String getText();

    void setText(String text);

    String getFont();

    void setFont(String font);

    int getFontStyle();

    void setFontStyle(int style);

    Color getTextColor();

    void setTextColor(Color color);

    int getTextColorAlpha();

    void setTextColorAlpha(int alpha);

    int getTextOrientation();

    void setTextOrientation(int orient);

    int getTextSize();

    void setTextSize(int size);
}
