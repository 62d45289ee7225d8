/*
 * Hands out its task at most once: run and any other taker race on getAndSet(null), and only the
 * first gets a non-null task.
 */
package serial;

import java.util.concurrent.atomic.AtomicReference;

/** Runs its task once, unless the task was taken from pending first. */
public final class PostedCallback implements Runnable {
    public final AtomicReference<Runnable> pending;

    public PostedCallback(Runnable task) {
        this.pending = new AtomicReference<>(task);
    }

    @Override
    public void run() {
        // The atomic swap means two threads calling run at the same time still run the task once.
        Runnable task = pending.getAndSet(null);
        if (task != null) {
            task.run();
        }
    }
}
