/*
 * Property sheet panel that can fill every empty property value with its cell editor's current
 * value before the macro is applied.
 */
package com.quasaria.macro.ui.editor;

import com.l2fprod.common.propertysheet.PropertySheetPanel;

import java.awt.Dimension;

public class MacroPropertySheet extends PropertySheetPanel
{
	public MacroPropertySheet( MacroPropertySheetTable macroPropertySheetTable )
	{
		super( macroPropertySheetTable );
		this.descriptionScrollPane.setPreferredSize(new Dimension(50,75));
	}
	
	public void applyDefaultsForUnsetProperties()
	{
		// The value is read from the model's last column.
		int col = model.getColumnCount() - 1;
		for(int x = 0;x < model.getRowCount(); x++ )
		{
			if( model.getValueAt(x, col) == null )
			{
				// Takes whatever the cell editor currently holds as the default for a row whose
				// value is null.
				Object val = table.getCellEditor(x, col).getCellEditorValue();
				model.setValueAt(val, x, col);
			}
		}
	}
}
