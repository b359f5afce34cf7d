/*
 * Shows a borderless window with an image above a one-line status strip, used as a startup splash.
 * init() builds and sizes the window, so it has to run before centerOnScreen() can use the real
 * size. Messages may be sent from any thread; they are always applied on the Swing event thread.
 */
package com.quasaria.prod.splash;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class DefaultSplashScreen extends JWindow implements ISplash {
	private JLabel m_imageWindow = new JLabel();
	/**
	 * Starting with a single space gives the strip a text-height row when pack() sizes the window,
	 * even before any message arrives.
	 */
	private JLabel m_infoText = new JLabel(" ");

	public void init() {
   		m_infoText.setOpaque(true);
        m_infoText.setBackground(SystemColor.controlShadow);
        m_infoText.setForeground(SystemColor.activeCaptionText);
        m_infoText.setHorizontalAlignment(SwingConstants.LEFT);

        getContentPane().add(m_imageWindow, BorderLayout.CENTER);
        getContentPane().add(m_infoText, BorderLayout.SOUTH);

        // Sizes the window from the icon set so far; a later setSplashScreenImage call changes the
        // icon but not the window size.
        pack();		
	}
	  
	public void setSplashScreenMsg(final String msg) {
		// Off the event thread the update is queued with invokeLater, so queued messages are
		// applied in the order they were sent.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						setMsg(msg);
					}
				}
			);
		}
		else {
			setMsg(msg);		
		}		
	}
	
	private void setMsg(String msg) {
		m_infoText.setText(" " + msg);		
	}
	
    public void setSplashScreenVisible(boolean visible) {
    	setVisible(visible);
    	requestFocus();
    }	
    
    public void setSplashScreenImage(Icon icon) {
    	m_imageWindow.setIcon(icon);
    }    

    public void centerOnScreen() {
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// For example, a 1920x1080 screen and a 400x300 window put the top-left corner at (760,
		// 390).
		setLocation(screenDim.width / 2 - (getSize().width / 2), screenDim.height / 2 - (getSize().height / 2 ));    	
    }
    
}
