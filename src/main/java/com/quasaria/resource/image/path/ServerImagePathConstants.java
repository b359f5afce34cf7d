/*
 * An empty class with no fields or methods.
 */
package com.quasaria.resource.image.path;

public class ServerImagePathConstants
{
}
