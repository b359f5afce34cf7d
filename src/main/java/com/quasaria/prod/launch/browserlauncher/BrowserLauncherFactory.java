/*
 * Each getBrowserLauncher call returns a new WebBrowserLauncher when built for a web app,
 * otherwise a new StandardBrowserLauncher.
 */
package com.quasaria.prod.launch.browserlauncher;

public class BrowserLauncherFactory {
	private boolean isWebApp;
	
	public BrowserLauncherFactory(boolean isWebApp){
		this.isWebApp = isWebApp;
	}
	
	public IBrowserLauncher getBrowserLauncher(){
		return create();		
	}
	
	private IBrowserLauncher create(){
		return ( (isWebApp) ? (IBrowserLauncher) new WebBrowserLauncher() : (IBrowserLauncher) new StandardBrowserLauncher() );		
	}
}
