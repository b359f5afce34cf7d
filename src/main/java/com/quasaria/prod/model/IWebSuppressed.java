package com.quasaria.prod.model;

/**
 * This interface indicates whether or not this node should show up
 * in web based interfaces.
 * <p>
 * Note: this does not mean that the web is in any way allowed to suppress it, it is
 * merely indicates that information regarding the suppressed state will not
 * be transmitted through the web server to the browser.
 */
public interface IWebSuppressed {

}
