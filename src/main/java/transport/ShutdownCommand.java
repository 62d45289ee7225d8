/*
 * Shuts an endpoint down: sets its status so later connection requests do nothing, then passes the
 * status to each transport it has; kind is not kept.
 */
package transport;

import rpc.CallStatus;

public final class ShutdownCommand implements Runnable {
    final Endpoint endpoint;
    final CallStatus status;

    public ShutdownCommand(Endpoint endpoint, CallStatus status, int kind) {
        this.endpoint = endpoint;
        this.status = status;
    }

    @Override
    public void run() {
        // Set first, so the endpoint is already inactive when its transports are told.
        endpoint.shutdownStatus = status;
        for (ClientTransport transport : new ClientTransport[]{endpoint.activeTransport, endpoint.pendingTransport}) {
            if (transport != null) {
                transport.shutdown(status);
            }
        }
    }
}
