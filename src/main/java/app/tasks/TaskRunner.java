/*
 * Packs many unrelated small jobs into one Runnable: run switches on taskId and casts target to
 * the type that branch expects, so an id paired with the wrong object fails with
 * ClassCastException. Three constructors fix the id for their argument type, and the general
 * constructor leaves the pairing to the caller. Branches reach upload setup and scheduling,
 * app-backgrounding handling, wake-lock timeout, list and scrollbar animation, and channel and
 * endpoint transport control. Id 9 uses drainQueue to run a SerialExecutor's queued tasks one at a
 * time. Any id above 28 falls through to the reconnect branch.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import clock.SystemTimeSource;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.I_2;
import com.google.android.gms.common.api.internal.V_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

import futures.CancellableTask;

import holders.ClientRef;
import holders.Registration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import outcome.ErrorResult;
import outcome.TargetHolder;

import recycler.DefaultRowAnimator;
import recycler.RowAnimator;
import recycler.ScrollbarFader;

import rpc.CallStatus;
import rpc.ConnectionListener;

import serial.PostedCallback;
import serial.SerialExecutor;
import serial.WorkerState;

import signin.SignOutTask;

import statemachine.Phase;
import statemachine.StateMachine;

import support.Checks;
import support.Logs;

import transport.AddressChangeTask;
import transport.ChannelController;
import transport.ClientTransport;
import transport.Endpoint;
import transport.IdleTask;
import transport.KeepAliveTask;
import transport.ReconnectTask;
import transport.RetryTask;
import transport.ShutdownCommand;
import transport.ShutdownTask;
import transport.TimeoutTask;

import wakelock.TimedWakeLock;

public final class TaskRunner implements Runnable {
    /**
     * Chooses the branch of run; values 0 to 28 have their own case and every other value takes
     * the default branch.
     */
    public final int taskId;
    public final Object target;

    /**
     * The caller must match id and target so the cast in run succeeds, for example id 7 with a
     * TimedWakeLock or id 9 with a SerialExecutor.
     */
    public TaskRunner(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Fixes id 0, so run calls processUploads on the controller that this scheduler holds.
     */
    public TaskRunner(UploadScheduler scheduler, boolean flag) {
        this.taskId = 0;
        this.target = scheduler;
    }

    public TaskRunner(ClientConnection connection) {
        this.taskId = 1;
        // A null connection is rejected here, at construction, rather than later inside run.
        Objects.requireNonNull(connection);
        this.target = connection;
    }

    public TaskRunner(UploadController controller, InitToken token) {
        // Id 4 runs the full upload-controller setup sequence in run.
        this.taskId = 4;
        Objects.requireNonNull(controller);
        this.target = controller;
    }

    // Marks the executor idle again if a task fails with an Error.
    private final void runSafely() {
        try {
            drainQueue();
        } catch (Error e) {
            // Locks the same queue object drainQueue uses, and resetting to IDLE matters because
            // drainQueue returns at once while the state is still RUNNING, so without it later
            // drains would never start.
            synchronized (((SerialExecutor) target).queue) {
                ((SerialExecutor) target).state = WorkerState.IDLE;
            }
            // The original Error is rethrown after the reset, so callers still see the failure.
            throw e;
        }
    }

    // Runs queued tasks one after another until the queue is empty; the interrupt flag is restored afterwards.
    public void drainQueue() {
        // started records whether this call has claimed the executor; the claim is made once, on
        // the first pass through the loop.
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                Runnable runnable;
                SerialExecutor executor = (SerialExecutor) target;
                synchronized (executor.queue) {
                    if (!started) {
                        // Another drain already owns the queue, so this call leaves at once and
                        // two threads never run its tasks together.
                        if (executor.state == WorkerState.RUNNING) {
                            return;
                        }
                        // runCount goes up once for each successful claim, not once for each task.
                        executor.runCount += 1L;
                        executor.state = WorkerState.RUNNING;
                        started = true;
                    }
                    // Polling under the lock keeps the take and the state change consistent for
                    // every other holder of the queue lock; null means the queue is empty.
                    runnable = (Runnable) executor.queue.poll();
                    if (runnable == null) {
                        // The empty check and the switch to IDLE share one lock hold, so no other
                        // lock holder can see an empty queue while the state still says RUNNING.
                        executor.state = WorkerState.IDLE;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so one task's interrupt does not
                // reach the next; any interrupt seen is kept and restored in finally.
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and the loop goes on to the next task; an Error
                    // escapes the loop and is handled by runSafely.
                    Logs.warn("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            if (interrupted) {
                // Restores the interrupt status so code after the drain still sees that the thread
                // was interrupted.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.taskId) {
            case 0:
                ((UploadController) ((UploadScheduler) obj).controller).processUploads();
                break;
            case 1: {
                ServiceClient client = ((ClientConnection) obj).client;
                Context context = ((ServiceHub) client.owner).context;
                // Reports the measurement service component as disconnected, naming it with the
                // owning hub's context.
                client.onServiceDisconnected(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                break;
            }
            case 2: {
                ServiceClient client = ((ClientConnection) ((ClientRef) obj).connection).client;
                WorkScheduler scheduler = ((ServiceHub) client.owner).scheduler;
                // The scheduler is checked to be active before a ClientTask with id 0 is posted to
                // it to run later.
                ServiceHub.requireActive(scheduler);
                scheduler.post(new ClientTask(client, 0));
                break;
            }
            case 3: {
                // Handles the app moving to the background: logs it, saves a backgrounded flag,
                // stops engagement timing, may send a request through the service client and may
                // schedule a batch upload.
                BackgroundEvent event = (BackgroundEvent) obj;
                SessionTracker tracker = (SessionTracker) event.listener.tracker;
                tracker.checkThread();
                ServiceHub hub = (ServiceHub) tracker.owner;
                Logger logger = hub.logger;
                ServiceHub.requireActive(logger);
                logger.debug.log("Application going to the background");
                Preferences preferences = hub.preferences;
                ServiceHub.requireCreated(preferences);
                // The persisted flag is written before the tracker's in-memory inBackground field.
                preferences.backgrounded.set(true);
                tracker.checkThread();
                tracker.inBackground = true;
                Config config = hub.config;
                if (!config.isTimerDisabled()) {
                    EngagementTimer timer = tracker.engagementTimer;
                    // Records engagement up to the event time and then cancels the timer's delayed
                    // task, so nothing fires while backgrounded; the whole step is skipped when
                    // the timer is disabled.
                    timer.record(event.time, false, false);
                    timer.delayedTask.cancel();
                }

                Logger backgroundLogger = hub.logger;
                ServiceHub.requireActive(backgroundLogger);
                backgroundLogger.info.logValue(event.timestampMillis, "Application backgrounded at: timestamp_millis");
                TriggerManager triggers = hub.triggers;
                ServiceHub.requireInitialized(triggers);
                triggers.checkThread();
                triggers.checkInitialized();
                ServiceClient client = ((ServiceHub) triggers.owner).getClient();
                client.checkThread();
                client.checkInitialized();
                // Older services are not sent the request.
                boolean shouldSend = true;
                // The version check runs only for a connected client; a disconnected client keeps
                // shouldSend true and still gets the request.
                if (client.isConnected()) {
                    Utils utils = ((ServiceHub) client.owner).utils;
                    ServiceHub.requireCreated(utils);
                    if (utils.getServiceVersion() < 242600) {
                        shouldSend = false;
                    }
                }
                if (shouldSend) {
                    ServiceClient sender = ((ServiceHub) triggers.owner).getClient();
                    sender.checkThread();
                    sender.checkInitialized();
                    // The request is built and sent as a ClientCommand of kind 2 through a freshly
                    // fetched and checked client.
                    ClientRequest request = sender.createRequest(true);
                    sender.enqueue(new ClientCommand(sender, request, 2));
                }

                if (config.isEnabled(null, Flags.SGTM_BATCH_UPLOAD)) {
                    Utils utils = hub.utils;
                    ServiceHub.requireCreated(utils);
                    Context context = hub.context;
                    long delay;
                    // Chooses the minimum upload latency: 1000 ms when the package is allowed,
                    // otherwise the per-package configured value, so an allowed package ends up
                    // calling schedule(1000).
                    if (utils.isSgtmAllowed(context.getPackageName(), config.overrides)) {
                        delay = 1000L;
                    } else {
                        delay = config.getLong(context.getPackageName(), Flags.SGTM_UPLOAD_MIN_LATENCY);
                    }
                    ServiceHub.requireActive(backgroundLogger);
                    backgroundLogger.verbose.logValue(delay, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    ServiceHub.requireLoaded(hub.batchUploader);
                    hub.batchUploader.schedule(delay);
                }
                break;
            }
            case 4: {
                // Builds the upload components in a fixed order, initializing each one before
                // storing it on the controller, then marks the controller fully initialized.
                UploadController controller = (UploadController) obj;
                controller.getWorker().checkThread();
                controller.helper = new UploadHelper(controller);
                UploadStore store = new UploadStore(controller);
                store.initialize();
                controller.store = store;
                Config config = controller.getConfig();
                MetadataStore metadata = controller.metadata;
                Preconditions.checkNotNull(metadata);
                // The config gets the controller's metadata store, which must be non-null at this
                // point.
                config.metadata = metadata;
                UploadPrefs prefs = new UploadPrefs(controller);
                prefs.initialize();
                controller.prefs = prefs;
                EventFilter eventFilter = new EventFilter(controller);
                eventFilter.initialize();
                controller.eventFilter = eventFilter;
                DataProcessor processor = new DataProcessor(controller, 1);
                processor.initialize();
                controller.processor = processor;
                ConsentChecker consentChecker = new ConsentChecker(controller);
                consentChecker.initialize();
                controller.consentChecker = consentChecker;
                controller.scheduler = new UploadScheduler(controller);
                // A mismatch in component counts is only logged; setup still goes on and
                // fullyInitialized is set either way.
                if (controller.initializedComponents != controller.expectedComponents) {
                    controller.getLogger().error.logValues("Not all upload components initialized", controller.initializedComponents, controller.expectedComponents);
                }
                controller.fullyInitialized.set(true);
                Logger logger = controller.getLogger();
                logger.verbose.log("UploadController is now fully initialized");
                controller.getWorker().checkThread();
                UploadStore registeredStore = controller.store;
                UploadController.checkRegistered(registeredStore);
                // Stale data in the store is cleaned up before the trigger URI pruning below.
                registeredStore.cleanUp();
                UploadStore activeStore = controller.store;
                UploadController.checkRegistered(activeStore);
                activeStore.checkThread();
                activeStore.checkInitialized();
                if (activeStore.isAvailable()) {
                    Flag maxAge = Flags.TRIGGER_URI_MAX_AGE;
                    // A maximum age of 0 turns off pruning of stale trigger URIs.
                    if ((Long) maxAge.get(null) != 0L) {
                        SQLiteDatabase database = activeStore.getDatabase();
                        ServiceHub hub = (ServiceHub) activeStore.owner;
                        hub.clock.getClass();
                        // Deletes rows whose timestamp is further than the maximum age from now in
                        // either direction, because of abs; with a maximum age of 86400000, a now
                        // of 1000000000 and a row at 900000000, the gap of 100000000 is larger, so
                        // the row is deleted.
                        int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))});
                        if (delete > 0) {
                            Logger storeLogger = hub.logger;
                            ServiceHub.requireActive(storeLogger);
                            storeLogger.verbose.logValue(delete, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // The init time is written only while still 0, so the first startup's value is
                // kept on later runs.
                if (controller.prefs.initTime.get() == 0L) {
                    ((SystemTimeSource) controller.getClock()).getClass();
                    controller.prefs.initTime.set(System.currentTimeMillis());
                }
                // Upload processing starts only after all of the setup above.
                controller.processUploads();
                break;
            }
            case 5: {
                ServiceHub hub = (ServiceHub) ((BatchUploadTrigger) obj).hub;
                ServiceHub.requireLoaded(hub.batchUploader);
                // The batch upload is scheduled with the delay taken from its flag.
                hub.batchUploader.schedule((Long) Flags.BATCH_UPLOAD_DELAY.get(null));
                break;
            }
            case 6: {
                ServiceHub hub = (ServiceHub) obj;
                Utils utils = hub.utils;
                ServiceHub.requireCreated(utils);
                utils.checkThread();
                // Only an eligibility value of exactly 1 registers a trigger; any other value just
                // logs a warning.
                if (utils.getTriggerEligibility() == 1L) {
                    TriggerManager triggers = hub.triggers;
                    ServiceHub.requireInitialized(triggers);
                    triggers.checkThread();
                    PendingTask pending = triggers.pendingTask;
                    if (pending != null) {
                        // Any earlier pending task is cancelled before a new trigger task is
                        // started.
                        pending.cancel();
                    }
                    ServiceHub.requireInitialized(triggers);
                    TriggerTask triggerTask = new TriggerTask(triggers, 3);
                    // The trigger task runs on a new thread, not on the hub's scheduler.
                    new Thread(triggerTask).start();
                } else {
                    Logger logger = hub.logger;
                    ServiceHub.requireActive(logger);
                    logger.warning.log("registerTrigger called but app not eligible");
                }
                break;
            }
            case 7: {
                TimedWakeLock wakeLock = (TimedWakeLock) obj;
                // Holding the wake lock's own monitor keeps the held check and the release
                // consistent with other users of that lock.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        // If the lock is still held after releaseAll, refCount is forced to 1 so
                        // that one releaseLock call drops it.
                        wakeLock.releaseAll();
                        if (wakeLock.isHeld()) {
                            wakeLock.refCount = 1;
                            wakeLock.releaseLock();
                        }
                    }
                }
                break;
            }
            case 8: {
                DelayedCallback delayed = (DelayedCallback) obj;
                // getAndSet(null) lets only the first run remove the callback; a later run sees
                // null and does nothing.
                if (((PostedCallback) delayed.callback).pending.getAndSet(null) != null) {
                    ((Handler) delayed.handler).removeCallbacks((PostedCallback) delayed.callback);
                }
                break;
            }
            case 9:
                runSafely();
                break;
            case 10: {
                StateMachine machine = (StateMachine) obj;
                if (machine.isRunning()) {
                    // The machine is reset to the Initial phase with RESET status only while it is
                    // running; otherwise nothing changes.
                    machine.transition(Phase.Initial, CallStatus.RESET);
                }
                break;
            }
            case 11:
                ((CancellableTask) obj).cancel(true);
                break;
            case 12: {
                Registration registration = (Registration) obj;
                // Clearing both references drops the registration's links to its handle and
                // listener.
                registration.handle = null;
                registration.listener = null;
                break;
            }
            case 13: {
                ScrollbarFader fader = (ScrollbarFader) obj;
                int state = fader.animationState;
                ValueAnimator valueAnimator = fader.fadeAnimator;
                // State 1 cancels the running animation before fading out, state 2 fades out
                // directly, and any other state leaves the fader alone.
                if (state == 1) {
                    valueAnimator.cancel();
                } else if (state != 2) {
                    break;
                }
                // Marks the fader as fading out and animates from the current value down to 0 over
                // 500 ms.
                fader.animationState = 3;
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                break;
            }
            case 14: {
                // Runs the row animator's pending animations.
                RowAnimator rowAnimator = ((RecyclerView) obj).rowAnimator;
                // With no row animator attached, there is nothing to run.
                if (rowAnimator != null) {
                    DefaultRowAnimator animator = (DefaultRowAnimator) rowAnimator;
                    ArrayList removals = animator.pendingRemovals;
                    boolean removalsEmpty = removals.isEmpty();
                    ArrayList moves = animator.pendingMoves;
                    boolean movesEmpty = moves.isEmpty();
                    ArrayList changes = animator.pendingChanges;
                    boolean changesEmpty = changes.isEmpty();
                    ArrayList additions = animator.pendingAdditions;
                    boolean additionsEmpty = additions.isEmpty();
                    // Work is done only when at least one of the four pending lists has entries.
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        Iterator removalIterator = removals.iterator();
                        if (removalIterator.hasNext()) {
                            removalIterator.next().getClass();
                            throw new ClassCastException();
                        }
                        removals.clear();
                        if (!movesEmpty) {
                            // Pending moves are copied into a batch kept in movesList and the
                            // source list is cleared, so moves queued later go into a fresh list.
                            ArrayList movesBatch = new ArrayList();
                            movesBatch.addAll(moves);
                            ArrayList movesList = animator.movesList;
                            movesList.add(movesBatch);
                            moves.clear();
                            if (!removalsEmpty) {
                                Checks.fail(movesBatch.get(0));
                                throw null;
                            }
                            Iterator moveIterator = movesBatch.iterator();
                            if (moveIterator.hasNext()) {
                                Checks.fail(moveIterator.next());
                                throw null;
                            }
                            movesBatch.clear();
                            movesList.remove(movesBatch);
                        }
                        if (!changesEmpty) {
                            // Pending changes are batched the same way as moves, through
                            // changesList.
                            ArrayList changesBatch = new ArrayList();
                            changesBatch.addAll(changes);
                            ArrayList changesList = animator.changesList;
                            changesList.add(changesBatch);
                            changes.clear();
                            if (!removalsEmpty) {
                                Checks.fail(changesBatch.get(0));
                                throw null;
                            }
                            Iterator changeIterator = changesBatch.iterator();
                            if (changeIterator.hasNext()) {
                                Checks.fail(changeIterator.next());
                                throw null;
                            }
                            changesBatch.clear();
                            changesList.remove(changesBatch);
                        }
                        if (!additionsEmpty) {
                            // Pending additions are batched the same way, through additionsList.
                            ArrayList additionsBatch = new ArrayList();
                            additionsBatch.addAll(additions);
                            ArrayList additionsList = animator.additionsList;
                            additionsList.add(additionsBatch);
                            additions.clear();
                            if (!removalsEmpty || !movesEmpty || !changesEmpty) {
                                Math.max(!movesEmpty ? animator.moveDuration : 0L, !changesEmpty ? animator.changeDuration : 0L);
                                Checks.fail(additionsBatch.get(0));
                                throw null;
                            }
                            Iterator additionIterator = additionsBatch.iterator();
                            if (additionIterator.hasNext()) {
                                additionIterator.next().getClass();
                                throw new ClassCastException();
                            }
                            additionsBatch.clear();
                            additionsList.remove(additionsBatch);
                        }
                    }
                }
                break;
            }
            case 15:
                ((StaggeredGridLayoutManager) obj).checkForGaps();
                break;
            case 16:
                ((I_2) obj).g();
                break;
            case 17: {
                Api.Client apiClient = ((I_2) ((SignOutTask) obj).connection).b;
                apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                break;
            }
            case 18:
                ((V_2) obj).i.i(new ErrorResult(4));
                break;
            case 19:
                // Throws a NullPointerException whose message is the text built up in the
                // StringBuilder.
                throw new NullPointerException(((StringBuilder) obj).toString());
            case 20:
                // Wraps the stored exception in a RuntimeException, since run cannot throw checked
                // exceptions.
                throw new RuntimeException((Exception) obj);
            case 21:
                // trySetException succeeds only if the task is not yet complete, so the warning is
                // logged only when this timeout actually decided the outcome.
                if (((TaskCompletionSource) obj).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                }
                break;
            case 22:
                ((KeepAliveTask) obj).owner.ping();
                break;
            case 23:
                ((TimeoutTask) obj).owner.onTimeout();
                break;
            case 24: {
                Endpoint endpoint = (Endpoint) ((AddressChangeTask) obj).endpoint;
                ClientTransport transport = endpoint.activeTransport;
                // Both transport fields are cleared before the old transport is shut down with an
                // UNAVAILABLE status describing the address change.
                endpoint.pendingTransport = null;
                endpoint.activeTransport = null;
                transport.shutdown(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                break;
            }
            case 25:
                ((ChannelController) ((TargetHolder) obj).target).exitIdle();
                break;
            case 26: {
                ChannelController channel = ((IdleTask) obj).channel;
                // Pending work in the sync context is drained first; a connection is then
                // requested only if the channel has started.
                channel.syncContext.drain();
                if (channel.started) {
                    channel.balancer.requestConnection();
                }
                break;
            }
            case 27: {
                Endpoint endpoint = ((ShutdownTask) obj).endpoint;
                CallStatus status = ChannelController.SHUTDOWN_STATUS;
                endpoint.getClass();
                ShutdownCommand command = new ShutdownCommand(endpoint, status, 0);
                // Shutdown is handed to the endpoint's executor as a ShutdownCommand carrying the
                // channel's shutdown status, instead of running here.
                endpoint.executor.execute(command);
                break;
            }
            case 28: {
                RetryTask retry = (RetryTask) obj;
                // The pending retry handle is cleared first, and a retry is made only while the
                // retry state is still active.
                retry.pendingRetry = null;
                if (retry.retryState.isActive()) {
                    retry.retry();
                }
                break;
            }
            default:
                ((ConnectionListener) ((ReconnectTask) obj).listener).onReconnect();
                break;
        }
    }
}
