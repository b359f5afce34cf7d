/*
 * Property renderer registry that maps macro arrays to MacroArrayRenderer. When a type is
 * registered by class, it takes the renderer instance from the typed object factory instead of the
 * base registry.
 */
package com.quasaria.macro.ui.editor.renderer;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.ui.editor.TypedObjectFactory;
import com.l2fprod.common.propertysheet.PropertyRendererRegistry;

import javax.swing.table.TableCellRenderer;

public class MacroRendererFactory
    extends PropertyRendererRegistry
{
    private TypedObjectFactory typedObjectFactory;

    public MacroRendererFactory(TypedObjectFactory typedObjectFactory)
    {
        this.typedObjectFactory = typedObjectFactory;
        registerRenderer(IMacro[].class, MacroArrayRenderer.class);
    }

    public synchronized TableCellRenderer getRenderer(Class<?> type)
    {
        Object o = typeToRenderer.get(type);
        // A registered class is used only if its factory instance is a TableCellRenderer; anything
        // else falls back to the base lookup.
        if(o instanceof Class)
        {
            Object value = typedObjectFactory.get((Class<?>) o);
            if(value instanceof TableCellRenderer)
            {
                return (TableCellRenderer) value;
            }
        }
        
        return super.getRenderer(type);
    }
}
