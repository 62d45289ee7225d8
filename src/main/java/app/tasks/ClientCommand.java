/*
 * A call to the measurement service held as a Runnable, so it can wait in ServiceClient.pending
 * until a service exists.
 */
package app.tasks;

final class ClientCommand implements Runnable {
    final ServiceClient client;
    final ClientRequest request;
    final int kind;

    ClientCommand(ServiceClient client, ClientRequest request, int kind) {
        this.client = client;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Reads client.service when run, not when built, so a command queued while disconnected
        // reaches the service set later.
        client.service.receive(kind, request);
    }
}
