/*
 * Writes the hub's log lines through android.util.Log, with one Channel per priority and every
 * line under the same tag.
 */
package app.tasks;

import android.util.Log;

final class Logger extends Component {
    /**
     * Tests find log lines by this tag, so changing it breaks their checks.
     */
    static final String TAG = "AppTasks";

    final Channel debug = new Channel(Log.DEBUG);
    final Channel info = new Channel(Log.INFO);
    final Channel verbose = new Channel(Log.VERBOSE);
    final Channel warning = new Channel(Log.WARN);
    final Channel error = new Channel(Log.ERROR);

    Logger(ServiceHub hub) {
        super(hub);
    }

    /** Writes at one Log priority under the app's tag. */
    static final class Channel {
        final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        void log(String message) {
            Log.println(priority, TAG, message);
        }

        void logValue(Object value, String message) {
            // E.g. logValue(42, "Upload pass at") writes "Upload pass at: 42".
            log(message + ": " + value);
        }

        void logValues(String message, Object a, Object b) {
            // E.g. logValues("x", 1, 2) writes "x: 1, 2".
            log(message + ": " + a + ", " + b);
        }
    }
}
