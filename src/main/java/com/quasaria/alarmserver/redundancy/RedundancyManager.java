package com.quasaria.alarmserver.redundancy;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.graphics.IImageSetManager;
import com.quasaria.alarmserver.graphics.ImageSetRetrievalException;
import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.ServerStartupAdapter;
import com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector;
import com.quasaria.alarmserver.redundancy.polling.IMasterPollingManager;
import com.quasaria.alarmserver.redundancy.polling.PollingManagementListener;
import com.quasaria.alarmserver.redundancy.transition.IStateTransitioner;
import com.quasaria.alarmserver.redundancy.transition.ITransitionValidationResult;
import com.quasaria.alarmserver.redundancy.transition.TransitionException;
import com.quasaria.alarmserver.redundancy.transition.TransitionRecoveryAttemptsExceedMaximum;
import com.quasaria.alarmserver.redundancy.transition.demotion.DemotionHandler;
import com.quasaria.alarmserver.redundancy.transition.demotion.DemotionProgressListener;
import com.quasaria.alarmserver.redundancy.transition.promotion.PromotionHandler;
import com.quasaria.alarmserver.redundancy.transition.promotion.PromotionProgressListener;
import com.quasaria.alarmserver.redundancy.transition.recovery.RecoveryHandler;
import com.quasaria.alarmserver.redundancy.transition.recovery.RecoveryProgressListener;
import com.quasaria.alarmserver.redundancy.transition.redirection.RedirectionHandler;
import com.quasaria.alarmserver.redundancy.transition.redirection.RedirectionProgressListener;
import com.quasaria.alarmserver.redundancy.transition.startup.StartupHandler;
import com.quasaria.alarmserver.redundancy.transition.startup.StartupProgressListener;
import com.quasaria.alarmserver.redundancy.xover.SwitchOverHandler;
import com.quasaria.prod.jini.graph.IJiniServiceGraph;
import com.quasaria.prod.jini.graph.JiniService;
import com.quasaria.prod.jini.graph.listener.JiniGraphAdapter;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.IServerInfo;
import com.quasaria.prod.jini.service.ISlaveServerInfo;
import com.quasaria.prod.process.manager.IProcessTarget;
import com.quasaria.prod.stubs.client.listeners.VLRemoteImageListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteRedunantServerListener;
import com.quasaria.prod.util.filetransfer.server.IFileTransferManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

/**
 * This class manages this server's redundancy-related operations. It leverages
 * the transition subsystem in order to initiate, manage, and execute
 * redundancy-related transitions. It also handles redundancy-related events and
 * failures as well.
 * 
 */
public class RedundancyManager implements IProcessTarget, IRedundancyManager {

    /**
     * Lock used to synchronize state change across the subsystem
     */
    private static final Object REDUNDANCY_STATE_CHANGE_LOCK = new Object();

    /**
     * Number of recovery attempts allowed before the system gives up
     */
    private static final int MAX_RECOVERY_ATTEMPT_COUNT = 3;

    private JiniManager jiniManager;

    private IMasterConnector masterConnector;

    private Logger logger = Logger.getLogger(RedundancyManager.class.getName());

    private RedundancyStatusChangeNotifier redundancyStatusChangeNotifier;

    private StartupHandler startupHandler;
    private PromotionHandler promotionHandler;
    private DemotionHandler demotionHandler;
    private RedirectionHandler redirectionHandler;
    private RecoveryHandler recoveryHandler;
    private MasterChangeMonitor masterChangeMonitor;
    private SwitchOverHandler switchoverHandler;
    private IMasterPollingManager masterPollingManager;

    private StateValidator stateValidator;
    private StateTransitionManager stateTransitionManager;
    private Timer stateValidationTimer;
    private StartupAdapter startupAdapter;
    private NetworkConnectivityLossHandler connectivityLossHandler;

    private IAlarmServerConfig alarmServerConfig;
    private IImageSetManager imageSetManager;

    public RedundancyManager(JiniManager jiniManager,
            IMasterPollingManager masterPollingManager,
            IMasterConnector masterConnector, PromotionHandler promotionHandler,
            DemotionHandler demotionHandler,
            RedirectionHandler redirectionHandler,
            RecoveryHandler recoveryHandler, StartupHandler startupHandler,
            IAlarmServerConfig alarmServerConfig,
            IImageSetManager imageSetManager) {
        this.masterConnector = masterConnector;
        this.masterPollingManager = masterPollingManager;
        this.jiniManager = jiniManager;

        this.promotionHandler = promotionHandler;
        this.demotionHandler = demotionHandler;
        this.redirectionHandler = redirectionHandler;
        this.recoveryHandler = recoveryHandler;
        this.startupHandler = startupHandler;

        this.alarmServerConfig = alarmServerConfig;
        this.imageSetManager = imageSetManager;
    }

    /**
     * Initial configuration of the redundancy subsystem takes place here.
     */
    public void init() {
        // Must run before any other method: the notifier, transition manager, validator and
        // handlers used by the listener, startup and validation methods are only created here.
        stateValidator = new StateValidator();
        stateTransitionManager = new StateTransitionManager();

        redundancyStatusChangeNotifier = new RedundancyStatusChangeNotifier();
        masterChangeMonitor = new MasterChangeMonitor();
        connectivityLossHandler = new NetworkConnectivityLossHandler();

        // Reacts to the completion of the startup transition
        startupAdapter = new StartupAdapter();

        // The switchover handler gets a reference to the jini service graph.
        switchoverHandler = new SwitchOverHandler(this, jiniManager,
                jiniManager.getJiniServiceManager().getJiniServiceGraph());

        // We listen to events coming from a variety of interested parties...
        initMasterConnectorListening();
        initMasterPollingListening();
    }

    /**
     * Use this method to add someone to the list of entities interested in
     * knowing when redundancy-related events occur. Whenever a redundancy
     * status change occurs, such as those happening during an activation
     * request, for instance, then this list is called upon to be notified of
     * such a state change.
     * 
     * @param listener
     *            the listener to add to the list
     */
    public void addRedundancyStatusChangeListener(
            RedundancyStatusChangeListener listener) {
        redundancyStatusChangeNotifier.addListener(listener);
    }

    /**
     * Manually remove a listener from the
     * <code>RedundancyStatusChangeListener</code> list. Whenever a redundancy
     * status change occurs, such as those happening during an activation
     * request, for instance, then this listener will no longer be "called up"
     * when those events are fired.
     * 
     * @param listener
     */
    public void removeRedundancyStatusChangeListener(
            RedundancyStatusChangeListener listener) {
        redundancyStatusChangeNotifier.removeListener(listener);
    }

    /**
     * Convenience method to add a listener to the startup transitioner. Progress is broadcasted
     * during the startup process/transition, and any interested parties may register here in order
     * to listen for those events.
     * @param listener
     */
    public void addStartupProgressListener(StartupProgressListener listener) {
        startupHandler.addStartupListener(listener);
    }

    /**
     * Stops the specified listener from receiving startup signalling events.
     * @param listener
     */
    public void removeStartupProgressListener(StartupProgressListener listener) {
        startupHandler.removeStartupListener(listener);
    }

    /**
     * Convenience method to add a listener to the promotion transitioner. Progress is broadcasted
     * during the promotion process/transition, and any interested parties may register here in order
     * to listen for those events.
     * @param listener
     */
    public void addPromotionProgressListener(PromotionProgressListener listener) {
        promotionHandler.addListener(listener);
    }

    /**
     * Stops the specified listener from receiving promotion signalling events.
     * @param listener Object implementing the <code>PromotionProgressListener</code> interface.
     */
    public void removePromotionProgressListener(
            PromotionProgressListener listener) {
        promotionHandler.removeListener(listener);
    }

    /**
     * Convenience method to add a listener to the demotion transitioner. Progress is broadcasted
     * during the demotion process/transition, and any interested parties may register here in order
     * to listen for those events.
     * 
     * @param listener
     */
    public void addDemotionProgressListener(DemotionProgressListener listener) {
        demotionHandler.addListener(listener);
    }

    /**
     * Convenience method to remove a listener from the demotion transitioner.
     * 
     * @param listener
     */
    public void removeDemotionProgressListener(
            DemotionProgressListener listener) {
        demotionHandler.removeListener(listener);
    }

    /**
     * Convenience method to add a listener to the redirection transitioner. Progress is broadcasted
     * during the redirection process/transition, and any interested parties may register here in order
     * to listen for those events.
     * 
     * @param listener
     */
    public void addRedirectionProgressListener(
            RedirectionProgressListener listener) {
        redirectionHandler.addListener(listener);
    }

    /**
     * Convenience method to remove a listener from the redirection transitioner.
     * 
     * @param listener
     */
    public void removeRedirectionProgressListener(
            RedirectionProgressListener listener) {
        redirectionHandler.removeListener(listener);
    }

    /**
     * Convenience method to add a listener to the recovery transitioner. Progress is broadcasted
     * during the recovery process/transition, and any interested parties may register here in order
     * to listen for those events.
     * 
     * @param listener
     */
    public void addRecoveryProgressListener(RecoveryProgressListener listener) {
        recoveryHandler.addListener(listener);
    }

    /**
     * Convenience method to remove a listener from the recovery transitioner.
     * 
     * @param listener
     */
    public void removeRecoveryProgressListener(RecoveryProgressListener listener) {
        recoveryHandler.removeListener(listener);
    }

    /**
     * Starts this instance of the redundancy management subsystem by running
     * the startup transition.
     * 
     * @throws RedundancyStartupException
     *             if initial startup fails
     */
    public void startup() throws RedundancyStartupException {
        ServerTextMessenger.serverTextMsg("Starting Redundancy Manager");
        // The adapter is registered before the startup transition begins so that its completion
        // callback is not missed.
        startupHandler.addStartupListener(startupAdapter);
        // Returns once the startup transition thread is started; the transition itself runs on
        // that thread, not on the caller's.
        stateTransitionManager.start();
    }

    /**
     * Shuts down the periodic state validation.
     * 
     * @see com.quasaria.prod.process.manager.IProcessTarget#shutdown()
     */
    public void shutdown() throws Exception {
        // Only the periodic validation is stopped here.
        stopValidationTimer();
    }

    /**
     * This method is used to instruct this redundancy manager that this server should take over
     * mastery.
     *
     * @param listener (possibly null) listener which will be notified as usurpation progresses.  If
     * null, then no such notification occurs.
     */    
    public void usurpMastery(final PromotionProgressListener listener) {
        if (listener != null) {
            promotionHandler.addListener(listener);
            // The transition runs on its own thread, so the listener is removed only once it ends.
            removeWhenTransitionEnds(promotionHandler.getTransitionType(), new Runnable() {
                public void run() {
                    promotionHandler.removeListener(listener);
                }
            });
        }
        stateTransitionManager.usurp();
    }
    
    /**
     * Convenience method for <code>usurpMastery(PromotionProgressListener)</code>, passing
     * in a null listener.
     */
    public void usurpMastery() {
        usurpMastery(null);
    }
    
    /**
     * This method is used to initiate the process used to allow this server to
     * abdicate mastery.
     *
     * @param listener (possibly null) listener which will be notified as abdication progresses.  If
     * null, then no such notification occurs.
     */    
    public void abdicateMastery(final DemotionProgressListener listener) {
        if (listener != null) {
            demotionHandler.addListener(listener);
            removeWhenTransitionEnds(demotionHandler.getTransitionType(), new Runnable() {
                public void run() {
                    demotionHandler.removeListener(listener);
                }
            });
        }
        stateTransitionManager.abdicate();
    }

    /**
     * Convenience method for <code>abdicateMastery(DemotionProgressListener)</code>, passing
     * in a null listener.
     */
    public void abdicateMastery() {
        abdicateMastery(null);
    }

    /**
     * Runs <code>removal</code> once a transition of the given type completes or fails.
     */
    private void removeWhenTransitionEnds(final int transitionType, final Runnable removal) {
        redundancyStatusChangeNotifier.addListener(new RedundancyStatusChangeAdapter() {
            public void transitionCompleted(int transitionEvent) {
                transitionEnded(transitionEvent);
            }

            public void transitionFailed(String failureMessage, int transitionEvent) {
                transitionEnded(transitionEvent);
            }

            private void transitionEnded(int transitionEvent) {
                if (transitionEvent == transitionType) {
                    removal.run();
                    redundancyStatusChangeNotifier.removeListener(this);
                }
            }
        });
    }
    
    /**
     * Starts a timer that periodically requests validation of this server's
     * redundancy state.
     */
    private void startValidationTimer() {
        // A Timer that has been cancelled cannot schedule tasks again, so each restart needs a new
        // instance.
        this.stateValidationTimer = new Timer();
        TimerTask validationTask = new TimerTask() {
            public void run() {
                stateValidator.requestValidation();
            }
        };

        // Fire off at 2-minute intervals
        final long TWO_MINUTES = 2 * 60000l;
        // The first validation request fires at once (delay 0), then every 120000 ms.
        this.stateValidationTimer.schedule(validationTask, 0, TWO_MINUTES);
    }

    private void stopValidationTimer() {
        // Null until the first transition has completed. Cancelling an already cancelled Timer has
        // no effect, so repeated calls are harmless.
        if (stateValidationTimer != null)
            stateValidationTimer.cancel();
    }

    /**
     * Notifies the registered
     * <code>RedundancyStatusChangeListener</code>s that some transition or
     * process failed with message
     * <code>serverError</code>
     * 
     * @param serverError
     *            the message passed along to the listeners
     */
    private void notifyListenersOfRedundancyFailure(String serverError) {
        redundancyStatusChangeNotifier.redundancyFailure(serverError);
    }

    /**
     * Logs the reason and hands off to the switchover handler.
     */
    private void handleSwitchOver(String switchOverReason) {
        logger.info("RedundancyManager: handle switch over: begin: reason("
                + switchOverReason + ")");
        switchoverHandler.switchover();
    }

    // Polling failures reported by the master polling manager trigger a switchover
    private void initMasterPollingListening() {
        this.masterPollingManager
                .addPollingListener(new PollingManagementListener() {
                    public void pollingStarted() {
                        logger.info("Polling Started");
                    }

                    public void pollingFailureReported(String reason) {
                        handleSwitchOver(reason);
                    }

                    public void pollingTerminated() {
                        logger.info("Polling Terminated");
                    }
                });
    }

    /**
     * Hook up the notification that we are receiving because a client
     * has requested that we make this server the new master.
     */
    private void initMasterConnectorListening() {
        masterConnector
                .addActivationListener(new VLRemoteRedunantServerListener() {
                    public void serverRequestsRemoteActivation(
                            String serverID) {
                        // Every activation request arrives here. Only a request whose ID equals
                        // this server's ID, compared as a string, triggers usurpation; all others
                        // are ignored.
                        if (jiniManager.getServerID().toString().equals(
                                serverID)) {
                            logger.info("Reacting to remote activation request: Attempting to usurp mastery.");
                            usurpMastery();
                        }
                    }
                });

        /*
         * Hook up notification that a custom imagedir has been created
         */
        masterConnector.addImageUpdateListener(new VLRemoteImageListener() {
            public void customImageDirCreated(String customImageDirName ) {
                logger.info("Custom Image directory created: " + customImageDirName + ": pulling update set from server." );
                
                //Try for the file transfer interface.
                IFileTransferManager imageTransferer = null;
                try {
                    // Without a transferer there is nothing to pull from, so the update is dropped
                    // after logging; no retry is made.
                    imageTransferer = masterConnector.getMasterAlarmServer().getImageSnapshotTransferer();
                } catch (RemoteException e1) {
                    logger.severe("Failed to aquire reference to master server's image transferer: " + e1.toString());
                    return;
                }

                //Try to access/merge the image update set.
        		try {
					imageSetManager.retrieveMasterImageSet(imageTransferer);
				} catch (ImageSetRetrievalException e) {
					// A failed retrieval is only logged; the listener stays registered for later
					// updates.
					logger.severe("Failed to retrieve image set update: " + e.toString());
				}
            }
        });

    }

    /**
     * Retrieves the current known
     * <code>IMasterServerInfo</code> object
     * 
     * @return return the current master service object
     */
    private IMasterServerInfo getMasterInfo() {
        return jiniManager.getMasterServerInfo();
    }

    /**
     * Fetches the server info from the jini manager
     * 
     * @return return the current server info
     */
    private IServerInfo getServerInfo() {
        return jiniManager.getServerInfo();
    }

    // ==================================================================
    // PRIVATE INNER CLASSES
    // ==================================================================

    /**
     * Listens for the completion of the start process in order to
     * configure the subsystem as it should be after startup has occurred.
     */
    class StartupAdapter extends ServerStartupAdapter {

        /**
         * Monitoring starts only after startup has completed, so graph events during startup do
         * not trigger validation.
         */
        public void serverStartingComplete(int startType) {
            /*
             * With server startup complete, begin monitoring the service graph
             * for master changes.
             */
            startMasterChangeMonitoring();
            
            /*
             * Check that another server did not also become master during our startup.
             */
            protectAgainstSimultaneousStartups();
        }

        private void startMasterChangeMonitoring() {
            IJiniServiceGraph jiniGraph = jiniManager.getJiniServiceManager()
                    .getJiniServiceGraph();
            jiniGraph.addJiniServiceGraphListener(masterChangeMonitor, true);
        }

        /**
         * Protects against the scenario involving the startup of a server while another server
         * also performs its own startup routine.  If this server is a master but another
         * master is the primary one, this server abdicates.
         */
        private void protectAgainstSimultaneousStartups() {
            // Check to see that we don't have two servers starting up at once
            IJiniServiceGraph jiniGraph = jiniManager.getJiniServiceManager()
                    .getJiniServiceGraph();

            // The check below returns unless this server is a master and a different service is
            // the primary master. With no primary master, or this server as primary, it does
            // nothing.
            IServerInfo serverInfo = getServerInfo();

            // Scenario: we are a master, and a primary master exists, but it's not us
            if (!(serverInfo instanceof IMasterServerInfo)
                    || jiniGraph.getPrimaryMaster() == null
                    || jiniGraph.getPrimaryMaster().getServiceObject().equals(
                            serverInfo)) {
                return;
            }

            // Only abdicate if this server is itself registered in the service graph
            boolean isServerInGraph = false;
            // Abdication also requires this server's own service to be present in the graph;
            // otherwise nothing is done.
            List services = jiniGraph.getAllJiniServices();
            for (int x = 0; x < services.size(); x++) {
                JiniService service = (JiniService) services.get(x);
                if (service.getServiceObject().equals(getServerInfo())) {
                    isServerInGraph = true;
                    break;
                }
            }

            if (isServerInGraph) {
                logger
                        .info("Simultaneous starup check - another server must have started during our startup routine.");
                logger.info("Abdicating Mastery...");
                
                // Goes through the transition manager, so it is discarded if another transition is
                // already underway.
                abdicateMastery();
            }
        }
    }

    /**
     * Handler to be used in order to assert that this server's
     * redundancy state is what it should be. This information is
     * verified against the jini service graph instance as well as what records
     * the master connector has. On failure it switches over, abdicates, or
     * redirects as appropriate.
     */
    class StateValidator {

        /**
         * A boolean to help restrict this as a single entrant-only method
         */
        private boolean isCurrentlyValidating;

        public StateValidator() {
        }

        /**
         * Entrance point into the validation chain. Each request runs in its own thread
         * while holding the state change lock; requests arriving during a validation are discarded.
         */
        public void requestValidation() {
            // This flag is only set once the spawned thread runs, so a request arriving in that
            // gap is not discarded.
            if (this.isCurrentlyValidating) {
                logger
                        .info("Disregarding validation request: another request is being serviced");
                return;
            }
            logger.info("Initiating validation request...");

            Thread validationThread = new Thread("State Validation Thread") {
                public void run() {
                    isCurrentlyValidating = true;
                    // Validation waits here while a transition holds the lock, so it always sees
                    // the state after the transition has finished.
                    synchronized (REDUNDANCY_STATE_CHANGE_LOCK) {
                        logger.info("\n\n\nPERFORMING VALIDATION BLOCK");
                        validateState();
                        logger.info("EXITING PERFORM VALIDATION BLOCK\n\n\n");
                        // Cleared inside the lock, before the next waiting thread can enter.
                        isCurrentlyValidating = false;
                    }
                }
            };

            validationThread.start();
        }

        /**
         * Helper method for <code>requestValidation</code>, which should be
         * used instead of calling this directly.
         */
        private void validateState() {
            // The checks run in order and the first failure wins, so only one corrective action is
            // taken per validation. A server whose info is neither a master nor a slave type
            // passes.
            logger.info("Validating Server Redundancy State");

            // Service health is verified first, so the checks below read the jini manager's
            // current view.
            jiniManager.verifyServiceHealth();

            // SCENARIO: There is no master, and this server is not a master
            if (getMasterInfo() == null
                    && !(getServerInfo() instanceof IMasterServerInfo)) {

                String reason = "State Validation Failure: no master detected.";

                logger.info(reason);
                logger.info("Initiating SwitchOver");

                // Covers a slave, or a server of neither type, that sees no master at all.
                handleSwitchOver(reason);
                return;
            }

            // SCENARIO: This server thinks of itself as a master, but is not
            // the Primary master.
            if (getServerInfo() instanceof IMasterServerInfo
                    && !hasValidMasterState()) {
                String reason = "State Validation Failure: This server is a master, but it is not the primary master";

                logger.info(reason);
                // Called while this thread holds the lock. The lock is reentrant, so the demotion
                // thread is started here but only runs after validation exits.
                abdicateMastery();
                return;
            }

            // SCENARIO: this server is a slave, but is not connected to the
            // primary master
            if (getServerInfo() instanceof ISlaveServerInfo
                    && !hasValidSlaveState()) {
                String reason = "State Validation Failure: This slave server is not connected to the primary master.";
                logger.info(reason);
                logger.info("Initiating Redirection to new master");
                // As with abdication, the redirection thread waits until this validation releases
                // the lock.
                stateTransitionManager.redirect();
                return;
            }

            logger.info("Server State has passed validation.");
        }

        private boolean hasValidMasterState() {
            // Unpublished masters are always valid masters
            if (!jiniManager.hasServerInfoBeenPublishedYet())
                return true;

            // Otherwise, this server must be the known master
            return (getMasterInfo() == null ? false : getMasterInfo().equals(
                    getServerInfo()));
        }

        private boolean hasValidSlaveState() {
            IMasterServerInfo masterInfo = masterConnector.getMasterServerInfo();

            if (masterInfo == null)
                logger
                        .info("hasValidSlaveState: master connector's masterInfo is null");
            if (getMasterInfo() == null)
                logger.info("hasValidSlaveState: getMasterInfo is null");

            if (masterInfo != null && getMasterInfo() != null
                    && !masterInfo.equals(getMasterInfo())) {
                logger
                        .info("hasValidSlaveState: master connector info != getMasterInfo");
                logger
                        .info("hasValidSlaveState: master connector info: "
                                + masterInfo);
                logger.info("hasValidSlaveState: getMasterInfo(): "
                        + getMasterInfo());
            }

            // Valid only if both the master connector's view and the jini manager's view are
            // non-null and equal. Null on either side counts as invalid.
            return (masterInfo == null ? false : getMasterInfo() == null ? false
                    : masterInfo.equals(getMasterInfo()));
        }
    }

    /**
     * Tracks whether or not a transition is currently underway, and
     * initiates the individual state transitions. Only one state transition
     * is allowed at a time.
     */
    class StateTransitionManager {

        /**
         * Controls whether or not we let another thread start issuing state
         * transition changes
         */
        private volatile boolean isCurrentlyTransitioning;

        private StateTransitioner usurper;
        private StateTransitioner abdicator;
        private StateTransitioner recoverer;
        private StateTransitioner redirector;
        private StateTransitioner starter;

        public StateTransitionManager() {
            // Reads the handler fields, so it must be built after the constructor has assigned
            // them, as init() does.
            usurper = new StateTransitioner(promotionHandler);
            abdicator = new StateTransitioner(demotionHandler);
            recoverer = new StateTransitioner(recoveryHandler);
            redirector = new StateTransitioner(redirectionHandler);
            starter = new StateTransitioner(startupHandler);
        }

        /**
         * Runs the promotion transition.
         */
        public void usurp() {
            transitionState(usurper);
        }

        /**
         * Runs the demotion transition.
         */
        public void abdicate() {
            transitionState(abdicator);
        }

        /**
         * Runs the redirection transition.
         */
        public void redirect() {
            transitionState(redirector);
        }

        /**
         * Runs the startup transition.
         */
        public void start() {
            transitionState(starter);
        }

        /**
         * Runs the recovery transition.
         */
        public void recover() {
            transitionState(recoverer);
        }

        /**
         * 
         * Use this method to have a state change take place based on the
         * instructions contained in the given
         * <code>StateTransitioner</code>. The transition runs in its own thread.
         * If a transition was already underway, then this request is ignored.
         * 
         * @param stateTransitioner the transitioner containing the logic that will be executed on this transition
         */
        private void transitionState(final StateTransitioner stateTransitioner) {
            // Tested and set under this manager's monitor, before the thread starts, so of two
            // requests arriving together only the first runs.
            synchronized (this) {
                if (isCurrentlyTransitioning) {
                    logger
                            .info("Disregarding transition state change request ("
                                    + stateTransitioner.getTransitionName()
                                    + "): already in transition");
                    return;
                }
                isCurrentlyTransitioning = true;
            }

            // The lock is static, so it is shared by every instance in the JVM. Validation and
            // transitions wait on each other through it.
            synchronized (REDUNDANCY_STATE_CHANGE_LOCK) {
                logger.info("\n\n\nENTERING STATE TRANSITION BLOCK");

                Thread transitionThread = new Thread("State Transition Thread") {
                    // This thread cannot enter the lock until the caller leaves the enclosing
                    // synchronized block.
                    public void run() {
                        synchronized (REDUNDANCY_STATE_CHANGE_LOCK) {
                            logger.info("\n\n\nPERFORMING STATE TRANSITION BLOCK");
                            // Counts failed attempts across the original transition and the
                            // recovery transitions that follow it.
                            int transitionCounter = 0;
                            try {
                                doTransitionState(stateTransitioner,
                                        transitionCounter);
                            } catch (TransitionRecoveryAttemptsExceedMaximum e) {
                                String err = "Max Recovery Attempt Counter has been exceeded.\n"
                                        + "Underlying Cause: "
                                        + e.getMessage();

                                logger.severe(err);

                                // Exhausting the recovery attempts is reported only to listeners
                                // and the log; the thread then clears the transitioning flag
                                // normally.
                                notifyListenersOfRedundancyFailure(err);
                            }
                            logger
                                    .info("EXITING PERFORMING STATE TRANSITION BLOCK\n\n\n");
                            // Cleared while still holding the lock, so a new transition thread
                            // cannot enter its own locked block before this flag is reset.
                            isCurrentlyTransitioning = false;
                        }
                    }
                };

                transitionThread.start();

                logger.info("EXITING STATE TRANSITION BLOCK\n\n\n");
            }
        }

        private void doTransitionState(StateTransitioner stateTransitioner,
                int transitionCounter)
                throws TransitionRecoveryAttemptsExceedMaximum {

            try {
                // Stop validation while we're changing state
                stopValidationTimer();

                // A transition whose preconditions fail returns normally rather than throwing, so
                // the validation timer is still restarted below.
                stateTransitioner.transitionState();

                // We've succeeded. Turn it back on
                startValidationTimer();
            } catch (TransitionException e) {
                String errMsg = "Transition Failure encountered:\n"
                        + e.getMessage();
                logger.severe(errMsg);
                e.printStackTrace();

                // Give up once the recovery attempts are used up
                if (++transitionCounter > MAX_RECOVERY_ATTEMPT_COUNT) {
                    // The validation timer stays stopped from here, because only a transition that
                    // completes restarts it.
                    throw new TransitionRecoveryAttemptsExceedMaximum(errMsg);
                }

                // A failed transition is followed by a recovery attempt
                doTransitionState(recoverer, transitionCounter);
            }
        }
    }

    /**
     * 
     * Wraps an internal state transition implementation and handles the bridging
     * of the implementation's messaging with the subsystem, including but not
     * limited to message handling by the redundancy status change notifier
     * instance.
     *  
     */
    class StateTransitioner {

        protected IStateTransitioner transitioner;

        public StateTransitioner(IStateTransitioner transitioner) {
            this.transitioner = transitioner;
        }

        /**
         * This method does the heavy lifting when it comes to running the
         * individual transition.
         * 
         * @throws TransitionException
         */
        public void transitionState() throws TransitionException {

            logger.info("Initiating transition: " + getTransitionName());

            // Preconditions are checked before any notification, so listeners never see a start
            // event for a transition that was refused.
            ITransitionValidationResult result = transitioner
                    .validatePreconditions();

            // Note that we're not throwing an exception here: we just notify
            // listeners that the transition failed.
            if (!result.hasValidTransitionState()) {
                logger.info(result.getInvalidationMessage());
                // Reported as a failure with the transition type, but nothing is thrown, so no
                // recovery attempt follows.
                redundancyStatusChangeNotifier.transitionFailed(result
                        .getInvalidationMessage(), getTransitionType());
                return;
            }

            redundancyStatusChangeNotifier
                    .transitionStarted(getTransitionType());

            try {
                transitioner.transitionState();
            } catch (TransitionException te) {
                logger.severe(te.toString());

                redundancyStatusChangeNotifier.transitionFailed(te.getMessage(),
                        getTransitionType());
                // Rethrown after listeners have been told, so the transition manager can start
                // recovery.
                throw te;
            }

            // Service health is verified before completion is announced, so listeners see the
            // state after the transition.
            jiniManager.verifyServiceHealth();

            redundancyStatusChangeNotifier
                    .transitionCompleted(getTransitionType());

            // The server info is read after the transition, so listeners receive this server's new
            // role.
            redundancyStatusChangeNotifier
                    .redundancyStatusChanged(getServerInfo());
        }

        public String getTransitionName() {
            return transitioner.getTransitionName();
        }

        public int getTransitionType() {
            return transitioner.getTransitionType();
        }
    }

    /**
     * Handles connectivity loss scenarios. Involves waiting for the exposed
     * host address to appear among the local addresses once connectivity is
     * lost, and then initiating state recovery.
     */
    class NetworkConnectivityLossHandler {

        private boolean isInProgress;

        public void handleConnectivityLoss() {

            logger.info("NetworkConnectivityLossHandler: Handling loss of network connectivity");

            // The flag is read before the monitor is taken, so two near-simultaneous losses can
            // both pass this check.
            if (isInProgress) {
                logger
                        .info("Connectivity loss already being handled.  Aborting.");
                return;
            }

            synchronized (this) {
                // Stays true until the exposed address reappears, so every loss reported in the
                // meantime is ignored.
                isInProgress = true;

                logger.info("Issuing connectivity failure notification.");

                // The published service is invalidated before listeners are told of the
                // connectivity failure.
                jiniManager.invalidatePublishedService();

                redundancyStatusChangeNotifier.networkConnectivityFailure();

                // Periodically scan the local addresses for the exposed host IP
                final Timer t = new Timer();
                // Runs on the timer's own thread, so the sleep and the recovery request below do
                // not block the caller.
                TimerTask inetAddressScanner = new TimerTask() {
                    public void run() {
                        // Reconnection is judged only by whether the configured exposed host IP
                        // appears among the local addresses.
                        String address = alarmServerConfig.getExposedHostIP();

                        try {
                            logger.info("Presence of '" + address
                                    + "' among network adapters will signal re-connectivity.");
                            // All addresses bound to the local host name are checked, not just the
                            // first one.
                            InetAddress localAddy = InetAddress.getLocalHost();
                            InetAddress[] addys = InetAddress
                                    .getAllByName(localAddy.getHostName());

                            for (int x = 0; x < addys.length; x++) {
                                logger.info("Addy: "
                                        + addys[x].getHostAddress());
                                if (addys[x].getHostAddress().equals(address)) {
                                    logger
                                            .info("We have the target address: network connectivity assumed to be regained.");

                                    logger.info("Cancelling timer");
                                    // Cancelling from inside the task lets this run finish but
                                    // prevents any further scans.
                                    t.cancel();

                                    logger.info("Unpublishing existing service.");
                                    jiniManager.unpublishService();

                                    try {
                                        // Waits 5000 ms after unpublishing before recovery starts.
                                        // An interrupt only cuts the wait short; recovery still
                                        // follows.
                                        Thread.sleep(5000);
                                    } catch (InterruptedException e1) {
                                        e1.printStackTrace();
                                    }

                                    logger.info("Initiating state recovery!");
                                    // Discarded like any other transition request if a transition
                                    // is already running.
                                    stateTransitionManager.recover();
                                    
                                    // Reset only here. If the address never reappears, the scanner
                                    // keeps running and later losses stay ignored.
                                    isInProgress = false;
                                }
                            }
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                    }
                };

                // We check immediately, then every 15 seconds thereafter
                final long START_IMMEDIATELY = 0l;
                final long FIRE_EVERY_FIFTEEN_SECONDS = 15000l;
                // Scans at once, then every 15000 ms until the address is found. An
                // UnknownHostException only skips that one scan.
                t.schedule(inetAddressScanner, START_IMMEDIATELY,
                        FIRE_EVERY_FIFTEEN_SECONDS);
            }
        }
    }

    /**
     * Listens to the service graph and requests state validation whenever
     * services are added or updated, or the primary master changes. Loss of
     * this server as primary master is treated as a connectivity loss.
     */
    private class MasterChangeMonitor extends JiniGraphAdapter {
        MasterChangeMonitor() {
        }

        public void serviceUpdated (JiniService oldService, JiniService updatedService) throws RemoteException{
            stateValidator.requestValidation();
        }

        public void serviceAdded (JiniService jiniService) throws RemoteException{
            stateValidator.requestValidation();
        }

        public void primaryMasterChanged (JiniService oldMaster, JiniService newMaster) throws RemoteException{

            // Scenario: this server was the primary master and there is no longer one
            if( newMaster == null && oldMaster != null && oldMaster.getServiceObject().equals( getServerInfo() ) ) {
                // Losing the primary master when that master was this server is treated as this
                // server losing the network.
                connectivityLossHandler.handleConnectivityLoss();
            }
            
            // The message is shown only when the new primary differs from the master the jini
            // manager already knows.
            if( newMaster != null && !newMaster.getServiceObject().equals( getMasterInfo() ) ) {
                ServerTextMessenger.serverTextMsg("A new Master has been discovered: " + ((IServerInfo) newMaster.getServiceObject()).getHost() );
            }
            
            // The report of a master change will cause us to validate
            // ourselves...
            stateValidator.requestValidation();
        }
    }
}
