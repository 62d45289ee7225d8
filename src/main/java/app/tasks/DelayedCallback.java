/*
 * Pairs a handler object with a callback object; both are only stored.
 */
package app.tasks;

final class DelayedCallback {
    final Object handler;
    final Object callback;

    DelayedCallback(Object handler, Object callback) {
        this.handler = handler;
        this.callback = callback;
    }
}
