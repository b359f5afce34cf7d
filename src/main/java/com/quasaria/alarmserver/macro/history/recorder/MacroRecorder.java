package com.quasaria.alarmserver.macro.history.recorder;

import com.quasaria.alarmserver.macro.history.MacroHistoryManager;
import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.proxy.IMacroProxyFactory;
import com.quasaria.macro.manager.history.recorder.IMacroRecorder;
import com.quasaria.macro.manager.history.recorder.MacroRecorderListener;
import com.quasaria.macro.manager.history.recorder.RecorderSession;
import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.NotifierFactory;

/**
 * Records only <code>IMacro</code> objects that have
 * been added during it's <code>start</code> to <code>stop</code> cycle. 
 */
public class MacroRecorder extends MacroHistoryManager implements IMacroRecorder
{
    private RecorderSession session;

    private INotifier recorderNotifier;
    private boolean isStarted;
    /**
     * A separate lock guards isStarted. add takes this lock before the history lock held by
     * super.add, so any code taking both must use the same order.
     */
    private Object recordingSemaphore = new Object();
    /**
     * Creates a new <code>MacroRecorder</code> for a given session.
     * @param session The session of the recorder.
     * @param macroProxyFactory The factory for creating the macro wrappers.
     */
    public MacroRecorder(RecorderSession session, IMacroProxyFactory macroProxyFactory)
    {
        super(macroProxyFactory);
        this.session = session;
        // A recording has no practical size limit.
        setMaxHistorySize(Integer.MAX_VALUE);
        // Start and stop events go through their own notifier, separate from the history events of
        // the base class.
        recorderNotifier = new NotifierFactory().createAsynchronousNotifier(
            new Class[]{MacroRecorderListener.class}, false);
    }

    /**
     * Gets the recorder's <code>RecorderSession</code>.
     * @return The recorder's session.
     */
    public RecorderSession getSession()
    {
        return session;
    }

    /**
     * Adds a macro recorder listener.
     * @param macroRecorderListener The listener.
     */
    public void addMacroRecorderListener(MacroRecorderListener macroRecorderListener)
    {
        // A recorder listener is registered with both notifiers, so it gets history changes as
        // well as start and stop. Removal must mirror this.
        addMacroHistoryListener(macroRecorderListener);
        recorderNotifier.addListener(macroRecorderListener);
    }

    /**
     * Removes a macro recorder listener.
     * @param macroRecorderListener The listener.
     */
    public void removeMacroRecorderListener(MacroRecorderListener macroRecorderListener)
    {
        removeMacroHistoryListener(macroRecorderListener);
        recorderNotifier.removeListener(macroRecorderListener);
    }

    
    /**
     * @see com.quasaria.macro.manager.history.recorder.IMacroRecorder#start()
     */
    public void start()
    {
        synchronized(recordingSemaphore)
        {
            // Starting twice fires recorderStarted only once, and the same holds for stop.
            if(!isStarted)
            {
                isStarted = true;
                fireRecorder().recorderStarted();
            }    
        }
    }

    /**
     * @see com.quasaria.macro.manager.history.recorder.IMacroRecorder#stop()
     */
    public void stop()
    {
        synchronized(recordingSemaphore)
        {
            if(isStarted)
            {
                isStarted = false;
                fireRecorder().recorderStopped();
            }
        }
    }

    /**
     * Add a macro to the history if the macro recorder is started.
     * @param macro The macro to add.
     */
    public void add(IMacro macro)
    {
        synchronized(recordingSemaphore)
        {
            // Macros added while stopped are dropped, not buffered for a later start.
            if(isStarted)
            {
                super.add(macro);
            }
        }
    }
    
    /**
     * Recorders are equal to other recorders or sessions with an equal session.
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object obj)
    {
        // Equal to another recorder with an equal session, or to the session itself. This lets a
        // session be used to look up its recorder. A null or other object gives false.
        RecorderSession s = null;
        if(obj instanceof IMacroRecorder){
            s = ((IMacroRecorder)obj).getSession();
        }
        if(obj instanceof RecorderSession){
            s = (RecorderSession)obj;
        }
        if(s == null) {
            return false;
        }
        return this.session.equals(s);
    }
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Uses the session's hash to stay consistent with equals, since a recorder must hash like
        // its session.
        return this.session.hashCode();
    }

    /**
     * Get the recorder's notifer.
     * @return The notifer usable as the MacroRecorderListener interface.
     */
    private MacroRecorderListener fireRecorder()
    {
        return (MacroRecorderListener) recorderNotifier;
    }
}
