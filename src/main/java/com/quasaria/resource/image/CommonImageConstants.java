/*
 * Loads six shared Swing icons once, when the class is first initialized, and exposes them as
 * public static final ImageIcon fields. Each icon comes from the private helper, which prefixes
 * its file name with CommonImagePathConstants.IMAGE_BASE and passes the result to
 * ResourceImageUtilities.
 */
package com.quasaria.resource.image;

import com.quasaria.resource.image.path.CommonImagePathConstants;
import com.quasaria.resource.image.utilities.ResourceImageUtilities;

import javax.swing.ImageIcon;

public class CommonImageConstants
{
    private static final String VISTA_EYES_FILE_NAME = "VistaEyes.png";
    private static final String VISTALINK_FILE_NAME  = "vistalink.png";
    
    public static final ImageIcon VISTA_EYES_IMAGE = getImage(VISTA_EYES_FILE_NAME);
    public static final ImageIcon VISTALINK_IMAGE = getImage(VISTALINK_FILE_NAME);
    
    private static final String SAVE_FILE_NAME = "save.png";
    private static final String LICENCE_FILE_NAME  = "License.gif";
    
    public static final ImageIcon SAVE_IMAGE = getImage(SAVE_FILE_NAME);
    public static final ImageIcon LICENCE_IMAGE = getImage(LICENCE_FILE_NAME);
    
    private static final String LOCK_FILE_NAME = "Lock.png";
    private static final String UNLOCK_FILE_NAME  = "Unlock.png";
    
    public static final ImageIcon LOCK_IMAGE = getImage(LOCK_FILE_NAME);
    public static final ImageIcon UNLOCK_IMAGE = getImage(UNLOCK_FILE_NAME);    
    
    /**
     * Reads IMAGE_BASE at the moment each icon field above is initialized. That field is not
     * final, so changing it later has no effect on icons this class has already loaded.
     */
    private static final ImageIcon getImage(String imageFileName)
    {
        return ResourceImageUtilities.getImage(CommonImagePathConstants.IMAGE_BASE, imageFileName);            
    }
}
