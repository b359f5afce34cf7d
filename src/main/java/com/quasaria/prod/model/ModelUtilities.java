/*
 * Picks a display label for any model object by testing its type against a fixed list of
 * interfaces and classes in order.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.containers.TreeGroupElement;
import com.quasaria.prod.model.gfx.view.GfxView;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;
import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.manager.IThumbnailGroup;

public class ModelUtilities
{
	public static String getModelElementLabel( Object o1 )
	{
		String val = null;

		// The first matching type wins, so an object that is also an INamedElement is labelled by
		// the earlier, more specific branch. Null input, or an object of no listed type, returns
		// null.
		if( o1 instanceof TreeGroupElement ) {
			val = ((TreeGroupElement)o1).getText();
		} else if( o1 instanceof GfxView ) {
			val = ((GfxView)o1).getText();
		} else if( o1 instanceof HardwareElement ) {
			val = ((HardwareElement)o1).getLabel();
        } else if( o1 instanceof IViewComponent){
            val = ((IViewComponent)o1).toString();
		} else if( o1 instanceof IThumbnail){
            val = o1.toString();
        } else if( o1 instanceof IThumbnailGroup){
            val = ((IThumbnailGroup)o1).getName();
        }else if( o1 instanceof INamedElement) {
        	val = ((INamedElement)o1).getName();
        }

		return val;
	}
}
