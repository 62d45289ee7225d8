/*
 * A FutureTask whose value comes from the given Callable; it adds nothing of its own.
 */
package futures;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class CancellableTask<V> extends FutureTask<V> {
    public CancellableTask(Callable<V> callable) {
        super(callable);
    }
}
