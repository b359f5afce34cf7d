/*
 * Defines a titled Swing dialog for choosing a macro type, with a main method that sizes, places
 * and shows it.
 */
package com.quasaria.macro.ui.selector;

import javax.swing.JDialog;

public class MacroTypeSelectionDialog extends JDialog {
    
    private static final String TITLE = "Macro Type Selector";

    public MacroTypeSelectionDialog() {
        super();
        setTitle(TITLE);
    }
    
    
    public static void main(String[] args) {
        MacroTypeSelectionDialog m = new MacroTypeSelectionDialog();
        // pack sizes the dialog to its contents before it is placed at screen point 300,300.
        m.pack();
        m.setLocation(300, 300);
        m.show();
        m.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }
    
}
