/*
 * Holds the endpoint it belongs to, fixed at construction.
 */
package transport;

public final class ShutdownTask {
    public final Endpoint endpoint;

    public ShutdownTask(Endpoint endpoint) {
        this.endpoint = endpoint;
    }
}
