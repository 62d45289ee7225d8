/*
 * Trigger state: a cancellable delayed task, and a future that completes with the package name
 * once registration happens.
 */
package app.tasks;

import java.util.concurrent.CompletableFuture;

final class TriggerManager extends Component {
    PendingTask pendingTask;
    // Completed with the package name once the app's trigger is registered.
    final CompletableFuture<String> registration = new CompletableFuture<>();

    TriggerManager(ServiceHub hub) {
        super(hub);
    }
}
