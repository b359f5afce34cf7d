/*
 * Base prefixes for image files. With file.separator "/", IMAGE_BASE is "images/" and
 * HARDWARE_IMAGE_BASE is "images/hardware/".
 */
package com.quasaria.resource.image.path;

public class CommonImagePathConstants {
	public static String IMAGE_BASE = "images" + System.getProperty("file.separator");
	
	public static final String HARDWARE_IMAGE_BASE = IMAGE_BASE + "hardware/";   

}
