/*
 * Listens to the Application's activity callbacks; only a pause does anything, and it posts that
 * work to the hub's scheduler rather than doing it inside the callback.
 */
package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

final class LifecycleListener implements Application.ActivityLifecycleCallbacks {
    final Object tracker;

    LifecycleListener(Object tracker) {
        this.tracker = tracker;
    }

    /**
     * Both clocks are read at the moment of the pause, before posting, so the queued job sees when
     * the pause happened rather than when it runs; the casts need tracker to be a SessionTracker
     * owned by a ServiceHub.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        ((ServiceHub) ((SessionTracker) tracker).owner).scheduler.post(new TaskRunner(new BackgroundEvent(this, SystemClock.elapsedRealtime(), System.currentTimeMillis()), 3));
    }

    /**
     * The other callbacks do nothing, so creating, starting, resuming, stopping or destroying an
     * activity posts no work.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
