/*
 * Contract for opening a URL string in a browser.
 */
package com.quasaria.prod.launch.browserlauncher;

public interface IBrowserLauncher {
	public void launch(String urlString);
}
