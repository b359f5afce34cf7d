/*
 * Wraps one notifier built for ThumbnailStreamGraphEventNotifier, hands it out typed as that
 * interface, and adds or removes listeners on it. Registration failures are printed rather than
 * thrown.
 */
package com.quasaria.thumbnail.manager.graph.event;

import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.ListenerIsNotAnInterfaceException;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;

public class ThumbnailStreamGraphNotificationHandler {

    /**
     * Built once per handler during field initialization, and stays null if the factory rejects
     * the class.
     */
    private INotifier notifier = createNotifier();

    public ThumbnailStreamGraphEventNotifier getNotifier() {
        // The cast succeeds only if the factory's result implements the class given to it in
        // createNotifier.
        return (ThumbnailStreamGraphEventNotifier) notifier;
    }
    
    public void addThumbnailStreamGraphListener(ThumbnailStreamGraphListener thumbnailStreamGraphListener) {
        try {
            notifier.addListener(thumbnailStreamGraphListener);
        } catch (UnsupportedListenerTypeException e) {
            // The exception is only printed, so the caller gets no sign that the listener was not
            // added.
            e.printStackTrace();
        }
    }

    public void addThumbnailStreamGraphListener(ThumbnailStreamGraphListener thumbnailStreamGraphListener, boolean addToBeginning) {
        try {
            // Passes addToBeginning through to the notifier; failures are handled as in the
            // single-argument form.
            notifier.addListener(thumbnailStreamGraphListener, addToBeginning);
        } catch (UnsupportedListenerTypeException e) {
            e.printStackTrace();
        }
    }

    public void removeThumbnailStreamGraphListener(ThumbnailStreamGraphListener thumbnailStreamGraphListener) {
        notifier.removeListener(thumbnailStreamGraphListener);
    }

    private INotifier createNotifier() {
        NotifierFactory notifierFactory = new NotifierFactory();
        try {
            Class listenerClass = ThumbnailStreamGraphEventNotifier.class;
            return notifierFactory.createNotifier(listenerClass);
        } catch (ListenerIsNotAnInterfaceException e) {
            // The message goes to standard output, after which the method returns null.
            System.out.println("Failed to create Notifier: " + e.toString());
        }
        return null;
    }
}
