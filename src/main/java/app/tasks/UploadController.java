/*
 * Central holder of the upload parts and of the counters they update: parts built with this
 * controller raise expectedComponents, and their initialize raises initializedComponents, so equal
 * counts mean every registered part ran initialize. The getters reach the hub's scheduler, config,
 * logger and clock. processUploads must run on the main looper and needs prefs set first.
 */
package app.tasks;

import java.util.concurrent.atomic.AtomicBoolean;

/** Holds the upload parts that job 4 creates, and runs upload passes. */
final class UploadController extends Component {
    final MetadataStore metadata = new MetadataStore();
    final AtomicBoolean fullyInitialized = new AtomicBoolean();
    int initializedComponents;
    int expectedComponents;
    UploadHelper helper;
    UploadStore store;
    UploadPrefs prefs;
    EventFilter eventFilter;
    DataProcessor processor;
    ConsentChecker consentChecker;
    UploadScheduler scheduler;

    UploadController(ServiceHub hub) {
        super(hub);
    }

    WorkScheduler getWorker() {
        return ((ServiceHub) owner).scheduler;
    }

    Config getConfig() {
        return ((ServiceHub) owner).config;
    }

    Logger getLogger() {
        return ((ServiceHub) owner).logger;
    }

    Object getClock() {
        return ((ServiceHub) owner).clock;
    }

    /**
     * Throws for a part that was never created, with a message naming the upload side.
     */
    static void checkRegistered(Object part) {
        if (part == null) {
            throw new IllegalStateException("Upload component not created");
        }
    }

    // The upload server lies outside the app, so a pass does the local part: it records its time.
    void processUploads() {
        // Throws IllegalStateException off the main looper, before anything is written.
        getWorker().checkThread();
        long now = System.currentTimeMillis();
        // Stored as wall-clock millis in shared preferences, so the value persists across
        // restarts.
        prefs.uploadTime.set(now);
        getLogger().verbose.logValue(now, "Upload pass at");
    }
}
