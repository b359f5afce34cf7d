package com.quasaria.prod.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Used for service operations that take a long period of time. This modal
 * dialog will display a progress bar and a message indicating to the user
 * that the operation is being performed.
 */
public abstract class AbstractProgressMonitorDialog extends JDialog
{
    private JProgressBar progressBar;
    protected JLabel waitLabel;
     
    public AbstractProgressMonitorDialog(Frame parent)
    {
        super(parent);
        
        // init() runs inside the constructor, so a subclass's init, getTitle and getWaitLabelText
        // execute before that subclass's own fields are initialised.
        init();
    }
    
    /**
     * Builds the dialog. Sub classes may override this to add their own
     * listeners or change anything beforehand.  
     */
    protected void init()
    {
        // getTitle is abstract here, so this copies the subclass title into the dialog.
        setTitle(getTitle());
        // The window close control is ignored; code must hide or dispose the dialog when the
        // operation ends.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        
        JPanel mainPanel = new JPanel();
        getContentPane().add(mainPanel);
 
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBackground(Color.WHITE);
       
        progressBar = new JProgressBar();
        progressBar.setPreferredSize(new Dimension(300, 16));
        mainPanel.add(progressBar,BorderLayout.CENTER);
        
        waitLabel = new JLabel(getWaitLabelText());
        waitLabel.setBackground(Color.WHITE);
        mainPanel.add(waitLabel,BorderLayout.NORTH);
        
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Because the dialog is modal, setVisible(true) blocks the calling thread until the dialog
        // is hidden.
        setModal(true);        
    }
    
    public abstract String getTitle();
    
    protected abstract String getWaitLabelText();
    
    protected JProgressBar getProgressBar()
    {
        return progressBar;
    }
    
    protected int getCurrentStep()
    {
        return progressBar.getValue();
    }
    
    protected void setCurrentStep(int currentStep)
    {
        progressBar.setValue(currentStep);
    }
    
    protected void incrementStep()
    {
        // No bound check is done here; the progress bar's model clamps the value to its maximum,
        // 100 by default.
        progressBar.setValue(progressBar.getValue() + 1);
    }
    
}
