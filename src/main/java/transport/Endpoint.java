/*
 * Holds at most one active and one pending transport plus a shutdown status; requestConnection,
 * which onReconnect and RetryTask also reach, creates a pending transport only while no status is
 * set and neither transport exists. ShutdownCommand sets the status and shuts both transports
 * down.
 */
package transport;

import java.util.concurrent.Executor;

import rpc.CallStatus;
import rpc.ConnectionListener;

public final class Endpoint implements ConnectionListener {
    public final Executor executor;
    public ClientTransport activeTransport;
    public ClientTransport pendingTransport;
    public CallStatus shutdownStatus;

    public Endpoint(Executor executor) {
        this.executor = executor;
    }

    // Starts a pending transport unless the endpoint is shut down or already has a transport.
    public void requestConnection() {
        if (isActive() && activeTransport == null && pendingTransport == null) {
            pendingTransport = new ClientTransport();
        }
    }

    public boolean isActive() {
        // Null is the only active value; any shutdown status makes the endpoint inactive for good.
        return shutdownStatus == null;
    }

    @Override
    public void onReconnect() {
        requestConnection();
    }
}
