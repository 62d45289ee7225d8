/*
 * Base for Robolectric tests: each test reads the app and the hub built when Robolectric booted
 * it, idleFor runs main-looper jobs due within a span of virtual time, and logged searches
 * captured log lines.
 */
package app.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Robolectric boots the app before each test; the jobs run through the hub it built. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final TasksApp app = (TasksApp) RuntimeEnvironment.getApplication();
    final ServiceHub hub = app.hub;

    static void idleFor(long millis) {
        // Advances the paused main looper's clock and runs every posted job due within that span,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean logged(String tag, String text) {
        // Matches a substring of any message under the tag, so one line can satisfy several
        // checks.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }
}
