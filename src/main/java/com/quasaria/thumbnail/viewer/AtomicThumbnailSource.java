package com.quasaria.thumbnail.viewer;

import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * One complete thumbnail image of a stream, as the encoded bytes that arrived for it.
 */
public class AtomicThumbnailSource implements IIconSource, Serializable {

    private IThumbnailStream stream;

    private byte[] imageBytes;

    public AtomicThumbnailSource(IThumbnailStream stream, byte[] imageBytes) {
        this.stream = stream;
        this.imageBytes = imageBytes;
    }

    /**
     * True when the image has the size the stream asks for; any other size should be shown as it
     * is.
     */
    public boolean shouldViewersAdjustSizing() {
        ImageIcon icon = getImageIcon();
        return icon.getIconWidth() == stream.getWidth() && icon.getIconHeight() == stream.getHeight();
    }

    /**
     * Decodes the bytes on each call.
     */
    public ImageIcon getImageIcon() {
        return new ImageIcon(imageBytes);
    }
}
