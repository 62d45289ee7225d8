/*
 * Ties a connection object to the ServiceClient it serves, fixed at construction.
 */
package app.tasks;

final class ClientConnection {
    final ServiceClient client;

    ClientConnection(ServiceClient client) {
        this.client = client;
    }
}
