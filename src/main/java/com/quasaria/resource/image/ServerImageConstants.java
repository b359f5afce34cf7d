/*
 * Loads the server status icons and panel icons during class initialization, using the same
 * base-directory helper as CommonImageConstants. The file-name constants are public, so other code
 * can refer to the same files by name. Some panel icons reuse a status icon and others are left
 * null.
 */
package com.quasaria.resource.image;

import com.quasaria.resource.image.path.CommonImagePathConstants;
import com.quasaria.resource.image.utilities.ResourceImageUtilities;

import javax.swing.ImageIcon;

public class ServerImageConstants {
	private static final String VISTA_FILE_NAME = "EServer.png";
	private static final String UNKNOWN_FILE_NAME = "UnknownIcon.png";
	
	public static final ImageIcon VISTA_IMAGE = getImage(VISTA_FILE_NAME);
	public static final ImageIcon UNKNOWN_IMAGE = getImage(UNKNOWN_FILE_NAME);
	
	public static final String BUFFER_FILE_NAME = "Buffer.png";
	public static final String CRITICAL_FILE_NAME = "Critical.png";
	public static final String ERROR_FILE_NAME = "Error.png";
	public static final String HOLD_FILE_NAME = "Hold.png";
	public static final String NCP_FILE_NAME = "NCPUnit.png";
	public static final String OK_FILE_NAME = "Ok.png";
	public static final String SHUTDOWN_FILE_NAME = "Shutdown.png";
	/**
	 * The disabled state reuses the shutdown file name, so DISABLED_IMAGE is built from the same
	 * file as SHUTDOWN_IMAGE through its own getImage call.
	 */
	public static final String DISABLED_FILE_NAME = SHUTDOWN_FILE_NAME;
	public static final String USER_FILE_NAME = "Clients.png";
	public static final String THIRD_PARTY_FILE_NAME = "ThirdParty.png";
	
	public static final ImageIcon BUFFER_IMAGE = getImage(BUFFER_FILE_NAME);
	public static final ImageIcon CRITICAL_IMAGE = getImage(CRITICAL_FILE_NAME);
	public static final ImageIcon ERROR_IMAGE = getImage(ERROR_FILE_NAME);
	public static final ImageIcon HOLD_IMAGE = getImage(HOLD_FILE_NAME);
	public static final ImageIcon NCP_IMAGE = getImage(NCP_FILE_NAME);
	public static final ImageIcon OK_IMAGE = getImage(OK_FILE_NAME);
	public static final ImageIcon SHUTDOWN_IMAGE = getImage(SHUTDOWN_FILE_NAME);
	public static final ImageIcon DISABLED_IMAGE = getImage(DISABLED_FILE_NAME);
	public static final ImageIcon USER_IMAGE = getImage(USER_FILE_NAME);
	public static final ImageIcon THIRD_PARTY_IMAGE = getImage(THIRD_PARTY_FILE_NAME);
	
	/**
	 * Panel icons either point to a status icon already loaded above, with no extra load, or are
	 * null, so callers must allow for null. These initializers read NCP_IMAGE, USER_IMAGE and
	 * THIRD_PARTY_IMAGE, so they must stay below those fields.
	 */
	public static final ImageIcon NCP_PANEL_IMAGE = NCP_IMAGE;
	public static final ImageIcon CONSOLE_PANEL_IMAGE = null;
	public static final ImageIcon CLIENT_PANEL_IMAGE = USER_IMAGE;
	public static final ImageIcon JINI_SERVER_PANEL_IMAGE = null;
	public static final ImageIcon PRODUCT_LOG_PANEL_IMAGE = null;
	public static final ImageIcon THIRDPARTY_PANEL_IMAGE = THIRD_PARTY_IMAGE; 
	public static final ImageIcon DBADMIN_PANEL_IMAGE = null;
	
	/**
	 * This is the only icon here loaded from a literal file name rather than a named constant.
	 */
	public static final ImageIcon WARNING_ANIMATED_IMAGE = getImage("warning_animated.gif");
	
	/**
	 * Same helper as in CommonImageConstants: it joins IMAGE_BASE, as read when the field is
	 * initialized, with the file name.
	 */
	private static final ImageIcon getImage(String imageFileName) {
		return ResourceImageUtilities.getImage(CommonImagePathConstants.IMAGE_BASE, imageFileName);
	}
}
