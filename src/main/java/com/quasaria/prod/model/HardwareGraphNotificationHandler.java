/*
 * Creates, at construction, a notifier for the HardwareGraphEventNotifier interface through
 * NotifierFactory. It forwards listener registration and removal to that notifier, and getNotifier
 * returns the same object cast to the event interface so events can be raised through it. An
 * UnsupportedListenerTypeException during registration is printed with its stack trace and not
 * rethrown, so the caller is not told the listener was skipped.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.ListenerIsNotAnInterfaceException;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;

public class HardwareGraphNotificationHandler {

 private INotifier notifier;
 
 public HardwareGraphNotificationHandler() {
  notifier = createNotifier();
 }

 public HardwareGraphEventNotifier getNotifier() {
  return (HardwareGraphEventNotifier) notifier;
 }
 
 public void addHardwareGraphListener(HardwareGraphListener aListener) {
  
  try {
   notifier.addListener(aListener);
  } catch (UnsupportedListenerTypeException e) {
   e.printStackTrace();
  }
  
 }
 
 public void addHardwareGraphListener(HardwareGraphListener aListener, boolean addToBeginning) {
  try {
   // The flag goes straight to the notifier and controls whether this listener goes at the front
   // of the listener order.
   notifier.addListener(aListener, addToBeginning);
  } catch (UnsupportedListenerTypeException e) {
   e.printStackTrace();
  }  
 }
 
 public void removeHardwareGraphListener(HardwareGraphListener aListener) {
  notifier.removeListener(aListener); 
 }
 
 private INotifier createNotifier() {
  NotifierFactory notifierFactory = new NotifierFactory();
  try {
   return notifierFactory.createNotifier(HardwareGraphEventNotifier.class);
  }
  catch (ListenerIsNotAnInterfaceException e) {
   System.out.println("Failed to create Notifier: " + e.toString());
   // With a null notifier, getNotifier returns null, and the add and remove methods throw
   // NullPointerException.
   return null;
  }
 }
}
