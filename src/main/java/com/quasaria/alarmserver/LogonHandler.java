/*
 * Shows a logon dialog over the server frame until the credential manager grants the unlock
 * privilege, or until a redundancy demotion completes. doLogon returns at once if a user name is
 * already held. Otherwise it registers a DemotionHandler, builds the dialog lazily from the Spring
 * bean factory, and loops. DemotionHandler shares the doStopShowingDialog flag and the dialog with
 * that loop. setBeanFactory must have run before the first doLogon that has to create the dialog.
 */
package com.quasaria.alarmserver;

import com.quasaria.alarmserver.gui.frame.AlarmServerFrame;
import com.quasaria.alarmserver.gui.frame.menu.AlarmServerMenuBar;
import com.quasaria.alarmserver.ioc.provision.IRedundancyManagerProvider;
import com.quasaria.alarmserver.redundancy.IRedundancyManager;
import com.quasaria.alarmserver.redundancy.transition.demotion.DemotionProgressAdapter;
import com.quasaria.alarmserver.redundancy.transition.demotion.DemotionProgressListener;
import com.quasaria.prod.gui.permission.VLLogon;
import com.quasaria.prod.permission.ICredentialManager;

import javax.swing.JOptionPane;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class LogonHandler implements BeanFactoryAware
{
    public  VLLogon   logonDialog;
    private AlarmServerFrame serverGUIFrame;
    private DemotionProgressListener demotionHandler;
    /**
     * Reset to false by each doLogon and set to true by DemotionHandler. It is read right after
     * the dialog is shown and again as the loop condition.
     */
    private boolean doStopShowingDialog;
    
    private IRedundancyManagerProvider redundancyManagerProvider;
    
    private AlarmServerMenuBar alarmServerMenuBar;
    
    private ICredentialManager credentialManager;
    
    private BeanFactory beanFactory;

    public LogonHandler(AlarmServerFrame serverFrame,IRedundancyManagerProvider redundancyManagerProvider,AlarmServerMenuBar alarmServerMenuBar,ICredentialManager credentialManager)
    {
    	super();
        this.serverGUIFrame = serverFrame;
        this.redundancyManagerProvider = redundancyManagerProvider;
        this.alarmServerMenuBar = alarmServerMenuBar;
        this.credentialManager = credentialManager;
       
    }
    
    
    public void doLogon()
    {
        //if we are already logged on then do not show dialog
        if(credentialManager.getUser() != null && credentialManager.getUser().getUserName() != null)
        {
            return;
        }
        
        doStopShowingDialog = false;
        
        // The listener is created and registered only once per handler. If no redundancy manager
        // exists at that moment, the listener is kept but never registered, and later calls do not
        // retry.
        if(demotionHandler == null)
        {
            demotionHandler = new DemotionHandler();
            if(getRedundancyManager() != null)
            {
                getRedundancyManager().addDemotionProgressListener(demotionHandler);
            }
        }
                
		do
        {
	        // While the process-fail dialog is showing, the frame is told the logon dialog is
	        // visible. If no dialog has been built yet, the method returns without asking for a
	        // logon.
	        if(serverGUIFrame.isProcessFailDialogVisible())
	        {
	            serverGUIFrame.setLogonDialogVisible(true);
	    		if(logonDialog == null)
	            {
	    			return;
	            }
	    			logonDialog.resetLogin();
	    			logonDialog.setVisible(false);
	        }
	        
	        if(logonDialog == null)
	        {
	        	
	            logonDialog = (VLLogon)beanFactory.getBean("logonDialog");
	            logonDialog.pack();
	            logonDialog.setLocationRelativeTo(serverGUIFrame);
	        }
	        else
	        {
	            logonDialog.resetLogin();
	        }
	        
	        // Hiding the dialog first lets setVisible(true) show it afresh even if it was left
	        // visible.
	        logonDialog.setVisible(false); 
	        logonDialog.setVisible(true); 
	        if(doStopShowingDialog)
	        {
	            return;
	        }
	        // On success the menu bar is updated for the new user and the loop ends. On failure a
	        // message is shown and the dialog appears again.
	        if(credentialManager.getAdminPrivilege("Server privileges only","Unlock Server (ie. Logon)"))
	        {
	        	alarmServerMenuBar.updateUserFunctionality(credentialManager);
	        	break;
	        }
	        else
	        {
	        	JOptionPane.showMessageDialog(serverGUIFrame,"You have not been granted unlock privilege", "Unlock " +
						"Failed", JOptionPane.INFORMATION_MESSAGE);
	        }
        
        }while(doStopShowingDialog != true);
    }
    
    private IRedundancyManager getRedundancyManager()
    {
        return redundancyManagerProvider.getRedundancyManager();
    }
    
    class DemotionHandler extends DemotionProgressAdapter
    {
        /**
         * Called when demotion completes. The flag makes doLogon return the next time it checks,
         * and the dialog is hidden.
         */
        public void demotionCompleted()
        {
            doStopShowingDialog = true;
            logonDialog.setVisible(false);
        }
    }


	public void setBeanFactory(BeanFactory beanFactory) throws BeansException 
	{
		this.beanFactory=beanFactory;
		
	}
}
