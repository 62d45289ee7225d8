/*
 * Asks its endpoint for a connection again; that does nothing after shutdown or while a transport
 * exists.
 */
package transport;

public final class RetryTask {
    public final Endpoint retryState;
    public Object pendingRetry;

    public RetryTask(Endpoint retryState) {
        this.retryState = retryState;
    }

    public void retry() {
        retryState.requestConnection();
    }
}
