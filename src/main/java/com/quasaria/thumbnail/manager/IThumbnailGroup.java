/*
 * A serializable named group of thumbnails, found by name or by UID.
 */
package com.quasaria.thumbnail.manager;

import java.io.Serializable;

public interface IThumbnailGroup extends Serializable
{
    public String getName();
    public String getUID();
}
