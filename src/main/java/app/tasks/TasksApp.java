/*
 * At start, builds the hub first and then registers its listener, so every later activity pause
 * reaches the hub's scheduler.
 */
package app.tasks;

import android.app.Application;

/** The app's start: builds the one ServiceHub and follows the activities' lifecycle. */
public final class TasksApp extends Application {
    ServiceHub hub;

    @Override
    public void onCreate() {
        super.onCreate();
        hub = new ServiceHub(this);
        registerActivityLifecycleCallbacks(hub.listener);
    }
}
