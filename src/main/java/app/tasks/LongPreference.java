/*
 * A long stored under one key in SharedPreferences; get returns 0 while the key has never been
 * set.
 */
package app.tasks;

import android.content.SharedPreferences;

final class LongPreference {
    final SharedPreferences shared;
    final String key;

    LongPreference(SharedPreferences shared, String key) {
        this.shared = shared;
        this.key = key;
    }

    long get() {
        return shared.getLong(key, 0L);
    }

    void set(long value) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following get sees it.
        shared.edit().putLong(key, value).apply();
    }
}
