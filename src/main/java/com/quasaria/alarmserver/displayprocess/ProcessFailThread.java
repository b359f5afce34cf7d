package com.quasaria.alarmserver.displayprocess;

import com.quasaria.alarmserver.gui.frame.AlarmServerFrame;

import java.util.Vector;

/**
 * A class that creates a dialog displays the processes that are fail by adding
 * the corresponding processes to a vector.
 * 
 */
public class ProcessFailThread extends Thread {
	/**
	 * Holds names waiting to trigger the dialog, taken oldest first. Vector's own locking covers
	 * adds made outside synchronized(this).
	 */
	private Vector mProcessActionQueue = new Vector();
	private boolean mbShutdown;
	private boolean mbDebug;
	private AlarmServerFrame alarmServerFrame;
	private ProcessFailDialog processFailDialog;

	/**
	 * The server frame
	 * 
	 * @param alarmServerFrame
	 */
	public ProcessFailThread(AlarmServerFrame alarmServerFrame) {
		super("ProcessFailThread");
		if (mbDebug) {
			System.out
					.println("AlarmServerProcessFailThread - init process fail thread");
		}
		this.alarmServerFrame = alarmServerFrame;
		// The dialog is built in the constructor, so names can be passed in before start().
		initFailDialog();
	}

	public void run() {
		boolean bShutdown = false;
		while (true) {
			synchronized (this) {
				bShutdown = mbShutdown;
			}

			if (bShutdown)
				return;

			synchronized (this) {
				try {
					if (mProcessActionQueue.size() == 0
							&& mbDebug == true) {
						System.out
								.println("AlarmServerProcessFailThread - into wait");
					}
					// Woken by interrupt from updateProcessFailDialog or shutdown, which ends the
					// wait with InterruptedException. Each pass waits before taking a name.
					wait();
				} catch (InterruptedException iex) {
					if (mbDebug == true) {
						System.out
								.println("AlarmServerProcessFailThread - out of wait");
					}
				}
			}

			if (bShutdown)
				return;

			String processName;
			synchronized (this) {
				if (mProcessActionQueue.size() == 0) {
					continue;
				}
				processName = (String) mProcessActionQueue.remove(0);
			}

			if (processName == null) {
				System.out
						.println("AlarmServerProcessFailThread - error in retrieving event to process");
				continue;
			}

			// Display the process failed dialog
			showDialog();
			synchronized (this) {
				// Names that arrived while the dialog was shown were already displayed in it
				mProcessActionQueue.clear();
				Thread.interrupted();
			}

		}
	}

	/**
	 * Shuts down the thread; if the dialog is not null it is hidden and
	 * released and the queue is cleared
	 */
	public void shutdown() {
		if (mbDebug == true) {
			System.out.println("ProcessFailManager - shutdown");
		}

		synchronized (this) {
			if (processFailDialog != null) {
				mProcessActionQueue.clear();
				processFailDialog.setVisible(false);
				processFailDialog = null;
			}
			mbShutdown = true;
			if (!isInterrupted())
				interrupt();
		}
	}

	/**
	 * Sets up the fail process dialog
	 */
	private void initFailDialog() {
		processFailDialog = new ProcessFailDialog(alarmServerFrame);
	}

	/**
	 * Call to show dialog when a process goes down
	 * 
	 * @param failsProcessName
	 *            the name of the process that went down
	 */
	public void updateProcessFailDialog(String failsProcessName) {
		if (mbDebug == true) {
			System.out
					.println("AlarmServerProcessFailThread - updateProcessFailDialog()");
		}
		// Not to be called after shutdown(), which drops the dialog.
		processFailDialog.addProcessToDisplay(failsProcessName);
		synchronized (this) {
			mProcessActionQueue.add(failsProcessName);
			if (!isInterrupted())
				interrupt();
		}
	}

	/**
	 * Displays the dialog
	 */
	private void showDialog() {
		if (mbDebug == true) {
			System.out.println("ProcessFailManager - showDialog");
		}
		ProcessFailDialog dialog;
		synchronized (this) {
			dialog = processFailDialog;
		}
		if (dialog == null)
			return;
		dialog.setModal(true);
		dialog.pack();
		dialog.setLocationRelativeTo(alarmServerFrame);
		dialog.setVisible(true);
	}
}
