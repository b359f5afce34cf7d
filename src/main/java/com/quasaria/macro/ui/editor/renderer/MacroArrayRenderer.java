/*
 * Renders a macro array in a property sheet cell as its names joined by comma and space, or as
 * None when it is empty. Other values go straight to the default object renderer.
 */
package com.quasaria.macro.ui.editor.renderer;

import com.quasaria.macro.IMacro;
import com.l2fprod.common.model.DefaultObjectRenderer;
import com.l2fprod.common.model.ObjectRenderer;
import com.l2fprod.common.swing.renderer.DefaultCellRenderer;

import org.springframework.util.StringUtils;

public class MacroArrayRenderer extends DefaultCellRenderer {
	private ObjectRenderer objectRenderer = new DefaultObjectRenderer();

	protected String convertToString(Object value) {
		if (value != null && value.getClass().isArray()) {
			IMacro[] arr = (IMacro[]) value;
			if (arr.length == 0) {
				value = "None";
			} else {
				String[] names = new String[arr.length];
				for (int x = 0; x < arr.length; x++)
					names[x] = arr[x].getName();
				// For example, macros named A and B render as "A, B".
				value = StringUtils.arrayToDelimitedString(names, ", ");
			}
		}
		return objectRenderer.getText(value);
	}
}
