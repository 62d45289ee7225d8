/*
 * Accumulates engaged time: each record adds the time since the previous record and moves the mark
 * to the new time.
 */
package app.tasks;

import android.os.SystemClock;

/** Adds up the time the app is engaged, in elapsed-realtime millis. */
final class EngagementTimer {
    long lastRecord = SystemClock.elapsedRealtime();
    long engaged;
    /**
     * When the delay fires, records the current time; cancelling it first leaves engaged
     * unchanged.
     */
    final PendingTask delayedTask = new PendingTask(() -> record(SystemClock.elapsedRealtime(), false, false));

    void record(long time, boolean skip, boolean force) {
        // E.g. lastRecord 1000 and time 3500 add 2500.
        engaged += time - lastRecord;
        lastRecord = time;
    }
}
