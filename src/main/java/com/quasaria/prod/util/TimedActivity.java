package com.quasaria.prod.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs an activity in its own thread and monitors how long it takes.
 * The user of this class need only supply the following:
 * 
 * activity:     the IActivity implementation to execute. The activity is responsible
 *               for maintaining a description of itself.
 *               
 * maxPeriodToCompleteActivityInMillis:
 *               This is the maximum time alloted to the running activity specified above.
 *               If the activity takes longer than this alloted time, the result is marked
 *               as timed out and the activity thread is interrupted.
 */
   
   public class TimedActivity{


   //an instance of Logger to handle logging messages
   private Logger logger = Logger.getLogger(TimedActivity.class.getName());

   private long waitPeriod;
   private IActivity activity;
   private Thread managingThread;
   private TimedActivityResult timedActivityResult;
   private final Object completionLock = new Object();


   public TimedActivity(IActivity activity, long maxPeriodToCompleteActivityInMillis){
      this.waitPeriod = maxPeriodToCompleteActivityInMillis;
      this.activity = activity;
   }

   public ITimedActivityResult performActivity(){

      //Result is filled in by the run method of the ActivityThread
      synchronized(this){
         timedActivityResult = new TimedActivityResult();
      
         // Recorded so the activity thread can interrupt the sleep below as soon as the activity
         // ends.
         managingThread = Thread.currentThread();

         ActivityThread activityThread = new ActivityThread();
         activityThread.start();
   
         // The sleep is the wait. An interrupt from markAsCompleted* ends it early, and the result
         // is returned as filled so far, without the timeout flag.
         try{ Thread.sleep(waitPeriod); } catch(InterruptedException e){return timedActivityResult;}
   
         // Reached only when the full waitPeriod passed without an interrupt.
         synchronized(completionLock){
            // A completion that raced the end of the sleep left an interrupt on this thread.
            if(managingThread == null) Thread.interrupted();
            // An activity that has returned but not yet marked itself completed normally.
            else if(activityThread.isFinished()) timedActivityResult.setCompletedNormally(true);
            else timedActivityResult.setDidActivityTimeout(true);
            managingThread = null;
         }
         if(timedActivityResult.didActivityTimeout()){
            logger.log(Level.SEVERE,
                        "Activity Thread ("+getActivityDescription()+
                         ") failed to "+
                         "finish in alloted time ("+waitPeriod+")");
   
            // Interrupting only asks the activity to stop. It keeps running unless it responds to
            // interruption.
            activityThread.interrupt();
         }
      }
      return timedActivityResult;
   }

      //Set result and awaken managing thread if possible
   private void markAsCompletedNormally(){
      synchronized(completionLock){
         if(managingThread == null) return;
         timedActivityResult.setCompletedNormally(true);
         managingThread.interrupt();
         managingThread = null;
      }
   }

      //Set result and awaken managing thread if possible
   private void markAsCompletedAbnormally(){
      synchronized(completionLock){
         if(managingThread == null) return;
         timedActivityResult.setCompletedNormally(false);
         managingThread.interrupt();
         managingThread = null;
      }
   }

   private String getActivityDescription(){ return activity.getDescription(); }


    /**
     * Runs the activity and reports into the enclosing instance's result and managing thread.
     */
    class ActivityThread extends Thread{

      private volatile boolean finis= false;

       public ActivityThread(){
         super("TimedActivityThread: "+getActivityDescription());
       }

         //Notify parent thread via interrupt who called execute
         // on the Asynchronous activity
       public void run(){
         try {
            logger.log(Level.INFO,"Executing activity: "+getActivityDescription());
            activity.execute();
            finis= true;
            markAsCompletedNormally();
         } catch(Exception e){
           // Stored before the interrupt so the caller finds it in the returned result.
           synchronized(completionLock){
              if(managingThread != null) timedActivityResult.setCaughtActivityException(e);
           }
           logger.log(Level.INFO,
                       "Activity execution threw exception: "+
                       getActivityDescription() + ": "+
                       e.toString());
           markAsCompletedAbnormally();
         }
         logger.log(Level.INFO,"Timed Activity has completed: "+getActivityDescription());
         finis= true;
       }

       public boolean isFinished(){ return finis; }

   }

} // END CLASS TimedActivity
