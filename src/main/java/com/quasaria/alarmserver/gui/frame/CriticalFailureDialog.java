/*
 * Shows a modal dialog that reports a fatal error, with a short message above a scrollable,
 * read-only detail area, and that can only end by exiting the process. The window's close button
 * does nothing. The only control is Shutdown, which runs the shutdown command and then terminates
 * the JVM with status 1.
 */
package com.quasaria.alarmserver.gui.frame;

import com.quasaria.alarmserver.gui.frame.command.ShutdownServerCommand;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CriticalFailureDialog extends JDialog{
    private String msg;
    private String errorDetail;
    private String title;
    private ShutdownServerCommand shutdownServerCommand;

    public CriticalFailureDialog(JFrame parentFrame, String title, String msg, String errorDetail, ShutdownServerCommand shutdownServerCommand){
        super(parentFrame);
        this.title = title;
        this.msg = msg;
        this.errorDetail = errorDetail;
        this.shutdownServerCommand = shutdownServerCommand;
        // init reads the fields, so they must be assigned before it runs.
        init();        
    }
    private void init(){
        setTitle(title);
        setModal(true);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                
        JLabel msgLabel = new JLabel(msg);
        JLabel errorDetailTitleLabel = new JLabel("Error Detail: ");
        JScrollPane errorScroller = new JScrollPane();
        JTextArea errorDetailArea = new JTextArea();        
        // Five rows of 45 columns set the area's preferred size, and word wrapping keeps long
        // detail text within that width.
        errorDetailArea.setRows(5);
        errorDetailArea.setColumns(45);
        errorDetailArea.setLineWrap(true);
        errorDetailArea.setWrapStyleWord(true);
        errorDetailArea.setText(errorDetail);
        errorDetailArea.setEditable(false);
        
        errorScroller.getViewport().add(errorDetailArea);
        
        // The FlowLayout holder keeps the detail panel at its preferred size instead of stretching
        // it to the dialog's width.
        JPanel detailHolder = new JPanel(new FlowLayout());
        JPanel detailPanel = new JPanel();        
        detailPanel.setLayout(new BorderLayout());
        detailPanel.add(errorDetailTitleLabel, BorderLayout.NORTH);
        detailPanel.add(errorScroller, BorderLayout.CENTER);
        
        detailHolder.add(detailPanel);
        
        JPanel shutdownPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton shutdownButton = new JButton("Shutdown");   
        shutdownButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // If the shutdown command throws, the process exits with status 1 at once and
                // skips the wait.
                try {
                    shutdownServerCommand.shutdown();
                }
                catch (Exception ex) {
                    System.out.println("CriticalFailureDialog: could not shut down cleanly.");
                    System.exit(1);
                }
                try {
                    // After a normal shutdown the handler waits three seconds before exiting with
                    // status 1; it runs on the event thread, so the dialog does not respond during
                    // the wait.
                    Thread.sleep(3 * 1000);
                }
                catch (InterruptedException e1) {
                    // An interrupted wait is only logged; the exit below still happens.
                    e1.printStackTrace();
                }
                System.exit(1);
            }
        });
        shutdownPanel.add(shutdownButton);
        
        JPanel errorPanel = new JPanel();
        errorPanel.setLayout(new BorderLayout());        
        errorPanel.add(msgLabel, BorderLayout.NORTH);
        errorPanel.add(detailHolder, BorderLayout.CENTER);
        errorPanel.add(shutdownPanel, BorderLayout.SOUTH);
        
        getContentPane().add(errorPanel);        
    }   
}
