/*
 * Lets the user choose a look and feel from the names the manager offers, with the current one
 * preselected, and stores the choice through the manager. The prompt states that a client restart
 * is needed before it takes effect.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.prod.util.lookandfeel.ILookAndFeelManager;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class LookAndFeelChangeCommand implements ICommand {
	
	private ILookAndFeelManager lookAndFeelManager;
	private JFrame frame;
	
	public LookAndFeelChangeCommand(JFrame frame, ILookAndFeelManager lookAndFeelManager) {
		this.lookAndFeelManager = lookAndFeelManager;
		this.frame = frame;
	}

	public void execute() {
		// A missing manager fails fast with this message before any dialog is shown.
		if (lookAndFeelManager == null) {
			throw new NullPointerException("Look And Feel Manager is null.");
		}
		
		action();
	}
	
	private void action() {
		String lookAndFeel = (String)JOptionPane.showInputDialog(frame,
				"Please select Look And Feel. Restart of the client will be required",
				"Look And Feel Selection...", JOptionPane.INFORMATION_MESSAGE,
				null, lookAndFeelManager.getAvailableLookAndFeels(),
				lookAndFeelManager.getCurrentLookAndFeelName());

		// Cancelling or closing the dialog returns null and leaves the setting unchanged.
		if (lookAndFeel != null) {
			lookAndFeelManager.setLookAndFeel(lookAndFeel);
		}
	}
	
}
