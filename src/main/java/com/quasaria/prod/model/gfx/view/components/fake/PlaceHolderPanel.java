package com.quasaria.prod.model.gfx.view.components.fake;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Outlined panel shown where a control's own class is not available.
 */
public class PlaceHolderPanel extends JPanel
{
    public PlaceHolderPanel()
    {
        super(new BorderLayout());
        setBorder(BorderFactory.createLineBorder(Color.gray));
        add(new JLabel("Control", JLabel.CENTER), BorderLayout.CENTER);
    }
}
