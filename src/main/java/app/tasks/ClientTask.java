/*
 * A job for a ServiceClient chosen by id; id 0 creates the service and then runs, in order, the
 * commands queued while it was absent.
 */
package app.tasks;

import com.google.android.gms.measurement.AppMeasurementService;

final class ClientTask implements Runnable {
    final ServiceClient client;
    final int id;

    ClientTask(ServiceClient client, int id) {
        this.client = client;
        this.id = id;
    }

    @Override
    public void run() {
        // Id 0 connects the client and runs the commands that waited for it, in order.
        if (id == 0) {
            // Set before the loop so each flushed command finds a service to call.
            client.service = new AppMeasurementService();
            for (Runnable command : client.pending) {
                command.run();
            }
            // Cleared only after the loop, since removing entries from an ArrayList while
            // iterating it throws ConcurrentModificationException.
            client.pending.clear();
        }
    }
}
