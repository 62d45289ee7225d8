/*
 * Opens the app's private SharedPreferences file and exposes the backgrounded key through a typed
 * setter.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

final class Preferences {
    final SharedPreferences shared;
    final BooleanPreference backgrounded;

    Preferences(Context context) {
        // UploadPrefs keeps its keys in this same file, so they must not collide with
        // backgrounded.
        this.shared = context.getSharedPreferences("app.tasks", Context.MODE_PRIVATE);
        this.backgrounded = new BooleanPreference(shared, "backgrounded");
    }

    static final class BooleanPreference {
        final SharedPreferences shared;
        final String key;

        BooleanPreference(SharedPreferences shared, String key) {
            this.shared = shared;
            this.key = key;
        }

        void set(boolean value) {
            // apply persists in the background; reads of shared see the new value right away.
            shared.edit().putBoolean(key, value).apply();
        }
    }
}
