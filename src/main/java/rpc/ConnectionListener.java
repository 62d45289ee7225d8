/*
 * Callback for a reconnect; Endpoint answers it by requesting a connection.
 */
package rpc;

public interface ConnectionListener {
    void onReconnect();
}
