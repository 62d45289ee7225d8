/*
 * Wraps a partial wake lock with its own count: acquire raises the count, acquires the lock and
 * posts a timed job on the main looper; releaseLock lowers the count and frees the system lock at
 * zero; releaseAll drops every reference at once. Both counting methods hold lock, so counts from
 * different threads stay consistent.
 */
package wakelock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import app.tasks.TaskRunner;

/** A counted wake lock that is force-released when a timeout passes. */
public final class TimedWakeLock {
    public final Object lock = new Object();
    public final String tag;
    public int refCount;
    final PowerManager.WakeLock wakeLock;
    final Handler handler = new Handler(Looper.getMainLooper());

    public TimedWakeLock(Context context, String tag) {
        this.tag = tag;
        this.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        // Counting happens in refCount instead, so one system release frees the lock however many
        // acquires came before.
        wakeLock.setReferenceCounted(false);
    }

    public void acquire(long timeout) {
        synchronized (lock) {
            refCount++;
            wakeLock.acquire();
        }
        // Posted outside the lock, and once per acquire, so two acquires leave two timed jobs.
        handler.postDelayed(new TaskRunner(this, 7), timeout);
    }

    public boolean isHeld() {
        return wakeLock.isHeld();
    }

    // Drops one reference; the wake lock is freed when none is left.
    public void releaseLock() {
        synchronized (lock) {
            // The refCount > 0 check keeps the count from going negative: an extra release at 0
            // does nothing.
            if (refCount > 0 && --refCount == 0 && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    public void releaseAll() {
        synchronized (lock) {
            // Setting 1 lets the single releaseLock call reach zero and free the lock, e.g. from 3
            // straight to 0; the nested synchronized on the same lock is reentrant.
            refCount = 1;
            releaseLock();
        }
    }
}
