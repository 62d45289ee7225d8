/*
 * Builds every part once, in field order, then initializes them and posts the first upload job to
 * the main looper. Parts reach each other through the hub, so order matters: a constructor reading
 * a field declared later would see null. E.g. LifecycleListener takes tracker and UploadScheduler
 * takes uploads, both declared above them. preferences is set in the constructor, after all field
 * initializers, because it needs the context.
 */
package app.tasks;

import android.content.Context;

import clock.SystemTimeSource;

/** Creates and holds the app's parts, and sets the upload side going. */
final class ServiceHub {
    final Context context;
    final SystemTimeSource clock = new SystemTimeSource();
    final WorkScheduler scheduler = new WorkScheduler(this);
    final Logger logger = new Logger(this);
    final Preferences preferences;
    final Config config = new Config();
    final Utils utils = new Utils(this);
    final TriggerManager triggers = new TriggerManager(this);
    final SessionTracker tracker = new SessionTracker(this);
    final LifecycleListener listener = new LifecycleListener(tracker);
    final ServiceClient client = new ServiceClient(this);
    final UploadController uploads = new UploadController(this);
    final UploadScheduler batchUploader = new UploadScheduler(uploads);

    ServiceHub(Context context) {
        this.context = context;
        this.preferences = new Preferences(context);
        // Sets each listed part's initialized flag on the thread running onCreate;
        // requireInitialized later throws for any part that was never initialized.
        for (Component part : new Component[]{scheduler, logger, utils, triggers, tracker, client, uploads, batchUploader}) {
            part.initialize();
        }
        // Posted, so the upload job runs only when the main looper processes it, after this
        // constructor and onCreate return.
        scheduler.post(new TaskRunner(uploads, null));
    }

    ServiceClient getClient() {
        return client;
    }

    static void requireCreated(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /**
     * Throws IllegalStateException both for a null part and for one whose initialize was never
     * called.
     */
    static void requireInitialized(Component part) {
        requireCreated(part);
        part.checkInitialized();
    }

    /**
     * requireActive and requireLoaded perform exactly the checks of requireInitialized.
     */
    static void requireActive(Component part) {
        requireInitialized(part);
    }

    static void requireLoaded(Component part) {
        requireInitialized(part);
    }
}
