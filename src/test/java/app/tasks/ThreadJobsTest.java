/*
 * Tests for threading jobs that TaskRunner runs on a wake lock, a delayed Handler callback, a
 * serial executor, a state machine, a cancellable task, stored errors, an RPC completion source
 * and a field extractor. Each test builds the object, passes it to TaskRunner with a job number,
 * and then checks fields, the looper queue or captured log lines. Callbacks append markers to the
 * shared ran list, so a test can assert both which callbacks ran and in what order.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.TaskCompletionSource;
import futures.CancellableTask;
import holders.Registration;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import rpc.CallStatus;
import serial.PostedCallback;
import serial.SerialExecutor;
import serial.WorkerState;
import statemachine.Phase;
import statemachine.StateMachine;
import wakelock.TimedWakeLock;

public class ThreadJobsTest extends AppTest {
    /**
     * JUnit 4 makes a new instance for each test method, so every test starts with an empty list.
     */
    final List<Object> ran = new ArrayList<>();

    @Test
    public void wakeLockIsForceReleasedOnTimeout() {
        TimedWakeLock wakeLock = new TimedWakeLock(app, "sync");
        wakeLock.acquire(1000);
        // The lock is acquired twice, yet after 1000 ms it must be fully released and the
        // force-release line logged.
        wakeLock.acquire(1000);
        idleFor(1000);
        assertFalse(wakeLock.isHeld());
        assertTrue(logged("WakeLock", "sync ** IS FORCE-RELEASED ON TIMEOUT **"));
        // Clears the captured logs so the next check sees only output from the early-release path.
        ShadowLog.clear();
        wakeLock.acquire(1000);
        // Releasing before the timeout means the timer must log nothing when its time comes.
        wakeLock.releaseLock();
        idleFor(1000);
        assertTrue(ShadowLog.getLogsForTag("WakeLock").isEmpty());
    }

    @Test
    public void delayedCallbackIsCancelled() {
        Handler handler = new Handler(Looper.getMainLooper());
        PostedCallback callback = new PostedCallback(() -> ran.add("callback"));
        PostedCallback taken = new PostedCallback(() -> ran.add("taken"));
        // Running taken once first is what makes the job treat the two callbacks differently: it
        // must remove callback from the queue and leave taken posted.
        taken.run();
        for (PostedCallback posted : new PostedCallback[]{callback, taken}) {
            handler.postDelayed(posted, 100);
            new TaskRunner(new DelayedCallback(handler, posted), 8).run();
        }
        assertFalse(handler.hasCallbacks(callback));
        assertTrue(handler.hasCallbacks(taken));
        idleFor(100);
        // There is one "taken" entry, from the direct run, so the queued copy that fires at 100 ms
        // must add nothing more, and callback never fires.
        assertEquals(List.of("taken"), ran);
    }

    @Test
    public void serialExecutorDrainsInOrder() {
        // The backing executor ignores every task, so queued work runs only when the test calls
        // drain itself.
        SerialExecutor executor = new SerialExecutor(task -> { });
        executor.execute(() -> ran.add(1));
        executor.execute(() -> { throw new IllegalArgumentException(); });
        executor.execute(() -> ran.add(2));
        // The IllegalArgumentException must be logged and swallowed so that 2 still runs.
        executor.drain();
        assertTrue(logged("SequentialExecutor", "Exception while executing runnable"));
        executor.execute(() -> { throw new AssertionError(); });
        executor.execute(() -> ran.add(3));
        // An Error is not swallowed: it escapes drain, but the executor must return to IDLE with 3
        // still queued for the next drain.
        assertThrows(AssertionError.class, executor::drain);
        assertSame(WorkerState.IDLE, executor.state);
        // With the caller's interrupt flag set, the task must see it cleared (false), and the flag
        // must be set again after drain; Thread.interrupted both checks and clears it.
        Thread.currentThread().interrupt();
        executor.execute(() -> ran.add(Thread.currentThread().isInterrupted()));
        executor.drain();
        assertTrue(Thread.interrupted());
        assertEquals(List.of(1, 2, 3, false), ran);
    }

    @Test
    public void stateMachineResetsOnlyWhileRunning() {
        StateMachine machine = new StateMachine();
        new TaskRunner(machine, 10).run();
        assertNull(machine.status);
        // Before this the job leaves status null; once Running, it must move the machine to
        // Initial with status RESET.
        machine.transition(Phase.Running, null);
        new TaskRunner(machine, 10).run();
        assertSame(Phase.Initial, machine.phase);
        assertSame(CallStatus.RESET, machine.status);
    }

    @Test
    public void taskIsCancelledAndRegistrationCleared() {
        CancellableTask<Object> task = new CancellableTask<>(Object::new);
        new TaskRunner(task, 11).run();
        assertTrue(task.isCancelled());
        Registration registration = new Registration(task, task);
        // Both the handle and the listener must be nulled.
        new TaskRunner(registration, 12).run();
        assertNull(registration.handle);
        assertNull(registration.listener);
    }

    @Test
    public void storedErrorsAreRethrown() {
        // A StringBuilder makes the job throw a NullPointerException whose message is the
        // builder's text.
        assertEquals("gone", assertThrows(NullPointerException.class, () -> new TaskRunner(new StringBuilder("gone"), 19).run()).getMessage());
        IOException cause = new IOException();
        // A checked IOException must come back wrapped in a RuntimeException, with the same
        // instance as its cause.
        assertSame(cause, assertThrows(RuntimeException.class, () -> new TaskRunner(cause, 20).run()).getCause());
    }

    @Test
    public void rpcTimeoutFailsOpenCallOnly() {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        source.setResult("done");
        // The source is already complete, so the timeout job must neither log nor change it.
        new TaskRunner(source, 21).run();
        assertFalse(logged("Rpc", "No response"));
        source = new TaskCompletionSource<>();
        // A still-open source must be failed with the message TIMEOUT, and No response logged.
        new TaskRunner(source, 21).run();
        assertEquals("TIMEOUT", source.getTask().getException().getMessage());
        assertTrue(logged("Rpc", "No response"));
    }

    @Test
    public void fieldExtractorReadsValueHolders() {
        FieldExtractor extractor = FieldExtractor.INSTANCE;
        // A plain String is not a ValueHolder, so apply fails with ClassCastException.
        assertThrows(ClassCastException.class, () -> extractor.apply("v"));
        assertEquals("v", extractor.apply(new ValueHolder("v")));
    }
}
