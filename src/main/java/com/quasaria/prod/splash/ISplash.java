/*
 * Operations a splash window offers: build, show, center, and set its image and status message.
 */
package com.quasaria.prod.splash;

import javax.swing.Icon;

public interface ISplash {

	public void init();

    public void setSplashScreenMsg(String msg);    
    
    public void setSplashScreenVisible(boolean visible);	

    public void setSplashScreenImage(Icon icon);
    
    public void centerOnScreen();
    
}
