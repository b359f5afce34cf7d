/*
 * Declares an empty class with no fields, methods or explicit supertype.
 */
package com.quasaria.prod.model.dvl;

public class ChangeStreamDvl
{

}
