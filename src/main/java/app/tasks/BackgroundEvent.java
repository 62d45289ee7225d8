/*
 * Carries one activity pause: the listener that saw it, its elapsed-realtime time and its
 * wall-clock millis.
 */
package app.tasks;

final class BackgroundEvent {
    final LifecycleListener listener;
    final long time;
    final Long timestampMillis;

    BackgroundEvent(LifecycleListener listener, long time, Long timestampMillis) {
        this.listener = listener;
        this.time = time;
        this.timestampMillis = timestampMillis;
    }
}
