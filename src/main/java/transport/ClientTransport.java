/*
 * Tracks a transport's shutdown status and whether a ping is outstanding; a timeout while a ping
 * is outstanding shuts the transport down as unavailable.
 */
package transport;

import rpc.CallStatus;

public final class ClientTransport {
    public CallStatus shutdownStatus;
    public boolean pingOutstanding;

    // Only the first status is kept.
    public void shutdown(CallStatus status) {
        // E.g. a shutdown from its endpoint followed by a keepalive timeout keeps the endpoint's
        // status.
        if (shutdownStatus == null) {
            shutdownStatus = status;
        }
    }

    public void ping() {
        pingOutstanding = true;
    }

    public void onTimeout() {
        if (pingOutstanding) {
            shutdown(CallStatus.UNAVAILABLE.withDescription("Keepalive failed. The connection is likely gone"));
        }
    }
}
