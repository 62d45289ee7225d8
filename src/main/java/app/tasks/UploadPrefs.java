/*
 * Upload timestamps kept in the app's preferences file under init_time and upload_time; each reads
 * 0 until first set.
 */
package app.tasks;

import android.content.SharedPreferences;

final class UploadPrefs extends Component {
    final LongPreference initTime;
    final LongPreference uploadTime;

    UploadPrefs(UploadController controller) {
        super(controller);
        // Needs the hub's preferences already built, which holds once the hub's constructor has
        // run.
        SharedPreferences shared = ((ServiceHub) owner).preferences.shared;
        initTime = new LongPreference(shared, "init_time");
        uploadTime = new LongPreference(shared, "upload_time");
    }
}
