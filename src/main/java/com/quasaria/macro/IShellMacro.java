/*
 * Marker type that adds no methods to IMacro.
 */
package com.quasaria.macro;

public interface IShellMacro extends IMacro {
}
