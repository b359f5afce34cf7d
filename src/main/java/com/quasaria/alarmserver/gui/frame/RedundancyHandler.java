/*
 * Turns redundancy-manager events into Swing dialogs and screen changes on the alarm server frame.
 * The constructor registers only a process listener; when the redundancy service process
 * registers, that listener attaches three inner listeners to the redundancy manager, and it
 * detaches them again before the process is deregistered. Transition starts show a progress dialog
 * that is fed by the manager until it is shown. Transition completions show notices or switch
 * between the logon and activation screens. Dialog and screen work is posted to the Swing event
 * thread or run on a new thread, so the notifying thread is not used to build it.
 */
package com.quasaria.alarmserver.gui.frame;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.gui.frame.command.ShutdownServerCommand;
import com.quasaria.alarmserver.handler.ClientHandler;
import com.quasaria.alarmserver.ioc.provision.IJiniManagerProvider;
import com.quasaria.alarmserver.ioc.provision.IRedundancyManagerProvider;
import com.quasaria.alarmserver.redundancy.IRedundancyManager;
import com.quasaria.alarmserver.redundancy.IsSlaveQuery;
import com.quasaria.alarmserver.redundancy.RedundancyStatusChangeAdapter;
import com.quasaria.alarmserver.redundancy.transition.demotion.DemotionProgressAdapter;
import com.quasaria.alarmserver.redundancy.transition.demotion.DemotionProgressDialog;
import com.quasaria.alarmserver.redundancy.transition.promotion.ActivationProgressDialog;
import com.quasaria.alarmserver.redundancy.transition.promotion.PromotionProgressAdapter;
import com.quasaria.alarmserver.redundancy.transition.recovery.RecoveryProgressDialog;
import com.quasaria.alarmserver.redundancy.transition.redirection.RedirectionProgressDialog;
import com.quasaria.alarmserver.redundancy.transition.startup.StartupProgressDialog;
import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.permission.ICredentialManager;
import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessAdapter;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class RedundancyHandler extends ProcessAdapter {
  private Logger logger = Logger.getLogger(RedundancyHandler.class.getName());
  private AlarmServerFrame serverFrame;
  private ProcessHandler processListener;
  private RedundancyStatusChangeHandler redundancyChangeListener;
  /**
   * Listens to demotion progress; once demotion completes, it puts the frame on the activation
   * screen.
   */
  private ActivationTrigger demotionListeningActivationTrigger;
  /**
   * Listens to promotion progress and handles more than failure: on completion it makes sure a
   * user is logged on and then calls initMastery.
   */
  private ActivationHandler activationFailureHandler;
  private ClientHandler clientHandler;
  private IJiniManagerProvider jiniManagerProvider;
  private IsSlaveQuery isSlaveQuery;
  private IRedundancyManagerProvider redundancyManagerProvider;
  private JFrame parentFrame;
  
  
  /**
   * Only processListener is registered here. The other three listeners stay detached until the
   * redundancy service process registers, because the redundancy manager is fetched from the
   * provider at that point.
   */
  public RedundancyHandler(AlarmServerFrame serverFrame,
      ClientHandler clientHandler,
      IProcessManager processManager,
      IJiniManagerProvider jiniManagerProvider,
      IsSlaveQuery isSlaveQuery,
      IRedundancyManagerProvider redundancyManagerProvider) {
    this.serverFrame = serverFrame;
    this.clientHandler = clientHandler;
    this.jiniManagerProvider = jiniManagerProvider;
    this.isSlaveQuery = isSlaveQuery;
    this.redundancyManagerProvider = redundancyManagerProvider;
    // This is the same object as serverFrame, kept as a JFrame for use as the owner of dialogs.
    this.parentFrame = serverFrame;
    
    this.processListener = new ProcessHandler();
    this.redundancyChangeListener = new RedundancyStatusChangeHandler();
    this.demotionListeningActivationTrigger = new ActivationTrigger();
    this.activationFailureHandler = new ActivationHandler();
    
    processManager.addListener(processListener);
  }

  /**
   * The manager is fetched from the provider on every call rather than cached, so each caller sees
   * whatever manager the provider holds at that moment.
   */
  private IRedundancyManager getRedundancyManager() {
    return redundancyManagerProvider.getRedundancyManager();
  }

  private ICredentialManager getCredentialManager() {
    // The bean is looked up by name and cast on every call, so it is only needed once the frame's
    // post-startup beans exist. A bean of another type would throw ClassCastException here.
    return (ICredentialManager) serverFrame.getPostStartupBean("credentialManager");
  }
  
  private ShutdownServerCommand getShutdownServerCommand() {
    return (ShutdownServerCommand) serverFrame.getPostStartupBean("shutdownServerCommand");
  }
  
  /**
   * Reacts to the end of promotion to master: it logs on if needed, then starts master-mode work
   * on the frame.
   */
  class ActivationHandler extends PromotionProgressAdapter {
    public void promotionCompleted() {
      // The credential check and the frame calls are posted to the Swing event thread instead of
      // running on the thread that reported completion.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          User user = getCredentialManager().getUser();
          String logon = user == null ? null : user.getUserName();
          // A missing user gives a null logon, and a null or empty name forces doLogon before
          // initMastery. A user who is already logged on goes straight to initMastery.
          if ((logon == null) || logon.equals("")) {
            serverFrame.doLogon();  
          }
          serverFrame.initMastery();
        }
      });
    }
    
    /**
     * A promotion failure is only reported as a server text message; the frame state is left
     * unchanged.
     */
    public void promotionFailureDetected(Exception ex) {
      ServerTextMessenger.serverTextMsg("Alarm Server Promotion has failed");
    }
  }
  
  /**
   * Reacts to the end of demotion by replacing the frame contents with the activation screen.
   */
  class ActivationTrigger extends DemotionProgressAdapter {
    public void demotionCompleted() {
      logger.info("RedundancyHandler: Demotion to Slave detected.  Prepare to log out.");
      logger.info("RedundancyHandler: Showing Activation Screen");
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          serverFrame.showActivationScreen();
        }
      });
    }

    /**
     * The text message is sent on the calling thread, while the severe log entry is written from a
     * named background thread.
     */
    public void demotionFailureDetected(Exception ex) {
      logger.info("RedundancyHandler: Demotion has failed.  Display Demotion Failure dialog and prepare to shutdown.");
      ServerTextMessenger.serverTextMsg("Alarm Server Demotion has failed");

      // Report the failure on a separate thread
      new Thread(new Runnable(){
        public void run(){
          StringBuffer msg = new StringBuffer();
          msg.append("The Alarm Server was unable to safely make the transition to Redundant Server mode.\n");
          msg.append("It is recommended that this Server be restarted.\n\n");
          logger.severe(msg.toString());
        }
      }, "GUI - Demotion Failure Handler").start();
    }
  }
  
  /**
   * Keys on the redundancy service process id to attach the three listeners to the redundancy
   * manager and to detach them again.
   */
  class ProcessHandler extends ProcessAdapter {
    public void processRegistered(ProcessItem processItem) {
      // process id 9 is the redundancy manager
      if (processItem.getProcessId().intValue() == IProcessConstants.SERVICE_REDUNDANCY_SERVER) {
        // This assumes the provider already returns a manager once the process is registered; the
        // removal path below checks for null, but this path does not.
        IRedundancyManager redundancyManager = getRedundancyManager();
        redundancyManager.addRedundancyStatusChangeListener(redundancyChangeListener);
        redundancyManager.addDemotionProgressListener(demotionListeningActivationTrigger);
        redundancyManager.addPromotionProgressListener(activationFailureHandler);
      }
    }

    public void processWillBeDeregistered(ProcessItem processItem) {
      if (processItem.getProcessId().intValue() == IProcessConstants.SERVICE_REDUNDANCY_SERVER) {
        // Any exception while detaching is printed and swallowed, so deregistration of the process
        // is never interrupted by this listener.
        try {
          IRedundancyManager redundancyManager = getRedundancyManager();
          if (redundancyManager != null) {
            redundancyManager.removeRedundancyStatusChangeListener(redundancyChangeListener);
            redundancyManager.removeDemotionProgressListener(demotionListeningActivationTrigger);
            redundancyManager.removePromotionProgressListener(activationFailureHandler);
          }
        } catch (Exception ex) {
          //Log issues trying to remove the listeners
          ex.printStackTrace();
        }
      }
    }
  }

  /**
   * Maps transition type codes to handlers: a start shows a progress dialog and a completion shows
   * a notice or changes the screen.
   */
  class RedundancyStatusChangeHandler extends RedundancyStatusChangeAdapter {
    public void transitionStarted(int transitionType) {
      // Codes 1 to 5 map to promotion, demotion, redirection, recovery and startup, in that order;
      // any other code is logged as severe.
      switch (transitionType) {
        case 1:
          handleMasterPromotionStart();
          break;
        case 2:
          handleMasterDemotionStart();
          break;
        case 3:
          handleServerRedirectionStart();
          break;
        case 4:
          handleServerRecoveryStart();
          break;
        case 5:
          handleServerStartupStart();
          break;
        default:
          logger.severe("Unrecognized state transition: " + transitionType);
          break;
      }
    }
    
    /**
     * This uses the same code mapping as transitionStarted, but it has no default case, so an
     * unknown completion code is silently ignored.
     */
    public void transitionCompleted(int transitionType) {
      switch (transitionType) {
        case 1:
          handleUsurptionCompletion();
          break;
        case 2:
          handleAbdicationCompletion();
          break;
        case 3:
          handleRedirectionCompletion();
          break;
        case 4:
          handleRecoveryCompletion();
          break;
        case 5:
          handleServerStartupCompletion();
          break;
      }
    }

    /**
     * The text messages and the client test run before the warning, because
     * JOptionPane.showMessageDialog blocks the calling thread until the user dismisses it.
     */
    public void redundancyManagerReportsNetworkConnectivityLoss() { 
      ServerTextMessenger.serverTextMsg("This Alarm Server no longer appears on the network.");
      ServerTextMessenger.serverTextMsg("Check Alarm Server for loss of network connectivity.");

      clientHandler.testClients();  

      JOptionPane.showMessageDialog(parentFrame,
          "Please ensure that this Alarm Server is still connected to the network.",
          "Network Connectivity Loss Suspected",
          JOptionPane.WARNING_MESSAGE);
    }

    /**
     * The message is logged at once, and the dialog is built on a new thread so this callback
     * returns without waiting for it. The dialog is given the shutdown command bean so the user
     * can act on the failure.
     */
    public void redundancyManagerFailed(String message) {
      logger.severe("Redundancy Management failure: " + message);
      // This final copy lets the anonymous Runnable capture the parameter.
      final String msg = message;
      new Thread(new Runnable() {
        public void run() {
          CriticalFailureDialog errorDialog = new CriticalFailureDialog(
              parentFrame,
              "Redundancy Management Failure",
              "Redundancy Management has failed.", 
              msg,
              getShutdownServerCommand());
          
          errorDialog.pack();
          errorDialog.setLocationRelativeTo(parentFrame);
          errorDialog.setVisible(true);
        }
      }).start();
    }

    /**
     * Shows the current date on the first line and the promotion notice below it. This runs when a
     * type 1 transition completes.
     */
    private void handleUsurptionCompletion() {
      logger.info("Reacting to usurption by displaying info dialog");
      StringBuffer msg = new StringBuffer();
      msg.append(new Date(System.currentTimeMillis()).toString()).append('\n');
      msg.append("This server has become the Master Alarm Server.");
      JOptionPane.showMessageDialog(parentFrame, msg.toString(), "Promotion Notification", JOptionPane.INFORMATION_MESSAGE);
    }
    
    private void handleAbdicationCompletion() {
      logger.info("Reacting to abdication by displaying info dialog");
      // The master info may be null; the message then reads "UNKNOWN" instead of calling toString
      // on it.
      IMasterServerInfo masterInfo = jiniManagerProvider.getJiniManager().getMasterServerInfo();
      StringBuffer msg = new StringBuffer();
      msg.append(new Date(System.currentTimeMillis()).toString()).append('\n');
      msg.append("This server has been demoted to redundant status.\n");
      msg.append("The Master Alarm Server is now:\n")
           .append(((masterInfo != null) ? masterInfo.toString() : "UNKNOWN"));
      JOptionPane.showMessageDialog(parentFrame, msg.toString(), "Demotion Warning", JOptionPane.WARNING_MESSAGE);
    }        
    
    private void handleRedirectionCompletion() {
      logger.info("Reacting to redirection by displaying info dialog");
      // As with demotion, a null master info is shown as "UNKNOWN".
      IMasterServerInfo masterInfo = jiniManagerProvider.getJiniManager().getMasterServerInfo();            
      StringBuffer msg = new StringBuffer();
      msg.append(new Date(System.currentTimeMillis()).toString()).append('\n');
      msg.append("This redundant server has been redirected to Master:\n");
      msg.append((masterInfo != null) ? masterInfo.toString() : "UNKNOWN");
      
      JOptionPane.showMessageDialog(parentFrame, msg.toString(), "Redirection Warning", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Startup completion and recovery completion share InitRunner, so both end in the same slave
     * or master screen choice.
     */
    private void handleServerStartupCompletion() {
      logger.info("Redundant Server Startup Completed: show logon screen.");
      SwingUtilities.invokeLater(new InitRunner());
    }

    private void handleRecoveryCompletion() {
      logger.info("Redundant Server Recovery Completed: consider showing logon screen of some sort.");
      SwingUtilities.invokeLater(new InitRunner());
    }

    /**
     * A slave system only shows the activation screen. Otherwise the user logs on first and then
     * initMastery runs, which is the same order used after a completed promotion.
     */
    class InitRunner implements Runnable {
      public void run() {
        if (isSlaveQuery.isSlaveSystem()) {
          serverFrame.showActivationScreen();
        } else {
          serverFrame.doLogon();
          serverFrame.initMastery();
        }
      }
    }
    
    /**
     * The dialog is registered as a listener before the display is posted, so progress reported
     * before it appears still reaches it. The listener is removed right after setVisible(true)
     * returns.
     */
    private void handleServerStartupStart()
    {
      logger.info("Redundant Server Startup: display progress");
      final StartupProgressDialog startupProgressDialog = new StartupProgressDialog(parentFrame);
      getRedundancyManager().addStartupProgressListener(startupProgressDialog);

      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          startupProgressDialog.pack();
          startupProgressDialog.setLocationRelativeTo(parentFrame);
          startupProgressDialog.setVisible(true);
          getRedundancyManager().removeStartupProgressListener(startupProgressDialog);
        }
      });
    }
    
    /**
     * Uses the same pattern as startup: register first, show on the event thread, and remove once
     * setVisible returns.
     */
    private void handleMasterPromotionStart()
    {
      logger.info("React to master promotion...");
      final ActivationProgressDialog activationProgressDialog = new ActivationProgressDialog(parentFrame);
      getRedundancyManager().addPromotionProgressListener(activationProgressDialog);
      
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          activationProgressDialog.pack();
          activationProgressDialog.setLocationRelativeTo(parentFrame);
          activationProgressDialog.setVisible(true);
          getRedundancyManager().removePromotionProgressListener(activationProgressDialog);
        }
      });
    }

    /**
     * Unlike the other start handlers, this one first calls disposeMastery synchronously on the
     * notifying thread, before the dialog is created or shown.
     */
    private void handleMasterDemotionStart()
    {
      logger.info("Begin displaying Demotion Progress in dialog.");
      final DemotionProgressDialog demotionProgressDialog = new DemotionProgressDialog(parentFrame);
      serverFrame.disposeMastery();
      getRedundancyManager().addDemotionProgressListener(demotionProgressDialog);
      
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          demotionProgressDialog.pack();
          demotionProgressDialog.setLocationRelativeTo(parentFrame);
          demotionProgressDialog.setVisible(true);
          getRedundancyManager().removeDemotionProgressListener(demotionProgressDialog);
        }
      });
    }
    
    /**
     * The redirection progress dialog receives events from registration until setVisible returns
     * on the event thread.
     */
    private void handleServerRedirectionStart()
    {
      logger.info("Begin displaying Redirection Progress in dialog.");
      final RedirectionProgressDialog redirectionProgressDialog = new RedirectionProgressDialog(parentFrame);
      getRedundancyManager().addRedirectionProgressListener(redirectionProgressDialog);
      
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          redirectionProgressDialog.pack();
          redirectionProgressDialog.setLocationRelativeTo(parentFrame);
          redirectionProgressDialog.setVisible(true);
          getRedundancyManager().removeRedirectionProgressListener(redirectionProgressDialog);
        }
      });
    }

    /**
     * The recovery progress dialog follows the same register, show and remove sequence as the
     * other start handlers.
     */
    private void handleServerRecoveryStart()
    {
      logger.info("Begin displaying Recovery Progress in dialog.");
      final RecoveryProgressDialog recoveryProgressDialog = new RecoveryProgressDialog(parentFrame);
      getRedundancyManager().addRecoveryProgressListener(recoveryProgressDialog);
      
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          recoveryProgressDialog.pack();
          recoveryProgressDialog.setLocationRelativeTo(parentFrame);
          recoveryProgressDialog.setVisible(true);
          getRedundancyManager().removeRecoveryProgressListener(recoveryProgressDialog);
        }
      });
    }

  }
}
