/*
 * Holds the relative directory prefix for font files, with a trailing slash.
 */
package com.quasaria.resource.path;

public class ServerPathConstants
{
    
    public static final String FONT_BASE = "fonts/";
}
