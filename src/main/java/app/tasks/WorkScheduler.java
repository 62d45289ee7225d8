/*
 * Posts the hub's jobs to the main looper, and lets parts assert that they are running on it.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

/** Runs the hub's work on the main looper, the one thread its parts may be used on. */
final class WorkScheduler extends Component {
    final Handler handler = new Handler(Looper.getMainLooper());

    WorkScheduler(ServiceHub hub) {
        super(hub);
    }

    void post(Runnable task) {
        // The job runs later, in posting order, never inside post itself.
        handler.post(task);
    }

    @Override
    void checkThread() {
        // Compares loopers, so any other thread throws, even one with its own looper.
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
