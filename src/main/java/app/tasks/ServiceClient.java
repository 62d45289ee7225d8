/*
 * Holds the service reference and a queue of commands: enqueue runs a command at once while
 * connected, or keeps it until a ClientTask with id 0 connects and flushes the queue.
 */
package app.tasks;

import android.content.ComponentName;

import com.google.android.gms.measurement.AppMeasurementService;

import java.util.ArrayList;

/** Client of the measurement service; commands wait in pending while it is disconnected. */
final class ServiceClient extends Component {
    AppMeasurementService service;
    final ArrayList<Runnable> pending = new ArrayList<>();

    ServiceClient(ServiceHub hub) {
        super(hub);
    }

    boolean isConnected() {
        return service != null;
    }

    void onServiceDisconnected(ComponentName name) {
        // Commands enqueued after this wait in pending again until the next connect.
        service = null;
        ((ServiceHub) owner).logger.verbose.logValue(name, "Service disconnected");
    }

    ClientRequest createRequest(boolean flag) {
        // The request always carries this app's own package name, read from the hub's context.
        return new ClientRequest(((ServiceHub) owner).context.getPackageName(), flag);
    }

    void enqueue(Runnable command) {
        if (isConnected()) {
            command.run();
        } else {
            pending.add(command);
        }
    }
}
