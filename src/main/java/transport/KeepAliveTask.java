/*
 * Holds the ClientTransport it belongs to, fixed at construction.
 */
package transport;

public final class KeepAliveTask {
    public final ClientTransport owner;

    public KeepAliveTask(ClientTransport owner) {
        this.owner = owner;
    }
}
