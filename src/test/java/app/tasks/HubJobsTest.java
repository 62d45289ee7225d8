/*
 * Drives the hub's jobs through TaskRunner and checks their effects: connecting and disconnecting
 * the service, commands held until a connection exists, what a pause records and sends, sgtm batch
 * uploads and trigger registration. Jobs are either run directly or left on the main looper, which
 * idleFor then runs. backgroundWithServiceVersion installs the measurement package at a chosen
 * version, connects, pauses an activity and returns what the service received.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import holders.ClientRef;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class HubJobsTest extends AppTest {
    final ServiceClient client = hub.client;
    final ClientConnection connection = new ClientConnection(client);

    void connect() {
        // The client becomes connected only once the main looper runs, which idleFor(0) makes
        // happen.
        new TaskRunner(new ClientRef(connection), 2).run();
        idleFor(0);
    }

    static void pauseActivity() {
        // Taking a real activity through setup and pause fires the registered LifecycleListener;
        // idling runs the job it posted.
        Robolectric.buildActivity(Activity.class).setup().pause();
        idleFor(0);
    }

    List<Object[]> backgroundWithServiceVersion(long version) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(version);
        // Once installed, Utils.getServiceVersion returns this version instead of 0.
        shadowOf(app.getPackageManager()).installPackage(info);
        connect();
        pauseActivity();
        return client.service.received;
    }

    @Test
    public void serviceDisconnectedDropsService() {
        connect();
        // Running a job built from the connection alone must leave the client without a service
        // and log the service's class name, as onServiceDisconnected does.
        new TaskRunner(connection).run();
        assertFalse(client.isConnected());
        assertTrue(logged(Logger.TAG, "com.google.android.gms.measurement.AppMeasurementService"));
        // Building such a job from a null connection must already throw at construction.
        assertThrows(NullPointerException.class, () -> new TaskRunner((ClientConnection) null));
    }

    @Test
    public void clientConnectsAndRunsPendingCommandsInOrder() {
        // Both commands queue, because no service exists yet.
        client.enqueue(new ClientCommand(client, null, 5));
        client.enqueue(new ClientCommand(client, null, 6));
        new TaskRunner(new ClientRef(connection), 2).run();
        // Connecting waits for the looper, so right after run the client is still disconnected.
        assertFalse(client.isConnected());
        idleFor(0);
        // Kind 6 at index 1 shows the queued commands reached the service in the order they were
        // enqueued; each received entry starts with its kind.
        assertEquals(6, client.service.received.get(1)[0]);
        assertTrue(client.pending.isEmpty());
    }

    @Test
    public void backgroundPersistsFlagStopsTimerAndSendsRequest() {
        EngagementTimer timer = hub.tracker.engagementTimer;
        // Set a minute out so it cannot fire before the pause; after 1000 millis of idling, the
        // pause must count at least that second as engaged.
        timer.delayedTask.schedule(60000);
        idleFor(1000);
        // At version 242600 the pause sends its request; the next test shows 242599 sends none.
        List<Object[]> received = backgroundWithServiceVersion(242600);
        assertTrue(hub.preferences.shared.getBoolean("backgrounded", false));
        assertTrue(hub.tracker.inBackground);
        // Read right after the pause so that the later idle can show it no longer grows.
        long engaged = timer.engaged;
        idleFor(60000);
        // Had the pause not cancelled the delayed task, idling 60000 millis would fire it and add
        // to engaged.
        assertTrue(engaged >= 1000 && engaged == timer.engaged);
        assertTrue(logged(Logger.TAG, "Application backgrounded at: timestamp_millis: "));
        // The first entry received must be kind 2, with a request whose flag is true.
        assertEquals(2, received.get(0)[0]);
        assertTrue(((ClientRequest) received.get(0)[1]).flag);
    }

    @Test
    public void backgroundSkipsOldServiceAndWaitsWhileDisconnected() {
        // Nothing reaches the service at this version.
        assertTrue(backgroundWithServiceVersion(242599).isEmpty());
        // After disconnecting, a second pause must leave exactly one command waiting in pending.
        new TaskRunner(connection).run();
        pauseActivity();
        assertEquals(1, client.pending.size());
    }

    @Test
    public void backgroundSchedulesSgtmBatchUpload() {
        // With sgtm_batch_upload on and no allow list yet, the pause must log the 30000 millis
        // default of sgtm_upload_min_latency.
        hub.config.overrides.put("sgtm_batch_upload", true);
        pauseActivity();
        assertTrue(logged(Logger.TAG, "minimum latency in millis: 30000"));
        // Allows this app's own package, so isSgtmAllowed matches it.
        hub.config.overrides.put("sgtm_allowed_packages", app.getPackageName());
        // Reset to 0, so a nonzero value afterwards proves an upload pass ran.
        hub.uploads.prefs.uploadTime.set(0L);
        pauseActivity();
        // One second of idling must be enough for the pass to run and store its time.
        idleFor(1000);
        assertNotEquals(0L, hub.uploads.prefs.uploadTime.get());
    }

    @Test
    public void registerTriggerOnlyWhenEligibleAndOnWorker() throws Exception {
        // Fails the test if it ever fires; the trigger job must cancel it before its 10 millis
        // pass.
        hub.triggers.pendingTask = new PendingTask(() -> fail("not cancelled"));
        hub.triggers.pendingTask.schedule(10);
        // Runs on the test thread, which is the main looper's thread, so the thread check passes.
        new TaskRunner(hub, 6).run();
        idleFor(10);
        // The registration future must complete with this app's package name within 5 seconds.
        assertEquals(app.getPackageName(), hub.triggers.registration.get(5, TimeUnit.SECONDS));

        // At API 32 getTriggerEligibility returns 0, so the job must only log that the app is not
        // eligible; SDK_INT goes back to 35 for the steps after.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        new TaskRunner(hub, 6).run();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        assertTrue(logged(Logger.TAG, "registerTrigger called but app not eligible"));

        // On a new thread the job must fail the main-looper check; FutureTask keeps the
        // IllegalStateException and get rethrows it wrapped in an ExecutionException.
        FutureTask<Object> offThread = new FutureTask<>(new TaskRunner(hub, 6), null);
        new Thread(offThread).start();
        ExecutionException error = assertThrows(ExecutionException.class, offThread::get);
        assertTrue(error.getCause() instanceof IllegalStateException);
    }
}
