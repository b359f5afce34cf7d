/*
 * Lets the user pick an SQL script and runs it against the alarm database through the mysql
 * command-line client found under the working directory. execute shows a file chooser that starts
 * in that directory. On approval, the chosen path has its backslashes changed to forward slashes
 * and is passed to applyDatabaseUpdate. That method builds the arguments from the configured
 * database address and port, runs the process, drains its output and waits for it. It then reports
 * success or failure on the server console, asking for a restart on success.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.gui.filefilters.SQLFileFilter;

import java.io.File;
import java.io.InputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ApplyDBUpdateCommand implements ICommand {

	private JFrame frame;
	private IAlarmServerConfig config;
	
	public ApplyDBUpdateCommand(JFrame frame, IAlarmServerConfig config) {
		this.frame = frame;
		this.config = config;
	}

	public void execute() {
		String executableDir = System.getProperty("user.dir");
		
		JFileChooser fc = new JFileChooser();
		fc.addChoosableFileFilter(new SQLFileFilter());
		fc.setCurrentDirectory(new File(executableDir));
		int returnValue = fc.showOpenDialog(frame);
		
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			applyDatabaseUpdate(executableDir, replaceSlashes(fc.getSelectedFile().toString()));
		}
	}
	
	private String replaceSlashes(String path) {
		char toReplace = '\\';
		char toReplaceWith = '/';

		return path.replace(toReplace, toReplaceWith);
	}

	private void applyDatabaseUpdate(String executableDir, String pathToUpdateFile) {
		String fileSeparator = System.getProperty("file.separator");
		
		// With a working directory of C:\VL this gives: C:\VL\mysql\bin\mysql -uroot -h127.0.0.1
		// -P3066 -e "source C:/sql/patch.sql" vistalink, run as separate arguments
		String[] update = { executableDir + fileSeparator + "mysql" + fileSeparator + "bin" + fileSeparator + "mysql", "-uroot",
				"-h" + config.getDatabaseIP(), "-P" + config.getDatabasePort(), "-e", "source " + pathToUpdateFile, "vistalink" };
		
		// The whole command line is echoed to the server console, joined with single spaces,
		// before it runs.
		ServerTextMessenger.serverTextMsg("Database Update: " + String.join(" ", update));
		// Set by a thrown exception or a non-zero exit code; the finally block reads it to choose
		// the success or failure report.
		boolean error = false;
		try {
			ProcessBuilder builder = new ProcessBuilder(update);
			// Merges standard error into standard output, so the single read loop below drains
			// both.
			builder.redirectErrorStream(true);
			Process process = builder.start();
			// Read the merged output to the end so the client never stalls on a full pipe.
			InputStream in = process.getInputStream();
			try {
				byte[] buffer = new byte[4096];
				while (in.read(buffer) != -1) {
					// output is not needed
				}
			} finally {
				in.close();
			}
			// Waits only after the stream reaches end of input; exitValue is valid here because
			// waitFor has returned.
			process.waitFor();
			
			if (process.exitValue() != 0) {
				error = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			error = true;
		} finally {
			// Runs whether or not an exception was caught, so exactly one of the two console
			// messages is written.
			if (!error) {
				ServerTextMessenger.serverTextMsg("Database update successful");
				String msg = "The Alarm Server must be restarted before the database will be applied.\nPlease restart the Alarm Server now.";
				JOptionPane.showMessageDialog(frame, msg, "Please Restart Your Alarm Server", JOptionPane.INFORMATION_MESSAGE);
			} else {
				ServerTextMessenger.serverTextMsg("Database update failed");
			}
		}
	}
	
}
