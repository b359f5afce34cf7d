/*
 * Keeps one recorder per session and broadcasts added macros to all of them. create builds a
 * MacroRecorder and wraps it through the property remoter. The local recorder is stored in the
 * sessions list and as the key in remoteMap, and the remote handle is returned to callers. add,
 * reached through the history receiver chain, forwards each macro to every stored recorder.
 * destroy stops a recorder and drops it from both collections.
 */
package com.quasaria.alarmserver.macro.history.recorder;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.proxy.IMacroProxyFactory;
import com.quasaria.macro.manager.history.IHistoryReceiver;
import com.quasaria.macro.manager.history.recorder.IMacroRecorder;
import com.quasaria.macro.manager.history.recorder.IMacroRecorderManager;
import com.quasaria.macro.manager.history.recorder.RecorderSession;
import com.quasaria.remote.client.property.IPropertyRemoter;
import com.quasaria.remote.server.RemotingException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Handles the creation, destruction and notifying of <code>IMacroRecorder</code> objects.
 * 
 */
public class MacroRecorderManager implements IMacroRecorderManager, IHistoryReceiver
{
    /**
     * The logger
     */
    private Logger logger = Logger.getLogger(MacroRecorderManager.class.getName());

    /**
     * Holds the local MacroRecorder objects in creation order; remoteMap maps each of them to the
     * remote handle that create and getRecorder hand out.
     */
    private List sessions;
    private Map remoteMap;
    private IMacroProxyFactory macroProxyFactory;
    private IPropertyRemoter propertyRemoter;

    /**
     * Creates a new <code>MacroRecorderManager</code>.
     * @param propertyRemoter The remote property remoter for creating remotable macro recorders.
     * @param macroProxyFactory The proxy factory for creating macro wrappers.
     */
    public MacroRecorderManager(IPropertyRemoter propertyRemoter, IMacroProxyFactory macroProxyFactory)
    {
        this.macroProxyFactory = macroProxyFactory;
        this.propertyRemoter = propertyRemoter;

        sessions = new ArrayList();
        remoteMap = new HashMap();
    }
    
    /**
     * @see com.quasaria.macro.manager.history.recorder.IMacroRecorderManager#getSessions()
     */
    public synchronized RecorderSession[] getSessions()
    {
        // Builds a snapshot in list order, so callers can iterate without holding this manager's
        // lock.
        RecorderSession[] result = new RecorderSession[sessions.size()];
        for(int i = 0; i < result.length; i++){
            result[i] = ((IMacroRecorder)sessions.get(i)).getSession();
        }
        return result;
    }

    /**
     * @see com.quasaria.macro.manager.history.recorder.IMacroRecorderManager#getRecorder(com.quasaria.macro.manager.history.recorder.RecorderSession)
     */
    public synchronized IMacroRecorder getRecorder(RecorderSession session)
    {
        // remoteMap is keyed by recorder, and a recorder's hashCode is its session's hashCode, so
        // a session argument hashes to the same bucket as the recorder stored for it.
        return remoteMap.containsKey(session) ? (IMacroRecorder) remoteMap.get(session) : null;
    }

    /**
     * @see com.quasaria.macro.manager.history.recorder.IMacroRecorderManager#create(com.quasaria.macro.manager.history.recorder.RecorderSession)
     */
    public synchronized IMacroRecorder create(RecorderSession session)
    {
        // A second create for the same session returns the existing remote handle instead of
        // building another recorder.
        IMacroRecorder r = getRecorder(session);
        if(r != null){
            return r;
        }
        r = new MacroRecorder(session, macroProxyFactory);
        IMacroRecorder remoteRecorder = null;
        try {
            remoteRecorder = (IMacroRecorder)propertyRemoter.remoteProperty(r, IMacroRecorder.class);
        }catch(RemotingException e){
            logger.severe("Failed to create remote handle for macro recorder: " + e.toString());
            // Nothing has been stored yet, so after a remoting failure a later create for the same
            // session tries again with a fresh recorder.
            return null;
        }
        // The local recorder, not the remote handle, goes into both collections, so add and
        // destroy call it directly.
        this.sessions.add(r);
        this.remoteMap.put(r, remoteRecorder);
        return remoteRecorder;
    }

    /**
     * @see com.quasaria.macro.manager.history.recorder.IMacroRecorderManager#destroy(com.quasaria.macro.manager.history.recorder.RecorderSession)
     */
    public synchronized void destroy(RecorderSession session)
    {
        int index = this.sessions.indexOf(session);
        IMacroRecorder r = (index != -1) ? (IMacroRecorder)sessions.get(index) : null;
        if(r != null)
        {
            // Stopping first lets the recorder fire recorderStopped to its listeners if it was
            // still recording, before it is dropped.
            r.stop();
            this.sessions.remove(r);
            this.remoteMap.remove(r);
        }
    }

    /**
     * As macros are added, pass them along to all the active macro recorders.
     * @see com.quasaria.macro.manager.history.IHistoryReceiver#add(com.quasaria.macro.IMacro)
     */
    public synchronized void add(IMacro macro)
    {
        // Each recorder built by create passes this check; each one keeps the macro only while
        // started, per MacroRecorder.add.
        Iterator it = this.sessions.iterator();
        while(it.hasNext()){
            IMacroRecorder recorder = (IMacroRecorder)it.next();
            if(recorder instanceof IHistoryReceiver){
                ((IHistoryReceiver)recorder).add(macro);
            }
        }
    }
}
