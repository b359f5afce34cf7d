/*
 * Shuts down the alarm server from the GUI and then exits the JVM. execute first asks the user to
 * confirm when clients are still registered. shutdown then checks the admin privilege and
 * registers a progress dialog with the server stopper. It runs the stop on a separate thread while
 * the dialog is shown, and exits once the dialog's setVisible call returns.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.gui.frame.ShutdownProgressMonitorDialog;
import com.quasaria.alarmserver.ioc.provision.IClientRegistryProvider;
import com.quasaria.alarmserver.lifecycle.shutdown.IServerStopper;
import com.quasaria.prod.permission.ICredentialManager;

import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ShutdownServerCommand implements ICommand {

	private Logger logger = Logger.getLogger(ShutdownServerCommand.class.getName());
	
	private JFrame frame;
	private ICredentialManager credentialManager;
	private IClientRegistryProvider clientRegistryProvider;
	private IServerStopper serverStopper;
	
	private ShutdownProgressMonitorDialog shutdownProgressMonitorDialog;
	
	public ShutdownServerCommand(JFrame frame, ICredentialManager credentialManager, IClientRegistryProvider clientRegistryProvider, IServerStopper serverStopper) {
		this.frame = frame;
		this.credentialManager = credentialManager;
		this.clientRegistryProvider = clientRegistryProvider;
		this.serverStopper = serverStopper;
		
		// One progress dialog is created per command and reused by every shutdown call.
		shutdownProgressMonitorDialog = new ShutdownProgressMonitorDialog(frame);
	}

	public void execute() {
		if (determineIfUserIsSureOfShutdown()) {
			shutdown();	
		}
	}
	
	/**
	 * Public, so callers can invoke it directly and skip the connected-clients confirmation; the
	 * privilege check still applies. Without a server stopper it does nothing.
	 */
	public void shutdown() {
		if (serverStopper == null) {
			return;
		}
		
		boolean shutdown = false;
		if (credentialManager.getAdminPrivilege("Common privileges", "Shutdown Server")) {
			shutdown = true;
		}
		if (shutdown) {
			// The listener is registered before the stop thread starts, so no early progress
			// events are missed.
			serverStopper.addShutdownProgressListener(shutdownProgressMonitorDialog);
			shutdownProgressMonitorDialog.pack();
			shutdownProgressMonitorDialog.setLocationRelativeTo(frame);
			
			Thread shutdownThread = new Thread(new Runnable() {
				public void run() {
					serverStopper.shutdownServer();
				}
			}, "GUI - Shutdown Hook Thread");
			
			shutdownThread.start();
			shutdownProgressMonitorDialog.setVisible(true);
			serverStopper.removeShutdownProgressListener(shutdownProgressMonitorDialog);
			
			logger.info("AlarmServer: shutdown()");
			
			// Ends the JVM with status 0 even if the stop thread is still running.
			System.exit(0);
		} else {
			logger.severe("AlarmServer: shutdown called, but user lacks the privileges to shutdown!");
		}
	}
	
	/**
	 * Returns true at once when no clients are registered; otherwise only a Yes answer in the
	 * warning dialog counts, and No or closing the dialog gives false.
	 */
	private boolean determineIfUserIsSureOfShutdown() {
		boolean isSure = false;
		if (clientRegistryProvider.getClientRegistry().getRegisteredClientCount() == 0) {
			isSure = true;
		}

		if (!isSure) {
			int option = JOptionPane
					.showConfirmDialog(
							this.frame,
							"There are clients still connected to this server.  If you shutdown now these clients \n may lose information.  Are you sure you want to shutdown?",
							"Confirmation Dialog", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
			if (option == JOptionPane.YES_OPTION) {
				isSure = true;
			}
		}
		return isSure;
	}
	
}
