/*
 * Opens a URL through the static BrowserLauncher.openURL. An IOException is logged at severe level
 * and not rethrown, so callers see no failure.
 */
package com.quasaria.prod.launch.browserlauncher;

import java.io.IOException;
import java.util.logging.Logger;

public class StandardBrowserLauncher implements IBrowserLauncher {
	private Logger logger = Logger.getLogger( StandardBrowserLauncher.class.getName() );
	
	public void launch(String urlString) {
		try {
			BrowserLauncher.openURL( urlString );
		} catch (IOException e) {
			logger.severe( "Failed to launch browser: " + e.toString() );
		}
	}

}
