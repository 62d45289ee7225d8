/*
 * Delays a Runnable on the main looper until its delay has passed; cancel drops it only if it has
 * not run yet.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

/** A Runnable that waits on the main looper until its delay has passed. */
final class PendingTask {
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable task;

    PendingTask(Runnable task) {
        this.task = task;
    }

    void schedule(long delay) {
        handler.postDelayed(task, delay);
    }

    void cancel() {
        // Removes every queued post of this same Runnable, so two schedule calls are both undone
        // by one cancel.
        handler.removeCallbacks(task);
    }
}
