package com.quasaria.prod.model;

/**
 * marker interface to denote a gui node as having customizable labels
 * note that this is distributed to the viewing (gui) side
 */
public interface ICustomizableLabel {

}
