/*
 * Packs a dialog, centers it against the given component, fixes its size and shows it modally,
 * then returns the same dialog.
 */
package com.quasaria.alarmserver.gui.frame;

import java.awt.Component;

import javax.swing.JDialog;

public class DialogPackerUtility {
    
    public static JDialog packDialogAndSetVisible(JDialog thisDialog, Component relativeTo) {
        thisDialog.pack();
        thisDialog.setLocationRelativeTo(relativeTo);
        thisDialog.setResizable(false);
        thisDialog.setModal(true);
        thisDialog.setVisible(true);
        return thisDialog;
    }

}
