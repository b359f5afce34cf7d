package com.quasaria.prod.util;

import java.applet.Applet;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A factory for looking up local resources. Each lookup method will return
 * a resource based on the lookup state of the factory.
 * 
 */
public class FileFactory
{
    // FileFactory lookup states
    private static final int APPLICATION_STATE = 0;
    /**
     * Lookup state is static, so the chosen mode applies to every caller; set it before any image
     * is loaded.
     */
    private static final int APPLET_STATE = 1;

    // The initial factory lookup state
    private static int lookupState = APPLICATION_STATE;

    // The applet from which to derive the CODE_BASE
    private static Applet applet;

    // Default jar location of jar for use in applets only
    private final static String DEFAULT_IMG_JAR_NAME = "images.jar";

    /**
     * Change lookup scope to desktop mode - used for desktop applications
     */
    public static void setToDesktopMode()
    {
	lookupState = APPLICATION_STATE;
    }

    /**
     * Return true if factory is in applet mode, false otherwise
     */
    public static boolean isInAppletMode()
    {
	return (lookupState == APPLET_STATE);
    }

    /**
     * Change lookup scope to applet mode - used for applets. This mode needs
     * to use a reference to the current applet to find class resources.
     */
    public static void setToAppletMode(Applet applet)
    {
	// The applet must be non-null, because getJarFileURL dereferences it; setToDesktopMode leaves
	// this reference in place.
	lookupState = APPLET_STATE;
	FileFactory.applet = applet;
    }

    /**
     * Returns the ImageIcon at the given filename in the corresponding
     * structure for the mode the factory is in. In application mode the
     * filename is used as a file path; in applet mode it is looked up in
     * the images jar at the applet's code base.
     */
    public static ImageIcon getImage(String fileName)
    {
	switch (lookupState)
	{
	case APPLICATION_STATE:
	    // ImageIcon(String) treats the name as a file path, relative to the working directory
	    // unless absolute.
	    return new ImageIcon(fileName);
	case APPLET_STATE:
	    return getAppletImageIcon(fileName);
	default:
	    return null;
	}
    }

    /**
     * Same as {@link #getImage(String)}, except that if the first image does not
     * load completely, tries to find the backup file.
     */
    public static ImageIcon getImage(String fileName, String backupFileName)
    {
	ImageIcon img = getImage(fileName);

	// The backup is tried for any status other than COMPLETE, such as ERRORED or ABORTED; the
	// backup's own status is not checked.
	if (img.getImageLoadStatus() == MediaTracker.COMPLETE)
	{
	    return img;
	}

	return getImage(backupFileName);
    }

    private static ImageIcon getAppletImageIcon(String fileName)
    {
	return new ImageIcon(getJarFileURL(DEFAULT_IMG_JAR_NAME, fileName));
    }

    private static URL getJarFileURL(String jarFileName, String fileName)
    {
	URL codeBase = applet.getCodeBase();
	try
	{
	    // No separator is added, so the code base must end in '/'. For code base B and fileName
	    // img\a.gif this gives jar:Bimages.jar!/img/a.gif, because jar entries use forward
	    // slashes.
	    URL u = new URL("jar:" + codeBase + jarFileName + "!/"
		    + fileName.replaceAll("\\\\", "/"));

	    return u;
	}
	catch (MalformedURLException ex)
	{
	    System.out.println(ex.toString());
	    // A malformed URL yields null, which is passed on to the ImageIcon constructor.
	    return null;
	}
    }
}
