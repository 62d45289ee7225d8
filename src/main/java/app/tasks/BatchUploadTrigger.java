/*
 * Keeps one hub reference, fixed at construction, and does nothing else with it.
 */
package app.tasks;

final class BatchUploadTrigger {
    final Object hub;

    BatchUploadTrigger(Object hub) {
        this.hub = hub;
    }
}
