/*
 * Holds one notifier that NotifierFactory builds for the IMacroExecutionNotifier interface, and
 * casts it back to that type for callers that fire events. Listener registration and removal are
 * forwarded to the same notifier. A listener the notifier rejects is only printed, not thrown to
 * the caller. If creation fails, the notifier field stays null.
 */
package com.quasaria.macro.executor.notifier;

import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.ListenerIsNotAnInterfaceException;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;

public class MacroExecutionNotificationHandler {

    private INotifier notifier;

    public MacroExecutionNotificationHandler() {
        this.notifier = createNotifier();
    }

    public IMacroExecutionNotifier getNotifier() {
        return (IMacroExecutionNotifier) notifier;
    }

    public void addListener(MacroExecutionListener listener) {
        try {
            notifier.addListener(listener);
        } catch (UnsupportedListenerTypeException e) {
            e.printStackTrace();  //TODO: handle e
        }
    }

    public void removeListener(MacroExecutionListener listener) {
        notifier.removeListener(listener);
    }

    private INotifier createNotifier() {

        NotifierFactory notifierFactory = new NotifierFactory();

        try {
            // The cast in getNotifier assumes the object returned here implements
            // IMacroExecutionNotifier.
            return notifierFactory.createNotifier(IMacroExecutionNotifier.class);
        } catch (ListenerIsNotAnInterfaceException e) {
            System.out.println("Failed to create Notifier: " + e.toString());
            return null;
        }
    }

}
