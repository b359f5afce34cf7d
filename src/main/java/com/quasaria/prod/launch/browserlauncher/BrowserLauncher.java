package com.quasaria.prod.launch.browserlauncher;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens a URL in the desktop's default browser.
 */
public class BrowserLauncher {

	/**
	 * Uses the desktop's browse action where there is one, otherwise the platform's opener
	 * command: "open" on Mac OS, the URL handler on Windows and "xdg-open" elsewhere. Any failure
	 * to start the browser is an IOException.
	 */
	public static void openURL(String url) throws IOException {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(new URI(url));
			} catch (URISyntaxException e) {
				throw new IOException("Invalid URL " + url + ": " + e.getMessage());
			}
			return;
		}

		String osName = System.getProperty("os.name").toLowerCase();
		String[] command;
		if (osName.startsWith("mac")) {
			command = new String[] { "open", url };
		} else if (osName.startsWith("windows")) {
			command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
		} else {
			command = new String[] { "xdg-open", url };
		}
		Runtime.getRuntime().exec(command);
	}
}
