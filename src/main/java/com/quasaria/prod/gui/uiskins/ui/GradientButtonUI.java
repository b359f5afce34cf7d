/*
 * Paints a Swing button with a vertical gradient made from its background colour, on top of what
 * the basic look and feel draws. The colours are recomputed from the background on every paint.
 * The three layout rectangles are fields reused across calls: they are reset, then filled by the
 * compound-label layout, and icon and text are drawn again over the gradient.
 */
package com.quasaria.prod.gui.uiskins.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicButtonUI;

public class GradientButtonUI extends BasicButtonUI {
    private Color top;
    private Color bottom;
    private Color selectedTop;
    private Color selectedBottom;

    private Rectangle viewRect = new Rectangle();
    private Rectangle textRect = new Rectangle();
    private Rectangle iconRect = new Rectangle();



    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);

        System.out.println("PAINT");

        // Brighter and darker shades of the current background, so a background change shows on
        // the next repaint.
        top = c.getBackground().brighter();
        bottom = c.getBackground().darker();
        selectedTop = bottom;
        selectedBottom = top;

        // A non-opaque button keeps only what super.paint drew, with no gradient.
        if (!c.isOpaque()) {
            return;
        }

        AbstractButton b = (AbstractButton)c;
        ButtonModel model = b.getModel();

        FontMetrics fm = g.getFontMetrics();
        Insets i = c.getInsets();

        viewRect.x = i.left;
        viewRect.y = i.top;
        // Example: width 100 with left and right insets of 4 gives a view width of 92.
        viewRect.width = b.getWidth() - (i.right + viewRect.x);
        viewRect.height = b.getHeight() - (i.bottom + viewRect.y);

        // These fields still hold the last paint's layout, so they are zeroed before the layout
        // writes into them.
        textRect.x = textRect.y = textRect.width = textRect.height = 0;
        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

        Font f = c.getFont();
        g.setFont(f);

        SwingUtilities.layoutCompoundLabel(
            c, fm, b.getText(), b.getIcon(),
            b.getVerticalAlignment(), b.getHorizontalAlignment(),
            b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
            viewRect, iconRect, textRect,
            b.getText() == null ? 0 : defaultTextIconGap);

        // While pressed, the two ends are swapped so the light shade sits at the bottom.
        if( model.isArmed() && model.isPressed() ) {
            Color hold = top;
            top    = bottom;
            bottom = hold;
        } else if (b.isFocusPainted() && b.hasFocus()) {
            top    = selectedTop;
            bottom = selectedBottom;
        }

        int gradHeight = c.getHeight();
        GradientPaint gradient = new GradientPaint(
                0, 0, top,
                0, gradHeight, bottom,
                true);

        // Inset by one pixel on each side: a 100x30 button is filled as 98x28 at (1,1).
        Rectangle2D.Double rectangle = new Rectangle2D.Double(
                1, 1, c.getWidth() - 2, c.getHeight() - 2);

        Graphics2D g2d = (Graphics2D)g;
        g2d.setPaint(gradient);
        g2d.fill(rectangle);


        // Paint the Icon
        if(b.getIcon() != null) {
            paintIcon(g, c, iconRect);
        }

        // Paint the Text
        if (b.getText() != null) {
            paintText(g, c, textRect, b.getText());
        }

    }


}
