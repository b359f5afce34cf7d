/*
 * Paints a two-tone etched line along any chosen subset of a panel's four edges. The constructor
 * stores the edge flags and installs an inner PanelUI. That UI's update method reads the flags
 * from the enclosing panel on every repaint.
 */
package com.quasaria.prod.gui.borderpanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.PanelUI;

public class BorderPanel extends JPanel
{
  private boolean top;
  private boolean bottom;
  private boolean left;
  private boolean right;

  private BorderPanel()
  {}

  public BorderPanel(boolean top, boolean bottom, boolean left, boolean right)
  {
    this.top = top;
    this.bottom = bottom;
    this.left = left;
    this.right = right;

    setUI(new BorderPanelUI());
  }

  class BorderPanelUI extends PanelUI
  {
    public void update(Graphics g, JComponent c)
    {
      // super.update fills the background of opaque components, so the lines are drawn after it to
      // stay visible. Transparent panels get no lines at all.
      super.update(g, c);

      if (!c.isOpaque())
      {
        return;
      }

      Color lightline = SystemColor.control;
      // The shadow tone is taken before brightening, so both tones come from the plain system
      // control color.
      Color darkline = lightline.darker();

      lightline = lightline.brighter();

      g.setColor(darkline);

      if (top)
      {
        g.drawLine(0, 0, c.getWidth() - 2, 0);
      }

      if (bottom)
      {
        g.drawLine(0, c.getHeight() - 2, c.getWidth() - 2,
          c.getHeight() - 2);
      }

      if (left)
      {
        g.drawLine(0, 0, 0, c.getHeight() - 2);
      }

      if (right)
      {
        g.drawLine(c.getWidth() - 2, 0, c.getWidth() - 2,
          c.getHeight() - 2);
      }

      g.setColor(lightline);

      // Each light line lies one pixel inside or outside its dark partner. On a 100x50 panel the
      // bottom dark line is at y=48 and the light one at y=49.
      if (top)
      {
        g.drawLine(1, 1, c.getWidth() - 3, 1);
      }

      if (bottom)
      {
        g.drawLine(0, c.getHeight() - 1, c.getWidth() - 1,
          c.getHeight() - 1);
      }

      if (left)
      {
        g.drawLine(1, 1, 1, c.getHeight() - 3);
      }

      if (right)
      {
        g.drawLine(c.getWidth() - 1, 0, c.getWidth() - 1,
          c.getHeight() - 1);
      }
    }
  }
}
