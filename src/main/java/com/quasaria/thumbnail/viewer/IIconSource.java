package com.quasaria.thumbnail.viewer;

import javax.swing.ImageIcon;

/**
 *Class for the a server to pass an ImageIcon, and hints  to viewers
 * as to how to interpret the ImageIcon.
 */
public interface IIconSource{
    
    /**
     * This can return whether or not the thumbnail maker liked the 
     * size of the image that was produced by the source.
     * If it returns false then the Thumbnail Maker strongly suggests
     * that the thumbnail image viewer respect the sizing of the image
     * it is given.
     * @return
     */
    public boolean shouldViewersAdjustSizing();
    
    /**
     * Returns a ImageIcon that hold the
     * ThumbnailImage
     * @return
     */
    public ImageIcon getImageIcon();
        
}
