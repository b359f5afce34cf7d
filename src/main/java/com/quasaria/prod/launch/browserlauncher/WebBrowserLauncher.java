/*
 * Opens URLs through an applet's context, which must be stored with setAppletContext before launch
 * is called. The context is static, so one value serves every instance.
 */
package com.quasaria.prod.launch.browserlauncher;

import java.applet.AppletContext;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

public class WebBrowserLauncher implements IBrowserLauncher {
	private static AppletContext appletContext;
	private Logger logger = Logger.getLogger( WebBrowserLauncher.class.getName() );

	public static void setAppletContext(AppletContext appContext){
		WebBrowserLauncher.appletContext = appContext;
	}
	
	public void launch(String urlString) {
		// Without a context, the request is logged and dropped.
		if( appletContext == null){
			logger.severe("Must set AppletContext BEFORE using browser launcher.  AppletContext is null.");
			return;
		}
		
		try {
			URL launchURL = new URL( urlString );
			// Targets the browser window named "Launch Target", so repeated launches reuse that
			// one window.
			WebBrowserLauncher.appletContext.showDocument( launchURL, "Launch Target" );
		} catch (MalformedURLException e) {
			// A string that java.net.URL rejects is logged and nothing is shown.
			logger.severe( "Failed to initiate applet-based browser launching: " + urlString + ": " + e.toString() );
			e.printStackTrace();
		}
	}
}
