/*
 * Runs a crosspoint as a macro step and turns its outcome into either a normal return or a
 * MacroException. doRun resolves the set crosspoint by UID and falls back to the set crosspoint
 * when resolving gives null. It hands the result to a CrosspointLauncher along with the SNMP
 * community strings manager, an inner callback and a two-party barrier, then waits at that barrier
 * for up to 15 seconds. The callback stores any reported error in failureMsg, which doRun checks
 * only after the wait. setCrosspoint must be called before running, because doRun reads
 * crosspoint.getUID().
 */
package com.quasaria.alarmserver.macro.crosspoint;

import EDU.oswego.cs.dl.util.concurrent.CyclicBarrier;
import EDU.oswego.cs.dl.util.concurrent.TimeoutException;

import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.MacroException;
import com.quasaria.macro.resolving.CrosspointResolvingStrategy;
import com.quasaria.macro.server.ICrosspointLaunchMacro;
import com.quasaria.prod.crosspoint.CrosspointLaunchCallback;
import com.quasaria.prod.crosspoint.CrosspointLauncher;
import com.quasaria.prod.model.Crosspoint;

import java.util.logging.Logger;

public class CrosspointLaunchMacro extends AbstractMacro implements ICrosspointLaunchMacro {
    
    private Logger logger=Logger.getLogger(CrosspointLaunchMacro.class.getName());
    
    private Crosspoint crosspoint;
    private IAlarmServerConfig config;
    private CrosspointResolvingStrategy resolvingStrategy;
    /**
     * The callback sets this on error, and each doRun clears it first so that a message from an
     * earlier run cannot fail a later one.
     */
    private String failureMsg;
    
    public CrosspointLaunchMacro(IAlarmServerConfig config, CrosspointResolvingStrategy resolvingStrategy) {
        this.config=config;
        this.resolvingStrategy=resolvingStrategy;
    }
    
    public String getDesc() {
        return "Executes a Crosspoint";
    }


    public Crosspoint getCrosspoint() {
        return crosspoint;
    }

    public void setCrosspoint(Crosspoint crosspoint) {
        this.crosspoint=crosspoint;
    }

    protected void doRun() {
        System.out.println("running crosspoint...");
        failureMsg=null;
        // The launcher gets this barrier as the second party, and attemptBarrier below returns
        // only once both parties have arrived or the wait has run out.
        CyclicBarrier cyclicBarrier=new CyclicBarrier( 2 );
        try {
        	Crosspoint toExecute=(Crosspoint) resolvingStrategy.resolve(crosspoint.getUID());
        	if( toExecute==null ) 
        		toExecute=crosspoint; //if it failed to resolve, go a head and launch what we have
            CrosspointLauncher launcher=new CrosspointLauncher(toExecute, config.getSnmpCommunityStringsManager(), new ServerCrosspointLaunchCallBack(), cyclicBarrier);
            launcher.execute();
        } catch (Exception e) {
           // Any failure while resolving or starting the launch, including a ClassCastException
           // from the cast above, is rethrown with only its toString text.
           throw new MacroException("Crosspoint failure: " + e.toString());
        }
                
        try {
			long maxWait=15 * 1000; //! externalize
			cyclicBarrier.attemptBarrier(maxWait);
		} catch (TimeoutException e) {
			throw new MacroException("MVP DVL failure: failed to execute in alloted time.");			
		} catch( Exception e ){
			throw new MacroException("MVP DVL failure: failed to execute normally: " + e.toString() );			
		}
        
        // This is read only after the barrier wait, so an error reported during the launch has
        // been recorded before the check.
        if( failureMsg!=null ) {
        	String msg="MVP DVL failure: " + failureMsg;
        	logger.severe(msg);
        	throw new MacroException("MVP DVL failure: " + failureMsg);
        }
      
    }
    
    class ServerCrosspointLaunchCallBack implements CrosspointLaunchCallback  {

        public void crosspointLaunchStarted() {           
        }

        public void crosspointLaunchError(String msg, String title) {
        	failureMsg= title + ": " + msg;
        }

        public void crosspointLaunchCompleted() {
        }
        
    }
}
