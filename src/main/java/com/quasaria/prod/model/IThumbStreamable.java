package com.quasaria.prod.model;

/**
 * Marker interface denoting to the gui (client) that this element can contain a thumbnail image
 */

public interface IThumbStreamable {

}
