/*
 * Holds one listener object, fixed at construction.
 */
package transport;

public final class ReconnectTask {
    public final Object listener;

    public ReconnectTask(Object listener) {
        this.listener = listener;
    }
}
