/*
 * Holds the ClientTransport it belongs to, fixed at construction.
 */
package transport;

public final class TimeoutTask {
    public final ClientTransport owner;

    public TimeoutTask(ClientTransport owner) {
        this.owner = owner;
    }
}
