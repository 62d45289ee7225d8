/*
 * Tests for transport jobs: keep-alive timeout, address change, leaving idle, shutdown, retry and
 * reconnect. The endpoint's executor only appends runnables to queued, so any work it schedules
 * stays pending until a test runs it by hand. The transport field is the active connection that
 * these jobs shut down.
 */
package app.tasks;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import outcome.TargetHolder;
import rpc.CallStatus;
import transport.*;

public class TransportJobsTest extends AppTest {
    /**
     * A new list for each test, because JUnit 4 makes a new instance per test method.
     */
    final List<Runnable> queued = new ArrayList<>();
    final Endpoint endpoint = new Endpoint(queued::add);
    final ClientTransport transport = new ClientTransport();

    @Test
    public void keepAlivePingTimesOut() {
        // With no keep-alive ping sent yet, the timeout job must leave the transport open.
        new TaskRunner(new TimeoutTask(transport), 23).run();
        assertNull(transport.shutdownStatus);
        new TaskRunner(new KeepAliveTask(transport), 22).run();
        new TaskRunner(new TimeoutTask(transport), 23).run();
        // After the ping, the same timeout job must shut the transport down with status code 14.
        assertEquals(14, transport.shutdownStatus.code);
    }

    @Test
    public void addressChangeClosesTransport() {
        endpoint.activeTransport = transport;
        endpoint.pendingTransport = new ClientTransport();
        // The job must clear both the active and the pending transport, and shut down the active
        // one with the address-change description.
        new TaskRunner(new AddressChangeTask(endpoint), 24).run();
        assertNull(endpoint.activeTransport);
        assertNull(endpoint.pendingTransport);
        assertEquals("InternalSubchannel closed transport due to address change", transport.shutdownStatus.description);
    }

    @Test
    public void channelExitsIdleAndIdleTaskDrains() {
        ChannelController channel = new ChannelController(task -> { });
        // The sync context's own executor ignores tasks, so this add stays pending until a job
        // drains it.
        channel.syncContext.execute(() -> queued.add(null));
        new TaskRunner(new IdleTask(channel), 26).run();
        // The idle job drains the sync context, which gives one entry, but while the channel is
        // not started it must request no transport.
        assertEquals(1, queued.size());
        assertNull(channel.balancer.pendingTransport);
        // This starts the channel, and after that the same idle job must request a transport.
        new TaskRunner(new TargetHolder(channel), 25).run();
        assertTrue(channel.started);
        channel.balancer.pendingTransport = null;
        new TaskRunner(new IdleTask(channel), 26).run();
        assertNotNull(channel.balancer.pendingTransport);
    }

    @Test
    public void shutdownRunsOnEndpointExecutor() {
        endpoint.activeTransport = transport;
        new TaskRunner(new ShutdownTask(endpoint), 27).run();
        // Shutdown only schedules work on the endpoint executor, so nothing changes until the
        // queued task runs.
        assertNull(endpoint.shutdownStatus);
        queued.get(0).run();
        assertSame(ChannelController.SHUTDOWN_STATUS, endpoint.shutdownStatus);
        assertSame(ChannelController.SHUTDOWN_STATUS, transport.shutdownStatus);
        // A null endpoint fails at once with NullPointerException.
        assertThrows(NullPointerException.class, () -> new TaskRunner(new ShutdownTask(null), 27).run());
    }

    @Test
    public void retryAndReconnectRequestConnection() {
        RetryTask retry = new RetryTask(endpoint);
        // Marks a retry as pending; the job must clear that mark and request a new transport.
        retry.pendingRetry = retry;
        new TaskRunner(retry, 28).run();
        assertNull(retry.pendingRetry);
        assertNotNull(endpoint.pendingTransport);
        endpoint.pendingTransport = null;
        new TaskRunner(new ReconnectTask(endpoint), 29).run();
        assertNotNull(endpoint.pendingTransport);
        endpoint.pendingTransport = null;
        // Once the endpoint holds a shutdown status, the retry job must not request a transport.
        endpoint.shutdownStatus = CallStatus.UNAVAILABLE;
        new TaskRunner(retry, 28).run();
        assertNull(endpoint.pendingTransport);
    }
}
