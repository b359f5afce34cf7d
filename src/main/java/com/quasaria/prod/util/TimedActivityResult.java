/*
 * Plain holder for the outcome of one timed activity: a normal-completion flag, a timeout flag and
 * a caught exception, each set independently by its own setter.
 */
package com.quasaria.prod.util;

public class TimedActivityResult implements ITimedActivityResult{

   private boolean completedNormally, didActivityTimeout;
   private Exception caughtActivityException;
   

   /**
    * Throwing is derived rather than stored: it is true exactly when a non-null exception was set.
    */
   public boolean didActivityThrowException(){ return caughtActivityException != null; }
   public Exception getCaughtActivityException(){ return caughtActivityException; }
   public boolean didActivityCompleteNormally(){ return completedNormally; }
   public boolean didActivityTimeout(){ return didActivityTimeout; }

   public void setCaughtActivityException(Exception exception){ caughtActivityException = exception; }
   public void setCompletedNormally(boolean completedNormally){ this.completedNormally = completedNormally; }
   public void setDidActivityTimeout(boolean didActivityTimeout){ this.didActivityTimeout = didActivityTimeout; }

}
