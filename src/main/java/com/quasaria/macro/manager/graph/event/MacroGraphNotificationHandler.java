/*
 * Holds one notifier built by NotifierFactory for the MacroGraphEventNotifier interface. It hands
 * that notifier out for firing events and adds or removes listeners on it. If the factory throws,
 * the error is printed and the notifier field stays null.
 */
package com.quasaria.macro.manager.graph.event;

import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.ListenerIsNotAnInterfaceException;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;

public class MacroGraphNotificationHandler 
{
    private INotifier notifier;

    public MacroGraphNotificationHandler()
    {
        notifier = createNotifier();
    }
    
    public MacroGraphEventNotifier getNotifier()
	{
		// The cast depends on the factory returning an object that also implements
		// MacroGraphEventNotifier.
		return (MacroGraphEventNotifier)notifier;
	}    
    
    public void addMacroGraphListener( MacroGraphEventListener listener )
    {
      try
      {
         notifier.addListener( listener );
      }
      catch( UnsupportedListenerTypeException un )
      {
         // On an unsupported listener type the trace is printed and the listener is not
         // registered; the caller is not told.
         un.printStackTrace();
      }    	
    }
    
    public void addMacroGraphListener( MacroGraphEventListener listener, boolean addToBeginning )
    {
      try
      {
         notifier.addListener( listener, addToBeginning );
      }
      catch( UnsupportedListenerTypeException un )
      {
         un.printStackTrace();
      }		    	
    }
    
    public void removeMacroGraphListener( MacroGraphEventListener listener )
    {
        notifier.removeListener( listener );
    }
    
    private INotifier createNotifier() 
    {
        NotifierFactory notifierFactory = new NotifierFactory();

        try
        {
           return notifierFactory.createNotifier( MacroGraphEventNotifier.class );
        }
        catch( ListenerIsNotAnInterfaceException li )
        {
           System.out.println( "Failed to create Notifier: " + li.toString() );
        }
        
        // This line is reached only when the factory threw.
        return null;
    }    
}
