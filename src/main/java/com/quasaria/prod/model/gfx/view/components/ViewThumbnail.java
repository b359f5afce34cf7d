/*
 * Wraps a thumbnail as a labelled view component that carries only its base class's label and
 * style state beside the thumbnail reference.
 */
package com.quasaria.prod.model.gfx.view.components;

import com.quasaria.prod.model.gfx.view.components.base.AbstractLabelledViewComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;
import com.quasaria.thumbnail.manager.IThumbnail;

public class ViewThumbnail extends AbstractLabelledViewComponent {
    private IThumbnail thumbnail;
    
    public ViewThumbnail(String uid,IThumbnail thumbnail) {
        super(uid);
        this.thumbnail = thumbnail;
    }
    
    public Object clone() {
        // The copy gets the UID plus c and shares the same thumbnail object; the original's label
        // and style are then copied into it.
        ViewThumbnail clone = new ViewThumbnail(
                new StringBuffer().append(getUID()).append("c").toString(), 
                getThumbnail());
    
        clone.synchronizePropertiesTo(this);
        
        return clone;
    }
    
    public String toString() {
        
        return new StringBuffer().append("Thumbnail - ").append(thumbnail.toString()).toString();
    }
    
    public void synchronizePropertiesTo(IViewComponent component) {
        // Only another thumbnail's label and style are copied; the thumbnail reference itself is
        // left unchanged.
        if (component == null || !(component instanceof ViewThumbnail))
            return;
        
        super.synchronizePropertiesTo(component);
    }
    
    public IThumbnail getThumbnail() {
    	return thumbnail;
    }    
}
