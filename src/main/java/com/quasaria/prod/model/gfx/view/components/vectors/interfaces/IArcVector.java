/*
 * Arc vectors are arrowed line vectors and declare no members of their own.
 */
package com.quasaria.prod.model.gfx.view.components.vectors.interfaces;

public interface IArcVector extends IArrowedLineVector
{
}
