/*
 * A channel whose endpoint runs its work on the same SerialExecutor as the channel, so the work of
 * both runs in order. exitIdle marks the channel started and asks the endpoint for a connection,
 * which does nothing after shutdown or while a transport exists.
 */
package transport;

import java.util.concurrent.Executor;

import rpc.CallStatus;
import serial.SerialExecutor;

/** A channel: its work runs in order in syncContext, and it connects through balancer. */
public final class ChannelController {
    /**
     * Built once, taking UNAVAILABLE's code with new text.
     */
    public static final CallStatus SHUTDOWN_STATUS = CallStatus.UNAVAILABLE.withDescription("Channel shutdown invoked");

    public final SerialExecutor syncContext;
    public final Endpoint balancer;
    public boolean started;

    public ChannelController(Executor executor) {
        this.syncContext = new SerialExecutor(executor);
        this.balancer = new Endpoint(syncContext);
    }

    public void exitIdle() {
        started = true;
        balancer.requestConnection();
    }
}
