/*
 * Each execute adds the task to a queue under that queue's lock, then asks the wrapped executor to
 * run one shared worker; drain runs that worker on the calling thread.
 */
package serial;

import app.tasks.TaskRunner;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs the tasks handed to it one at a time, in order, through its executor. */
public final class SerialExecutor implements Executor {
    public final ArrayDeque queue = new ArrayDeque();
    public WorkerState state = WorkerState.IDLE;
    public long runCount;
    final Executor executor;
    final TaskRunner worker = new TaskRunner(this, 9);

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        // The queue is its own lock, so any other code touching it must synchronize on it too.
        synchronized (queue) {
            queue.add(task);
        }
        // Called after the lock is released, so an executor that runs the worker at once does not
        // hold it.
        executor.execute(worker);
    }

    public void drain() {
        worker.run();
    }
}
