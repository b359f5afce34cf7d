/*
 * Queues each requested macro on an execution channel as a Runnable and reports its lifecycle to
 * registered listeners. run(IMacro) wraps the macro in a DefaultRequest and passes it to
 * run(IMacroRequest), which builds a MacroExecutable and adds it to the channel. Building that
 * executable hands the bean creator to the macro and its sub-macros before anything runs. When the
 * channel runs it, the macro gets this executor as its callback and a fresh ExecutionStack. The
 * start, success and failure callbacks forward to the notifier of a lazily created notification
 * handler.
 */
package com.quasaria.macro.executor;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.executor.notifier.IMacroExecutionCallback;
import com.quasaria.macro.executor.notifier.IMacroExecutionNotifier;
import com.quasaria.macro.executor.notifier.MacroExecutionListener;
import com.quasaria.macro.executor.notifier.MacroExecutionNotificationHandler;
import com.quasaria.macro.executor.stack.ExecutionStack;
import com.quasaria.macro.executor.stack.IExecutionStack;
import com.quasaria.macro.factory.proxy.IMacroProxy;
import com.quasaria.macro.factory.proxy.bean.IMacroBeanCreator;
import com.quasaria.prod.util.channel.IExecutionChannel;

import java.util.Iterator;

/**
 * Executes macros by handing them to an <code>IExecutionChannel</code>.
 */
public class MacroExecutor implements IMacroExecutor, IMacroExecutionCallback {

    private IExecutionChannel executionChannel;

    private MacroExecutionNotificationHandler notificationHandler;

    private IMacroBeanCreator macroBeanCreator;

    public MacroExecutor(final IExecutionChannel executionChannel, final IMacroBeanCreator macroBeanCreator) {
        this.executionChannel = executionChannel;
        this.macroBeanCreator = macroBeanCreator;
    }

    public void run( IMacroRequest macroRequest ) {
        try {
            // The executable is built on the caller's thread, so bean creators are assigned before
            // it is queued.
            executionChannel.add(new MacroExecutable(this, macroRequest.getMacro()));
        } catch (InterruptedException e) {
            // Catching the exception clears the thread's interrupt flag; setting it again lets
            // code further up still see the interruption. The macro is not queued in this case.
            Thread.currentThread().interrupt();
            e.printStackTrace();  //TODO: handle e
        }
    }

    public void run( IMacro macro ) {
        run(createGenericRequest(macro));
    }

    protected IMacroRequest createGenericRequest(IMacro macro) {
        return new DefaultRequest(macro);
    }

    /**
     * Never vetoes: every macro is allowed to start.
     */
    public boolean willStart( IMacro macro ) {
        return true;
    }

    public void start( IMacro macro ) {
        getNotifier().macroExecutionStarted(macro);
    }

    public void success( IMacro macro ) {
        getNotifier().macroExecutionCompletedWithSuccess(macro);
    }

    public void failure( IExecutionStack callStack, String failureReason ) {
        getNotifier().macroExecutionCompletedWithFailure(callStack, failureReason);
    }

    /**
     * Synchronized so that concurrent first calls share one handler instead of each creating its
     * own and losing listeners.
     */
    public synchronized MacroExecutionNotificationHandler getNotificationHandler() {
        if (notificationHandler == null) {
            notificationHandler = new MacroExecutionNotificationHandler();
        }
        return notificationHandler;
    }

    protected IMacroExecutionNotifier getNotifier() {
        return getNotificationHandler().getNotifier();
    }

    public void addMacroExecutionListener( MacroExecutionListener listener ) {
        getNotificationHandler().addListener(listener);
    }

    public void removeMacroExecutionListener( MacroExecutionListener listener ) {
        getNotificationHandler().removeListener(listener);
    }

    /**
     * An inner class rather than a static one, so it can read the enclosing executor's
     * macroBeanCreator.
     */
    private class MacroExecutable implements Runnable {

        private IMacroExecutionCallback macroExecutionCallback;

        private IMacro macro;

        public MacroExecutable(final IMacroExecutionCallback macroExecutionCallback, final IMacro macro) {
            this.macroExecutionCallback = macroExecutionCallback;
            this.macro = macro;

            // pass the macro bean creator to the proxies before execution begins
            assignBeanCreator(macro);
            // Only the sub-macros this iterator yields get the creator. The iterator is raw, so
            // each element is cast to IMacro.
            Iterator iterator = macro.getSubMacroIterator();
            while (iterator.hasNext()) {
                IMacro subMacro = (IMacro) iterator.next();
                assignBeanCreator(subMacro);
            }

        }

        private void assignBeanCreator(IMacro macro) {
            if (macro instanceof IMacroProxy) {
                ((IMacroProxy) macro).setMacroBeanCreator(macroBeanCreator);
            }
        }

        /**
         * Each run starts from an empty call stack.
         */
        public void run() {
            macro.run(macroExecutionCallback, new ExecutionStack());
        }
    }
}
