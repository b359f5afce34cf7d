/*
 * Collects a free-text message to send to logged-in clients and reports whether the user went
 * ahead. Send hides the dialog only when text was entered, clearing bCancel. Cancel or closing the
 * window leaves bCancel true. The caller shows the dialog, then reads hasCancelled and
 * getMessageText. When built with a parent frame, a component listener clears the text and puts
 * the caret in the text area each time the dialog is shown.
 */
package com.quasaria.prod.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class VLRemoteMessageDialog extends JDialog {


   /**
    * Starts true and is set false only by a successful Send, so closing the window without a
    * button also reads as cancelled.
    */
   public boolean bCancel = true; //Default to true if dialog get closed or if cancel chosen

   /**
    * Registered only by the parent-frame constructor, so a dialog built with no arguments keeps
    * its text between showings.
    */
   private ComponentMonitor componentMonitor = null;


   JPanel buttonPanel = new JPanel();
   FlowLayout buttonPanelFlowLayout = new FlowLayout();
   JButton sendButton = new JButton();
   JButton cancelButton = new JButton();
   JPanel alignmentPanel = new JPanel();
   JPanel messagePanel = new JPanel();
   JLabel messageLabel = new JLabel();
   BorderLayout messagePanelBorderLayout = new BorderLayout();
   JScrollPane messageScrollPane = new JScrollPane();
   JTextArea messageText = new JTextArea();

   public VLRemoteMessageDialog()
   {
      try
      {
         jbInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   public VLRemoteMessageDialog(JFrame parentFrame)
   {
      super(parentFrame);
      try
      {
         jbInit();
         componentMonitor = new ComponentMonitor();
         addComponentListener(componentMonitor);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      // Send is the root pane's default button; this line sits outside the try, so it runs even if
      // jbInit failed.
      getRootPane().setDefaultButton(sendButton);
   }

   private void jbInit() throws Exception
   {
      buttonPanel.setLayout(buttonPanelFlowLayout);
      buttonPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
      sendButton.setMnemonic('S');
      sendButton.setText("Send");
      sendButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            sendButton_actionPerformed(e);
         }
      });
      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            cancelButton_actionPerformed(e);
         }
      });
      messageLabel.setText("Enter a message to send to logged in clients:");
      messagePanel.setLayout(messagePanelBorderLayout);
      this.setTitle( "Server Messaging" );
      messagePanelBorderLayout.setVgap(5);
      messagePanel.setPreferredSize(new Dimension(290, 91));
      messageText.setFont(new Font("SansSerif", Font.PLAIN, 12));
      messageText.setBorder(null);
      messageText.setLineWrap(true);
      messageText.setWrapStyleWord(true);
      messageScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
      messageScrollPane.setPreferredSize(new Dimension(240, 72));
      this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      buttonPanel.add(sendButton, null);
      buttonPanel.add(cancelButton, null);
      this.getContentPane().add(alignmentPanel, BorderLayout.NORTH);
      alignmentPanel.add(messagePanel, null);
      messagePanel.add(messageLabel, BorderLayout.CENTER);
      messagePanel.add(messageScrollPane, BorderLayout.SOUTH);
      // The text area goes into the scroll pane's viewport so long messages scroll inside the 240
      // by 72 area, and word-boundary wrapping keeps it from scrolling sideways.
      messageScrollPane.getViewport().add(messageText, null);
   }

	public String getMessageText(){ return messageText.getText(); }
	public boolean hasCancelled(){ return bCancel; }

   void sendButton_actionPerformed(ActionEvent e)
   {
      // Only a fully empty message is refused; text made of just spaces or newlines is sent.
      if (getMessageText().length() == 0)
      {
         JOptionPane.showMessageDialog(VLRemoteMessageDialog.this,
            "Please enter a message before continuing", "VistaLINK PRO", JOptionPane.ERROR_MESSAGE);
      }
      else
      {
         bCancel = false;
         // The dialog is hidden, not disposed, so the caller can still read the text afterwards.
         setVisible(false);
      }
   }

   void cancelButton_actionPerformed(ActionEvent e)
   {
      // Cancel also disposes the dialog, unlike Send.
      bCancel = true;
      setVisible(false);
      dispose();
   }

   class ComponentMonitor extends ComponentAdapter{

     /**
      * Runs on each show: after clearing, the text length is 0, so the caret is placed at position
      * 0 and made visible in the focused text area.
      */
     public void componentShown(ComponentEvent ce){
        messageText.setText("");
        messageText.requestFocus();
        messageText.getCaret().setDot(messageText.getText().length());
        messageText.getCaret().setVisible(true);
     }
   }

}
